/*
 * Keeps batch number strings in a single-table SQLite database and hands them out either as
 * BatchNos objects or as a JSON array. SQLiteOpenHelper runs onCreate on first open and onUpgrade
 * when DATABASE_VERSION rises, and both build the table through onCreate. recreateTable does the
 * same on demand and discards every stored row. Each public method opens its own database through
 * getWritableDatabase and closes it before returning, so no handle is shared between calls. Rows
 * are read by column position: the id is at index 0 and the batch number at index 1.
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

public class BatchNumbersDBSQLiteHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "BatchNumbersDB";
    private static final String TABLE_BATCH_NO = "BatchNo";

    // Batch number table column names
    private static final String ID = "id";
    private static final String BATCHNO = "BNO";

    public BatchNumbersDBSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite assigns the id on insert, so callers supply only the number. Because the column
        // is NOT NULL, inserting a null number fails, db.insert returns -1, and addRecord adds no
        // row.
        String CREATE_TASK_TABLE = "CREATE TABLE " + TABLE_BATCH_NO + " ("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + BATCHNO + " TEXT NOT NULL" + ");";

        db.execSQL(CREATE_TASK_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BATCH_NO);

        // Create tables again
        onCreate(db);
    }

    public void recreateTable(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BATCH_NO);
        onCreate(db);
    }

    /**
     * The id held in the BatchNos object is ignored here; the stored id always comes from
     * AUTOINCREMENT.
     */
    public void addRecord(BatchNos object) {
          SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(BATCHNO, object.getNumber()); // Batch number

        // Inserting Row
        db.insert(TABLE_BATCH_NO, null, values);

        db.close(); // Closing database connection
    }

    /*
    * Compose JSON out of SQLite records
    */
    public String composeJSONfromSQLite(){

        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();

        String selectQuery = "SELECT  * FROM " + TABLE_BATCH_NO +" ;";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                // Only the number column goes into the JSON, under the key batchno, and ids are
                // left out. An empty table yields [].
                map.put("batchno", cursor.getString(1));
                wordList.add(map);
            } while (cursor.moveToNext());
        }
        db.close();
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);
    }

    public List<BatchNos> getAllBatchNos() {

        List<BatchNos> objectList = new LinkedList<BatchNos>();

        // 1. build the query
        String query = "SELECT * FROM " + TABLE_BATCH_NO + " WHERE  1 ORDER BY id DESC ;";

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        // 3. go over each row, build batch number and add it to list
        BatchNos batchNo;
        if (cursor.moveToFirst()) {
            do {
                batchNo = new BatchNos();

                // Newest rows come first because the query orders by id descending. The id is read
                // as text and parsed back to an int.
                batchNo.setId(Integer.parseInt(cursor.getString(0)));
                batchNo.setNumber(cursor.getString(1));

                objectList.add(batchNo);
            } while (cursor.moveToNext());
        }

        Log.d("getAllBatchNos()", objectList.toString());

        db.close();
        return objectList;
    }
}
