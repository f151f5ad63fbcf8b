/*
 * Tests the profile table through ProfileDatabaseHelper, and the screens that list
 * (CardMaker_MyQuotesActivity), add (CardMaker_AddProfile) and edit (CardMaker_EditProfile)
 * profiles. Rows seeded through the helper are what the screens show, and what the screens save is
 * checked by reading the table back through the same helper. The tests rely on ids counting from 1
 * in order of insertion. Each screen's navigation is checked by the class named in the next
 * started intent.
 */
package com.telvolin.marriagecard;

import static org.junit.Assert.*;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12, 13 and 14: the profiles list, adding and editing a profile, and their table. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {
    /**
     * The test's own handle on the profile table, used to seed rows and to count or read them
     * back.
     */
    ProfileDatabaseHelper db;

    @Before
    public void online() throws Exception {
        // Fetching the config also takes the main screen's intent off the queue, so nextScreen
        // later sees only intents started by these screens.
        TestSupport.loadConfig("stubs/adconfig.json");
        db = new ProfileDatabaseHelper(RuntimeEnvironment.getApplication());
    }

    int rows() {
        // try-with-resources closes the cursor once it has been counted.
        try (Cursor cursor = db.getAllProfiles()) {
            return cursor.getCount();
        }
    }

    /**
     * Because add is passed in here, CardMaker_AddProfile must be a CardMaker_EditProfile; only
     * the four text fields are set, and date and time keep what the form holds.
     */
    void fill(CardMaker_EditProfile form, String boy, String girl, String message, String location) {
        ((EditText) form.findViewById(R.id.edBoyName)).setText(boy);
        ((EditText) form.findViewById(R.id.edgirlName)).setText(girl);
        ((EditText) form.findViewById(R.id.edWeddingMsg)).setText(message);
        ((EditText) form.findViewById(R.id.edLocation)).setText(location);
        // seen first fails the test if the add button is not whole on screen.
        TestSupport.seen(form.findViewById(R.id.btn_add)).performClick();
    }

    @Test
    public void profilesListDeletesEditsAddsAndGoesBack() {
        // These rows get ids 1 and 2, which the edit tap below relies on.
        db.insertProfile("Ravi", "Meera", "5/3/2027", "06:30 PM", "Join us", "Pune");
        db.insertProfile("Arjun", "Diya", "6/3/2027", "07:00 PM", "Come", "Goa");
        CardMaker_MyQuotesActivity profiles = Robolectric.buildActivity(CardMaker_MyQuotesActivity.class).setup().get();
        ListView list = profiles.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView builds row 1 without layout, so its name can be read
        // directly.
        TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.txt_name);
        assertEquals("Arjun", name.getText().toString());

        // Edit on row 1 starts a screen with "intVariableName" set to 2, the id of the second
        // insert.
        TestSupport.seen(list, 1).findViewById(R.id.edit).performClick();
        assertEquals(2, TestSupport.nextScreen().getIntExtra("intVariableName", -1));
        // Deleting row 0 removes Ravi from both the table and the adapter, so Arjun moves up to
        // position 0.
        TestSupport.seen(list, 0).findViewById(R.id.dustbin).performClick();
        assertEquals(1, rows());
        assertEquals(1, list.getAdapter().getCount());
        View row = TestSupport.seen(list, 0);
        assertEquals("Arjun", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        // Deleting the last row leaves the table empty.
        row.findViewById(R.id.dustbin).performClick();
        assertEquals(0, rows());
        // The add button starts CardMaker_AddProfile, and back starts CardMaker_MainActivity.
        TestSupport.seen(profiles.findViewById(R.id.add_new_profile)).performClick();
        assertEquals(CardMaker_AddProfile.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
        TestSupport.seen(profiles.findViewById(R.id.btn_back)).performClick();
        assertEquals(CardMaker_MainActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
    }

    @Test
    public void addProfileSavesANewRow() {
        CardMaker_AddProfile add = Robolectric.buildActivity(CardMaker_AddProfile.class).setup().get();
        // An empty location puts an error on that field and saves nothing.
        fill(add, "Ravi", "Meera", "Join us", "");
        assertNotNull(((EditText) add.findViewById(R.id.edLocation)).getError());
        assertEquals(0, rows());
        // In the empty table the saved row gets id 1, and reading its LOCATION column proves the
        // save.
        fill(add, "Ravi", "Meera", "Join us", "Pune");
        try (Cursor cursor = db.getProfileById(1)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Pune", cursor.getString(cursor.getColumnIndex("LOCATION")));
        }
        // After saving, the add screen moves on to the profile list.
        assertEquals(CardMaker_MyQuotesActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
    }

    @Test
    public void editProfileLoadsAndUpdatesItsRow() {
        db.insertProfile("Ravi", "Meera", "5/3/2027", "06:30 PM", "Join us", "Pune");
        // The "intVariableName" extra tells the editor which row to load, here row 1.
        CardMaker_EditProfile edit = Robolectric.buildActivity(CardMaker_EditProfile.class,
                new Intent().putExtra("intVariableName", 1)).setup().get();
        assertEquals("Meera", ((EditText) edit.findViewById(R.id.edgirlName)).getText().toString());
        assertEquals("06:30 PM", ((TextView) edit.findViewById(R.id.tvtime)).getText().toString());
        // An empty boy name gets the error "Enter Name".
        fill(edit, "", "Meera", "Join us", "Pune");
        assertEquals("Enter Name", ((EditText) edit.findViewById(R.id.edBoyName)).getError().toString());
        // A valid save shows "Data Updated", opens the list screen and rewrites row 1's location.
        fill(edit, "Ravi", "Meera", "Join us", "Mumbai");
        assertEquals("Data Updated", ShadowToast.getTextOfLatestToast());
        assertEquals(CardMaker_MyQuotesActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
        try (Cursor cursor = db.getProfileById(1)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Mumbai", cursor.getString(cursor.getColumnIndex("LOCATION")));
        }
    }

    @Test
    public void tableDeletesByNameAndQueriesById() {
        // insertProfile returns true for each stored row.
        assertTrue(db.insertProfile("Ravi", "Meera", "d", "t", "m", "l"));
        assertTrue(db.insertProfile("Ravi", "Asha", "d", "t", "m", "l"));
        assertTrue(db.insertProfile("Arjun", "Diya", "d", "t", "m", "l"));
        // Id 3 is the third insert, so its PRT_NAME is Diya.
        try (Cursor cursor = db.getProfileById(3)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Diya", cursor.getString(cursor.getColumnIndex("PRT_NAME")));
        }
        // No row has id 9, so the cursor is empty and moveToFirst returns false.
        try (Cursor cursor = db.getProfileById(9)) {
            assertFalse(cursor.moveToFirst());
        }
        // Deleting by name removes every row with that boy name (two for Ravi, none for Nobody),
        // and the count is returned; the cast selects the numeric assertEquals.
        assertEquals(2, (int) db.deleteProfileByName("Ravi"));
        assertEquals(0, (int) db.deleteProfileByName("Nobody"));
        assertEquals(1, rows());
    }
}
