/*
 * Robolectric tests for the SQLite layer and the group assets it stores: DbHelper's three tables,
 * create, read, update and delete on the name, group and name-group link sources, the loaders that
 * deliver rows to an activity, and NameGroupService's sex filtering. Each test opens a writable
 * database and loads the "groups" assets first, and closes the database afterwards. The
 * data-source tests expect insert, update and delete to report failure as false rather than by
 * throwing. The loader tests need the main looper pumped by await, since results arrive through
 * it.
 */
package com.velnelin.android.fng.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Loader;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.velnelin.android.fng.SqlEntityLoader;
import com.velnelin.android.fng.domain.Entity;
import com.velnelin.android.fng.domain.Group.Group;
import com.velnelin.android.fng.domain.Group.NameGroup;
import com.velnelin.android.fng.domain.Group.NameGroupFilter;
import com.velnelin.android.fng.domain.Group.NameGroupService;
import com.velnelin.android.fng.domain.Group.NameGroupType;
import com.velnelin.android.fng.domain.Group.Sex;
import com.velnelin.android.fng.domain.Name.Name;
import com.velnelin.android.fng.loader.SQLiteGroupDataLoader;
import com.velnelin.android.util.AssetUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private SQLiteDatabase db;
    private NameGroupService groups;

    @Before
    public void open() {
        db = new DbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        groups = new NameGroupService(new AssetUtils(RuntimeEnvironment.getApplication().getAssets()), false);
        // findGroup in the tests looks up the groups loaded here by their title, such as "english
        // male".
        groups.loadAssets("groups");
    }

    @After
    public void close() {
        db.close();
    }

    private int tables() {
        // Counts the sqlite_master entries of type table that carry one of the three data-source
        // names, so the result runs from 0 to 3.
        Cursor cursor = db.rawQuery("select name from sqlite_master where type = ? and name in (?, ?, ?)",
                new String[]{"table", NameDataSource.TABLE_NAME, GroupDataSource.TABLE_NAME, NameGroupDataSource.TABLE_NAME});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void helperCreatesAndUpgradesAllThreeTables() {
        assertEquals(3, tables());
        new NameDataSource(db).insert(name(1, "Alda"));
        // After an upgrade from version 1 to 2, the test expects the same three tables but no
        // rows, so the "Alda" row inserted just before must be gone.
        new DbHelper(RuntimeEnvironment.getApplication()).onUpgrade(db, 1, 2);
        assertEquals(3, tables());
        assertTrue(new NameDataSource(db).read().isEmpty());
    }

    private static Name name(int id, String text) {
        Name name = new Name();
        name.setId(id);
        name.setText(text);
        return name;
    }

    @Test
    public void nameRowsInsertReadUpdateAndDelete() {
        NameDataSource names = new NameDataSource(db);
        assertTrue(names.insert(name(1, "Alda")));
        assertTrue(names.insert(name(2, "Bron")));
        // A name with null text is expected to be refused, with insert returning false.
        assertFalse(names.insert(name(3, null)));
        List<Name> bron = names.read("text = ?", new String[]{"Bron"}, null, null, null);
        assertEquals(2, bron.get(0).getId());
        assertEquals(1, bron.size());

        assertTrue(names.update(name(2, "Cora")));
        // No row has id 9, so update must return false when it matches nothing.
        assertFalse(names.update(name(9, "Dane")));
        assertTrue(names.delete(name(1, "Alda")));
        // Deleting the same id a second time finds no row and must return false.
        assertFalse(names.delete(name(1, "Alda")));
        List<Name> left = names.read();
        assertEquals(1, left.size());
        assertEquals("Cora", left.get(0).getText());
    }

    @Test
    public void groupFromTheAssetsInsertsAndReadsBack() {
        GroupDataSource table = new GroupDataSource(db);
        Group group = groups.findGroup("english male");
        group.setId(7);
        assertTrue(table.insert(group));
        // An empty Group with none of its fields set is expected to fail to insert.
        assertFalse(table.insert(new Group()));
        // The "title" column is matched against the value getGroupname returns, so the group's
        // name is stored as its title.
        List<Group> read = table.read("title = ?", new String[]{"english male"}, null, null, null);
        assertEquals(7, read.get(0).getId());
        assertTrue(table.read("title = ?", new String[]{"nobody"}, null, null, null).isEmpty());

        group.setGroupname("english men");
        assertTrue(table.update(group));
        assertEquals("english men", ((Group) table.read().get(0)).getGroupname());
        assertTrue(table.delete(group));
        assertFalse(table.delete(group));
        // Once the row is deleted, an update of the same group matches nothing and returns false.
        assertFalse(table.update(group));
        assertTrue(table.read().isEmpty());
    }

    private static NameGroup link(int id, int nameId, int groupId) {
        NameGroup link = new NameGroup();
        link.setId(id);
        link.setNameId(nameId);
        link.setGroupId(groupId);
        return link;
    }

    @Test
    public void nameGroupLinksInsertReadUpdateAndDelete() {
        NameGroupDataSource links = new NameGroupDataSource(db);
        assertTrue(links.insert(link(1, 10, 3)));
        assertTrue(links.insert(link(2, 11, 4)));
        List<NameGroup> ofGroup3 = links.read("groupId = ?", new String[]{"3"}, null, null, null);
        assertEquals(1, ofGroup3.size());
        assertEquals(10, ofGroup3.get(0).getNameId());

        // Moving link 2 into group 3 makes a second link there, so the next read by groupId 3
        // returns 2 rows.
        assertTrue(links.update(link(2, 12, 3)));
        assertEquals(2, links.read("groupId = ?", new String[]{"3"}, null, null, null).size());
        // Delete is expected to match on the id alone, so name and group ids of 0 still remove
        // link 1.
        assertTrue(links.delete(link(1, 0, 0)));
        assertFalse(links.delete(link(1, 0, 0)));
        assertFalse(links.update(link(5, 0, 0)));
        // Only link 2 is left, and its name id is 12 from the update above.
        assertEquals(12, ((NameGroup) links.read().get(0)).getNameId());
    }

    /** Runs the main looper until the loader has delivered the given number of results. */
    private static <T> T await(List<T> delivered, int count) throws InterruptedException {
        // The loop makes at most 500 passes with a 10 ms sleep each, about 5 seconds. idle runs
        // queued main-looper tasks so onLoadFinished can fire, and the sleep gives the loader's
        // background work time to finish.
        for (int i = 0; i < 500 && delivered.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The loop stops as soon as count results have arrived, so an extra delivery made before
        // it checks also fails this assertion.
        assertEquals(count, delivered.size());
        return delivered.get(count - 1);
    }

    private Loader<List<Entity>> startLoader(DataSource source, final List<List<Entity>> delivered) {
        // The activity is built and set up so that its LoaderManager is available.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The anonymous subclass lets SqlEntityLoader handle the result first, then records every
        // delivery in order for await to count.
        return activity.getLoaderManager().initLoader(1, null, new SqlEntityLoader(activity, source) {
            @Override
            public void onLoadFinished(Loader<List<Entity>> loader, List<Entity> data) {
                super.onLoadFinished(loader, data);
                delivered.add(data);
            }
        });
    }

    @Test
    public void sqlEntityLoaderDeliversTheRows() throws Exception {
        NameDataSource names = new NameDataSource(db);
        names.insert(name(1, "Alda"));
        names.insert(name(2, "Bron"));
        List<List<Entity>> delivered = new ArrayList<List<Entity>>();
        startLoader(names, delivered);

        List<Entity> rows = await(delivered, 1);
        assertEquals(2, rows.size());
        // Index 1 holding "Bron" means the rows are expected in insertion order.
        assertEquals("Bron", ((Name) rows.get(1)).getText());
    }

    @Test
    public void groupLoaderChangesInTheBackgroundAndLoadsAgain() throws Exception {
        List<List<Entity>> delivered = new ArrayList<List<Entity>>();
        // The cast passes through the raw Loader type because the test expects the loader made for
        // a GroupDataSource to be a SQLiteGroupDataLoader.
        SQLiteGroupDataLoader loader = (SQLiteGroupDataLoader) (Loader) startLoader(new GroupDataSource(db), delivered);
        assertTrue(await(delivered, 1).isEmpty());

        Group group = groups.findGroup("metal");
        // Each change made through the loader is expected to trigger exactly one new delivery, so
        // results 2, 3 and 4 follow insert, update and delete.
        loader.insert(group);
        assertEquals("metal", ((Group) await(delivered, 2).get(0)).getGroupname());
        group.setGroupname("metals");
        loader.update(group);
        assertEquals("metals", ((Group) await(delivered, 3).get(0)).getGroupname());
        loader.delete(group);
        assertTrue(await(delivered, 4).isEmpty());
    }

    @Test
    public void groupsKeepTheirSexAndTheFilterDropsTheExcluded() {
        assertEquals(Sex.Male, groups.findGroup("english male").getSex());
        assertEquals(Sex.Female, groups.findGroup("german female").getSex());
        assertEquals(Sex.None, groups.findGroup("title wizard").getSex());
        // The toString of the group's names is expected to hold no "%" character.
        assertFalse(groups.findGroup("english male").getNames().toString().contains("%"));

        NameGroupFilter noMale = new NameGroupFilter();
        // Turning off IncludeMale on a fresh filter is expected to drop only male groups, so
        // female groups and groups with no sex remain.
        noMale.IncludeMale = false;
        List<Group> given = groups.filterList(groups.filterNameGroupBy(NameGroupType.Given), noMale);
        List<String> names = new ArrayList<String>();
        for (Group group : given) {
            names.add(group.getGroupname());
        }
        // Comparing as sets ignores order and duplicate names.
        assertEquals(new HashSet<String>(Arrays.asList("Blank", "german female", "elven female")),
                new HashSet<String>(names));

        NameGroupFilter noFemale = new NameGroupFilter();
        noFemale.IncludeFemale = false;
        for (Group group : groups.filterList(groups.filterNameGroupBy(NameGroupType.Title), noFemale)) {
            assertFalse(group.getGroupname(), group.getSex() == Sex.Female);
        }
        // With female groups dropped, five title groups are expected to remain.
        assertEquals(5, groups.filterList(groups.filterNameGroupBy(NameGroupType.Title), noFemale).size());
    }
}
