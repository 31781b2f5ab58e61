/*
 * Keeps a farm's per-litter events (average weights, weaning counts, iron injections, deaths and
 * sales) in five SQLite tables managed through Android's SQLiteOpenHelper. Each add method opens
 * the writable database, inserts one row built from a record object and closes it again. The
 * per-litter getAll methods select rows whose litter id matches a bound parameter and map them
 * into record objects, some sorted newest first by an ms-date column. The composeJSON methods
 * export a whole table as a JSON array of string maps with Gson, getResults and getDeathResults
 * return the rows column by column with a running total, and the deleteAll methods empty single
 * tables.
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

/**
 * A caller only constructs this with a Context. Every public method obtains the database itself
 * through getWritableDatabase, so no open or init call has to come first.
 */
public class LitterPerformanceRecordsDBSQLiteHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this with the version stored in the database file. Raising it
     * makes onUpgrade run, which drops and recreates the tables and discards all stored records.
     */
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "litterperformance_db";

    //Table Name
    public static final String TABLE_LITTERWEIGHT = "litterweight_tb";
    public static final String TABLE_LITTERWEANING = "litterweaning_tb";
    public static final String TABLE_DEATHRECORDS = "deathrecords_tb";
    public static final String TABLE_SALESRECORDS = "salesrecords_tb";
    public static final String TABLE_LITTERINJECTION = "litterironinjection_tb";
    public static final String TABLE_LITTERPIGLETS = "litterpiglets_tb";

    // Litter weight Table Columns names
    public static final String ID = "id";
    /**
     * Every table has this column, and every per-litter query, getResults and getDeathResults
     * filter on it with a bound "= ?" argument.
     */
    public static final String LITTER_ID = "lid";
    public static final String AV_WEIGHT = "av_weight";
    public static final String WEIGHT_DATE = "weight_date";
    /**
     * Sort key for getAllLitterWeights and part of the JSON export. It is written by
     * addLitterWeightRecord but never read back into an SRecord.
     */
    public static final String WEIGHT_MSDATE = "weight_msdate";

    public static final String WEANED_PIGLETS = "weaned_piglets";
    public static final String WEANED_DATE = "weaned_date";

    public static final String INJECTED_PIGLETS = "injected_piglets";
    public static final String INJECTION_DATE = "ironinjection_date";

    //Death Table Columns
    public static final String PIGLETS_DIED = "dead_piglets";
    public static final String DEATH_CAUSE = "death_cause";
    public static final String DEATH_DATE = "death_date";
    /**
     * Sort key for getAllLitterDeathrecords. Like every column here it has TEXT affinity, so it
     * sorts as text: in DESC order "999" comes before "1000".
     */
    public static final String DEATH_MSDATE = "death_msdate";

    //Sales Table Columns
    public static final String PIGLETS_SOLD = "sold_piglets";
    public static final String SALES_DATE = "sales_date";
    /**
     * Sort key for getAllLitterSoldrecords, and it follows the same text-ordering rule as the
     * death ms-date.
     */
    public static final String SALES_MSDATE = "sales_msdate";
    public static final String SALES_AMOUNT = "sales_amount";

    private static final String[] COLUMNS = {LITTER_ID,WEANED_PIGLETS,WEANED_DATE,INJECTION_DATE,AV_WEIGHT,PIGLETS_SOLD,PIGLETS_DIED,WEANED_DATE,WEIGHT_MSDATE,DEATH_DATE,DEATH_MSDATE,DEATH_CAUSE,SALES_AMOUNT,SALES_DATE,SALES_MSDATE,INJECTED_PIGLETS};
    /**
     * Order is a positional contract for getResults: index 1 is summed into the running total, and
     * indexes 2 and 3 fill the third and fourth lists. With these columns the result holds litter
     * ids, sold counts, amounts, dates and cumulative sold counts.
     */
    public String[] salesColumns = {LITTER_ID, PIGLETS_SOLD, SALES_AMOUNT, SALES_DATE};
    /**
     * Same positional contract for getDeathResults. Index 1, the dead piglet count, is the column
     * summed into the running total.
     */
    public String[] deathColumns = {LITTER_ID, PIGLETS_DIED, DEATH_CAUSE, DEATH_DATE};

    /**
     * The database file is not opened here. The first getWritableDatabase call creates or opens
     * it, runs onCreate for a new file, and runs onUpgrade when the stored version is lower.
     */
    public LitterPerformanceRecordsDBSQLiteHelper(Context context) {  //Constructor
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    //SQL Command to create tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column order fixes the positions used by the composeJSON methods' SELECT *: id is 0, lid
        // is 1, and the remaining columns follow in the order written. Every data column is TEXT
        // NOT NULL, so an insert that leaves one out or passes null is rejected.
        // SQLiteDatabase.insert then returns -1 instead of throwing, and the add methods return
        // normally with no row written.
        String CREATE_LITTERWEIGHTRECORD_TABLE = "CREATE TABLE "+ TABLE_LITTERWEIGHT +" (" +
                ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                LITTER_ID + " TEXT NOT NULL, " +
                AV_WEIGHT + " TEXT NOT NULL, " +
                WEIGHT_DATE + " TEXT NOT NULL, " +
                WEIGHT_MSDATE+ " TEXT NOT NULL" + ");";

        // Positions 1 to 5 (lid, dead_piglets, death_cause, death_date, death_msdate) are exactly
        // the indexes composeJSONfromLitterDeathsSQLite reads.
        String CREATE_DELATHS_TABLE = "CREATE TABLE "+ TABLE_DEATHRECORDS +" (" +
                ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                LITTER_ID + " TEXT NOT NULL, " +
                PIGLETS_DIED + " TEXT NOT NULL, " +
                DEATH_CAUSE + " TEXT NOT NULL, " +
                DEATH_DATE + " TEXT NOT NULL, " +
                DEATH_MSDATE + " TEXT NOT NULL" + ");";

        // Positions 1 to 5 (lid, sold_piglets, sales_amount, sales_date, sales_msdate) match the
        // indexes read by composeJSONfromLitterSalesSQLite.
        String CREATE_SALES_TABLE = "CREATE TABLE "+ TABLE_SALESRECORDS +" (" +
                ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                LITTER_ID + " TEXT NOT NULL, " +
                PIGLETS_SOLD + " TEXT NOT NULL, " +
                SALES_AMOUNT + " TEXT NOT NULL, " +
                SALES_DATE + " TEXT NOT NULL, " +
                SALES_MSDATE + " TEXT NOT NULL" + ");";

        // This table has no ms-date column, so getAllLitterWeaningrecords has nothing to sort on
        // and returns rows in no guaranteed order.
        String CREATE_WEANINGDATE_TABLE = "CREATE TABLE "+ TABLE_LITTERWEANING +" (" +
                ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                LITTER_ID + " TEXT NOT NULL, " +
                WEANED_PIGLETS + " TEXT NOT NULL, " +
                WEANED_DATE + " TEXT NOT NULL" + ");";

        // Like weaning, this table has no ms-date column, and injection queries are unordered.
        String CREATE_INJECTION_TABLE = "CREATE TABLE "+ TABLE_LITTERINJECTION +" (" +
                ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                LITTER_ID + " TEXT NOT NULL, " +
                INJECTED_PIGLETS + " TEXT NOT NULL, " +
                INJECTION_DATE + " TEXT NOT NULL" + ");";

        // SQLiteOpenHelper runs onCreate inside a transaction, so an exception in any of these
        // statements rolls back all the tables created before it.
        db.execSQL(CREATE_LITTERWEIGHTRECORD_TABLE);

        db.execSQL(CREATE_DELATHS_TABLE);

        db.execSQL(CREATE_SALES_TABLE);

        db.execSQL(CREATE_WEANINGDATE_TABLE);

        db.execSQL(CREATE_INJECTION_TABLE);

    }

    /**
     * Passing a null where-clause deletes every row. AUTOINCREMENT keeps its counter in
     * sqlite_sequence, so ids are not reused: if rows up to id 7 are removed, the next insert gets
     * id 8. The four methods below follow the same pattern for their own tables.
     */
    public void deleteAllRecordsInjection() {  //Removing all Injection records
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_LITTERINJECTION, null, null);
        // Closing the shared database object is harmless to later calls, because
        // getWritableDatabase reopens it the next time any method runs.
        db.close();
        Log.d("deleteAllRecords", "");
    }

    public void deleteAllRecordsWeaning() {  //Removing all Weaning records
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_LITTERWEANING, null, null);
        db.close();
        Log.d("deleteAllRecords", "");
    }

    public void deleteAllRecordsWeight() {  //Removing all Weight records
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_LITTERWEIGHT, null, null);
        db.close();
        Log.d("deleteAllRecords", "");
    }

    public void deleteAllRecordsSales() {  //Removing all Sale records
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SALESRECORDS, null, null);
        db.close();
        Log.d("deleteAllRecords", "");
    }

    public void deleteAllRecordsDeath() {  //Removing all Death records
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_DEATHRECORDS, null, null);
        db.close();
        Log.d("deleteAllRecords", "");
    }

    /*
     * Composes JSON out of SQLite records
     */
    public String composeJSONfromLitterWeightSQLite(){
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM " + TABLE_LITTERWEIGHT + " ;";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        // Columns are read by position from SELECT *. Index 0, the id, is skipped, so exported
        // objects carry no row id. An empty table skips the loop and serialises as "[]".
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("litter_id", cursor.getString(1));
                map.put("avg_weight",cursor.getString(2));
                map.put("date_",cursor.getString(3));
                map.put("ms_date",cursor.getString(4));
                wordList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        // Gson writes each HashMap as a JSON object. Key order inside each object follows HashMap
        // iteration, not the order of the put calls.
        Gson gson = new GsonBuilder().create();
        return gson.toJson(wordList);
    }

    /**
     * Exports every death row as litter_id, dead_piglets, cause, date_ and ms_date, taken from
     * positions 1 to 5.
     */
    public String composeJSONfromLitterDeathsSQLite(){
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM " + TABLE_DEATHRECORDS + " ;";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("litter_id", cursor.getString(1));
                map.put("dead_piglets",cursor.getString(2));
                map.put("cause",cursor.getString(3));
                map.put("date_",cursor.getString(4));
                map.put("ms_date",cursor.getString(5));
                wordList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        Gson gson = new GsonBuilder().create();
        return gson.toJson(wordList);
    }

    /**
     * Exports every sales row as litter_id, sold_piglets, amount, date_ and ms_date, taken from
     * positions 1 to 5.
     */
    public String composeJSONfromLitterSalesSQLite(){
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM " + TABLE_SALESRECORDS + " ;";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("litter_id", cursor.getString(1));
                map.put("sold_piglets", cursor.getString(2));
                map.put("amount", cursor.getString(3));
                map.put("date_", cursor.getString(4));
                map.put("ms_date", cursor.getString(5));
                wordList.add(map);
            } while (cursor.moveToNext());
        }
        database.close();
        Gson gson = new GsonBuilder().create();
        return gson.toJson(wordList);
    }

    /**
     * Only three keys per object here, because the weaning table has just lid, weaned_piglets and
     * weaned_date after the id.
     */
    public String composeJSONfromLitterWeaningSQLite(){
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM " + TABLE_LITTERWEANING + " ;";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("litter_id", cursor.getString(1));
                map.put("weaned_piglets",cursor.getString(2));
                map.put("date_",cursor.getString(3));
                wordList.add(map);
            } while (cursor.moveToNext());
        }
        database.close();
        Gson gson = new GsonBuilder().create();
        return gson.toJson(wordList);
    }

    /**
     * Exports litter_id, injected_piglets and date_ from the injection table's positions 1 to 3.
     */
    public String composeJSONfromLitterInjectionSQLite(){
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM " + TABLE_LITTERINJECTION + " ;";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("litter_id", cursor.getString(1));
                map.put("injected_piglets",cursor.getString(2));
                map.put("date_",cursor.getString(3));
                wordList.add(map);
            } while (cursor.moveToNext());
        }
        database.close();
        Gson gson = new GsonBuilder().create();
        return gson.toJson(wordList);
    }


    /**
     * Runs only when DATABASE_VERSION is higher than the version stored in the file. The tables
     * have no foreign keys, so drop order doesn't matter, and onCreate then rebuilds them empty.
     */
    @Override
    public void onUpgrade
            (SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LITTERWEIGHT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LITTERWEANING);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LITTERINJECTION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DEATHRECORDS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SALESRECORDS);

        // create fresh table
        this.onCreate(db);
    }

    /**
     * record.toString() runs before the database is opened, so a null record throws
     * NullPointerException without touching the database.
     */
    public void addLitterWeightRecord(SRecord record) {
        //for logging
        Log.i("addRecord", record.toString());
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        values.put(LITTER_ID, record.getLitter());
        values.put(AV_WEIGHT, record.getAverage_weight());
        values.put(WEIGHT_DATE, record.getDate());
        // This value is what getAllLitterWeights sorts by. Under TEXT affinity, values of equal
        // digit count sort numerically, while different lengths sort as text.
        values.put(WEIGHT_MSDATE, record.getMsdate()); // get date

        // 3. insert
        db.insert(TABLE_LITTERWEIGHT, // table
                null, //nullColumnHack
                values); // key/value -> key
        // 4. close
        db.close();
    }

    /**
     * Fills the weaning table from LRecord's weaning getters. LRecord also supplies the death
     * fields in addLitterDeathRecord.
     */
    public void addLitterWeaningRecord(LRecord record){
        Log.i("addRecord", record.toString());

        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(LITTER_ID, record.getLitter());
        values.put(WEANED_PIGLETS, record.getWeaned_piglets());
        values.put(WEANED_DATE, record.getWeaned_date());

        database.insert(TABLE_LITTERWEANING, null, values);

        database.close();
    }

    /**
     * LSRecord carries both injection and sales fields. This method uses only the injection
     * getters.
     */
    public void addLitterInjectionRecord(LSRecord record){
        Log.i("addRecord", record.toString());

        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(LITTER_ID, record.getLitter());
        values.put(INJECTED_PIGLETS, record.getInjected_piglets());
        values.put(INJECTION_DATE, record.getInjection_date());

        database.insert(TABLE_LITTERINJECTION, null, values);

        database.close();
    }

    /**
     * Uses LSRecord's sales getters. The ms-date written here is the sort key for
     * getAllLitterSoldrecords.
     */
    public void addLitterSoldRecord(LSRecord record){
        Log.i("addRecord", record.toString());

        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(LITTER_ID, record.getLitter());
        values.put(PIGLETS_SOLD, record.getSold_piglets());
        values.put(SALES_AMOUNT, record.getSales_amount());
        values.put(SALES_DATE, record.getDate());
        values.put(SALES_MSDATE, record.getMsdate());

        database.insert(TABLE_SALESRECORDS, null, values);

        database.close();
    }

    /**
     * Writes the death row from LRecord. getDate and getMsdate fill death_date and death_msdate.
     */
    public void addLitterDeathRecord(LRecord record){
        Log.i("addRecord", record.toString());

        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(LITTER_ID, record.getLitter());
        values.put(PIGLETS_DIED, record.getDead_piglets());
        values.put(DEATH_CAUSE, record.getDeath_cause());
        values.put(DEATH_DATE, record.getDate());
        values.put(DEATH_MSDATE, record.getMsdate());

        database.insert(TABLE_DEATHRECORDS, null, values);

        database.close();
    }

    /**
     * Returns the litter's weight rows newest first by weight ms-date. Only id, litter, average
     * weight and date are copied into each SRecord.
     */
    public List<SRecord> getAllLitterWeights(String litterID){
        List<SRecord> records = new LinkedList<SRecord>();

        SRecord record;

        String query = "SELECT "+ ID + " ," + LITTER_ID + " ," + AV_WEIGHT + " ," + WEIGHT_DATE+
                " FROM " + TABLE_LITTERWEIGHT + " WHERE " + LITTER_ID + " = ? ORDER  BY "+ WEIGHT_MSDATE+"  DESC;";

        SQLiteDatabase database =  this.getWritableDatabase();
        // litterID is already a String, so String.valueOf changes nothing for non-null input. A
        // null argument becomes the text "null" and matches only rows whose lid is literally
        // "null".
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(litterID)});

        if (cursor.moveToFirst()) {
            do {

                record = new SRecord();
                // id is an INTEGER column, so getString yields plain digits that parseInt accepts.
                record.setId(Integer.parseInt(cursor.getString(0)));
                record.setLitter(cursor.getString(1));
                record.setAverage_weight(cursor.getString(2));
                record.setDate(cursor.getString(3));
                records.add(record);

                Log.d("getAllLitterWeights("+ litterID + ")", "Id "+ record.getId() + " weight " + record.getAverage_weight() + " Date " + record.getDate());

            } while (cursor.moveToNext());

        }
        // When nothing matches, the result is an empty list, never null.
        return records;
    }

    /**
     * No ORDER BY is used because the table has no ms-date column.
     */
    public List<LRecord>  getAllLitterWeaningrecords(String litterID){
        List<LRecord> records = new LinkedList<LRecord>();

        LRecord record;

        String query = "SELECT "+ ID + " ," + LITTER_ID + " ," + WEANED_PIGLETS + " ," + WEANED_DATE +
                " FROM " + TABLE_LITTERWEANING + " WHERE " + LITTER_ID + " = ?;" ;

        SQLiteDatabase database =  this.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(litterID)});

        if (cursor.moveToFirst()) {
            do {

                record = new LRecord();
                record.setId(Integer.parseInt(cursor.getString(0)));
                record.setLitter(cursor.getString(1));
                record.setWeaned_piglets(cursor.getString(2));
                record.setWeaned_date(cursor.getString(3));
                records.add(record);

                Log.d("getAllLitterWeaningrecords("+ litterID + ")", "Id "+ record.getId() + " weaned " + record.getWeaned_piglets() + " Date " + record.getWeaned_date());

            } while (cursor.moveToNext());

        }
        return records;
    }

    /**
     * Death rows come back newest first by death ms-date. The ms-date value itself is not copied
     * into the LRecord.
     */
    public List<LRecord> getAllLitterDeathrecords(String litterID){

        List<LRecord> records = new LinkedList<LRecord>();
        ArrayList<Double> date_longformat = new ArrayList<Double>();
        ArrayList<String> date_commonformat = new ArrayList<String>();

        LRecord record;

        String query = "SELECT "+ ID + " ," + LITTER_ID + " ," + PIGLETS_DIED + " ," + DEATH_CAUSE+
                " ," + DEATH_DATE  +
                " FROM " + TABLE_DEATHRECORDS + " WHERE " + LITTER_ID + " = ? ORDER  BY "+DEATH_MSDATE+"  DESC;"   ;

        SQLiteDatabase database =  this.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(litterID)});

        if (cursor.moveToFirst()) {
            do {

                record = new LRecord();
                record.setId(Integer.parseInt(cursor.getString(0)));
                record.setLitter(cursor.getString(1));
                record.setDead_piglets(cursor.getString(2));
                record.setDeath_cause(cursor.getString(3));
                record.setDate(cursor.getString(4));
                records.add(record);

                Log.d("getAllLitterDeathrecords("+ litterID + ")", "Id "+ record.getId() + " No." + record.getDead_piglets() + " cause "+ record.getDeath_cause() + " date " + record.getDate());

            } while (cursor.moveToNext());

        }
        return records;
    }

    /**
     * Sales rows come back newest first by sales ms-date, with the date column mapped through
     * setDate.
     */
    public List<LSRecord> getAllLitterSoldrecords(String litterID){
        List<LSRecord> records = new LinkedList<LSRecord>();

        LSRecord record;

        String query = "SELECT "+ ID + " ," + LITTER_ID + " ," + PIGLETS_SOLD + " ," + SALES_AMOUNT+
                " ," +SALES_DATE +
                " FROM " + TABLE_SALESRECORDS + " WHERE " + LITTER_ID + " = ? ORDER  BY "+ SALES_MSDATE+"  DESC;" ;

        SQLiteDatabase database =  this.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(litterID)});

        if (cursor.moveToFirst()) {
            do {

                record = new LSRecord();
                record.setId(Integer.parseInt(cursor.getString(0)));
                record.setLitter(cursor.getString(1));
                record.setSold_piglets(cursor.getString(2));
                record.setSales_amount(cursor.getString(3));
                record.setDate(cursor.getString(4));
                records.add(record);

                Log.d("getAllLitterSalesrecords("+ litterID + ")", "Id "+ record.getId() + " No." + record.getSold_piglets() + " amount "+ record.getSales_amount() + " date " + record.getDate());

            } while (cursor.moveToNext());

        }
        return records;
    }

    /**
     * Injection rows are unordered, and each one fills an LSRecord's injection fields only.
     */
    public List<LSRecord>  getAllLitterInjectionrecords(String litterID){
        List<LSRecord> records = new LinkedList<LSRecord>();

        LSRecord record;

        String query = "SELECT "+ ID + " ," + LITTER_ID + " ," + INJECTED_PIGLETS + " ," + INJECTION_DATE+
                " FROM " + TABLE_LITTERINJECTION + " WHERE " + LITTER_ID + " = ?;" ;

        SQLiteDatabase database =  this.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(litterID)});

        if (cursor.moveToFirst()) {
            do {

                record = new LSRecord();
                record.setId(Integer.parseInt(cursor.getString(0)));
                record.setLitter(cursor.getString(1));
                record.setInjected_piglets(cursor.getString(2));
                record.setInjection_date(cursor.getString(3));
                records.add(record);

                Log.d("getAllLitterInjectionrecords("+ litterID + ")", "Id "+ record.getId() + " injected " + record.getInjected_piglets() + " Date " + record.getInjection_date());

            } while (cursor.moveToNext());

        }
        return records;
    }

    /**
     * Queries the deaths table for the litter's rows with the given columns. It returns five
     * parallel lists of equal length: one each for columns 0 to 3 and one for the running total of
     * column 1.
     */
    public ArrayList<ArrayList<String>> getDeathResults(String table, String[] from, String litterID){
        SQLiteDatabase mDB = this.getWritableDatabase();

        ArrayList<ArrayList<String>> data = new ArrayList<ArrayList<String>>();
        ArrayList<String> temp = new ArrayList<>();
        ArrayList<String> lid = new ArrayList<>();
        ArrayList<String> num = new ArrayList<>();
        ArrayList<String> cause = new ArrayList<>();
        ArrayList<String> date = new ArrayList<>();

        ArrayList<String> total = new ArrayList<>();

        // Only the columns in "from" are selected, so the getColumnIndex lookups below always find
        // them. "from" needs at least four entries, or from[3] throws
        // ArrayIndexOutOfBoundsException.
        Cursor c = mDB.query(TABLE_DEATHRECORDS, from, LITTER_ID+" = ?", new String[]{String.valueOf(litterID)}, null, null, null);
        // On an empty cursor, isAfterLast is already true, so the loop is skipped and five empty
        // lists are returned.
        c.moveToFirst();
        int ctr = 0;
        int tot=0;

        while(!c.isAfterLast()){
            String l = c.getString(c.getColumnIndex(from[0]));
            String n = c.getString(c.getColumnIndex(from[1]));
            String cs = c.getString(c.getColumnIndex(from[2]));
            String d = c.getString(c.getColumnIndex(from[3]));

            lid.add(l);
            num.add(n);
            cause.add(cs);
            date.add(d);

            // running total of the second column; empty values count as 0
            if(n != null && n.length() != 0 && !n.isEmpty() && n!=""){
                // parseInt accepts only optionally signed integer text. A value such as "2.5" or "
                // 3" throws NumberFormatException. Example: counts "3", "", "2" give totals "3",
                // "3", "5".
                tot = tot+Integer.parseInt(n);
                total.add(Integer.toString(tot));
            }
            else{
                n = "0";
                tot = tot+Integer.parseInt(n);
                total.add(Integer.toString(tot));
            }

            c.moveToNext();
            Log.i("Count" , "" + ctr);
            ctr = ctr+1;
        }

        // The outer list's order is fixed: 0 holds litter ids, 1 the raw counts, 2 and 3 the third
        // and fourth columns, and 4 the cumulative totals. The last total is the sum over all
        // rows.
        data.add(lid);
        data.add(num);
        data.add(cause);
        data.add(date);
        data.add(total);
        c.close();

        return data;
    }

    /**
     * Same column-wise result as getDeathResults, but queried against the table passed in. The
     * lists named cause and date hold whatever columns from[2] and from[3] name, for example
     * amount and date with salesColumns.
     */
    public ArrayList<ArrayList<String>> getResults(String table, String[] from, String litterID){

        SQLiteDatabase mDB = this.getWritableDatabase();

        ArrayList<ArrayList<String>> data = new ArrayList<ArrayList<String>>();
        ArrayList<String> temp = new ArrayList<>();
        ArrayList<String> lid = new ArrayList<>();
        ArrayList<String> num = new ArrayList<>();
        ArrayList<String> cause = new ArrayList<>();
        ArrayList<String> date = new ArrayList<>();

        ArrayList<String> total = new ArrayList<>();

        // No ORDER BY is given, so the running total accumulates in whatever order SQLite returns
        // the rows, not by date.
        Cursor c = mDB.query(table, from, LITTER_ID+" = ?", new String[]{String.valueOf(litterID)}, null, null, null);
        c.moveToFirst();
        int ctr = 0;
        int tot=0;

        while(!c.isAfterLast()){
            String l = c.getString(c.getColumnIndex(from[0]));
            String n = c.getString(c.getColumnIndex(from[1]));
            String cs = c.getString(c.getColumnIndex(from[2]));
            String d = c.getString(c.getColumnIndex(from[3]));

            lid.add(l);
            num.add(n);
            cause.add(cs);
            date.add(d);

            // running total of the second column; empty values count as 0
            if(n != null && n.length() != 0 && !n.isEmpty() && n!=""){
                tot = tot+Integer.parseInt(n);
                total.add(Integer.toString(tot));
            }
            else{
                n = "0";
                tot = tot+Integer.parseInt(n);
                total.add(Integer.toString(tot));
            }

            c.moveToNext();
            Log.i("Count" , "" + ctr);
            ctr = ctr+1;
        }

        data.add(lid);
        data.add(num);
        data.add(cause);
        data.add(date);
        // The totals list has one entry per row, so index i of every list describes the same row.
        data.add(total);
        c.close();


        return data;
    }
}
