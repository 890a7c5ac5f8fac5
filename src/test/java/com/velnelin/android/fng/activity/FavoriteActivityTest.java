/*
 * Robolectric tests for FavoriteActivity and for how favorites travel through the app: names are
 * marked on the main screen, opened on the favorites screen, changed there, and checked back
 * through the static MainActivity.generatedNameService and the favorites file. openFavorites steps
 * both activities through lifecycle calls in the order a screen switch follows, so work either
 * screen does on pause, stop or state saving happens at its usual point. Posting online is checked
 * against a local HTTP server reached through JsonPost's URL property. GeneratedNameFileService is
 * also checked on its own in a temporary folder.
 */
package com.velnelin.android.fng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.velnelin.android.fng.MainActivityTest.favoritesFile;
import static com.velnelin.android.fng.MainActivityTest.pick;
import static com.velnelin.android.fng.MainActivityTest.press;
import static com.velnelin.android.fng.MainActivityTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.velnelin.android.fng.MainActivity;
import com.velnelin.android.fng.R;
import com.velnelin.android.fng.domain.GeneratedName.GeneratedName;
import com.velnelin.android.fng.domain.GeneratedName.GeneratedNameFileService;
import com.velnelin.android.fng.domain.GeneratedName.GeneratedNameService;
import com.velnelin.android.fng.json.JsonPost;
import com.velnelin.android.util.FileServiceImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    /**
     * Kept so tests can move each screen through later lifecycle steps.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<FavoriteActivity> favorites;

    @After
    public void clearUrl() {
        // The URL property is JVM-wide, so it is cleared after each test to keep later posts on
        // the default address.
        System.clearProperty(JsonPost.URL_PROPERTY);
    }

    /**
     * Copies the favorites' texts so lists can be compared with equals.
     */
    private static List<String> favoriteNames() {
        List<String> names = new ArrayList<String>();
        for (GeneratedName name : MainActivity.generatedNameService.favorites()) {
            names.add(name.getName());
        }
        return names;
    }

    /** Main screen with two favorites added, then the favorites screen opened from its menu. */
    private FavoriteActivity openFavorites() {
        // One name per click makes each typed first word its own single name.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("key_number_names", "1").commit();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        // Swaps the first spinner for a text field so each name starts with a known word.
        activity.findViewById(R.id.toggleButton1).performClick();
        for (String first : Arrays.asList("alda", "bron")) {
            ((EditText) activity.findViewById(R.id.editText1)).setText(first);
            activity.findViewById(R.id.btnGenerate2).performClick();
        }
        ListView names = (ListView) activity.findViewById(R.id.listView);
        // New names go to the top, so tapping row 0 and then row 1 adds the Bron name first and
        // the Alda name second.
        pick(tap(names, 0), 1);
        pick(tap(names, 1), 1);

        shadowOf(activity).clickMenuItem(R.id.menu_item_favorites);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavoriteActivity.class.getName(), intent.getComponent().getClassName());
        // Pauses main, sets up favorites, then stops main and saves its state: the order a real
        // switch between screens follows.
        main.pause();
        favorites = Robolectric.buildActivity(FavoriteActivity.class, intent).setup();
        main.stop().saveInstanceState(new Bundle());
        return favorites.get();
    }

    private ListView list() {
        return (ListView) favorites.get().findViewById(R.id.listFavorites);
    }

    @Test
    public void favoritesScreenListsTheFavoritesInAlternatingRows() {
        FavoriteActivity activity = openFavorites();
        // Idle so the list has laid out its rows before getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        // Favorites keep the order they were added in.
        assertTrue(favoriteNames().get(0).startsWith("Bron "));
        assertTrue(favoriteNames().get(1).startsWith("Alda "));
        assertEquals(2, list().getAdapter().getCount());
        assertEquals(favoriteNames().get(1), ((android.widget.TextView) list().getChildAt(1)).getText().toString());
        // Rows alternate between two rounded backgrounds, starting with the first on row 0.
        assertEquals(R.drawable.rectangleround, shadowOf(list().getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.rectangleround2, shadowOf(list().getChildAt(1).getBackground()).getCreatedFromResId());
        // The action bar is shown with the favorites title.
        assertEquals(activity.getString(R.string.screen_name_favorites), activity.getSupportActionBar().getTitle());
        assertTrue(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void removedAndEditedFavoritesLastOnTheMainScreenAndAfterRestart() {
        openFavorites();
        String kept = favoriteNames().get(1);
        AlertDialog menu = tap(list(), 0);
        assertEquals(favoriteNames().get(0), shadowOf(menu).getTitle().toString());
        // The favorites menu has three items: 0 posts online, 1 removes, 2 edits.
        assertEquals(3, menu.getListView().getAdapter().getCount());
        pick(menu, 1);
        assertEquals(Arrays.asList(kept), favoriteNames());
        assertEquals(1, list().getAdapter().getCount());

        // The edit dialog is prefilled with the favorite, and the positive button replaces it.
        pick(tap(list(), 0), 2);
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(edit).getView();
        assertEquals(kept, input.getText().toString());
        input.setText("Edda Stormborn");
        press(edit, AlertDialog.BUTTON_POSITIVE);

        // Closing favorites and bringing main back must show the edit in the main screen's
        // service.
        favorites.pause().stop().destroy();
        main.restart().resume();
        assertEquals(Arrays.asList("Edda Stormborn"), favoriteNames());

        main.pause().stop().destroy();
        // A fresh main screen built after the old one is destroyed still holds the edited
        // favorite.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Arrays.asList("Edda Stormborn"), favoriteNames());
    }

    @Test
    public void sendAndClearFavorites() throws Exception {
        FavoriteActivity activity = openFavorites();
        List<String> names = favoriteNames();
        shadowOf(activity).clickMenuItem(R.id.menu_item_send_favorites);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The sent text puts each favorite on its own line, each followed by a newline, the last
        // one included.
        assertEquals(names.get(0) + "\n" + names.get(1) + "\n", sent.getStringExtra(Intent.EXTRA_TEXT));

        // Clearing empties the list and leaves the favorites file with no lines; the file must
        // still exist for favoritesFile to read it.
        shadowOf(activity).clickMenuItem(R.id.menu_item_clear_favorites);
        assertEquals(0, list().getAdapter().getCount());
        assertTrue(favoritesFile(activity).isEmpty());
    }

    /** Favorites screen opened from the menu of a fresh main screen. */
    private FavoriteActivity openEmptyFavorites() {
        // No names are generated, so the favorites list starts empty.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(main.get()).clickMenuItem(R.id.menu_item_favorites);
        favorites = Robolectric.buildActivity(FavoriteActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        return favorites.get();
    }

    @Test
    public void homeIconFinishesTheScreen() {
        // The home icon finishes the favorites screen.
        shadowOf(openEmptyFavorites()).clickMenuItem(android.R.id.home);
        assertTrue(favorites.get().isFinishing());
    }

    @Test
    public void sendWithNoFavoritesShowsTheEmptyMessage() {
        shadowOf(openEmptyFavorites()).clickMenuItem(R.id.menu_item_send_favorites);
        // Nothing is sent, and a toast says the list is empty.
        assertNull(shadowOf(favorites.get()).getNextStartedActivity());
        assertEquals(favorites.get().getString(R.string.textbox_is_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postOnlineSendsTheTappedNameAndGoesOnWhenTheServiceIsDown() throws Exception {
        final List<String> posted = new ArrayList<String>();
        // Port 0 lets the system pick a free port; the handler records each request's method and
        // body and answers 200 with a length of -1, meaning no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/rpg/gfn/name_services.php", exchange -> {
            posted.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/rpg/gfn/name_services.php";
        // Points JsonPost at the local server for this test only.
        System.setProperty(JsonPost.URL_PROPERTY, url);
        openFavorites();
        // The server is stopped in finally so it never outlives the test; the assertions that
        // follow rely on the post having finished before pick returned.
        try {
            pick(tap(list(), 1), 0);
        } finally {
            server.stop(0);
        }
        assertEquals(1, posted.size());
        assertTrue(posted.get(0).startsWith("POST "));
        // Dropping the leading "POST " leaves the JSON body, whose name is the favorite in the
        // tapped row.
        assertEquals(favoriteNames().get(1), new JSONObject(posted.get(0).substring(5)).getString("name"));

        // With the server gone, posting row 0 fails; the screen stays open and the failure is only
        // logged under the app's tag.
        pick(tap(list(), 0), 0);
        assertFalse(favorites.get().isFinishing());
        assertTrue(ShadowLog.getLogsForTag("GFnames").stream().anyMatch(log -> log.msg.startsWith("Posting the name failed")));
    }

    @Test
    public void fileServiceDeletesTheSavedFavorites() throws Exception {
        // A temporary folder keeps this saved file apart from the activity's own.
        File folder = Files.createTempDirectory("favorites").toFile();
        GeneratedNameFileService files = new GeneratedNameFileService(new GeneratedNameService(),
                new FileServiceImpl(folder.getPath(), "GFnames"));
        files.saveGeneratedName(Arrays.asList(new GeneratedName("Orla Swift")));
        // Reading back gives an equal name, since equality goes by text.
        assertEquals(new GeneratedName("Orla Swift"), files.loadGeneratedName().get(0));

        // delete removes the favorites file from that folder.
        files.delete();
        assertFalse(new File(folder, "gfn_favorites.txt").exists());
    }
}
