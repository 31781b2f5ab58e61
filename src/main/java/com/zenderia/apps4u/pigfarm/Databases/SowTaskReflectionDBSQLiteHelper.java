/*
 * Stores TaskTB entries in a Task table with the same columns as SowTaskDB but in its own
 * SowTaskReflectionDB database file. Rows written here are therefore not visible through
 * SowTaskDBSQLiteHelper, and the reverse. addTask inserts, and getTask, getAllTasks and
 * getAllSowTasks read rows back into TaskTB objects, with getAllSowTasks sorting by due.
 * composeJSONfromSQLite exports the table as JSON. Deletion works by id, by entry or on the whole
 * table, where deleteAllRecords and deleteAllTask do the same thing. Reads fill TaskTB by cursor
 * position, so the column order in onCreate and COLUMNS must stay aligned.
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

// Db is SowTaskReflectionDB
// Table is Task
public class SowTaskReflectionDBSQLiteHelper extends SQLiteOpenHelper {
    /**
     * At version 2, opening an older copy runs onUpgrade, which discards its tasks.
     */
    private static final int DATABASE_VERSION = 2;
    /**
     * A separate file name, so this table is independent of the one in SowTaskDB.
     */
    private static final String DATABASE_NAME = "SowTaskReflectionDB";
    private static final String TABLE_TASK = "Task";
    private static final String TID = "id";
    private static final String DATE = "date";
    private static final String DUEDATE = "due";
    private static final String DESC = "desc";
    private static final String ENTRYNAME = "entry";
    /**
     * This order sets the cursor indexes getTask reads, from 0 for id through 4 for entry.
     */
    private static final String[] COLUMNS = {TID, DATE,DUEDATE,DESC,ENTRYNAME};


    public SowTaskReflectionDBSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Called when the database is created for the FIRST time.
    // If a database already exists on disk with the same DATABASE_NAME, this method will NOT be called.
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every data column is NOT NULL, so an insert with a null value returns -1 and adds no
        // row.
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
        // Rebuilds the table empty whatever oldVersion and newVersion are.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TASK);
        onCreate(db);
    }

    /**
     * Writes date, due, desc and entry; the database assigns the id.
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
    // Building query by fetching data from SQLite database
    public String composeJSONfromSQLite() {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        // SELECT * gives id, date, due, desc and entry in CREATE order, and the id at index 0 is
        // not exported.
        String selectQuery = "SELECT  * FROM " + TABLE_TASK + " ;";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                // desc goes out under "details" and entry under "sow_id". An empty table yields
                // "[]".
                map.put("date_", cursor.getString(1));
                map.put("duedate", cursor.getString(2));
                map.put("details", cursor.getString(3));
                map.put("sow_id", cursor.getString(4));

                wordList.add(map);
            } while (cursor.moveToNext());
        }
        database.close();
        Gson gson = new GsonBuilder().create();
        String test = gson.toJson(wordList);// Use GSON to serialize Array List to JSON
        return test;
    }

    /**
     * Returns null when no row has this id.
     */
    public TaskTB getTask(int id) {

        SQLiteDatabase db = this.getReadableDatabase();

        // Binds id as text. The integer column's affinity converts it, so 5 matches the row with
        // id 5.
        Cursor cursor = db.query(TABLE_TASK,
                COLUMNS,
                " id = ?",
                new String[]{String.valueOf(id)},
                null,
                null,
                null,
                null);

        // No matching row leaves moveToFirst false, and the method returns null.
        if (cursor != null && !cursor.moveToFirst()) {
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

        db.close();
        return p;
    }

    /**
     * Empties the table but keeps it, the same effect as deleteAllTask.
     */
    public void deleteAllRecords() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_TASK, null, null);
        db.close();
        Log.d("deleteAllRecords", "");
    }

    /**
     * Returns every task in SQLite's default order; an empty table gives an empty list.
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
     * Returns the tasks whose entry equals the argument, sorted by due ascending. due is text and
     * sorts character by character, so "10" comes before "9".
     */
    public List<TaskTB> getAllSowTasks(String entry) {
        List<TaskTB> products = new LinkedList<>();
        String query = "SELECT * FROM " + TABLE_TASK + " WHERE " + ENTRYNAME + "=? " +
                " ORDER BY " + DUEDATE + " ASC " + ";";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(entry)});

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

                Log.d("getAllSowTasks(" + entry + ")", "DESC" + product.getDesc());
            } while (cursor.moveToNext());
        }

        db.close();
        return products;
    }

    /**
     * Deletes every task sharing entry.getEntry(), not only the one passed in; its id is ignored.
     */
    public void deleteSowTask(TaskTB entry) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_TASK, ENTRYNAME + " = ?", new String[]{entry.getEntry()});
        db.close();
        Log.d("deleteTask", entry.getEntry());
    }

    /**
     * Deletes only the row whose id equals entry.getId().
     */
    public void deleteTask(TaskTB entry) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_TASK, TID + " = ?", new String[]{String.valueOf(entry.getId())});
        db.close();
        Log.d("deleteTask", entry.toString());
    }

    /**
     * Same delete as deleteAllRecords: every row goes and the table stays.
     */
    public void deleteAllTask() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_TASK, null, null);
        db.close();
        Log.d("deleteAllRecords", "");
    }


}
