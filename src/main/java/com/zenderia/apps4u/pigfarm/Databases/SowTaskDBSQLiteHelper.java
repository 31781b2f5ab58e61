/*
 * Keeps TaskTB entries in the Task table of the SowTaskDB database, one row per task with text
 * date, due, desc and entry columns and an autoincrement id. addTask inserts rows, and getTask,
 * getAllTasksForEntry and getAllTasks read them back into new TaskTB objects. deleteTask and
 * deleteAllRecords remove rows, and composeJSONfromSQLite exports the whole table as a JSON array.
 * Each of these methods opens the database through the helper and closes it before returning.
 * DATABASE_VERSION is 2 and onUpgrade drops the table, so a device moving up from version 1 loses
 * its tasks.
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

// Db is SowTaskDB
// Table is Task
public class SowTaskDBSQLiteHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 2;
    // Database Info
    private static final String DATABASE_NAME = "SowTaskDB";
    // Table Name
    private static final String TABLE_TASK = "Task";
    // Task Table Columns
    private static final String TID = "id";
    private static final String DATE = "date";
    private static final String DUEDATE = "due";
    private static final String DESC = "desc";
    private static final String ENTRYNAME = "entry";
    /**
     * Projection used by getTask. Its order fixes the cursor indexes 0 to 4 read there, so
     * reordering it changes which setter gets which value.
     */
    private static final String[] COLUMNS = {TID, DATE,DUEDATE,DESC,ENTRYNAME};


    public SowTaskDBSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Called when the database is created for the FIRST time.
    // If a database already exists on disk with the same DATABASE_NAME, this method will NOT be called.
    @Override
    public void onCreate(SQLiteDatabase db) {
        // All four data columns are NOT NULL, so a TaskTB with any null getter is not inserted;
        // insert returns -1 instead of throwing.
        String CREATE_PRODUCTS_TABLE = "CREATE TABLE " + TABLE_TASK + " (" +
                TID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                DATE + " TEXT NOT NULL, " +
                DUEDATE + " TEXT NOT NULL, " +
                DESC + " TEXT NOT NULL, " +
                ENTRYNAME + " TEXT NOT NULL" + ");";
        db.execSQL(CREATE_PRODUCTS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every task whatever the versions involved.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TASK);
        onCreate(db);
    }

    /**
     * Removes every task but keeps the table.
     */
    public void deleteAllRecords() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_TASK, null, null);
        db.close();
        Log.d("deleteAllRecords", "");
    }
    // Building query by fetching data from SQLite database
    public String composeJSONfromSQLite() {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        // SELECT * yields id, date, due, desc and entry in CREATE order, and id is left out of the
        // export.
        String selectQuery = "SELECT  * FROM " + TABLE_TASK + " ;";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                // desc is exported under the key "details" and entry under "sow_id". An empty
                // table gives "[]".
                map.put("date_", cursor.getString(1));
                map.put("duedate", cursor.getString(2));
                map.put("details", cursor.getString(3));
                map.put("sow_id", cursor.getString(4));

                wordList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        Gson gson = new GsonBuilder().create();
        String test = gson.toJson(wordList);// Use GSON to serialize Array List to JSON
        return test;
    }


    /**
     * The database assigns the id, so any id already set on p is ignored.
     */
    public void addTask(TaskTB p) {
        Log.d("addTask", p.toString());

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DATE, p.getDate());
        values.put(DUEDATE, p.getDueDate());
        values.put(DESC, p.getDesc());
        values.put(ENTRYNAME, p.getEntry());

        db.insert(TABLE_TASK, null, values);

        db.close();
    }

    /**
     * Returns null when no row has this id.
     */
    public TaskTB getTask(int id) {

        SQLiteDatabase db = this.getReadableDatabase();

        // Selects with COLUMNS as the projection and binds id as text. SQLite converts that text
        // to match the integer id column, so 5 finds the row with id 5.
        Cursor cursor = db.query(TABLE_TASK,
                COLUMNS,
                " id = ?",
                new String[]{String.valueOf(id)},
                null,
                null,
                null,
                null);

        // moveToFirst is false when no row matched, so the method returns null. When it is true
        // only the first row is read, and id is unique anyway.
        if (cursor != null && !cursor.moveToFirst()) {
            cursor.close();
            db.close();
            return null;
        }

        TaskTB p = new TaskTB();
        p.setId(Integer.parseInt(cursor.getString(0)));
        p.setDate(cursor.getString(1));
        p.setDueDate(cursor.getString(2));
        p.setDesc(cursor.getString(3));
        p.setEntry(cursor.getString(4));

        Log.d("getTaskTB(" + id + ")", p.toString());

        cursor.close();
        db.close();
        return p;
    }

    /**
     * Returns all tasks whose entry column equals entryN exactly, in no defined order. No match
     * gives an empty list, and a null entryN searches for the text "null".
     */
    public List<TaskTB> getAllTasksForEntry(String entryN) {
        List<TaskTB> products = new LinkedList<>();

        String query = "SELECT * FROM " + TABLE_TASK + " " +
                " WHERE " + ENTRYNAME + " = ? ;";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(entryN)});

        TaskTB product = null;
        if (cursor.moveToFirst()) {
            do {
                product = new TaskTB();
                product.setId(Integer.parseInt(cursor.getString(0)));
                product.setDate(cursor.getString(1));
                product.setDueDate(cursor.getString(2));
                product.setDesc(cursor.getString(3));
                product.setEntry(cursor.getString(4));
                products.add(product);
            } while (cursor.moveToNext());
        }

        Log.d("getAllTaskTB()", products.toString());

        db.close();
        return products;
    }
    /**
     * Reads every task into a list in whatever order SQLite returns; an empty table gives an empty
     * list.
     */
    public List<TaskTB> getAllTasks() {
        List<TaskTB> products = new LinkedList<>();
        String query = "SELECT * FROM " + TABLE_TASK;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        TaskTB product = null;
        if (cursor.moveToFirst()) {
            do {
                product = new TaskTB();
                product.setId(Integer.parseInt(cursor.getString(0)));
                product.setDate(cursor.getString(1));
                product.setDueDate(cursor.getString(2));
                product.setDesc(cursor.getString(3));
                product.setEntry(cursor.getString(4));
                products.add(product);
            } while (cursor.moveToNext());
        }

        Log.d("getAllTaskTB()", products.toString());

        db.close();
        return products;
    }
    /**
     * Deletes only the row whose id equals entry.getId(); other tasks with the same entry stay.
     */
    public void deleteTask(TaskTB entry) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_TASK, TID + " = ?", new String[] { String.valueOf(entry.getId()) });
        db.close();
        Log.d("deleteTask", entry.toString());
    }


}
