package com.zenderia.apps4u.pigfarm.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

/**
 * SQLite helper storing farming tips.
 */
public class TipsDBSQLiteHelper extends SQLiteOpenHelper {

	// database version
	private static final int DATABASE_VERSION = 1;

	// database name
	private static final String DATABASE_NAME = "Tips_db";

	// table name
	public static final String TABLE_TIPS = "tips";


	// table columns
	public static final String ID = "tip_id";
	public static final String TIP_SUMMARY = "tip_summary";
	public static final String TIP_DETAILS = "tip_details";
	public static final String TIP_CATEGORY = "tip_category";

	
	// a string array of columns
	public static final String[] COLUMNS = {ID,TIP_SUMMARY,TIP_DETAILS,TIP_CATEGORY};

	/**
	 * A null cursor factory means the default cursor is used.
	 */
	public TipsDBSQLiteHelper(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Summary and details are NOT NULL, so a row without them is rejected. Category may be
		// null.
		String CREATE_TIPS_TABLE = "CREATE TABLE " + TABLE_TIPS + " ("
				+ ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " // id will auto-increment if no value passed
				+ TIP_SUMMARY + " TEXT NOT NULL, "
				+ TIP_DETAILS + " TEXT NOT NULL, "
				+ TIP_CATEGORY + " TEXT NULL"
				+ ");";

		// create tips table
		db.execSQL(CREATE_TIPS_TABLE);
	}

	/**
	 * Any version bump drops the tips table and rebuilds it empty, so every stored tip is lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older tips table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TIPS);

		// create fresh tips table
		this.onCreate(db);

	}


	/**
	 * The database is closed after each insert, so the next call reopens it.
	 */
	public void addTip(SRecord tip){
		//for logging
		Log.i("addRecord", tip.toString());

		// 1. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();

		// 2. create ContentValues to add key "column"/value
		ContentValues values = new ContentValues();
		// A null summary or details breaks the NOT NULL rule. insert then returns -1 instead of
		// throwing, and the tip is silently not stored.
		values.put(TIP_SUMMARY, tip.getTipSummary()); // get summary
		values.put(TIP_DETAILS, tip.getTipDetails()); // get tip details
		values.put(TIP_CATEGORY, tip.getTipCategory()); // get category

		// 3. insert
		db.insert(TABLE_TIPS, // table
				null, //nullColumnHack
				values); // key/value -> keys = column names/ values = column values

		// 4. close
		db.close(); 
	}


	/**
	 * Reads all stored tips.
	 */
	public List<SRecord> getAllTips() {
		List<SRecord> records = new LinkedList<SRecord>();

		// 1. build the query
		String query = "SELECT tip_id ,tip_summary ,tip_details ,tip_category FROM tips WHERE 1 ;";

		// 2. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		// 3. go over each row, build record and add it to list
		SRecord record = null;
		// On an empty table moveToFirst is false, and an empty list is returned.
		if (cursor.moveToFirst()) {
			do {
				record = new SRecord();
				// The id is read as text and parsed. tip_id is an INTEGER primary key, so the text
				// is always digits.
				record.setId(Integer.parseInt(cursor.getString(0)));
				record.setTipSummary(cursor.getString(1));
				record.setTipDetails(cursor.getString(2));
				record.setTipCategory(cursor.getString(3));


				// Add record to list
				records.add(record);
				Log.d("getAllTips(tip_id)", "Id "+ String.valueOf(record.getId()) +
						" summary "+ String.valueOf(record.getImcome_type()));
			} while (cursor.moveToNext());
		}


		// return records
		return records;
	}
}
