/*
 * Checks the colour picker dialog's touch mapping and its select and cancel callbacks. It also
 * checks the colour read from a pixel of the theme image, and that both colours reach the editor's
 * text. The open helper records the listener's results in the picked and cancelled fields. It runs
 * a frame so the dialog's views have sizes before they are touched.
 */
package com.telvolin.marriagecard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 7 and 8: the colour picker dialog and the colour picked from the theme image. */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {
    /**
     * picked stays null until onColorSelected runs, which is how the cancel test proves that no
     * colour was delivered.
     */
    Integer picked;
    boolean cancelled;

    AlertDialog open(Activity activity, int color) {
        new ColorPickerDialog(activity, color, true, new ColorPickerDialog.ColorPickerListener() {
            @Override
            public void onColorSelected(ColorPickerDialog dialog, int c) {
                picked = c;
            }

            @Override
            public void onCancel(ColorPickerDialog dialog) {
                cancelled = true;
            }
        }).show();
        // Lays out the dialog so getWidth and getHeight are non-zero before touches are mapped to
        // positions.
        TestSupport.frame();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * x is 0 because the hue and alpha strips are read only along y.
     */
    void touch(View view, float y) {
        TestSupport.touch(view, MotionEvent.ACTION_DOWN, 0, y);
    }

    @Test
    public void pickerColourReachesTheEditorsText() throws Exception {
        CardMaker_Redymadecard editor = TestSupport.openEditor();
        TestSupport.seen(editor.findViewById(R.id.lin_color)).performClick();
        TestSupport.seen(editor.findViewById(R.id.btn_color_picker)).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View square = TestSupport.seen(dialog.findViewById(R.id.ambilwarna_viewSatBri));
        // The top-right corner gives full saturation and value. With the hue left at the top of
        // its strip and alpha at its top, the result is pure red.
        TestSupport.touch(square, MotionEvent.ACTION_DOWN, square.getWidth(), 0);
        TestSupport.seen(dialog.findViewById(R.id.ambilwarna_viewHue));
        touch(TestSupport.seen(dialog.findViewById(R.id.ambilwarna_alphaCheckered)), 0);
        TestSupport.seen(dialog.getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        TestSupport.idle();
        assertEquals(Color.RED, editor.boyNameText.getCurrentTextColor());
    }

    @Test
    public void touchesSetHueSaturationValueAndAlpha() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = open(activity, Color.RED);
        View hue = dialog.findViewById(R.id.ambilwarna_viewHue);
        View square = dialog.findViewById(R.id.ambilwarna_viewSatBri);
        View alpha = dialog.findViewById(R.id.ambilwarna_alphaCheckered);
        assertTrue(hue.getHeight() > 0 && square.getWidth() > 0);
        // At a quarter of the strip height the hue becomes 270, that is 360 − 360 × 0.25. The hue
        // therefore runs from 360 at the top down to 0. A quarter into the square gives saturation
        // 0.25 and value 1 − 0.25 = 0.75.
        touch(hue, hue.getHeight() / 4f);
        TestSupport.touch(square, MotionEvent.ACTION_DOWN, square.getWidth() / 4f, square.getHeight() / 4f);
        assertEquals(Color.HSVToColor(new float[]{270, 0.25f, 0.75f}),
                ((GradientDrawable) dialog.findViewById(R.id.ambilwarna_overlay).getBackground()).getColors()[0]);
        // A quarter of the alpha strip gives alpha round(255 × 0.75) = 191, so alpha falls from
        // 255 at the top.
        touch(alpha, alpha.getHeight() / 4f);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(Color.HSVToColor(Math.round(255 * 0.75f), new float[]{270, 0.25f, 0.75f}), (int) picked);
    }

    @Test
    public void touchesOutsideAreClampedToTheEdges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = open(activity, Color.BLUE);
        View square = dialog.findViewById(R.id.ambilwarna_viewSatBri);
        View hue = dialog.findViewById(R.id.ambilwarna_viewHue);
        // Touches above the hue strip and beyond the square's top-right corner clamp to hue 360,
        // saturation 1 and value 1. With blue's alpha kept at 255, the picked colour is red.
        touch(hue, -50);
        TestSupport.touch(square, MotionEvent.ACTION_DOWN, square.getWidth() + 50, -50);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(Color.RED, (int) picked);
    }

    @Test
    public void cancelAndBackReportCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both the negative button and a plain cancel() call onCancel. Neither one sets picked.
        open(activity, Color.RED).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertTrue(cancelled);
        cancelled = false;
        open(activity, Color.RED).cancel();
        TestSupport.idle();
        assertTrue(cancelled);
        assertNull(picked);
    }

    @Test
    public void pixelPickedFromTheThemeImageColoursTheText() throws Exception {
        CardMaker_Redymadecard editor = TestSupport.openEditor();
        TestSupport.seen(editor.findViewById(R.id.lin_color)).performClick();
        TestSupport.seen(editor.findViewById(R.id.btn_image_picker)).performClick();
        Intent pick = TestSupport.nextScreen();
        // The picker is built from the exact Intent that the editor started, so its result can be
        // handed back through that same Intent.
        CardMaker_Pixcelcolor picker = Robolectric.buildActivity(CardMaker_Pixcelcolor.class, pick).setup().get();
        View image = TestSupport.seen(picker.findViewById(R.id.img_picker));
        // An up event outside the image leaves the result white.
        TestSupport.touch(image, MotionEvent.ACTION_UP, -5, -5);
        TestSupport.seen(picker.findViewById(R.id.btn_done)).performClick();
        assertEquals(Color.WHITE, shadowOf(picker).getResultIntent().getIntExtra("color_code", 0));
        TestSupport.touch(image, MotionEvent.ACTION_DOWN, 10, 10);
        TestSupport.touch(image, MotionEvent.ACTION_UP, 10, 10);
        TestSupport.seen(picker.findViewById(R.id.btn_done)).performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Color.parseColor("#ffe0b2"), result.getIntExtra("color_code", 0));
        // Passing the result back to the editor recolours its chosen text with the picked pixel
        // colour.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals(Color.parseColor("#ffe0b2"), editor.boyNameText.getCurrentTextColor());
    }
}
