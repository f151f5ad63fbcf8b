/*
 * Drives the new-card form, CardMaker_NewCard, under Robolectric and checks what it writes and
 * where it leads. Before each test an ad config is fetched and one profile row is inserted, then a
 * fresh form is set up. The tests check the form's default date and time, and that a filled form
 * stores its texts in the static AppSettings fields and opens CardMaker_Selecttheme, whose grid
 * passes the tapped position on as "theme_pos". They also check loading a saved profile, the error
 * on each empty field, and the text each picker writes.
 */
package com.telvolin.marriagecard;

import static org.junit.Assert.*;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Jobs 4 and 5: the new-card form and the theme selection it opens. */
@RunWith(RobolectricTestRunner.class)
public class NewCardTest {
    /**
     * The activity under test, rebuilt by openForm before every test.
     */
    CardMaker_NewCard form;

    @Before
    public void openForm() throws Exception {
        // loadConfig also takes the main screen's intent off the started-activity queue, so later
        // nextScreen calls see only intents started by the form.
        TestSupport.loadConfig("stubs/adconfig.json");
        AppSettings.themeColor = "#e66883";
        // The unset-up activity only lends the helper a Context; the row inserted here is row 0 of
        // the profile list in savedProfileFillsTheForm.
        new ProfileDatabaseHelper(Robolectric.buildActivity(CardMaker_NewCard.class).get())
                .insertProfile("Ravi", "Meera", "5/3/2027", "06:30 PM", "Join us", "Pune");
        // setup() runs the activity through create, start and resume, so its views exist and are
        // laid out.
        form = Robolectric.buildActivity(CardMaker_NewCard.class).setup().get();
    }

    /**
     * Works for both TextView and EditText fields, since EditText is a TextView.
     */
    String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly rather than by key events.
     */
    void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void filledFormFillsTheCardAndOpensThemes() {
        // The date field starts on today's date, zero-padded as dd/MM/yyyy, unlike the unpadded
        // day/month/year the picker writes.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(R.id.tvDate));
        assertFalse(text(R.id.tvtime).isEmpty());
        type(R.id.edBoyName, "Arjun");
        type(R.id.edgirlName, "Diya");
        type(R.id.edLocation, "Goa");
        // seen fails unless the button is whole on screen; tapping it fills the form's quoteList.
        TestSupport.seen(form.findViewById(R.id.btn_quote)).performClick();
        ListView quotes = form.quoteList;
        // Taps position 1 with id 1; the expected text is read from the same string array, so the
        // quote is not written into the test.
        quotes.performItemClick(TestSupport.seen(quotes, 1), 1, 1);
        String quote = form.getResources().getStringArray(R.array.quotes)[1];
        assertEquals(quote, text(R.id.edWeddingMsg));

        // Tapping add copies the fields into AppSettings and starts the theme screen.
        TestSupport.seen(form.findViewById(R.id.btn_add)).performClick();
        assertEquals("Arjun", AppSettings.boyName);
        assertEquals("Diya", AppSettings.girlName);
        assertEquals(quote, AppSettings.message);
        assertEquals("Goa", AppSettings.location);
        assertEquals(text(R.id.tvDate), AppSettings.date);
        // next takes that started intent and builds the activity it names, failing if any other
        // screen was started.
        CardMaker_Selecttheme themes = TestSupport.next(CardMaker_Selecttheme.class);
        GridView grid = themes.findViewById(R.id.grid_view);
        assertEquals(4, grid.getAdapter().getCount());
        // Position 2 is tapped, so the started intent must carry 2 under "theme_pos"; the -1
        // default would show a missing extra.
        grid.performItemClick(TestSupport.seen(grid, 2), 2, 2);
        assertEquals(2, TestSupport.nextScreen().getIntExtra("theme_pos", -1));
    }

    @Test
    public void savedProfileFillsTheForm() {
        // Opens the saved-profile list held in form.cardList, whose row 0 is the profile inserted
        // by openForm.
        TestSupport.seen(form.findViewById(R.id.btn_profile)).performClick();
        ListView profiles = form.cardList;
        // Tapping the row's dustbin view is what fills the form with that row's six values.
        TestSupport.seen(profiles, 0).findViewById(R.id.dustbin).performClick();
        assertEquals("Ravi", text(R.id.edBoyName));
        assertEquals("Meera", text(R.id.edgirlName));
        assertEquals("5/3/2027", text(R.id.tvDate));
        assertEquals("06:30 PM", text(R.id.tvtime));
        assertEquals("Join us", text(R.id.edWeddingMsg));
        assertEquals("Pune", text(R.id.edLocation));
    }

    @Test
    public void emptyFieldGetsAnErrorAndStays() {
        int[] fields = {R.id.edBoyName, R.id.edgirlName, R.id.edWeddingMsg, R.id.edLocation};
        for (int i = 0; i < fields.length; i++) {
            // Each pass leaves only field i empty and fills the rest with "x"; for i = 2 only
            // edWeddingMsg is empty, so any error can only come from that field.
            for (int j = 0; j < fields.length; j++) type(fields[j], j == i ? "" : "x");
            form.findViewById(R.id.btn_add).performClick();
            assertNotNull(((EditText) form.findViewById(fields[i])).getError());
            // A null intent means the form started no screen.
            assertNull(TestSupport.nextScreen());
        }
        // With every text field filled and the time cleared, only the time check can fail, and it
        // puts "Enter Time" on the time view.
        for (int j = 0; j < fields.length; j++) type(fields[j], "x");
        ((TextView) form.findViewById(R.id.tvtime)).setText("");
        form.findViewById(R.id.btn_add).performClick();
        assertEquals("Enter Time", ((TextView) form.findViewById(R.id.tvtime)).getError().toString());
        assertNull(TestSupport.nextScreen());
    }

    @Test
    public void datePickerWritesDayMonthYear() {
        // Clicking the date view shows a DatePickerDialog, which is taken as the latest dialog
        // shown.
        form.findViewById(R.id.tvDate).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is written as 3, with the day first and no
        // padding.
        dialog.updateDate(2027, 2, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the main-looper work the positive button posted, so the date is written
        // before the check.
        TestSupport.idle();
        assertEquals("5/3/2027", text(R.id.tvDate));
    }

    @Test
    public void timePickerWritesTwelveHourTime() {
        // The hours cover midnight, morning, noon and afternoon: hour 0 shows as 12 AM, 12 as 12
        // PM, and 13 as 01 PM, with both parts padded to two digits.
        int[][] times = {{0, 7}, {9, 30}, {12, 0}, {13, 5}};
        String[] shown = {"12:07 AM", "09:30 AM", "12:00 PM", "01:05 PM"};
        for (int i = 0; i < times.length; i++) {
            // Every round opens a new dialog, so the latest dialog is always this round's.
            form.findViewById(R.id.tvtime).performClick();
            TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
            dialog.updateTime(times[i][0], times[i][1]);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(shown[i], text(R.id.tvtime));
        }
    }
}
