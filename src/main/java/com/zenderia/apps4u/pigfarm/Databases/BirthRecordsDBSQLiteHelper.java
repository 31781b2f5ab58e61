/*
 * Keeps pig birth records in one SQLite table managed through SQLiteOpenHelper. addRecord inserts
 * one row per SRecord. The get methods read rows filtered by sow, boar or litter number back into
 * SRecord lists. updateBirthRecords and the two delete methods change rows in place, and
 * composeJSONfromSQLite dumps the whole table as a JSON array. Each read and write method opens
 * the database itself through getWritableDatabase, so callers only need to construct the helper
 * with a Context. Every column besides id is TEXT, so counts and dates are stored and compared as
 * strings.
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

public class BirthRecordsDBSQLiteHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes the framework call onUpgrade on existing installs, which drops and
     * recreates the table.
     */
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "birthrecords_db";
    // BirthRecords table name
    public static final String TABLE_NAME = "birthrecords_tb";

    // BirthRecords Table Columns names
    public static final String ID = "id";
    /**
     * SQL column names are short (sid, bid), while composeJSONfromSQLite writes its own keys such
     * as sow_id and boar_id.
     */
    public static final String SOW_ID = "sid";
    public static final String BOAR_ID = "bid";
    public static final String B_DATE = "birth_date";
    /**
     * Every per-sow, per-boar and per-litter query sorts on this column, and because it is TEXT
     * the sort compares strings.
     */
    public static final String MSB_DATE = "msbirth_date";
    public static final String PIGLETS = "piglets";
    public static final String LIVE_PIGLETS = "live_piglets";
    public static final String LITTER = "litter";

    private static final String[] COLUMNS = {SOW_ID, BOAR_ID, B_DATE, MSB_DATE, PIGLETS, LITTER};

    public BirthRecordsDBSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here fixes the positions composeJSONfromSQLite reads through SELECT *:
        // id 0, sid 1, bid 2, birth_date 3, msbirth_date 4, piglets 5, live_piglets 6, litter 7.
        // Inserting a column in the middle would shift those JSON keys onto the wrong values.
        // Every data column is NOT NULL, so a row with any null field is rejected.
        String CREATE_USERS_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + SOW_ID + " TEXT NOT NULL, "
                + BOAR_ID + " TEXT NOT NULL, "
                + B_DATE + " TEXT NOT NULL, "
                + MSB_DATE + " TEXT NOT NULL, "
                + PIGLETS + " TEXT NOT NULL, "
                + LIVE_PIGLETS + " TEXT NOT NULL, "
                + LITTER + " TEXT NOT NULL);";
        db.execSQL(CREATE_USERS_TABLE);
    }

    /**
     * Any version change discards all stored birth records, because the table is dropped and
     * rebuilt empty by onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        // Create tables again
        onCreate(db);
    }

    /**
     * A null where clause makes delete remove every row. AUTOINCREMENT numbering is not reset by
     * this, so new rows continue after the highest id used.
     */
    public void deleteAllRecords() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete(TABLE_NAME, null, null);
        db.close();
        Log.d("deleteAllRecords", "");
    }


    // Adding new birth record
    public void addRecord(SRecord record) {
        // record.toString() runs first, so a null record throws NullPointerException before the
        // database is opened.
        Log.i("addRecord", record.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SOW_ID, record.getSid());
        values.put(BOAR_ID, record.getBid());
        values.put(B_DATE, record.getDate());
        values.put(MSB_DATE, record.getMsdate());
        values.put(PIGLETS, record.getPiglets());
        values.put(LIVE_PIGLETS, record.getLive_piglets());
        values.put(LITTER, record.getLitter());
        // id is left out so SQLite assigns the next AUTOINCREMENT value. SQLiteDatabase.insert
        // reports a NOT NULL failure by returning -1 rather than throwing, and this method returns
        // void, so such a record simply never shows up in later queries.
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    /**
     * Compose JSON out of SQLite records
     */
    public String composeJSONfromSQLite() {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        // SELECT * depends on the column order set in onCreate. Index 0 (id) is skipped, so the
        // export carries no row id.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " ;";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Keys differ from the column names (ms_date for msbirth_date, litter_no for
                // litter). Each row becomes one map, so two rows give a JSON array of two objects
                // and an empty table gives []. HashMap does not fix key order, so keys inside each
                // object may appear in any order.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("sow_id", cursor.getString(1));
                map.put("boar_id", cursor.getString(2));
                map.put("birth_date", cursor.getString(3));
                map.put("ms_date", cursor.getString(4));
                map.put("piglets", cursor.getString(5));
                map.put("live_piglets", cursor.getString(6));
                map.put("litter_no", cursor.getString(7));
                wordList.add(map);
            } while (cursor.moveToNext());
        }
        database.close();
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);
    }

    // Getting all birth records of a sow
    public List<SRecord> getBirthRecords( String sid ) {
        List<SRecord> recordList = new LinkedList<SRecord>();

        // The sow id is bound as a ? argument. The selected positions are id 0, bid 1, birth_date
        // 2, msbirth_date 3, piglets 4, live_piglets 5 and litter 6, and the loop reads them by
        // these numbers. DESC on a TEXT column compares strings, so "9" sorts before "10".
        String query = "SELECT "
                + BirthRecordsDBSQLiteHelper.ID + " ,"
                + BirthRecordsDBSQLiteHelper.BOAR_ID + " ,"
                + BirthRecordsDBSQLiteHelper.B_DATE + " ,"
                + BirthRecordsDBSQLiteHelper.MSB_DATE + " ,"
                + BirthRecordsDBSQLiteHelper.PIGLETS + ", "
                + BirthRecordsDBSQLiteHelper.LIVE_PIGLETS + ","
                + BirthRecordsDBSQLiteHelper.LITTER
                + " FROM " + BirthRecordsDBSQLiteHelper.TABLE_NAME
                + " WHERE " + BirthRecordsDBSQLiteHelper.SOW_ID + " = ? "
                + " ORDER "
                + " BY " + BirthRecordsDBSQLiteHelper.MSB_DATE
                + "  DESC;";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(sid)});
        if (cursor.moveToFirst()) {
            do {
                // msbirth_date at position 3 is used only for ordering and is not copied, and sid
                // is not set on these records. id is an INTEGER column, so its string form parses
                // as a plain int.
                SRecord record = new SRecord();
                record.setId( Integer.parseInt(cursor.getString(0)) );
                record.setBid( cursor.getString( 1 ));
                record.setDate( cursor.getString( 2 ));
                record.setPiglets( cursor.getString(4));
                record.setLive_piglets( cursor.getString(5));
                record.setLitter( cursor.getString(6));

                recordList.add(record);
            } while (cursor.moveToNext());
        }

        Log.d("getBirthRecords()", recordList.toString());
        return recordList;
    }

    // GET BIRTH RECORD OF SPECIFIC LITTER NO
    public List<SRecord> getLitterBirthRecords( String litter_no ) {
        List<SRecord> recordList = new LinkedList<SRecord>();

        // This query has the same shape as getBirthRecords but filters on litter and adds sid,
        // which shifts each later position by one: bid 2, birth_date 3, msbirth_date 4 (not
        // copied), piglets 5, live_piglets 6, litter 7.
        String query = "SELECT "
                + BirthRecordsDBSQLiteHelper.ID + " ,"
                + BirthRecordsDBSQLiteHelper.SOW_ID + " ,"
                + BirthRecordsDBSQLiteHelper.BOAR_ID + " ,"
                + BirthRecordsDBSQLiteHelper.B_DATE + " ,"
                + BirthRecordsDBSQLiteHelper.MSB_DATE + " ,"
                + BirthRecordsDBSQLiteHelper.PIGLETS + ", "
                + BirthRecordsDBSQLiteHelper.LIVE_PIGLETS + ","
                + BirthRecordsDBSQLiteHelper.LITTER
                + " FROM " + BirthRecordsDBSQLiteHelper.TABLE_NAME
                + " WHERE " + BirthRecordsDBSQLiteHelper.LITTER + " = ? "
                + " ORDER "
                + " BY " + BirthRecordsDBSQLiteHelper.MSB_DATE
                + "  DESC;";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(litter_no)});
        if (cursor.moveToFirst()) {
            do {
                SRecord record = new SRecord();
                record.setId( Integer.parseInt(cursor.getString(0)) );
                record.setSid( cursor.getString(1) );
                record.setBid( cursor.getString( 2 ));
                record.setDate( cursor.getString( 3 ));
                record.setPiglets( cursor.getString(5));
                record.setLive_piglets( cursor.getString(6));
                record.setLitter( cursor.getString(7));
                recordList.add(record);
                // This logs once per matching row, so a litter with many records writes many log
                // lines.
                Log.d("getLitterBirthRecords("+litter_no+")", "Id "+record.getId()+" Sid "+record.getSid()+" Bid "+record.getBid()+" Date "+record.getDate()+" Piglets "+record.getPiglets()+" Live "+record.getLive_piglets());
            } while (cursor.moveToNext());
        }

        return recordList;
    }

    // Getting all Litter NOs
    public List<SRecord> getAllLitterNos() {
        List<SRecord> recordList = new LinkedList<SRecord>();

        // WHERE 1 is always true, so every row comes back. Without DISTINCT, a litter number
        // shared by three records appears three times, each with its own id. The ascending sort is
        // textual, so "10" comes before "2".
        String query = "SELECT "
                + BirthRecordsDBSQLiteHelper.ID + " ,"
                + BirthRecordsDBSQLiteHelper.LITTER
                + " FROM " + BirthRecordsDBSQLiteHelper.TABLE_NAME
                + " WHERE  " + 1
                + " ORDER "
                + " BY " + BirthRecordsDBSQLiteHelper.LITTER
                + "  ASC;";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                SRecord record = new SRecord();
                record.setId( Integer.parseInt(cursor.getString(0)) );
                record.setLitter( cursor.getString(1) );
                recordList.add(record);
            } while (cursor.moveToNext());
        }

        Log.d("getAllLitterNos()", recordList.toString());
        return recordList;
    }

    // Getting all birth records of a boar
    public List<SRecord> getBowBirthRecords( String bid ) {
        List<SRecord> recordList = new LinkedList<SRecord>();

        // This query filters on boar id. The positions are id 0, sid 1, birth_date 2, msbirth_date
        // 3 (not copied), piglets 4, live_piglets 5 and litter 6. bid itself is not selected, so
        // the returned records leave it unset.
        String query = "SELECT "
                + BirthRecordsDBSQLiteHelper.ID + " ,"
                + BirthRecordsDBSQLiteHelper.SOW_ID + " ,"
                + BirthRecordsDBSQLiteHelper.B_DATE + " ,"
                + BirthRecordsDBSQLiteHelper.MSB_DATE + " ,"
                + BirthRecordsDBSQLiteHelper.PIGLETS + ", "
                + BirthRecordsDBSQLiteHelper.LIVE_PIGLETS + ","
                + BirthRecordsDBSQLiteHelper.LITTER
                + " FROM " + BirthRecordsDBSQLiteHelper.TABLE_NAME
                + " WHERE " + BirthRecordsDBSQLiteHelper.BOAR_ID + " = ? "
                + " ORDER "
                + " BY " + BirthRecordsDBSQLiteHelper.MSB_DATE
                + "  DESC;";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(bid)});
        if (cursor.moveToFirst()) {
            do {
                SRecord record = new SRecord();
                record.setId( Integer.parseInt(cursor.getString(0)) );
                record.setSid( cursor.getString(1) );
                record.setDate( cursor.getString( 2 ));
                record.setPiglets( cursor.getString(4));
                record.setLive_piglets( cursor.getString(5));
                record.setLitter( cursor.getString(6));

                recordList.add(record);
            } while (cursor.moveToNext());
        }

        // It logs under the same tag as getBirthRecords, so filtering the log by tag mixes sow and
        // boar lookups.
        Log.d("getBirthRecords()", recordList.toString());
        return recordList;
    }

    // Deletes the birth record with the given id
    public void deleteLitterRecords( String id ){
        // This matches on the primary-key id column, not on litter, so one call removes at most
        // one row.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete( TABLE_NAME , ID + " = ?", new String[]{String.valueOf(id)});
        db.close();
        Log.d("deleteAllRecords", "");
    }
    // Used to update birth record
    public int updateBirthRecords(SRecord record) {

        // The where clause matches on the record's litter number, so piglets and live_piglets are
        // overwritten on every row sharing that litter, and litter is written back with the value
        // it was matched on. The return value is the number of rows changed, for example 0 when no
        // row has that litter. "" + null yields the text null, which matches only a litter stored
        // as that text.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(LITTER, record.getLitter()); // get LITTER NO
        values.put(PIGLETS, record.getPiglets()); // update PIGLETS
        values.put(LIVE_PIGLETS, record.getLive_piglets());

        // updating row
        return db.update(
                TABLE_NAME,
                values,
                LITTER + " = ?",
                new String[]{"" + record.getLitter()});
    }
}
