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
 * Owns the BatchTaskDB file with one Task table. Every column except id is NOT NULL text, so a row
 * with any null field is rejected and SQLiteDatabase.insert returns -1 instead of throwing.
 */
public class BatchTaskDBSQLiteHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "BatchTaskDB";
    private static final String TABLE_TASK = "Task";

    // Task Table Columns names
    private static final String TID = "id";
    private static final String DATE = "date";
    private static final String DUEDATE = "due";
    private static final String DESC = "desc";
    private static final String ENTRYNAME = "entry";
    private static final String ACTIVITY = "activity";
    private static final String TYPE = "type";

    /**
     * This order must match the table's column order, since rows are read back by position 0 to 6.
     */
    private static final String[] COLUMNS = {TID, DATE, DUEDATE, DESC, ENTRYNAME, ACTIVITY, TYPE};

    public BatchTaskDBSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TASK_TABLE = "CREATE TABLE " + TABLE_TASK + " ("
                + TID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + DATE + " TEXT NOT NULL, "
                + DUEDATE + " TEXT NOT NULL, "
                + DESC + " TEXT NOT NULL, "
                + ENTRYNAME + " TEXT NOT NULL, "
                + ACTIVITY + " TEXT NOT NULL, "
                + TYPE + " TEXT NOT NULL" + ");";

        db.execSQL(CREATE_TASK_TABLE);
    }

    /**
     * Any version change drops the table and recreates it empty. Stored tasks are not migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TASK);

        // Create tables again
        onCreate(db);
    }

    /**
     * A delete with no where clause empties the table but keeps it, so new ids continue after the
     * highest one ever used.
     */
    public void deleteAllRecords() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_TASK, null, null);
        db.close(); // Closing database connection
        Log.d("deleteAllRecords", "");
    }

    public void addTask(TaskTB task) {
        Log.d("addTask", task.toString());
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        // id is not put, so SQLite assigns it. Any id already set on task is ignored.
        values.put(DATE, task.getDate()); // Task Date
        values.put(DUEDATE, task.getDueDate()); // Task Due Date
        values.put(DESC, task.getDesc()); // Task Description
        values.put(ENTRYNAME, task.getEntry()); // Task Entry
        values.put(ACTIVITY, task.getActivity()); // Task Activity
        values.put(TYPE, task.getType()); // Task Type

        // 3. insert
        db.insert(TABLE_TASK, null, values);

        // 4. close
        db.close();
    }

    /*
    * Compose JSON out of SQLite records
    */
    public String composeJSONfromSQLite(){

        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();

        String selectQuery = "SELECT  * FROM " + TABLE_TASK +" ;";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                // JSON keys differ from column names: date becomes "date_", desc becomes "details"
                // and entry becomes "litterno". The id is omitted, and an empty table gives "[]".
                map.put("date_", cursor.getString(1));
                map.put("duedate", cursor.getString(2));
                map.put("details", cursor.getString(3));
                map.put("litterno", cursor.getString(4));
                map.put("activity", cursor.getString(5));
                map.put("type", cursor.getString(6));
                wordList.add(map);
            } while (cursor.moveToNext());
        }
        db.close();
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);
    }

    /**
     * The task is built from the first row with this id, or null when no row has it.
     */
    public TaskTB getTask(int id) {

        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();

        // 2. build query
        Cursor cursor =
                db.query(TABLE_TASK, // a. table
                        COLUMNS, // b. column names
                        " id = ?", // c. selections
                        new String[]{String.valueOf(id)}, // d. selections args
                        null, // e. group by
                        null, // f. having
                        null, // g. order by
                        null); // h. limit

        // 3. if we got results get the first one
        if (cursor != null && !cursor.moveToFirst()) {
            cursor.close();
            db.close();
            return null;
        }

        // 4. build task object
        TaskTB task = new TaskTB();
        // The integer id comes back as text here and is parsed into an int.
        task.setId(Integer.parseInt(cursor.getString(0)));
        task.setDate(cursor.getString(1));
        task.setDueDate(cursor.getString(2));
        task.setDesc(cursor.getString(3));
        task.setEntry(cursor.getString(4));
        task.setActivity(cursor.getString(5));
        task.setType(cursor.getString(6));

        // 5. log and return task
        Log.d("getTaskTB(" + id + ")", task.toString());

        cursor.close();
        db.close();

        return task;
    }

    public List<TaskTB> getAllTasks(){

        List<TaskTB> objectList = new LinkedList<TaskTB>();

        // 1. build the query
        String query = "SELECT * FROM " + TABLE_TASK;

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        // 3. go over each row, build task and add it to list
        TaskTB taskTB;
        // There is no ORDER BY, so the list follows SQLite's row order, not any date.
        if (cursor.moveToFirst()) {
            do {
                taskTB = new TaskTB();

                taskTB.setId(Integer.parseInt(cursor.getString(0)));
                taskTB.setDate(cursor.getString(1));
                taskTB.setDueDate(cursor.getString(2));
                taskTB.setDesc(cursor.getString(3));
                taskTB.setEntry(cursor.getString(4));
                taskTB.setActivity(cursor.getString(5));
                taskTB.setType(cursor.getString(6));

                objectList.add(taskTB);
            } while (cursor.moveToNext());
        }

        Log.d("getAllTaskTB()", objectList.toString());

        db.close();
        return objectList;
    }

    public List<TaskTB> getAllTasksForEntry(String entry){

        List<TaskTB> objectList = new LinkedList<TaskTB>();

        // 1. build the query
        String query = "SELECT * FROM " + TABLE_TASK + " " + " WHERE entry = ? ;";

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // entry is bound as an argument, not spliced into the SQL. A null entry becomes the text
        // "null" through String.valueOf and matches only rows stored with that text.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(entry)});

        // 3. go over each row, build task and add it to list
        TaskTB taskTB;
        if (cursor.moveToFirst()) {
            do {
                taskTB = new TaskTB();

                taskTB.setId(Integer.parseInt(cursor.getString(0)));
                taskTB.setDate(cursor.getString(1));
                taskTB.setDueDate(cursor.getString(2));
                taskTB.setDesc(cursor.getString(3));
                taskTB.setEntry(cursor.getString(4));
                taskTB.setActivity(cursor.getString(5));
                taskTB.setType(cursor.getString(6));

                objectList.add(taskTB);
            } while (cursor.moveToNext());
        }

        Log.d("getAllTaskTB()", objectList.toString());

        db.close();
        return objectList;
    }

    // Deleting single task
    public void deleteTask(TaskTB book) {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. delete
        db.delete(TABLE_TASK,
                TID + " =? ",
                new String[]{String.valueOf(book.getId())});

        // 3. close
        db.close();

        // Only book's id chose the row to delete. Its other fields play no part.
        Log.d("deleteTask", book.toString());

    }
}
