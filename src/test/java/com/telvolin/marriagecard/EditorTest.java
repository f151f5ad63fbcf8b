package com.telvolin.marriagecard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    CardMaker_Redymadecard editor;

    @Before
    public void openEditor() throws Exception {
        TestSupport.loadConfig("stubs/adconfig.json");
        AppSettings.themeColor = "#e66883";
        AppSettings.boyName = "Ravi";
        AppSettings.girlName = "Meera";
        AppSettings.date = "5/3/2027";
        AppSettings.time = "06:30 PM";
        AppSettings.message = "Join us";
        AppSettings.location = "Pune";
        editor = Robolectric.buildActivity(CardMaker_Redymadecard.class,
                new Intent().putExtra("theme_pos", 1)).setup().get();
        TestSupport.waitFor(() -> editor.currentTheme != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void editsATextAndSavesTheCard() throws Exception {
        assertEquals("Join us", editor.weddingTitleText.getText().toString());
        TestSupport.tap(editor.boyNameText, 5, 5);
        PopupWindow popup = CardMaker_Redymadecard.popupWindow;
        ((EditText) popup.getContentView().findViewById(R.id.ed_text)).setText("Arjun");
        popup.getContentView().findViewById(R.id.btndone).performClick();
        assertEquals("Arjun", editor.boyNameText.getText().toString());

        editor.findViewById(R.id.btn_save).performClick();
        String path = TestSupport.nextScreen().getStringExtra("image_path");
        File saved = new File(path);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Wedding Card Maker"), saved.getParentFile());
        assertTrue(saved.getName().matches("Wedding_card_.*\\.jpg"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, size);
        assertEquals(950, size.outWidth);
        assertEquals(1380, size.outHeight);
        byte[] head = java.nio.file.Files.readAllBytes(saved.toPath()); System.out.println("head " + (head[0] & 0xff) + " " + (head[1] & 0xff) + " len " + head.length + " mode " + org.robolectric.shadows.ShadowView.useRealGraphics());
    }
}
