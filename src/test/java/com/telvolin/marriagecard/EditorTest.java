/*
 * Drives the card editor opened by TestSupport.openEditor. It edits a text through its popup,
 * saves the card to a JPEG file and drags a text. It also uses the font, colour, shadow, shader,
 * format and size panels on the chosen text. A touch down on a text makes it the target of the
 * panels, and a tap opens its edit popup.
 */
package com.telvolin.marriagecard;

import static org.junit.Assert.*;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import java.io.File;
import java.nio.file.Files;

/** Job 6: the card editor's texts, panels and save. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    CardMaker_Redymadecard editor;

    /**
     * Each test gets a fresh editor, so choices and panel state do not carry over between tests.
     */
    @Before
    public void openEditor() throws Exception {
        editor = TestSupport.openEditor();
    }

    @Test
    public void editsATextAndSavesTheCard() throws Exception {
        assertEquals("Join us", editor.weddingTitleText.getText().toString());
        // A tap, unlike the plain touch down in choose, opens the static edit popup for that text.
        TestSupport.tap(TestSupport.seen(editor.boyNameText), 5, 5);
        PopupWindow popup = CardMaker_Redymadecard.popupWindow;
        ((EditText) popup.getContentView().findViewById(R.id.ed_text)).setText("Arjun");
        TestSupport.seen(popup.getContentView().findViewById(R.id.btndone)).performClick();
        assertEquals("Arjun", editor.boyNameText.getText().toString());

        // A save writes a 950 × 1380 file named Wedding_card_*.jpg into the Wedding Card Maker
        // folder and opens it. The first two bytes FF D8 are the JPEG start-of-image marker.
        TestSupport.seen(editor.findViewById(R.id.btn_save)).performClick();
        String path = TestSupport.nextScreen().getStringExtra("image_path");
        File saved = new File(path);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Wedding Card Maker"), saved.getParentFile());
        assertTrue(saved.getName().matches("Wedding_card_.*\\.jpg"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, size);
        assertEquals(950, size.outWidth);
        assertEquals(1380, size.outHeight);
        byte[] head = Files.readAllBytes(saved.toPath());
        assertEquals(0xFFD8, (head[0] & 0xff) << 8 | head[1] & 0xff);

        // With the file and folder removed, the next save fails. It shows "Image not saved" and
        // starts no screen.
        saved.delete();
        saved.getParentFile().delete();
        TestSupport.seen(editor.findViewById(R.id.btn_save)).performClick();
        assertNull(TestSupport.nextScreen());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }

    /** The style a text shows, from its typeface or the paint's synthetic bold and skew. */
    int style(TextView text) {
        Typeface face = text.getTypeface();
        int style = face == null ? 0 : face.getStyle();
        // Bold and italic are ORed in from both sources, so the result is the same whether the
        // editor changes the typeface or the paint.
        if (text.getPaint().isFakeBoldText()) style |= Typeface.BOLD;
        if (text.getPaint().getTextSkewX() != 0) style |= Typeface.ITALIC;
        return style;
    }

    void choose(TextView text) {
        TestSupport.touch(text, MotionEvent.ACTION_DOWN, 5, 5);
    }

    /** Opens a panel and taps its row's child at the position. */
    void pick(int panel, int list, int position) {
        TestSupport.seen(editor.findViewById(panel)).performClick();
        tapRow(list, position);
    }

    void tapRow(int list, int position) {
        // The child is looked up only to get its left edge. The tap goes to the row, one pixel
        // inside that edge, so the row's own x-based hit test picks that child.
        View child = TestSupport.seen(editor.findViewById(list), position);
        TestSupport.tap(editor.findViewById(list), child.getLeft() + 1, 1);
    }

    @Test
    public void draggingMovesAText() {
        TextView date = editor.dateText;
        float x = date.getX(), y = date.getY();
        // The drag of 40 px across and 60 px down moves the view by the same amount. The touch
        // also makes the date text target 3.
        TestSupport.touch(date, MotionEvent.ACTION_DOWN, 5, 5);
        TestSupport.touch(date, MotionEvent.ACTION_MOVE, 45, 65);
        TestSupport.idle();
        assertEquals(x + 40, date.getX(), 0.5);
        assertEquals(y + 60, date.getY(), 0.5);
        assertEquals(3, editor.textTarget);
    }

    @Test
    public void fontRowScrollsSideways() {
        editor.findViewById(R.id.lin_font).performClick();
        TestSupport.frame();
        ViewGroup row = editor.findViewById(R.id.ho_font_list);
        // The finger moves from x 200 to x 50, so the content scrolls 150 px left and the first
        // child's left edge is -150. This needs the row to overflow by at least 150 px, or the
        // clamp would stop it sooner.
        TestSupport.touch(row, MotionEvent.ACTION_DOWN, 200, 5);
        TestSupport.touch(row, MotionEvent.ACTION_MOVE, 120, 5);
        TestSupport.touch(row, MotionEvent.ACTION_MOVE, 50, 5);
        TestSupport.touch(row, MotionEvent.ACTION_UP, 50, 5);
        TestSupport.frame();
        assertEquals(-150, row.getChildAt(0).getLeft());
    }

    @Test
    public void formatPanelAlignsAndStylesTheChosenText() {
        TextView girl = editor.girlNameText;
        choose(girl);
        editor.findViewById(R.id.lin_format).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rel_format_line).getVisibility());
        editor.findViewById(R.id.center_align).performClick();
        assertEquals(Gravity.CENTER, girl.getGravity());
        editor.findViewById(R.id.format_bold).performClick();
        assertEquals(Typeface.BOLD, style(girl));
        editor.findViewById(R.id.format_italic).performClick();
        assertEquals(Typeface.ITALIC, style(girl));
        editor.findViewById(R.id.format_underline).performClick();
        assertEquals(1, ((Spanned) girl.getText()).getSpans(0, 5, UnderlineSpan.class).length);
        // The strikethrough button toggles: the first press adds one span and the second removes
        // it.
        editor.findViewById(R.id.format_scretch).performClick();
        assertEquals(1, ((Spanned) girl.getText()).getSpans(0, 5, StrikethroughSpan.class).length);
        editor.findViewById(R.id.format_scretch).performClick();
        assertEquals(0, ((Spanned) girl.getText()).getSpans(0, 5, StrikethroughSpan.class).length);
    }

    @Test
    public void panelsSetFontColourShadowShaderAndSize() {
        TextView location = editor.locationText;
        choose(location);
        pick(R.id.lin_font, R.id.ho_font_list, 3);
        assertSame(AppSettings.fontTypeface, location.getTypeface());
        pick(R.id.lin_color, R.id.ho_color_list, 2);
        assertEquals(editor.getResources().getIntArray(R.array.Color_code)[2], location.getCurrentTextColor());
        // Shadow row 3 gives an x offset of 8 and colour #585858.
        pick(R.id.lin_shadow, R.id.ho_shadow_list, 3);
        assertEquals(8, location.getShadowDx(), 0);
        assertEquals(Color.parseColor("#585858"), location.getShadowColor());
        pick(R.id.lin_shader, R.id.ho_shader_list, 1);
        assertTrue(location.getPaint().getShader() instanceof BitmapShader);
        // Shader row 0 clears the shader and sets the text colour to #72706b, not the colour
        // picked earlier.
        tapRow(R.id.ho_shader_list, 0);
        assertNull(location.getPaint().getShader());
        assertEquals(Color.parseColor("#72706b"), location.getCurrentTextColor());
        float size = location.getTextSize();
        // Opening the size panel leaves the size alone. The seek bar value is in sp, so 30 becomes
        // 30 × scaledDensity px.
        editor.findViewById(R.id.lin_fontsize).performClick();
        assertEquals(size, location.getTextSize(), 0.5);
        ((SeekBar) editor.findViewById(R.id.seekBar)).setProgress(30);
        assertEquals(30 * editor.getResources().getDisplayMetrics().scaledDensity, location.getTextSize(), 0.5);
        // Choosing the theme panel finishes the editor.
        editor.findViewById(R.id.lin_theme).performClick();
        assertTrue(editor.isFinishing());
    }
}
