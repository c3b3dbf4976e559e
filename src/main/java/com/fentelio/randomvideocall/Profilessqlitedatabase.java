/*
 * Stores Profiles rows in a local SQLite table and reads them back as lists. addProfiledata
 * inserts a row, and updateISshowStatus changes a stored row's isShow flag. listProfiles and
 * listGroupProfiles both read through the private query helper, which builds each Profiles from
 * the columns in table order.
 */
package com.fentelio.randomvideocall;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The VIP videos, one row per video id; isShow marks a video already played.
 */
public class Profilessqlitedatabase extends SQLiteOpenHelper {
    private static final String TABLE = "profiles";

    public Profilessqlitedatabase(Context context) {
        // Schema version 1; onUpgrade does nothing, so raising this number leaves the old table
        // unchanged.
        super(context, "profiles.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // query reads columns by position, so this column order must match the argument order of
        // the Profiles constructor.
        db.execSQL("CREATE TABLE " + TABLE + " (_id TEXT PRIMARY KEY, vUrl TEXT, pId TEXT, pThumb TEXT,"
                + " pName TEXT, country TEXT, isVip INTEGER, isShow INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A video id already stored is left as it is, with its isShow.
     */
    public void addProfiledata(Profiles p) {
        ContentValues values = new ContentValues();
        values.put("_id", p._id);
        values.put("vUrl", p.vUrl);
        values.put("pId", p.pId);
        values.put("pThumb", p.pThumb);
        values.put("pName", p.pName);
        values.put("country", p.country);
        values.put("isVip", p.isVip);
        values.put("isShow", p.isShow);
        // CONFLICT_IGNORE skips the insert when the _id primary key already exists, so adding the
        // same video twice keeps the first row.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public ArrayList<Profiles> listProfiles() {
        return query("SELECT * FROM " + TABLE, null);
    }

    /**
     * One not yet shown video per profile.
     */
    public ArrayList<Profiles> listGroupProfiles() {
        // isShow has INTEGER affinity, so the bound text "0" compares as the number 0. GROUP BY
        // pId keeps a single matching row for each profile id.
        return query("SELECT * FROM " + TABLE + " WHERE isShow = ? GROUP BY pId", new String[]{"0"});
    }

    public void updateISshowStatus(String id, int status) {
        ContentValues values = new ContentValues();
        values.put("isShow", status);
        // Changes only the row with this _id; an id that is not stored updates nothing.
        getWritableDatabase().update(TABLE, values, "_id = ?", new String[]{id});
    }

    private ArrayList<Profiles> query(String sql, String[] args) {
        ArrayList<Profiles> list = new ArrayList<>();
        // Try-with-resources closes the cursor even if building a row throws; an empty result
        // returns an empty list.
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                // Indexes 0 to 7 depend on SELECT * returning the columns in the order set by
                // onCreate.
                list.add(new Profiles(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getString(5), c.getInt(6), c.getInt(7)));
            }
        }
        return list;
    }
}
