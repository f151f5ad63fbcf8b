/*
 * Covers the saved card viewer, the My creations grid and the single saved image viewer. Files are
 * written with TestSupport.card, and each screen is opened with its path in the image_path extra.
 * Screens started by buttons are read back with TestSupport.nextScreen.
 */
package com.telvolin.marriagecard;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;


/** Jobs 9, 10 and 11: the saved card, My creations and a saved image. */
@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
    /**
     * Loads the ad config before each test, so screens that read it find it set.
     */
    @Before
    public void online() throws Exception {
        TestSupport.loadConfig("stubs/adconfig.json");
    }

    Intent show(File file) {
        return new Intent().putExtra("image_path", file.getPath());
    }

    void assertSharesImage(File file) {
        Intent chooser = TestSupport.nextScreen();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/*", share.getType());
    }

    @Test
    public void savedCardSharesRatesAndGoesHome() throws Exception {
        File file = TestSupport.card("Wedding_card_1.jpg");
        CardMaker_Savedisplayimage view = Robolectric.buildActivity(CardMaker_Savedisplayimage.class, show(file)).setup().get();
        TestSupport.seen(view.findViewById(R.id.btn_share)).performClick();
        assertSharesImage(file);
        TestSupport.seen(view.findViewById(R.id.btn_rate)).performClick();
        assertEquals("market://details?id=com.telvolin.marriagecard", TestSupport.nextScreen().getDataString());
        TestSupport.seen(view.findViewById(R.id.btn_more)).performClick();
        assertEquals("http://127.0.0.1/more-apps", TestSupport.nextScreen().getDataString());
        TestSupport.seen(view.findViewById(R.id.home)).performClick();
        assertEquals(CardMaker_MainActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
        TestSupport.seen(view.findViewById(R.id.back)).performClick();
        assertTrue(view.isFinishing());
    }

    @Test
    public void rateOfflineOnlyToasts() throws Exception {
        CardMaker_Savedisplayimage view = Robolectric.buildActivity(CardMaker_Savedisplayimage.class,
                show(TestSupport.card("a.jpg"))).setup().get();
        // The network is cut after setup, so only the rate tap sees it offline. It starts nothing
        // and shows a toast instead.
        TestSupport.network();
        view.findViewById(R.id.btn_rate).performClick();
        assertNull(TestSupport.nextScreen());
        assertEquals("Internet Not Available...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCreationsListsHighestNameFirstAndOpensIt() throws Exception {
        // The grid lists names from highest to lowest, so Wedding_card_b comes before
        // Wedding_card_a and is item 0.
        TestSupport.card("Wedding_card_a.jpg");
        File b = TestSupport.card("Wedding_card_b.jpg");
        CardMaker_SaveImagecollection creations = Robolectric.buildActivity(CardMaker_SaveImagecollection.class).setup().get();
        GridView grid = creations.findViewById(R.id.gridView1);
        assertEquals(2, grid.getAdapter().getCount());
        // Grid items are scaled thumbnails no wider than 48 px, not the full image.
        assertTrue(((Bitmap) grid.getAdapter().getItem(0)).getWidth() <= 48);
        grid.performItemClick(TestSupport.seen(grid, 0), 0, 0);
        assertEquals(b.getAbsolutePath(), TestSupport.nextScreen().getStringExtra("image_path"));
    }

    @Test
    public void myCreationsWithoutAFolderToastsAndCloses() {
        // No card was written here, so the folder is missing. The screen toasts and finishes
        // during setup.
        CardMaker_SaveImagecollection creations = Robolectric.buildActivity(CardMaker_SaveImagecollection.class).setup().get();
        assertEquals("Folder is empty", ShadowToast.getTextOfLatestToast());
        assertTrue(creations.isFinishing());
    }

    @Test
    public void savedImageSharesAndDeletesAfterYes() throws Exception {
        File file = TestSupport.card("Wedding_card_1.jpg");
        CardMaker_Displayimagecollection view = Robolectric.buildActivity(CardMaker_Displayimagecollection.class, show(file)).setup().get();
        TestSupport.seen(view.findViewById(R.id.img_share)).performClick();
        assertSharesImage(file);
        TestSupport.seen(view.findViewById(R.id.img_delete)).performClick();
        Dialog question = ShadowDialog.getLatestDialog();
        // "No" only closes the dialog and keeps the file. "Yes" deletes the file, toasts, opens My
        // creations and finishes.
        TestSupport.seen(question.findViewById(R.id.alert_no)).performClick();
        assertFalse(question.isShowing());
        assertTrue(file.exists());
        TestSupport.seen(view.findViewById(R.id.img_delete)).performClick();
        TestSupport.seen(question.findViewById(R.id.alert_yes)).performClick();
        assertFalse(file.exists());
        assertEquals("Image Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(CardMaker_SaveImagecollection.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
        assertTrue(view.isFinishing());
    }

    @Test
    public void savedImageHomeAndBack() throws Exception {
        CardMaker_Displayimagecollection view = Robolectric.buildActivity(CardMaker_Displayimagecollection.class,
                show(TestSupport.card("a.jpg"))).setup().get();
        TestSupport.seen(view.findViewById(R.id.img_home)).performClick();
        assertEquals(CardMaker_MainActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
        // Back here opens My creations as a new screen rather than only closing.
        TestSupport.seen(view.findViewById(R.id.btnback)).performClick();
        assertEquals(CardMaker_SaveImagecollection.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
    }
}
