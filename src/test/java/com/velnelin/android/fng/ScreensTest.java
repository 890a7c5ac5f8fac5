/*
 * Robolectric tests for the screens reached from MainActivity other than favorites: settings, the
 * help and about dialogs, the what's-new dialog shown at start, the optional background, and
 * ShowText. Each test builds fresh activities and checks them through shadows: started intents,
 * the latest dialog, and the resource a drawable was created from. Shared preferences carry state
 * from one built activity to the next, so the order of starts within a test matters.
 */
package com.velnelin.android.fng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.velnelin.android.activity.ShowText;
import com.velnelin.android.fng.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Runs the full lifecycle to resumed, so dialogs shown at start and the options menu already
     * exist.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void settingChangedThereIsReadByTheNextMainScreen() {
        MainActivity main = start();
        // The settings item only starts SettingActivity; the test builds that screen itself from
        // the captured intent.
        shadowOf(main).clickMenuItem(R.id.menu_item_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // These three switches must be offered; only the name count is changed.
        for (String key : Arrays.asList("key_gfn_use_rare", "key_gfn_use_background", "key_gfn_use_number")) {
            assertNotNull(key, settings.findPreference(key));
        }
        ((EditTextPreference) settings.findPreference("key_number_names")).setText("2");

        // Setting the text through the preference writes shared preferences, so a main screen
        // built afterwards generates two names per click.
        main = start();
        main.findViewById(R.id.btnGenerate2).performClick();
        assertEquals(2, MainActivity.generatedNameService.getGeneratedNames().size());
    }

    /**
     * Builds a fresh main screen, picks the menu item and returns the dialog it last opened.
     */
    private static Dialog dialogFromMenu(int itemId) {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(itemId);
        return ShadowDialog.getLatestDialog();
    }

    private static TextView text(Dialog dialog, int id) {
        return (TextView) dialog.findViewById(id);
    }

    @Test
    public void helpShowsTheHelpText() {
        // Help opens a dialog titled Help whose main text begins with the help body.
        Dialog help = dialogFromMenu(R.id.menu_item_help);
        assertTrue(help.isShowing());
        assertEquals("Help", shadowOf(help).getTitle().toString());
        assertTrue(text(help, R.id.text_main).getText().toString().startsWith("Making names"));
    }

    @Test
    public void aboutShowsVersionAndLegalWithLinks() {
        Dialog about = dialogFromMenu(R.id.menu_item_about);
        assertEquals("About", shadowOf(about).getTitle().toString());
        // The top text starts with the app name and version.
        assertTrue(text(about, R.id.text_top).getText().toString().startsWith("GFnames 1.0"));
        TextView legal = text(about, R.id.text_main);
        // The first link span in the legal text is the license address, and LinkMovementMethod
        // makes it tappable.
        assertEquals("https://www.apache.org/licenses/LICENSE-2.0", legal.getUrls()[0].getURL());
        assertTrue(legal.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void whatsNewShowsOnceAndRateOpensTheStore() {
        // The first start shows the what's-new dialog, whose only view carries the whatsnew
        // string.
        start();
        AlertDialog whatsNew = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(whatsNew.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.whatsnew),
                ((TextView) shadowOf(whatsNew).getView()).getText().toString());
        // The neutral button opens the app's store page with ACTION_VIEW and closes the dialog;
        // the intent is started from the application context, so it is read from the application's
        // shadow.
        MainActivityTest.press(whatsNew, AlertDialog.BUTTON_NEUTRAL);
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.velnelin.android.fng", rate.getDataString());
        assertFalse(whatsNew.isShowing());

        // A second start opens no new dialog, so the latest is still the same one: it shows only
        // once.
        start();
        assertSame(whatsNew, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Writes the background switch before start, since it is read when the screen is created, and
     * returns the root view.
     */
    private static View startWithBackground(boolean on) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("key_gfn_use_background", on).commit();
        return start().findViewById(R.id.mainscreen);
    }

    @Test
    public void backgroundInPortrait() {
        assertNull(startWithBackground(false).getBackground());
        View root = startWithBackground(true);
        // Portrait uses the background image resource directly.
        assertEquals(R.drawable.background_jpg, shadowOf(root.getBackground()).getCreatedFromResId());
    }

    @Test
    @Config(qualifiers = "land")
    public void backgroundInLandscape() {
        assertNull(startWithBackground(false).getBackground());
        View root = startWithBackground(true);
        assertTrue(root instanceof android.widget.RelativeLayout);
        // In landscape the root is a RelativeLayout and the background comes from the background
        // layout resource instead.
        assertEquals(R.layout.background, shadowOf(root.getBackground()).getCreatedFromResId());
    }

    @Test
    public void showTextShowsTheFileAndReloadsItAndGoesHome() throws Exception {
        File file = File.createTempFile("names", ".txt");
        Files.write(file.toPath(), Arrays.asList("Alda", "Bron"));
        // The intent extra named favorites.txt carries the path of the file to show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowText.class)
                .putExtra("favorites.txt", file.getPath());
        ActivityController<ShowText> controller = Robolectric.buildActivity(ShowText.class, intent).setup();
        TextView shown = (TextView) controller.get().findViewById(R.id.textfile);
        // Every line is shown followed by a newline, the last one included.
        assertEquals("Alda\nBron\n", shown.getText().toString());

        Files.write(file.toPath(), Arrays.asList("Cora"));
        // After the file changes, a stop and restart cycle shows the new text, so the file is read
        // again when the screen comes back.
        controller.pause().stop().restart().start().resume();
        assertEquals("Cora\n", shown.getText().toString());

        // The home icon starts MainActivity and finishes ShowText.
        shadowOf(controller.get()).clickMenuItem(android.R.id.home);
        Intent home = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }
}
