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
 * Same Task schema as BatchTaskDBSQLiteHelper but in a separate file, BatchTaskReflectionDB, so
 * tasks stored through one helper are not seen by the other.
 */
public class BatchTaskReflectionDBSQLiteHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "BatchTaskReflectionDB";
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
     * This order must match the table's column order, because getTask reads columns by position 0
     * to 6.
     */
    private static final String[] COLUMNS = {TID, DATE, DUEDATE, DESC, ENTRYNAME, ACTIVITY, TYPE};

    public BatchTaskReflectionDBSQLiteHelper(Context context) {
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
     * Any version change drops the table and recreates it empty, so stored tasks are discarded.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TASK);

        // Create tables again
        onCreate(db);
    }

    /**
     * Removes every row but keeps the table, so later ids continue after the highest one used.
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
        // id is not put, so SQLite assigns it. Every other field must be non-null or the NOT NULL
        // columns reject the row.
        values.put(DATE, task.getDate()); // Task Date
        values.put(DUEDATE, task.getDueDate()); // Task Due Date
        values.put(DESC, task.getDesc()); // Task Description
        values.put(ENTRYNAME, task.getEntry()); // Task Entry
        values.put(ACTIVITY, task.getActivity()); // Task Activity
        values.put(TYPE, task.getType()); // Task Type

        // 3. insert
        db.insert(TABLE_TASK, null, values);

        // This log line runs whether or not the row was stored.
        Log.d("addTask(task)", "Batch " + task.getEntry() + " Activity " + task.getActivity() + " Type " + task.getType());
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
                // Same JSON keys as BatchTaskDBSQLiteHelper: date as "date_", desc as "details"
                // and entry as "litterno". The id is left out.
                map.put("date_", cursor.getString(1));
                map.put("duedate", cursor.getString(2));
                map.put("details", cursor.getString(3));
                map.put("litterno", cursor.getString(4));
                map.put("activity", cursor.getString(5));
                map.put("type", cursor.getString(6));
                wordList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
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
            return null;
        }

        // 4. build task object
        TaskTB task = new TaskTB();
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
        return task;
    }

    /**
     * Returns the tasks whose entry equals batchno, earliest due first. due is TEXT, so the order
     * uses string comparison: a due of "10" sorts before "9".
     */
    public List<TaskTB> getBatchTasks(String batchno){

        List<TaskTB> objectList = new LinkedList<TaskTB>();

        String query = "SELECT * FROM " + TABLE_TASK + " " + " WHERE "
                + ENTRYNAME + "=?"
                + " ORDER BY "+ DUEDATE + " ASC"+" ;";

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // batchno is bound, not spliced into the SQL. A null batchno becomes the text "null".
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(batchno)});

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
                // Logs once per row, naming the batch and the activity.
                Log.d("getBatchTasks(" + batchno + ")", "Activity " + taskTB.getActivity());
            } while (cursor.moveToNext());
        }

        return objectList;
    }

    /**
     * Works like getBatchTasks(batchno) with an extra exact match on type. Both values are bound
     * arguments.
     */
    public List<TaskTB> getBatchTasks(String batchno, String type){

        List<TaskTB> objectList = new LinkedList<TaskTB>();

        String query = "SELECT * FROM " + TABLE_TASK + " " + " WHERE "
                + ENTRYNAME + "=?"
                + " AND "+ TYPE + "=?"
                + " ORDER BY "+ DUEDATE + " ASC"+" ;";

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // Argument order matches the two ? placeholders: entry first, then type.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(batchno), String.valueOf(type)});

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
                Log.d("getBatchTasks(" + batchno + ")", "Activity " + taskTB.getActivity());
            } while (cursor.moveToNext());
        }

        return objectList;
    }


    /**
     * There is no ORDER BY, so the list follows SQLite's row order.
     */
    public List<TaskTB> getAllTasks(){

        List<TaskTB> objectList = new LinkedList<TaskTB>();

        // 1. build the query
        String query = "SELECT * FROM " + TABLE_TASK;

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);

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

        // Only book's id chose the row. Its other fields play no part.
        Log.d("deleteTask", book.toString());

    }

    // Deleting all tasks of an entry
    public void deleteLitterTask(TaskTB task) {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. delete
        db.delete(TABLE_TASK,
                ENTRYNAME + " =? ",
                new String[]{task.getEntry()});
        // 3. close
        db.close();

        // Every row with the same entry as task was deleted, not only task itself. The id of task
        // is ignored.
        Log.d("deleteTask", task.getEntry());
    }
}
