/*
 * Persists servicing entries as rows of one SQLite table, sow_servicing_tb, in the
 * sow_servicing_db database. Each row holds the sid, bid, date, msdate and status of an SRecord
 * plus an autoincrement id. SQLiteOpenHelper runs onCreate the first time the database is opened
 * and onUpgrade when DATABASE_VERSION rises, which drops and rebuilds the table. addRecord
 * inserts, updateRecord and updateSowRecord change rows by id or by sid, and the delete methods
 * remove rows by id, by sid or all at once. getSowService, getSowsInService and
 * composeJSONfromSQLite read rows back as SRecord lists or a JSON string. Some methods close the
 * database before returning and others leave it open.
 */
package com.zenderia.apps4u.pigfarm.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class SowServicingDBSQLiteHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes onUpgrade drop the table, discarding every stored row.
     */
    private static final int DATABASE_VERSION = 1;
    // Database Info
    private static final String DATABASE_NAME = "sow_servicing_db";
    // Table Name
    public static final String TABLE_NAME = "sow_servicing_tb";
    public static final String ID = "id";
    public static final String SOW_ID = "sid";
    public static final String BOAR_ID = "bid";
    public static final String DATE = "date";
    public static final String MS_DATE = "msdate";
    public static final String STATUS = "status";
    private static final String[] COLUMNS = {SOW_ID, BOAR_ID,DATE,MS_DATE,STATUS};
    public SowServicingDBSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Called when the database is created for the FIRST time.
    // If a database already exists on disk with the same DATABASE_NAME, this method will NOT be called.
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every data column is NOT NULL. SQLiteDatabase.insert reports a broken constraint by
        // returning -1 rather than throwing, so a record whose status is null inserts nothing.
        String CREATE_PRODUCTS_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                SOW_ID + " TEXT NOT NULL, " +
                BOAR_ID + " TEXT NOT NULL, " +
                DATE + " TEXT NOT NULL, " +
                MS_DATE + " TEXT NOT NULL, " +
                STATUS + " TEXT NOT NULL" + ");";
        db.execSQL(CREATE_PRODUCTS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rebuilds from scratch whatever oldVersion and newVersion are.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    // Building query by fetching data from SQLite database
    public String composeJSONfromSQLite() {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        // SELECT * returns columns in CREATE order. Index 0 is id, which is not exported, and
        // indexes 1 to 5 are sid, bid, date, msdate and status.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " ;";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("sow_id", cursor.getString(1));
                map.put("boar_id", cursor.getString(2));
                map.put("date_", cursor.getString(3));
                map.put("ms_date", cursor.getString(4));
                map.put("status", cursor.getString(5));

                wordList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        Gson gson = new GsonBuilder().create();
        // An empty table serializes to "[]". One row gives an array holding one object with the
        // keys sow_id, boar_id, date_, ms_date and status, in HashMap order.
        String test = gson.toJson(wordList);// Use GSON to serialize Array List to JSON
        return test;
    }

    /**
     * Copies only the five stored fields; Id is ignored because the database assigns it. The log
     * shows Object's default toString, since SRecord does not override it.
     */
    public void addRecord(SRecord record) {
        Log.i("addRecord", record.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SOW_ID, record.getSid());
        values.put(BOAR_ID, record.getBid());
        values.put(DATE, record.getDate());
        values.put(MS_DATE, record.getMsdate());
        values.put(STATUS, record.getStatus());
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    /**
     * Returns every row with the given sid as an SRecord with Id, sid, bid, date and status set,
     * and an unknown sid yields an empty list. msdate is compared as text, so for msdate values
     * "9" and "10" the "9" row comes first. A null sid searches for the text "null".
     */
    public List<SRecord> getSowService(String sid) {
        List<SRecord> records = new LinkedList<>();

        String query = "SELECT " + ID + "," + SOW_ID + "," + BOAR_ID + "," + DATE + "," + MS_DATE + "," + STATUS + " FROM " + TABLE_NAME + " WHERE " +
                "   " + SOW_ID + " = ? " +
                "ORDER BY " + MS_DATE + " DESC" + ";";

        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(sid)});
        if (cursor.moveToFirst()) {
            do {
                SRecord record = new SRecord();
                // The id column is an INTEGER PRIMARY KEY and never null, so parsing its text form
                // back to int succeeds.
                record.setId(Integer.parseInt(cursor.getString(0)));
                record.setSid(cursor.getString(1));
                record.setBid(cursor.getString(2));
                record.setDate(cursor.getString(3));
                record.setStatus(cursor.getString(5));
                records.add(record);

                Log.d("getSowService(" + sid + ")", "ID" + cursor.getString(0) + "  SID" + cursor.getString(1) + "  BID" + cursor.getString(2) + "  Date" + cursor.getString(3) + "   Status" + cursor.getString(5));
            } while (cursor.moveToNext());
        }
        cursor.close();

        Log.d("getSowService(" + sid + ")", records.toString());

        return records;
    }

    public List<SRecord> getSowsInService() {
        List<SRecord> records = new LinkedList<>();

        // WHERE 1 matches every row and DISTINCT collapses repeats, so each sid appears once
        // however many rows it has.
        String query = "SELECT  DISTINCT " + SOW_ID + " FROM " + TABLE_NAME + " WHERE " +
                " 1 " +
                "  ORDER BY " + MS_DATE + " DESC" + ";";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                // Only sid is set on these records; every other field stays null and Id stays 0.
                SRecord record = new SRecord();
                record.setSid(cursor.getString(0));
                records.add(record);

                Log.d("getSowsInService()", "SID" + cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return records;
    }

    /**
     * Changes only the status column of the row whose id equals record.getId() and returns the
     * number of rows changed. A record from the no-argument constructor has Id 0, which no
     * autoincrement row has, so the result is then 0.
     */
    public int updateRecord(SRecord record) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(STATUS, record.getStatus());
        return database.update(TABLE_NAME, contentValues, ID + " = ?", new String[]{String.valueOf(record.getId())});
    }

    /**
     * Rewrites bid, date, msdate and status on every row sharing the record's sid and returns how
     * many rows changed. The msdate column receives the same value as date.
     */
    public int updateSowRecord(SRecord record) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(BOAR_ID, record.getBid());
        contentValues.put(DATE, record.getDate());
        contentValues.put(MS_DATE, record.getDate());
        contentValues.put(STATUS, record.getStatus());
        return database.update(TABLE_NAME, contentValues, SOW_ID + " = ?", new String[]{record.getSid()});
    }

    /**
     * Removes at most one row, the one whose id equals record.getId().
     */
    public void deleteRecord(SRecord record) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, ID + " = ?", new String[]{String.valueOf(record.getId())});
        db.close();
        Log.d("deleteRecord", record.toString());
    }
    /**
     * Removes every row sharing the record's sid, so all rows of that sid go at once.
     */
    public void deleteSowservicingRecord(SRecord record) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, SOW_ID + " = ?", new String[]{String.valueOf(record.getSid())});
        db.close();
        Log.d("deleteRecord", record.toString());
    }

    /**
     * Empties the table but keeps it. With AUTOINCREMENT, SQLite does not reuse earlier ids for
     * later inserts.
     */
    public void deleteAllRecords() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
        db.close();
        Log.d("deleteAllRecords", "");
    }
}
