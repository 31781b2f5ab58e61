/*
 * Keeps getting-started entries in a single SQLite table, with one row per GSRecord: an
 * auto-assigned id, an integer gs_id and three text fields. addRecord writes a record, and
 * getRecord and getAllRecords turn rows back into GSRecord objects with both ids filled in.
 * deleteRecord removes a row by its assigned id, so a record must come from a read before it can
 * be deleted. deleteAllRecords empties the table.
 */
package com.zenderia.apps4u.pigfarm.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

public class GettingStartedDBSQLiteHelper extends SQLiteOpenHelper {
	
	private static final int DATABASE_VERSION = 1;     //version of database
    private static final String DATABASE_NAME = "getting_started_db"; //name of database
			
	public static final String TABLE_GETTING_STARTED = "getting_started_tb";
	public static final String ID = "id";
	public static final String GS_ID = "gs_id";
	public static final String GS_HEADING = "gs_heading";
	public static final String GS_IMGURL = "gs_imgurl";
	public static final String GS_DESCR = "gs_descr";
 
	/**
	 * This order matches the table's column order, which getRecord relies on when it reads cursor
	 * indices 0 to 4.
	 */
	private static final String [] COLUMNS={ID,GS_ID,GS_HEADING,GS_IMGURL,GS_DESCR};
	
	public GettingStartedDBSQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
	}
	
	public void onCreate(SQLiteDatabase db) {
		// gs_id is declared INT, so it gets integer affinity. The other data columns are TEXT, and
		// all of them reject nulls.
		String CREATE_TABLE="CREATE TABLE "+TABLE_GETTING_STARTED + " ("
		+ ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
		+ GS_ID+" INT NOT NULL, "
		+ GS_HEADING+" TEXT NOT NULL, "
		+ GS_IMGURL+" TEXT NOT NULL, " 
		+ GS_DESCR+" TEXT NOT NULL);";
		
		db.execSQL(CREATE_TABLE);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_GETTING_STARTED);
		this.onCreate(db);
		
	}
	
	//Add a new row to the database
	public void addRecord(GSRecord record){
		
		Log.i("addRecord", record.toString());
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		// The row id is not put, so AUTOINCREMENT assigns it and any id already on the record is
		// ignored.
		values.put(GS_ID, record.getGSId());
		values.put(GS_HEADING, record.getHeading());
		values.put(GS_IMGURL, record.getImgurl());
		values.put(GS_DESCR, record.getDesc());
		
		db.insert(TABLE_GETTING_STARTED,null,values); 	
		db.close();
	}
	
	//get a single record by id
			public GSRecord getRecord(int id){
				
				SQLiteDatabase db = this.getReadableDatabase();
			   
			    Cursor cursor = 
			            db.query(TABLE_GETTING_STARTED,//a. table
			            COLUMNS, // b. column names
			            " id = ?", // c. selections 
			            new String[] {String.valueOf(id)}, //d. selections args
			            null, //e. group by
			            null, //f. having
			            null, //g. order by
			            null); //h. limit
			    // If no row has this id, moveToFirst returns false and the record is null.
			    if (cursor != null && !cursor.moveToFirst())
			        return null;
			  
			    GSRecord record = new GSRecord();
			    // getString on an integer column yields its decimal text, which parseInt turns
			    // back into an int, for example "3" into 3.
			    record.setId(Integer.parseInt(cursor.getString(0)));
			    record.setGSId(Integer.parseInt(cursor.getString(1)));
			    record.setHeading(cursor.getString(2));
			    record.setImgurl(cursor.getString(3));
			    record.setDesc(cursor.getString(4));
			      
			    Log.d("getRecord(" + id + ")", record.toString());
			    
			    return record;
			     
			}

			//Get all the records from database
			public List<GSRecord> getAllRecords() {
			
				List<GSRecord> records = new LinkedList<GSRecord>();
				
			    // SELECT * returns the columns in CREATE TABLE order, so the same indices as in
			    // getRecord apply.
			    String query = "SELECT * FROM " + TABLE_GETTING_STARTED;
			 
			    SQLiteDatabase db = this.getWritableDatabase();
			    Cursor cursor = db.rawQuery(query, null); 
			 
			     
			    GSRecord record = null;
			    if (cursor.moveToFirst()) {
			    	
			        do {
			            record = new GSRecord();
			            record.setId(Integer.parseInt(cursor.getString(0)));
			            record.setGSId(Integer.parseInt(cursor.getString(1)));
			            record.setHeading(cursor.getString(2));
			            record.setImgurl(cursor.getString(3));
			            record.setDesc(cursor.getString(4));
			            
			            records.add(record);
			        } while (cursor.moveToNext());
			    }
			 
			    Log.d("getAllRecords()", records.toString());
			 
			    return records;
			}  
			
			//DELETE PARTICULAR ROW FROM GETTING STARTED TABLE
			public void deleteRecord(GSRecord record) {
				
				SQLiteDatabase db = this.getWritableDatabase();
				 
			    // Matches on the auto-assigned id, not on gs_id. A record built with the
			    // constructor and never read back has id 0, which AUTOINCREMENT never assigns, so
			    // nothing is deleted for it.
			    db.delete(TABLE_GETTING_STARTED, //table name
			            "id = ?",  // selections 
			            new String[] { String.valueOf(record.getId()) }); //selections args
				 
			    db.close();
			 
			    Log.d("deleteRecord", record.toString());
			 }
			//DELETE ALL RECORDS FROM GETTING STARTED TABLE
			public void deleteAllRecords() {
				
				SQLiteDatabase db = this.getWritableDatabase();

			    // A null where clause removes every row but keeps the table.
			    db.delete(TABLE_GETTING_STARTED, null, null);
			    db.close();

			    Log.d("deleteAllRecords", "");

			}
}
