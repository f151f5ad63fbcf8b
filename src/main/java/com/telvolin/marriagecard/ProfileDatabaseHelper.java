/*
 * Stores profile records in one SQLite table, profile_table, in the database "User.db": an
 * auto-increment ID plus six text columns. SQLiteOpenHelper calls onCreate when the file is first
 * opened, and calls onUpgrade when the version number rises. The helper offers insert, update by
 * ID, delete by name and two queries. Both queries return raw Cursors that the caller must close.
 */
package com.telvolin.marriagecard;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ProfileDatabaseHelper extends SQLiteOpenHelper {
    public ProfileDatabaseHelper(Context context) {
        // Version 1; raising it triggers onUpgrade, which drops the table and every stored profile
        // before recreating it.
        super(context, "User.db", null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String mlCreation = "create table profile_table (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT, PRT_NAME TEXT, DATE TEXT, TIME TEXT, VD_MESSAGE TEXT, LOCATION TEXT)";
        db.execSQL(mlCreation);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS profile_table");
        onCreate(db);
    }

    public boolean insertProfile(String name, String partnername, String date, String time, String vdmsg, String loc) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("NAME", name);
        contentValues.put("PRT_NAME", partnername);
        contentValues.put("DATE", date);
        contentValues.put("TIME", time);
        contentValues.put("VD_MESSAGE", vdmsg);
        contentValues.put("LOCATION", loc);
        // SQLiteDatabase.insert returns the new row ID, or -1 when the insert fails.
        long res = db.insert("profile_table", null, contentValues);
        if (res == -1) {
            return false;
        } else {
            return true;
        }
    }


    public boolean updateProfile(int id, String name, String partnername, String date, String time, String vdmsg, String loc) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("NAME", name);
        contentValues.put("PRT_NAME", partnername);
        contentValues.put("DATE", date);
        contentValues.put("TIME", time);
        contentValues.put("VD_MESSAGE", vdmsg);
        contentValues.put("LOCATION", loc);
        // The affected-row count from update is not checked, so true is returned even when no row
        // has this ID.
        db.update("profile_table", contentValues, "ID = ?", new String[]{Integer.toString(id)});
        return true;
    }

    public Integer deleteProfileByName(String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row whose NAME matches exactly and returns how many were removed, which is
        // 0 when none match.
        return db.delete("profile_table", "NAME = ? ", new String[]{name});
    }

    public Cursor getAllProfiles() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Columns come back in table order: ID, NAME, PRT_NAME, DATE, TIME, VD_MESSAGE, LOCATION.
        Cursor res = db.rawQuery("select * from profile_table", null);
        return res;
    }

    public Cursor getProfileById(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Because ID is the primary key, the cursor holds zero rows or one.
        Cursor res = db.rawQuery("select * from profile_table WHERE ID = " + id, null);
        return res;
    }
}
