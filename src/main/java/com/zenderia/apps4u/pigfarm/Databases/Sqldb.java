package com.zenderia.apps4u.pigfarm.Databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Owns the schema of records_db. Every key column is named "_id", and the expense and income
 * tables share the names amount, details and msdate.
 */
public class Sqldb extends SQLiteOpenHelper {
	

	
	 private static final String DATABASE_NAME = "records_db";
	  /**
	   * Raising this number makes existing installs run onUpgrade the next time the database is
	   * opened.
	   */
	  private static final int DATABASE_VERSION = 6;
	
	 public static final String table = "expense_records";
	
	 public static final String expense_date = "expense_date";
	 public static final String expense_type = "expense_type";
	 public static final String expense_amount = "amount";
	 public static final String expense_details = "details";
	 
	 public static final String expense_id = "_id";
	 public static final String expense_records ="expense_records";
	 
	 public static final String expense_Msdate = "msdate";
	 
	 /**************Income Table*****************/
	 public static final String income_date = "date";
	 public static final String income_type = "type";
	 public static final String income_amount = "amount";
	 public static final String income_details = "details";
	 
	 public static final String income_id = "_id";
	 public static final String income_records ="income_records";
	 
	 public static final String income_Msdate = "msdate";
	 public static final String PigId = "pigid";
	 
	 public static final String Number_Sold = "number_sold";
	
	 
		
	 /**
	  * Breeding records table includes 
	  * _id = auto incrementing field/column
	  * sow_id -  represents the sow
	  * boar_id represents the boar
	  * entered_on - date the sow entered the stage
	  * delivered_on  - date sow gave birth
	  * piglets_delivered -  No of piglets born
	  * batch_no -  batch number
	  */
	 
		public static final String breeding_id = "_id";
		public static final String breeding_sow_id = "sow_id";
		public static final String breeding_boar_id = "boar_id";
		public static final String breeding_entered_on = "entered_on";
		public static final String breeding_delivered_on = "delivered_on";
		public static final String breeding_piglets_delivered = "piglets_delivered";
		public static final String breeding_batch_no = "batch_no";
		public static final String column_id = "_id";
		public static final String columns_id = "_id";
		
		public static final String breeding_records = "breeding_records";

		
		
		
		 /**
		  * Breed records table includes 
		  * _id = auto incrementing field/column
		  * pig_id -  represents each pig
		  * sex represents the gender
		  * type - represents the type of pig
		  * color  - colour of the pig
		  * batch_no -  batch of the piglet
		  * age -  age of the pig
		  * status - current status of the pig
		  */
		
		public static final String breed_id = "_id";
		public static final String breed_pig_id = "pig_id";
		public static final String breed_sex = "sex";
		public static final String breed_type = "type";
		public static final String breed_color = "color";
		public static final String breed_batch_no = "batch_no";
		public static final String breed_age = "age";
		public static final String breed_status = "status";
		public static final String breed_DOR = "DOR";
		
		
		public static final String breed_records = "breed_records";
		
		
	/**
	 * Weight record table 
	 * _id is auto incremented number
	 * pig_id represents the pig id
	 * value represents weight level
	 */
		
		public static final String weight_id = "_id";
		public static final String weight_pig_id = "pig_id";
		public static final String weight_value = "value";
		public static final String weight_records = "weight_records";
		public static final String weight_record_date = "record_date";
		public static final String weight_record_msdate = "record_msdate";

		
	    public static final String title_name = "expense_title";    
	    public static final String amount_name="expense_amount";
	    
	    
	    // Database creation sql statement
	    public static final String create_expense_tb = "create table if not exists "
	+expense_records+"("
	+expense_id+" integer primary key autoincrement,"
	+expense_type+" text null, "
	+expense_amount+" numeric null, "
	+expense_details+" text null, "
	+expense_date+" text null, "
	+expense_Msdate+" text null);";
	   
	    
	    
	    public static final String create_breeding_tb = "create table if not exists "+breeding_records+"("
		+breeding_id+" integer primary key autoincrement,"
		+breeding_sow_id+" text null, "
		+breeding_boar_id+" text null, "
		+breeding_entered_on+" text null, "
		+breeding_delivered_on+" text null, "
		+breeding_piglets_delivered+" text null, "
		+breeding_batch_no+" text null); ";
	    
	    
	    public static final String create_breed_tb = "create table if not exists "+breed_records+"("
			+breed_id+" integer primary key autoincrement, "
			+breed_pig_id+" text null, "
			+breed_sex+" text null, "
			+breed_type+" text null, "
			+breed_color+" text null, "
			+breed_batch_no+" text null, "
			+breed_age+" numeric null, "
			+breed_status+" text null, "
			+breed_DOR+" text null); ";
		    
	    
	    public static final String create_income_tb = "create table if not exists "
		    	+income_records+"("
		    	+income_id+" integer primary key autoincrement, "
		    	+income_type+" text null, "
		    	+income_amount+" numeric null, "
		    	+income_details+" text null, "
		    	+income_date+" text null, "
		    	+income_Msdate+" text null,"
		    	+PigId+" text null, "
			    +Number_Sold+" text null);";
		     
	    
	    public static final String create_weight_tb = "create table if not exists "
		    	+weight_records+"("
		    	+weight_id+" integer primary key autoincrement,"
		    	+weight_pig_id+" text null, "
		    	+weight_value+" numeric null, "
		    	+weight_record_date+" text null , "
		    	+weight_record_msdate+" text null);";
			    
	    /**
	     * onCreate does not execute this statement.
	     */
	    public static final String create_tb = "create table if not exists expense_records(_id integer primary key autoincrement, expense_title text null, expense_amounttext null);";

	
	

	  SQLiteDatabase db;
	  
	  

	  public Sqldb(Context context) {
	    super(context, DATABASE_NAME, null, DATABASE_VERSION);
	  }


	  /**
	   * Every statement uses "if not exists", so running onCreate on an existing database leaves
	   * the current tables and their rows as they are.
	   */
	  @Override
	  public void onCreate(SQLiteDatabase database) {
		  database.execSQL(create_breeding_tb);
	      database.execSQL(create_breed_tb);
	    database.execSQL(create_expense_tb);
	    database.execSQL(create_income_tb);
	    database.execSQL(create_weight_tb);
	    // Set only when onCreate runs in this process, either on first creation or through
	    // onUpgrade. Otherwise it stays null and close() skips it.
	    this.db = database; 
	  }
	  

	  @Override
	  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    Log.w(Sqldb.class.getName(),
	        "Upgrading from " + oldVersion + " to " + newVersion);
	        // Only expense_records is dropped, so only expense rows are lost on upgrade. The other
	        // tables survive unchanged, which means schema edits to them never reach existing
	        // installs.
	        db.execSQL("Drop table if exists "+expense_records);
	        onCreate(db);
	  }

	  
	  
	  @Override
	  public synchronized void close() {
	    super.close();
	   // super.close() closes the helper's own database before the reference kept from onCreate, if
	   // any, is closed.
	   if (db != null)
	   db.close();
	  }
	  
	}
