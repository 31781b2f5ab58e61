/*
 * Records income entries in a single SQLite table where every value is stored as TEXT, including
 * amount, number sold and msdate, which is the sort key. Rows are added from SRecord objects and
 * read back into SRecord lists: all rows, the rows for one pigId, or the rows whose msdate falls
 * in a range, each list newest first. Rows can also be partly updated or deleted by row id,
 * counted with a where clause the caller gives, and exported as a JSON array. The readers map
 * cursor columns by position, so the SELECT column lists and the CREATE TABLE order must stay
 * aligned.
 */
package com.zenderia.apps4u.pigfarm.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class IncomeRecordsDBSQLiteHelper extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;       //version of database
    private static final String DATABASE_NAME = "IncomeRecords_db"; //name of database
	public static final String TABLE_INCOMERECORDS = "IncomeRecords_tb";  //name of table
	
	public static final String ID = "id";
	public static final String INCOME_TYPE = "type";
	public static final String AMOUNT = "amount";
	public static final String DATE = "date";
	public static final String MSDATE = "msdate";
	public static final String DETAILS = "details";
	public static final String PIGID = "pigId";
	public static final String NUMBER_SOLD = "number";
	
	/**
	 * This order matches the table definition and the SELECT lists below, and the readers' cursor
	 * indices 0 to 7 assume it.
	 */
	public static final String [] COLUMNS={ID,INCOME_TYPE,AMOUNT,DATE,MSDATE,DETAILS,PIGID,NUMBER_SOLD};
	
	public IncomeRecordsDBSQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	     }
	   
	public void onCreate(SQLiteDatabase db) {
		// type, amount, date and msdate reject nulls, so an SRecord missing any of them is not
		// stored; details, pigId and number may be null.
		String CREATE_TABLE="CREATE TABLE " + TABLE_INCOMERECORDS + " ("
		+ ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
		+ INCOME_TYPE+" TEXT NOT NULL, "
		+ AMOUNT+" TEXT NOT NULL, "
		+ DATE+" TEXT NOT NULL, " 
		+ MSDATE+" TEXT NOT NULL, "
		+ DETAILS+" TEXT NULL, "
		+ PIGID+" TEXT NULL, "
		+ NUMBER_SOLD+" TEXT NULL);";
		
		db.execSQL(CREATE_TABLE);
		
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_INCOMERECORDS);
		this.onCreate(db);
	}
	
	//Add a new row to the database
		public void addIncomeRecord(SRecord record){
			
			Log.i("addRecord", record.toString());
			SQLiteDatabase db = this.getWritableDatabase();
			
			ContentValues values = new ContentValues();
			values.put(INCOME_TYPE, record.getImcome_type());
			values.put(AMOUNT, record.getRecord_amount());
			values.put(DATE, record.getDate());
			values.put(MSDATE, record.getMsdate());
			values.put(DETAILS, record.getRecord_detail());
			values.put(PIGID, record.getPigid());
			values.put(NUMBER_SOLD, record.getNumber());
			// On a constraint failure, such as a null amount, insert logs the error and returns -1
			// rather than throwing, so no row is added.
			db.insert(TABLE_INCOMERECORDS,null,values); 	
			db.close();
			
		}
	
		//DELETE ALL RECORDS FROM INCOME RECORDS TABLE
		public void deleteAllRecords() {
			
			SQLiteDatabase db = this.getWritableDatabase();

		    // delete 
		    db.delete(TABLE_INCOMERECORDS, null, null);
		    db.close();

		    Log.d("deleteAllRecords", "");

		}
		
		//Get All Income Records
		public List<SRecord> getAllincomeRecords(){

			List<SRecord> incomeRecordslist = new LinkedList<SRecord>();
			
			// WHERE 1 is always true, so every row is returned. msdate is TEXT, so the DESC
			// ordering is textual: it follows numeric order only while all values have the same
			// number of digits, for example "999" sorts above "1000".
			String selectQuery ="SELECT id ,type ,amount ,date, msdate ,details ,pigId ,number "
					+"FROM IncomeRecords_tb WHERE 1  ORDER  BY msdate  DESC;";

			SQLiteDatabase db = this.getWritableDatabase();

			SRecord incomeRecord = null;

			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) {

				do {
					incomeRecord = new SRecord();
					incomeRecord.setId(Integer.parseInt(cursor.getString(0)));
					incomeRecord.setImcome_type(cursor.getString(1));
					incomeRecord.setRecord_amount(cursor.getString(2));
					incomeRecord.setDate(cursor.getString(3));
					// Column 4, msdate, is selected and used for ordering but is not copied into
					// the record.
					incomeRecord.setRecord_detail(cursor.getString(5));
					incomeRecord.setPigid(cursor.getString(6));
					incomeRecord.setNumber(cursor.getString(7));
						
					// Add record to list
					
					incomeRecordslist.add(incomeRecord);
					
					Log.d("getAllIncomerecords(id)", 
	        	        "Id " + incomeRecord.getId()
	        	    	+" type " + incomeRecord.getImcome_type()
	        	    	+" pigId "+ incomeRecord.getPigid()
	        	    	+" number "+ incomeRecord.getNumber()
	        	    	+" amount "+ incomeRecord.getRecord_amount()
	        	    	+" Date "+ incomeRecord.getDate()
	        	    	
	        	        );
					
				} while (cursor.moveToNext());
			}
			cursor.close();

			return incomeRecordslist;

		}
		
		//Get All the litter specific Sales records
				public List<SRecord> getLitterincomeRecords(String PigId){

					List<SRecord> incomeRecordslist = new LinkedList<SRecord>();
				
					// pigId is matched exactly as text; rows stored with a NULL pigId never match.
					String selectQuery = "SELECT id ,type ,amount ,date, msdate ,details ,pigId ,number "
							+"FROM IncomeRecords_tb WHERE pigId = ?"
							+" ORDER  BY msdate  DESC;";
					
					SQLiteDatabase db = this.getWritableDatabase();

					SRecord incomeRecord = null;

					// String.valueOf turns a null PigId into the text "null", so only rows holding
					// that literal would match.
					Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(PigId) });

					if (cursor.moveToFirst()) {

						do {
							incomeRecord = new SRecord();
							incomeRecord.setId(Integer.parseInt(cursor.getString(0)));
							incomeRecord.setImcome_type(cursor.getString(1));
							incomeRecord.setRecord_amount(cursor.getString(2));
							incomeRecord.setDate(cursor.getString(3));
							incomeRecord.setRecord_detail(cursor.getString(5));
							incomeRecord.setPigid(cursor.getString(6));
							incomeRecord.setNumber(cursor.getString(7));
								
							// Add record to list
							
							incomeRecordslist.add(incomeRecord);
							
							Log.d("getAllIncomerecords(id)", 
			        	        "Id " + incomeRecord.getId()
			        	    	+" type " + incomeRecord.getImcome_type()
			        	    	+" pigId "+ incomeRecord.getPigid()
			        	    	+" number "+ incomeRecord.getNumber()
			        	    	+" amount "+ incomeRecord.getRecord_amount()
			        	    	+" Date "+ incomeRecord.getDate()
			        	        );
							
						} while (cursor.moveToNext());
					}

					return incomeRecordslist;

				}
				
				public List<SRecord> getAllIncomeRecords(String start_date, String end_date) {

					// 1. get reference to writable DB
					SQLiteDatabase db = this.getWritableDatabase();

					List<SRecord> record_list = new LinkedList<SRecord>();

					// 2. build query
					String query  ="SELECT id ,type ,amount ,date, msdate ,details ,pigId ,number "
							+"FROM IncomeRecords_tb WHERE  "
							+"msdate >= ? AND msdate <= ?"
							+" ORDER  BY msdate  DESC;";
					
					
					
					// 3. go over each income
					Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(start_date), String.valueOf(end_date) });
					if (cursor.moveToFirst()) {
				        do {
				        	SRecord rec = new SRecord();
				            rec.setId(Integer.parseInt(cursor.getString(0)));
				            rec.setImcome_type(cursor.getString(1));
				            rec.setRecord_amount(cursor.getString(2));
				            rec.setDate(cursor.getString(3));
				            rec.setRecord_detail(cursor.getString(5));
				            rec.setPigid(cursor.getString(6));
				            rec.setNumber(cursor.getString(7));
				            
				           Log.i("TYPE", ""+rec.getRecord_type());
				           
				            record_list.add(rec);
				        } while (cursor.moveToNext());
				    }

					return record_list;
				}
		
				// Update a given income into database
				public int updateIncomeRecord(SRecord record){
					
					SQLiteDatabase db = this.getWritableDatabase();
					
					ContentValues values = new ContentValues(); 
					
					// Only amount, details and number are changed; type, both dates and pigId keep
					// their stored values.
					values.put(AMOUNT, record.getRecord_amount()); // amount
					values.put(DETAILS, record.getRecord_detail()); // details
					values.put(NUMBER_SOLD, record.getNumber()); // number sold
					
					// 3. updating row
					int i = db.update(TABLE_INCOMERECORDS, //table
							values, // column/value
							ID+" = ?", // selections
							new String[] { "" + record.getId() }); // selection args

					return i;
					
				}
				
				
				// Update a given litter income into database
								public int updateLitterIncomeRecord(SRecord record){
									
									SQLiteDatabase db = this.getWritableDatabase();
									
									ContentValues values = new ContentValues(); 
									
									
									// Only the number sold is rewritten; every other column stays
									// as stored.
									values.put(NUMBER_SOLD, record.getNumber()); // number sold
									
									// 3. updating row
									int i = db.update(TABLE_INCOMERECORDS, //table
											values, // column/value
											ID+" = ?", // selections
											new String[] { "" + record.getId() }); // selection args

									return i;
									
								}
		

			//composeJSONfromSQLite
		public String composeJSONfromSQLite(){
		    ArrayList<HashMap<String, String>> wordList;
		    wordList = new ArrayList<HashMap<String, String>>();
		    // SELECT * yields the columns in CREATE TABLE order; index 0, the id, is left out of
		    // the exported maps.
		    String selectQuery = "SELECT  * FROM IncomeRecords_tb ;";
		    SQLiteDatabase database = this.getWritableDatabase();
		    Cursor cursor = database.rawQuery(selectQuery, null);
		    
		    if (cursor.moveToFirst()){
		        do{
		            HashMap<String, String> map = new HashMap<String, String>();
		            
		            // Keys are renamed for export, for example number becomes no_sold and msdate
		            // becomes ms_date.
		            map.put("income_type", cursor.getString(1));
		            map.put("amount", cursor.getString(2));
		            map.put("date_", cursor.getString(3));
		            map.put("ms_date", cursor.getString(4));
		            
		            map.put("details", cursor.getString(5));
		            map.put("pig_id", cursor.getString(6));
		            map.put("no_sold", cursor.getString(7));
		         
		            wordList.add(map);
		        }while (cursor.moveToNext());
		    }
		    
		    database.close();
		    
		    Gson gson = new GsonBuilder().create();
		    // Serializes the list as a JSON array with one object per row, and an empty table
		    // gives "[]". HashMap does not keep insertion order, so the key order inside each
		    // object is not fixed.
		    return gson.toJson(wordList);
		}
		
		//DELETE PARTICULAR ROW FROM INCOME RECORDS TABLE
		public void deleteIncomeRecord(SRecord record) {
			
			SQLiteDatabase db = this.getWritableDatabase();
			 
		    // Deletes by row id only, so the SRecord must carry the id read from the table; its
		    // other fields are ignored.
		    db.delete(TABLE_INCOMERECORDS, //table name
		            ID+" = ?",  // selections 
		            new String[] { "" + record.getId() }); //selections args
			 
		    db.close();
		 
		    Log.d("deleteRecord", "ID "+record.getId());
			 }

					

	/**
	 * Counts the income records matching the given where clause.
	 * 
	 * @param pigType
	 *            , where clause passed to the row count query
	 * @return int, number of matching income records
	 */
	public int summary_soldpigs(String pigType) { 

		SQLiteDatabase db;
		db = this.getWritableDatabase();

		// pigType is used as a raw SQL where clause with no bound arguments, such as "pigId IS NOT
		// NULL", and a null clause counts every row. queryNumEntries returns a long, which is
		// narrowed to int.
		int numRows = (int) DatabaseUtils.queryNumEntries(db,
				TABLE_INCOMERECORDS, pigType);

		return numRows;

	}

}
