/*
 * Stores feeding entries in a single SQLite table where each row pairs a feeding type (type_id,
 * name, range, description) with one content item (name, amount, price), so a type with several
 * contents repeats its type fields on each row. addRecord writes one row. getAllTitles collapses
 * the rows of each type_id and sums their amounts, getAllDetails lists the content rows of one
 * type, and getAllRecords returns every row with all its columns. All columns except id are TEXT,
 * so amounts and prices are stored and returned as strings.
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

public class FeedingDBSQLiteHelper extends SQLiteOpenHelper {
	 
    /**
     * Raising this number makes the platform call onUpgrade on the next open, and onUpgrade
     * discards the stored rows.
     */
    private static final int DATABASE_VERSION = 1;     //version of database
    private static final String DATABASE_NAME = "FeedingDB"; //name of database
	private static final String TABLE_FEEDING = "Feeding";  //name of table
	
	private static final String ID = "id";
	private static final String TYPE_ID = "type_id";
	private static final String TYPE_NAME = "type_name";
	private static final String TYPE_RANGE = "type_range";
	private static final String TYPE_DESC = "type_description";
	private static final String CONTENT_AMOUNT ="content_amount";
	private static final String CONTENT_NAME = "content_name";
	private static final String CONTENT_PRICE = "content_price";
	
	private static final String [] COLUMNS={ID,TYPE_ID,TYPE_NAME,TYPE_RANGE,TYPE_DESC,CONTENT_AMOUNT,CONTENT_NAME,CONTENT_PRICE};
	
	
	public FeedingDBSQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	// This column order fixes the cursor indices that getAllRecords reads after SELECT *: 0 is id,
	// 1 is type_id, and so on through 7 for content_price.
	String CREATE_TABLE="CREATE TABLE "+TABLE_FEEDING + " ("
		+ ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
		+ TYPE_ID+" TEXT NOT NULL, "
		+ TYPE_NAME+" TEXT NOT NULL, "
		+ TYPE_RANGE+" TEXT NOT NULL, "
		+ TYPE_DESC+" TEXT NOT NULL, "
		+ CONTENT_AMOUNT+ " TEXT NOT NULL, "
		+ CONTENT_NAME+ " TEXT NOT NULL, "
		+ CONTENT_PRICE+" TEXT NOT NULL);";
		
		db.execSQL(CREATE_TABLE);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops the table and recreates it empty, so every stored feeding row is lost;
		// nothing is migrated.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FEEDING);
		this.onCreate(db);
	}
	
	 //Add a new row to the database
		public void addRecord(FRecord record){
			Log.d("addRecord()", record.toString());
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
					
			// getId() supplies the type_id text, and the integer id column is left out so
			// AUTOINCREMENT assigns it. A null in any of these NOT NULL columns makes insert log
			// the error and return -1 instead of throwing, so no row is added.
			values.put(TYPE_ID,record.getId());
			values.put(TYPE_NAME, record.getName());
			values.put(TYPE_RANGE, record.getRange());
			values.put(TYPE_DESC,record.getDesc());
			values.put(CONTENT_AMOUNT,record.getCAmount());
			values.put(CONTENT_NAME,record.getCName());
			values.put(CONTENT_PRICE,record.getCPrice());
			
				
			db.insert(TABLE_FEEDING,null,values);
			db.close();
		}
		
	
		//GET FEEDING RECORDS GROUPED BY TYPE, WITH THE TOTAL CONTENT AMOUNT
		public List<FRecord> getAllTitles()
	     {
	    	    String query;
	    	    List<FRecord> records = new LinkedList<FRecord>();
	    	   
	    	     // Rows that share a type_id form one group. SQLite takes the non-aggregated name,
	    	     // range and description from one row of that group, and Total is the sum of the
	    	     // group's content_amount texts read as numbers. For example, two rows for one
	    	     // type_id with amounts "2" and "3.5" give one record with a total of 5.5.
	    	     query =  "SELECT  type_id,type_name,type_range,type_description, SUM(content_amount) AS Total  FROM Feeding GROUP BY type_id ;";
	    	   
	    	    SQLiteDatabase db = this.getWritableDatabase();
	    	    Cursor cursor = db.rawQuery(query, null); 	  
	    	    FRecord record = null;
	    	    if (cursor.moveToFirst()) {	    	       	
	    	        do {
	    	            record = new FRecord();
	    	            record.setId(cursor.getString(0));
	    	            record.setName(cursor.getString(1));
	    	            record.setRange(cursor.getString(2));
	    	            record.setDesc(cursor.getString(3));
	    	            
	    	           // Total comes back as text such as "5" or "5.5"; parseDouble accepts both
	    	           // and yields 5.0 or 5.5.
	    	           double sum = Double.parseDouble(cursor.getString(4));
	    	           record.setTotal(sum);
	    	           Log.i("SUM ",cursor.getString(4));
	    	         	    	            
	    	            records.add(record);
	    	        } while (cursor.moveToNext());
	    	    }	    	    
	    	    cursor.close();
	    	    db.close();
	    	    
	    	    return records;
	     }
		
		//GET ALL THE PARTICULAR FEEDING TYPE TITLE DETAILS
		public List<FRecord> getAllDetails(final String type_id)
	     {
			String query;
			List<FRecord> records = new LinkedList<FRecord>();
			
			// Only these four columns are selected, so the returned records carry the type id and
			// content fields, while name, range and description stay unset.
			query =  "SELECT  type_id,content_name,content_amount,content_price  FROM Feeding WHERE type_id=? ;";
	    	
			SQLiteDatabase db = this.getWritableDatabase();
	    	// type_id is bound as a parameter, so any quotes in it are matched literally rather
	    	// than read as SQL. String.valueOf turns a null into the text "null".
	    	Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(type_id) });
	    	
	    	FRecord record=null;
	    	  if (cursor.moveToFirst()) {
	    	        do {
	    	            record = new FRecord();
	    	            record.setId(cursor.getString(0));
	    	            record.setCName(cursor.getString(1));
	    	            record.setCAmount(cursor.getString(2));
	    	            record.setCPrice(cursor.getString(3));
	    	          
	    	            records.add(record);
	    	            Log.d("getAllDetails("
	    	        	        + type_id + ")", "CName "
	    	        	        + record.getCName()
	    	        	        + " CAmount " 
	    	        	        + record.getCAmount()
	    	        	        +"  CPrice "
	    	        	        + record.getCPrice());
	    	            
	    	        } while (cursor.moveToNext());
	    	    }
	    	    cursor.close();
	    	  db.close();
	    	  
	    	  return records;
	     }
		
		//GET ALL THE FEEDING RECORD FROM DATABASE
		public List<FRecord> getAllRecords()
	     {
			
	    	    List<FRecord> records = new LinkedList<FRecord>();
	    	   
	    	    String query = "SELECT * FROM Feeding";
	    	 
	    	    SQLiteDatabase db = this.getWritableDatabase();
	    	    Cursor cursor = db.rawQuery(query, null); 	  
	    	    FRecord record = null;
	    	    if (cursor.moveToFirst()) {	    	       	
	    	        do {
	    	            record = new FRecord();
	    	            // setid receives the integer row id, while setId receives the type_id
	    	            // text. The indices follow the column order of the CREATE TABLE statement.
	    	            record.setid(Integer.parseInt(cursor.getString(0)));
	    	            record.setId(cursor.getString(1));
	    	            record.setName(cursor.getString(2));
	    	            record.setRange(cursor.getString(3));
	    	            record.setDesc(cursor.getString(4));
	    	            record.setCAmount(cursor.getString(5));
	    	            record.setCName(cursor.getString(6));
	    	            record.setCPrice(cursor.getString(7));
	    	            
	    	            records.add(record);
	    	        } while (cursor.moveToNext());
	    	    }
	    	    
	    	    Log.d("getAllRecords()", records.toString());
	    	 
	    	    return records;
	     }
		
		//DELETE ALL FEEDING RECORDS
		public void deleteAllRecords() {
			
			SQLiteDatabase db = this.getWritableDatabase();

		    // A null where clause deletes every row; the table itself and its AUTOINCREMENT
		    // counter remain.
		    db.delete(TABLE_FEEDING, null, null);
		    db.close();

		    Log.d("deleteAllRecords", "");

		}
}
