/*
 * Keeps one SQLite table that maps a batch number to a litter name and converts between its rows
 * and LRecord, with batch_no read and written through litter, litter_name through litter_name, and
 * id through Id. Every method opens the database with getWritableDatabase and runs its own
 * statement, so calls need no particular order. Reads return fresh LRecord lists.
 * composeJSONfromSQLite turns the whole table into a Gson JSON array, and verify_litterName counts
 * rows already using a name.
 */
package com.zenderia.apps4u.pigfarm.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class LitterNameDBSQLiteHelper extends SQLiteOpenHelper{

    /**
     * onUpgrade drops and recreates the table whenever this number rises, so any stored names are
     * lost.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "LitterName_db";
    public static final String TABLE_LITTERNAME = "LitterName_tb";

    public static final String ID = "id";
    public static final String BATCH_NO = "batch_no";
    public static final String LITTER_NAME = "litter_name";

    /**
     * Listed in table order, so index 0 is id, 1 is batch_no and 2 is litter_name.
     */
    public static final String[] COLUMNS = { ID , BATCH_NO ,LITTER_NAME};


    public LitterNameDBSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // batch_no is NOT NULL, so inserting a record whose litter is null makes db.insert return
        // -1 and store nothing. Neither column is unique, so one batch can hold several names and
        // one name can appear in several batches.
        String CREATE_LITTERNAME_TABLE = "CREATE TABLE " + TABLE_LITTERNAME + " ("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + BATCH_NO + " TEXT NOT NULL, "
                + LITTER_NAME + " TEXT NULL);";

        db.execSQL(CREATE_LITTERNAME_TABLE);
    }

    /**
     * Builds one map per row with keys batch_no and litter_name (id is left out), then serializes
     * the list. For example, one row gives [{"batch_no":"B1","litter_name":"Rosie"}], and an empty
     * table gives [].
     */
    public String composeJSONfromSQLite(){
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM LitterName_tb ;";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        // moveToFirst is false on an empty table, so the loop body never runs.
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                // SELECT * returns columns in onCreate order, so index 1 is batch_no and index 2
                // is litter_name.
                map.put("batch_no", cursor.getString(1));
                map.put("litter_name", cursor.getString(2));
                wordList.add(map);
            } while (cursor.moveToNext());
        }
        database.close();
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops and recreates the table, with no migration of existing rows.
        db.execSQL("DROP TABLE IF EXISTS LitterName_tb");
        onCreate(db);
    }

    /**
     * A null where clause makes delete remove every row in the table.
     */
    public void deleteAllRecords() {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // 2. delete record
        db.delete(TABLE_LITTERNAME,null,null);
        // 3. close
        db.close();


        Log.d("deleteAllRecords", "");

    }

    /**
     * Writes only the batch number and name; the Id on the record is ignored because AUTOINCREMENT
     * assigns the new row's id.
     */
    public void addLitterName(LRecord lRecord) {
        Log.i("addRecord", lRecord.toString());
        //insert record
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(BATCH_NO, lRecord.getLitter());
        values.put(LITTER_NAME, lRecord.getLitter_name());
        db.insert(TABLE_LITTERNAME, null, values);

        db.close();
    }

    public List<LRecord> getAllLitterNames() {

        // The explicit column list fixes the cursor indexes read below: 0 is id, 1 is batch_no and
        // 2 is litter_name.
        String query = "SELECT id ,batch_no ,litter_name FROM LitterName_tb;";

        List<LRecord> ltrNameList = new LinkedList<LRecord>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        LRecord lRecord = null;

        if (cursor.moveToFirst()) {
            do {
                lRecord = new LRecord();
                // Reads the id as text and parses it. This cannot fail, because an INTEGER PRIMARY
                // KEY column is never null.
                lRecord.setId(Integer.parseInt(cursor.getString(0)));
                lRecord.setLitter(cursor.getString(1));
                lRecord.setLitter_name(cursor.getString(2));

                ltrNameList.add(lRecord);

                Log.d("getAllLitterNames(id)", "Id " + lRecord.getId() + " no " + lRecord.getLitter()
                        + " name " + lRecord.getLitter_name());
            } while (cursor.moveToNext());
        }
        cursor.close();
        return ltrNameList;
    }

    /**
     * Returns a list rather than a single record, since batch_no is not unique; it is empty when
     * no row matches.
     */
    public List<LRecord> getLitterName(String batch_no) {

        String query = "SELECT id ,batch_no ,litter_name FROM LitterName_tb WHERE batch_no = ?;";

        List<LRecord> ltrNameList = new LinkedList<LRecord>();

        SQLiteDatabase db = this.getWritableDatabase();
        // If batch_no is null, String.valueOf turns it into the text "null", which matches only
        // rows storing that literal text.
        Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(batch_no) });
        LRecord lRecord = null;

        if (cursor.moveToFirst()) {
            do {
                lRecord = new LRecord();
                lRecord.setId(Integer.parseInt(cursor.getString(0)));
                lRecord.setLitter(cursor.getString(1));
                lRecord.setLitter_name(cursor.getString(2));

                ltrNameList.add(lRecord);

                Log.d("getBatchLitterName(id)", "Id " + lRecord.getId() + " no " + lRecord.getLitter()
                        + " name " + lRecord.getLitter_name());
            } while (cursor.moveToNext());
        }
        cursor.close();
        return ltrNameList;
    }



    /**
     * Matches by Id, so a record built by hand (Id 0) deletes nothing: AUTOINCREMENT ids start at
     * 1. The record must come from getAllLitterNames or getLitterName.
     */
    public void deleteLitterName(LRecord record) {
        //  delete record
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_LITTERNAME,
                ID + " = ?",
                new String[] { String.valueOf(record.getId()) });
        db.close();

        Log.d("deleteRecord",  "ID "+ record.getId());
    }

    /**
     * Updates every row whose batch_no equals the record's litter. batch_no is written back with
     * the same value it was matched on, so in effect only the name changes. Returns the number of
     * rows changed, which is 0 when no row has that batch.
     */
    public int updateLitterName(LRecord record) {
        //update record
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LITTER_NAME, record.getLitter_name());
        values.put(BATCH_NO, record.getLitter());
        int i = db.update(TABLE_LITTERNAME, //table
                values, // column/value
                BATCH_NO + " = ?", // selections
                new String[] { String.valueOf(record.getLitter()) }); //selection args

        return i;

    }

    /**
     * Same statement as deleteLitterName: it deletes by Id only.
     */
    public void deleteLittername(LRecord record) {
        //  delete record
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_LITTERNAME,
                ID + " = ?",
                new String[] { String.valueOf(record.getId()) });
        db.close();

        Log.d("deleteRecord",  "ID "+ record.getId());
    }

    /**
     * Writes only the name column. Unlike updateLitterName, it passes getLitter straight through
     * as the selection argument, without String.valueOf.
     */
    public int updateLitterNameRecord(LRecord record) {
        //update record
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LITTER_NAME, record.getLitter_name());

        int i = db.update(TABLE_LITTERNAME, //table
                values, // column/value
                BATCH_NO + " = ?", // selections
                new String[] {record.getLitter()}); //selection args

        return i;

    }

    /**
     * Returns how many rows already use this name; 0 means the name is not taken. For example,
     * after two addLitterName calls with the name "Rosie", this returns 2.
     */
    public int verify_litterName(String litter_name) {

        SQLiteDatabase db = this.getWritableDatabase();

        // number of rows already using this litter name
        return (int) DatabaseUtils.queryNumEntries(db, TABLE_LITTERNAME, LITTER_NAME + " = ?",
                new String[] { String.valueOf(litter_name) });
    }


}
