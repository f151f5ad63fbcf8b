/*
 * Drives the main screen started with the loaded ad config. It checks where each button leads, the
 * offline toast for web links and the exit dialog's three buttons. It also checks the title
 * colour, which comes from the color_name preference, defaults to #e66883 and is changed by the
 * theme screen. Screens started by buttons are read back with TestSupport.nextScreen.
 */
package com.telvolin.marriagecard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 and 3: the main screen, its buttons, exit dialog and theme colour. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    ActivityController<CardMaker_MainActivity> start() throws Exception {
        Intent intent = TestSupport.loadConfig("stubs/adconfig.json");
        return Robolectric.buildActivity(CardMaker_MainActivity.class, intent).setup();
    }

    int titleColor(CardMaker_MainActivity main) {
        return ((TextView) main.findViewById(R.id.tvApplicationTitle)).getCurrentTextColor();
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        CardMaker_MainActivity main = start().get();
        // The two arrays are paired by index: each button must open the screen at the same
        // position.
        int[] buttons = {R.id.btn_card, R.id.cvProfile, R.id.cvAllCards, R.id.llSetting};
        Class<?>[] screens = {CardMaker_NewCard.class, CardMaker_MyQuotesActivity.class,
                CardMaker_SaveImagecollection.class, CardMaker_Theme.class};
        for (int i = 0; i < buttons.length; i++) {
            TestSupport.seen(main.findViewById(buttons[i])).performClick();
            assertEquals(screens[i].getName(), TestSupport.nextScreen().getComponent().getClassName());
        }
        TestSupport.seen(main.findViewById(R.id.llPrivacy)).performClick();
        assertEquals("http://127.0.0.1/privacy-policy", TestSupport.nextScreen().getDataString());
        TestSupport.seen(main.findViewById(R.id.moreApp)).performClick();
        assertEquals("http://127.0.0.1/more-apps", TestSupport.nextScreen().getDataString());
    }

    @Test
    public void linksOfflineOnlyToast() throws Exception {
        CardMaker_MainActivity main = start().get();
        // Offline, neither link starts a screen and only the "Internet Not Available..." toast
        // appears.
        TestSupport.network();
        main.findViewById(R.id.llPrivacy).performClick();
        main.findViewById(R.id.moreApp).performClick();
        assertNull(TestSupport.nextScreen());
        assertEquals("Internet Not Available...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstLaunchUsesTheDefaultColourThenTheSavedOne() throws Exception {
        // The first launch has no saved colour and uses #e66883. A later start without the config
        // Intent reads the saved color_name.
        assertEquals(Color.parseColor("#e66883"), titleColor(start().get()));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("color_name", "#05a018").commit();
        assertEquals(Color.parseColor("#05a018"),
                titleColor(Robolectric.buildActivity(CardMaker_MainActivity.class).setup().get()));
    }

    @Test
    public void themeScreenColourReachesTheMainScreen() throws Exception {
        ActivityController<CardMaker_MainActivity> controller = start();
        TestSupport.seen(controller.get().findViewById(R.id.llSetting)).performClick();
        CardMaker_Theme theme = TestSupport.next(CardMaker_Theme.class);
        GridView grid = theme.findViewById(R.id.grid_color);
        // The theme grid holds 24 colours. Item 3 stores #8b4eb1 and closes the theme screen, and
        // pause then resume makes the main screen apply it.
        assertEquals(24, grid.getAdapter().getCount());
        grid.performItemClick(TestSupport.seen(grid, 3), 3, 3);
        assertTrue(theme.isFinishing());
        assertEquals("#8b4eb1", PreferenceManager.getDefaultSharedPreferences(theme).getString("color_name", null));
        controller.pause().resume();
        assertEquals(Color.parseColor("#8b4eb1"), titleColor(controller.get()));
    }

    @Test
    public void exitDialogClosesCancelsAndRates() throws Exception {
        CardMaker_MainActivity main = start().get();
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only dismisses the dialog; the activity keeps running.
        TestSupport.seen(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)).performClick();
        TestSupport.idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestSupport.idle();
        assertEquals("market://details?id=com.telvolin.marriagecard", TestSupport.nextScreen().getDataString());

        // With activity checks on, only the registered web address resolves. The neutral button
        // then opens the web store page instead of the market Uri.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("http://play.google.com/store/apps/details?id=com.telvolin.marriagecard")),
                new android.content.pm.ResolveInfo());
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestSupport.idle();
        assertEquals("http://play.google.com/store/apps/details?id=com.telvolin.marriagecard",
                TestSupport.nextScreen().getDataString());

        // The positive button finishes the main screen.
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertTrue(main.isFinishing());
    }
}
