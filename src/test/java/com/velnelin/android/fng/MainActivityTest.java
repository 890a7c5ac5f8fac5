/*
 * Robolectric tests that drive MainActivity through its views, menus and dialogs, then check the
 * static MainActivity.generatedNameService, the list adapter, started intents, toasts, the
 * clipboard and the favorites file. Each test builds a fresh activity with start() or a helper,
 * but the name service lives in a static field, so tests read it after their clicks rather than
 * keeping earlier lists. The click, tap, pick and press helpers idle the main looper after acting,
 * so work posted back to the main thread has run before anything is asserted. New names are added
 * at the front, so tests read index 0 as the newest batch.
 */
package com.velnelin.android.fng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velnelin.android.fng.domain.GeneratedName.GeneratedName;
import com.velnelin.android.fng.domain.Group.Group;
import com.velnelin.android.fng.domain.Group.NameGroupType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The runner gives each test a simulated Android environment whose main looper the helpers below
 * drain by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by start(): the controller drives lifecycle steps such as pause, resume and recreate,
     * and activity is the instance views are looked up in; recreate replaces the instance, so
     * activity must be read again after it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * setup() runs create, start, post-create and resume and makes the window visible, so views
     * are laid out and the options menu exists when a test begins.
     */
    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private Spinner spinner(int id) {
        return (Spinner) activity.findViewById(id);
    }

    /**
     * The spinners are filled with Group items, so the selected item is the Group itself, not its
     * label.
     */
    private Group selected(int spinnerId) {
        return (Group) spinner(spinnerId).getSelectedItem();
    }

    /**
     * Reads the service through MainActivity's static field, so it reflects whatever the latest
     * activity generated or changed.
     */
    private List<GeneratedName> names() {
        return MainActivity.generatedNameService.getGeneratedNames();
    }

    /**
     * Idling after the click lets anything the click posted to the main thread finish before the
     * caller asserts.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only sets the text; nothing reads it until the next generate click, so no idle is needed
     * here.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the row at the position: its context menu opens as a dialog. */
    public static AlertDialog tap(ListView list, int position) {
        // The first idle lets the list lay out its rows, since getChildAt returns null for a row
        // that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        // Passing the row view and its adapter id mimics a real tap, which reaches the list's
        // item-click listener.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the one this tap opened, as long as nothing else opened a dialog in
        // between.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private AlertDialog tapName(int position) {
        return tap((ListView) activity.findViewById(R.id.listView), position);
    }

    /**
     * The index is the position in the dialog's item list: tests rely on the main list menu being
     * send, favorite, copy, remove, edit (0 to 4) and the favorites menu being post, remove, edit
     * (0 to 2).
     */
    public static void pick(AlertDialog contextMenu, int index) {
        shadowOf(contextMenu).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * button is one of AlertDialog.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL; getButton
     * gives null for a button the dialog does not have.
     */
    public static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True when the group holds the word ignoring case and the word is that entry capitalised:
     * entry "percival" accepts "Percival" but not "PERCIVAL". The first case-insensitive match
     * decides, so later entries are never tried.
     */
    private static boolean inGroup(Group group, String word) {
        for (String name : group.getNames()) {
            if (name.equalsIgnoreCase(word)) {
                return word.equals(name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase());
            }
        }
        return false;
    }

    /** Starts the manifest's launcher activity, as the README's start command does. */
    @Test
    public void launcherStartsWithDefaultProfile() throws Exception {
        // Looks up the launcher entry from the manifest instead of naming MainActivity, so the
        // test fails if the launcher points elsewhere: the cast to MainActivity would throw.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.velnelin.android.fng");
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        activity = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        // Defaults of the first structure: these four groups are preselected on a fresh start.
        assertEquals("title warrior", selected(R.id.spinner1).getGroupname());
        assertEquals("english male", selected(R.id.spinner2).getGroupname());
        assertEquals("metal", selected(R.id.spinner3).getGroupname());
        assertEquals("weapon", selected(R.id.spinner4).getGroupname());
        // The first spinner offers 25 groups, the same count the structure check later expects for
        // the fourth spinner.
        assertEquals(25, spinner(R.id.spinner1).getCount());
        // The closed view and a drop-down row must both show the group name, which exercises
        // GroupArrayAdapter's two overrides.
        assertEquals("english male", ((TextView) spinner(R.id.spinner2).getSelectedView()).getText().toString());
        assertEquals("metal", ((TextView) spinner(R.id.spinner3).getAdapter()
                .getDropDownView(spinner(R.id.spinner3).getSelectedItemPosition(), null, spinner(R.id.spinner3))).getText().toString());
    }

    @Test
    public void generateJoinsTheFourPartsInOrder() {
        start();
        click(R.id.btnGenerate2);

        // One click fills five names, the count used when no setting is stored.
        assertEquals(5, names().size());
        for (GeneratedName name : names()) {
            // Each name is four space-separated words, one per spinner in spinner order, each
            // capitalised as inGroup requires.
            String[] words = name.getName().split(" ");
            assertEquals(name.getName(), 4, words.length);
            assertTrue(name.getName(), inGroup(selected(R.id.spinner1), words[0]));
            assertTrue(name.getName(), inGroup(selected(R.id.spinner2), words[1]));
            assertTrue(name.getName(), inGroup(selected(R.id.spinner3), words[2]));
            assertTrue(name.getName(), inGroup(selected(R.id.spinner4), words[3]));
        }
        // The list view shows the same five names as the service.
        assertEquals(5, ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void touchOutsideTheControlsGenerates() {
        start();
        View root = activity.findViewById(R.id.mainscreen);
        // Touches the bottom row of the root view at x 5, below the controls; dispatching through
        // the activity lets its touch handling see the event, and a touch there generates a full
        // batch.
        float bottom = root.getHeight() - 1;
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bottom, 0));

        assertEquals(5, names().size());
    }

    @Test
    public void typedPartStandsForItsSpinnerAndEmptyLeavesItBlank() {
        start();
        // The toggle swaps the first spinner for a text field: the field becomes visible and the
        // spinner is removed from layout.
        click(R.id.toggleButton1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editText1).getVisibility());
        assertEquals(View.GONE, spinner(R.id.spinner1).getVisibility());

        type(R.id.editText1, "grimbold");
        click(R.id.btnGenerate2);
        // Typed text is capitalised the same way as list entries: "grimbold" becomes "Grimbold".
        assertTrue(names().get(0).getName(), names().get(0).getName().startsWith("Grimbold "));

        type(R.id.editText1, "");
        click(R.id.btnGenerate2);
        // An empty field drops the part instead of leaving an empty word, so the newest name has
        // three words.
        assertEquals(3, names().get(0).getName().split(" ").length);
    }

    /**
     * Each structure puts a Blank group at position 0; every later entry must be of the one type
     * the structure gives that spinner.
     */
    private void assertTypes(int spinnerId, NameGroupType type) {
        Spinner spinner = spinner(spinnerId);
        assertEquals("Blank", ((Group) spinner.getItemAtPosition(0)).getGroupname());
        for (int i = 1; i < spinner.getCount(); i++) {
            assertEquals(type, ((Group) spinner.getItemAtPosition(i)).getGroupType());
        }
    }

    @Test
    public void structuresRefillTheSpinners() {
        start();
        // Structure 3 uses three parts, so the fourth spinner holds only Blank.
        shadowOf(activity).clickMenuItem(R.id.menu_structure_3);
        assertTypes(R.id.spinner1, NameGroupType.Given);
        assertTypes(R.id.spinner2, NameGroupType.Element);
        assertTypes(R.id.spinner3, NameGroupType.Element);
        assertEquals(1, spinner(R.id.spinner4).getCount());

        // Structure 2 sets Title, Given and Element for spinners one, two and four; the third
        // spinner's type is not checked here.
        shadowOf(activity).clickMenuItem(R.id.menu_structure_2);
        assertTypes(R.id.spinner1, NameGroupType.Title);
        assertTypes(R.id.spinner2, NameGroupType.Given);
        assertTypes(R.id.spinner4, NameGroupType.Element);

        shadowOf(activity).clickMenuItem(R.id.menu_structure_1);
        // Back on structure 1, the fourth spinner is full again with 25 groups.
        assertEquals(25, spinner(R.id.spinner4).getCount());
    }

    @Test
    public void comboSubmenuSelectsItsGroups() {
        start();
        // Idling first lets the options menu be built before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The combos are the submenu of the first options item: 11 entries, with Dwarf at index 1.
        Menu combos = shadowOf(activity).getOptionsMenu().getItem(0).getSubMenu();
        assertEquals(11, combos.size());
        assertEquals("Dwarf", combos.getItem(1).getTitle().toString());

        // Picking a combo sets all four spinners; this one's fourth part is Blank, so the
        // generated name has three words.
        combos.performIdentifierAction(combos.getItem(1).getItemId(), 0);
        assertEquals("dwarf male", selected(R.id.spinner1).getGroupname());
        assertEquals("dwarf surname1", selected(R.id.spinner2).getGroupname());
        assertEquals("dwarf surname2", selected(R.id.spinner3).getGroupname());
        assertEquals("Blank", selected(R.id.spinner4).getGroupname());

        click(R.id.btnGenerate2);
        String[] words = names().get(0).getName().split(" ");
        assertEquals(3, words.length);
        assertTrue(words[0], inGroup(selected(R.id.spinner1), words[0]));
    }

    @Test
    public void tappedNameOpensItsMenuToSendCopyAndAddToFavorites() {
        start();
        click(R.id.btnGenerate2);
        String first = names().get(0).getName();
        // The context menu is titled with the tapped name and lists five items.
        AlertDialog menu = tapName(0);
        assertEquals(first, shadowOf(menu).getTitle().toString());
        assertEquals(5, menu.getListView().getAdapter().getCount());

        // Item 0 shares the name as plain text through ACTION_SEND.
        pick(menu, 0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(first, sent.getStringExtra(Intent.EXTRA_TEXT));

        // Item 1 adds the name to favorites. The pause and resume show a lifecycle pass keeps it,
        // and adding the same name again still leaves one entry, since GeneratedName equality goes
        // by text.
        pick(tapName(0), 1);
        controller.pause().resume();
        assertEquals(1, MainActivity.generatedNameService.favorites().size());
        pick(tapName(0), 1);
        assertEquals(1, MainActivity.generatedNameService.favorites().size());
        assertEquals(first, MainActivity.generatedNameService.favorites().get(0).getName());

        // Item 2 puts the name on the clipboard as the primary clip.
        pick(tapName(0), 2);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(first, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void tappedNameCanBeRemovedAndEdited() {
        start();
        click(R.id.btnGenerate2);
        String second = names().get(1).getName();
        // Item 3 removes the tapped name, and the next name moves up to index 0.
        pick(tapName(0), 3);
        assertEquals(4, names().size());
        assertEquals(second, names().get(0).getName());

        // Item 4 opens an edit dialog whose only view is an EditText prefilled with the name.
        pick(tapName(0), 4);
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(edit).getView();
        assertEquals(second, input.getText().toString());
        input.setText("Kept As It Was");
        // The negative button discards the typed text and leaves the name as it was.
        press(edit, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(second, names().get(0).getName());

        pick(tapName(0), 4);
        edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(edit).getView()).setText("Bran The Bold");
        // The positive button replaces the name in place; the count stays at four.
        press(edit, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Bran The Bold", names().get(0).getName());
        assertEquals(4, names().size());
    }

    @Test
    public void sendAllSharesEveryNameOrSaysThereAreNone() {
        start();
        // With no names, the send item only shows the empty toast and starts nothing.
        shadowOf(activity).clickMenuItem(R.id.menu_item_send);
        assertEquals(activity.getString(R.string.textbox_is_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        click(R.id.btnGenerate2);
        shadowOf(activity).clickMenuItem(R.id.menu_item_send);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // After a batch, one ACTION_SEND carries every name, one per line in list order.
        String[] lines = sent.getStringExtra(Intent.EXTRA_TEXT).split("\n");
        assertEquals(5, lines.length);
        assertEquals(names().get(4).getName(), lines[4]);
    }

    @Test
    public void clearAsksFirst() {
        start();
        // before is whatever dialog start() already showed, possibly none; with an empty list,
        // clear must open no confirmation.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(activity).clickMenuItem(R.id.menu_item_clear);
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        click(R.id.btnGenerate2);
        // With names present, clear asks first: the negative button keeps all five, and the
        // positive one empties both the service and the list adapter.
        shadowOf(activity).clickMenuItem(R.id.menu_item_clear);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(before, ask);
        press(ask, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(5, names().size());

        shadowOf(activity).clickMenuItem(R.id.menu_item_clear);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, names().size());
        assertEquals(0, ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void backTwiceSavesFavoritesAndCloses() throws Exception {
        start();
        click(R.id.btnGenerate2);
        pick(tapName(0), 1);
        String favorite = names().get(0).getName();

        // The first back press only warns with a toast.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_press_back_twice_message), ShadowToast.getTextOfLatestToast());
        // After a menu action, the next back press still leaves the screen open, and the press
        // after it finishes the screen.
        shadowOf(activity).clickMenuItem(R.id.menu_structure_1);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Finishing writes the favorites, so the file's first line is the added name.
        assertEquals(favorite, favoritesFile(activity).get(0));
    }

    /** The favorites file where MainActivity keeps it. */
    public static List<String> favoritesFile(Activity activity) throws Exception {
        // Checks the external files folder first, then the private data folder; readAllLines
        // throws if neither holds the file.
        java.io.File file = new java.io.File(activity.getExternalFilesDir(null), "gfn_favorites.txt");
        if (!file.exists()) {
            file = new java.io.File(activity.getDir("data", Context.MODE_PRIVATE), "gfn_favorites.txt");
        }
        return java.nio.file.Files.readAllLines(file.toPath());
    }

    @Test
    public void recreateKeepsNamesAndNumbersAndWritesFavorites() throws Exception {
        start();
        click(R.id.btnGenerate2);
        pick(tapName(0), 1);
        // Names are joined with a separator only so the whole list can be compared before and
        // after recreation.
        String before = MainActivity.generatedNameService.getGeneratedNamesAsText("|");
        type(R.id.editTxtNumber1, "4");

        // Switching to landscape and recreating gives a new instance with the landscape layout,
        // whose root is a RelativeLayout; controller.get() must be read again.
        RuntimeEnvironment.setQualifiers("+land");
        controller.recreate();
        activity = controller.get();
        // Names, the typed part number and the favorites file all survive the recreation.
        assertEquals(before, MainActivity.generatedNameService.getGeneratedNamesAsText("|"));
        assertEquals(5, ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());
        assertTrue(activity.findViewById(R.id.mainscreen) instanceof android.widget.RelativeLayout);
        assertEquals("4", ((EditText) activity.findViewById(R.id.editTxtNumber1)).getText().toString());
        assertEquals(names().get(0).getName(), favoritesFile(activity).get(0));
    }

    /**
     * Preferences are written and committed before start because the screen reads them when it is
     * created; key_number_names is stored as text.
     */
    private void startWithSettings(String number, boolean rare, boolean showNumbers) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("key_number_names", number).putBoolean("key_gfn_use_rare", rare)
                .putBoolean("key_gfn_use_number", showNumbers).commit();
        start();
    }

    @Test
    public void settingsReadAtStart() {
        // With rare names off, entries such as Percival* are left out; with show-numbers off, the
        // number field is hidden; three names come per click.
        startWithSettings("3", false, false);
        assertFalse(selected(R.id.spinner2).getNames().contains("Percival*"));
        assertEquals(View.GONE, activity.findViewById(R.id.editTxtNumber1).getVisibility());
        click(R.id.btnGenerate2);
        assertEquals(3, names().size());

        // A count that is not a number gives one name per click.
        startWithSettings("many", true, true);
        assertTrue(selected(R.id.spinner2).getNames().contains("Percival*"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editTxtNumber1).getVisibility());
        click(R.id.btnGenerate2);
        assertEquals(1, names().size());
    }

    @Test
    public void partNumbersGiveTheOrder() {
        // Each typed part carries an order number; the second part is numbered 1, so Bron comes
        // before Alda although its field is second.
        start();
        click(R.id.toggleButton1);
        click(R.id.toggleButton2);
        type(R.id.editText1, "alda");
        type(R.id.editText2, "bron");
        type(R.id.editTxtNumber1, "2");
        type(R.id.editTxtNumber2, "1");
        click(R.id.btnGenerate2);
        assertTrue(names().get(0).getName(), names().get(0).getName().startsWith("Bron Alda "));
    }
}
