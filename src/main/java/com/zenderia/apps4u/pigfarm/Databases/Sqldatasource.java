/*
 * Wraps one SQLiteDatabase from Sqldb and offers insert, query, update, delete and count calls
 * over the breed, income, expense and weight tables. open() must run before any other method,
 * since every method uses db; close() and addIncomeRecord close that connection again. Most query
 * methods return results column-wise: an outer list of parallel inner lists where position k of
 * each inner list comes from the same row. The public column-name arrays fix a positional layout,
 * with the id column first, that the save, getResults and update methods depend on. The
 * composeJSON methods turn a whole table into a JSON array string with Gson.
 */
package com.zenderia.apps4u.pigfarm.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class Sqldatasource {
    private SQLiteDatabase db;
    
    /**
     * Order matters: cursorToComment reads position 0 as the id and position 1 as the color.
     */
    private String[] allcolumns = { Sqldb.column_id,

            Sqldb.breed_color };

    /**
     * Index 0 is the id and is skipped by saveExpense; index 5, msdate, is the last filled column,
     * so saveExpense returns its value. getResults reads indices 0 to 5 of this layout.
     */
    public  String[] expenseColumns =  {
    		Sqldb.expense_id,
    		Sqldb.expense_date,
    		Sqldb.expense_type,
    		Sqldb.expense_amount,
    		Sqldb.expense_details,
    		Sqldb.expense_Msdate
    };  
    /**
     * Eight names, as getIncomeResults requires; indices 6 and 7 feed its last two lists.
     */
    public  String[] incomeColumns =  {
    		Sqldb.income_id,
    		Sqldb.income_date,
    		Sqldb.income_type,
    		Sqldb.income_amount,
    		Sqldb.income_details,
    		Sqldb.income_Msdate,
    		Sqldb.PigId ,
    		Sqldb.Number_Sold
    };  
    
    /**
     * Queried by getPigIds, getPigEntryDate and getPigStatus, which then read values by column
     * name, so the order here only sets the cursor layout.
     */
    public  String[] breedColumns =  {
    		Sqldb.breed_id,
    		Sqldb.breed_pig_id,
    		Sqldb.breed_sex,
    		Sqldb.breed_type,
    		Sqldb.breed_color,
    		Sqldb.breed_batch_no,
    		Sqldb.breed_age,
    		Sqldb.breed_status,
    		Sqldb.breed_DOR
    };  
    /**
     * With four data values, saveWeight fills indices 1 to 4 and returns the value of index 4,
     * record_msdate.
     */
    public String[] weightColumns =  {
    		Sqldb.weight_id,
    		Sqldb.weight_pig_id,
    		Sqldb.weight_value,
    		Sqldb.weight_record_date,
    		Sqldb.weight_record_msdate
    };  
    /**
     * Id first, then date, amount and details of the income table.
     */
    public String[] incomeDets =  {
    		Sqldb.income_id,
    		Sqldb.income_date,
    		Sqldb.income_amount,
    		Sqldb.income_details
    };  
    /**
     * Begins with income_id, which holds the same "_id" text as expense_id, so it still names the
     * expense table's id column.
     */
    public String[] expenditureDets =  {
    		Sqldb.income_id,
    		Sqldb.expense_date,
    		Sqldb.expense_amount,
    		Sqldb.expense_details
    };  

    private Sqldb dbhelper;

    public Sqldatasource(Context context) {

        dbhelper = new Sqldb(context);
    }

    /**
     * getWritableDatabase opens the file, creating or upgrading it through Sqldb when needed; the
     * result is kept in db for every later call.
     */
    public void open() {
        db = dbhelper.getWritableDatabase();
    }

    public void close() {
        db.close();
    }

    /**
     * Only the color column is set, so the other breed columns of the new row stay null. The row
     * is read back by its new _id so the returned object carries the id the database assigned.
     */
    public Sqldata createComment(String comment) {
        ContentValues values = new ContentValues();

        values.put(Sqldb.breed_color, comment);
        long insertId = db.insert(Sqldb.breed_records, null, values);
        Cursor cursor = db.query(Sqldb.breed_records, allcolumns,
        		Sqldb.breed_id + " = " + insertId, null, null, null, null);
        cursor.moveToFirst();
        Sqldata sqldata = cursorToComment(cursor);
        cursor.close();
        return sqldata;
    }
    
    
    /**
     * data[i] goes into columns[i + 1], so columns needs at least data.length + 1 names. After the
     * loop j equals data.length, which points at the last column filled. Example: five values with
     * expenseColumns fill indices 1 to 5, and the returned pair is {msdate value, new id}. The
     * read-back uses expense_id, the text "_id", so any table whose id column is _id can be
     * passed.
     */
    public String[] saveExpense(String[] exp, String table, String[] columnTable)
    {
    	String[] columns = columnTable;
    	String[] data = exp;
    	
    	ContentValues values = new ContentValues();
    	int j= 0;
    	// column 0 is the id, so data[i] goes into columns[i + 1]
    	for(int i=0; i<data.length; i++)
    	{
    		j = i+1;
    		String s = data[i];
    		values.put(columns[j], s);
    	}
    	long insertId = db.insert(table, null, values);
    	Cursor cursor = db.query(table, columns,Sqldb.expense_id + " = " + insertId, null, null, null, null);
    	cursor.moveToFirst();
    	
    	// Reads the stored value of the last column written, not a fresh value from the database,
    	// so it echoes data[data.length - 1].
    	String msdate = cursor.getString(cursor.getColumnIndex(columns[j]));
    	
    	cursor.close();
      
    	return new String[] { msdate, insertId+""};
    }
      
    /**
     * Same shape as saveExpense: data[i] goes into columns[i + 1], and the pair returned is {value
     * of the last filled column, new id as text}.
     */
    public String[] saveWeight(String[] exp, String table, String[] columnTable)
    {
    	String[] columns = columnTable;
    	String[] data = exp;
    	
    	ContentValues values = new ContentValues();
    	int j= 0;
    	for(int i=0; i<data.length; i++)
    	{
    		j = i+1;
    		String s = data[i];
    		values.put(columns[j], s);
    	}
    	long insertId = db.insert(table, null, values);
    	Cursor cursor = db.query(table, columns,Sqldb.weight_id + " = " + insertId, null, null, null, null);
    	cursor.moveToFirst();
    	
    	String msdate = cursor.getString(cursor.getColumnIndex(columns[j]));
    	
    	cursor.close();
      
    	return new String[] { msdate, insertId+""};
    }
   
    /**
     * Returns two parallel lists for one pig_id, record dates and weight values, newest first by
     * record_msdate. With no matching rows both lists are empty but still present, so callers can
     * always read index 0 and 1.
     */
    public ArrayList<ArrayList<String>> getWeightRecords(String id)
    {
    	ArrayList<ArrayList<String>> holder = new ArrayList<ArrayList<String>>();
    	
    	ArrayList<String> list1 = new ArrayList<String>();
    ArrayList<String> list2 = new ArrayList<String>();
    	
 
    	 // record_msdate is a text column, so DESC sorts by text order, not numeric order.
    	 String selectQuery = "SELECT * FROM " + Sqldb.weight_records + " WHERE " + Sqldb.weight_pig_id + " = ? ORDER BY " + Sqldb.weight_record_msdate + " DESC ;"; 

    		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
      	 
        	 String recDate = cursor.getString(cursor.getColumnIndex(Sqldb.weight_record_date));
        	 String wLevel = cursor.getString(cursor.getColumnIndex(Sqldb.weight_value));
        		
        	list1.add(recDate);
        	list2.add(wLevel);
        	
       
        	
            cursor.moveToNext();
        }
        
        holder.add(list1);
        holder.add(list2);
        
        
          if (!cursor.isClosed()) {
          cursor.close();
        }
        
  	return holder	;
    }
    
    /**
     * Removes the breed_records row with this object's _id; a missing id deletes nothing.
     */
    public void deleteComment(Sqldata comment) {
        long id = comment.getId();

        db.delete(Sqldb.breed_records, Sqldb.breed_id
                + " = " + id, null);
    }
    

    /**
     * Matches the _id column; the result is "Deleted" whether or not any row matched.
     */
    public String deleteBudgetRecord(String table, String[] ColumnArray, String DeleteID)
    {
    	db.delete(table, Sqldb.column_id + " = ?", new String[] { DeleteID });

    	return "Deleted";
    }
    
      


    
    /**
     * Deletes by breed_id, the text "_id", so it matches the table's id column, not pig_id.
     */
    public String deletePigRecord(String table, String[] ColumnArray, String DeleteID)
    {
    	db.delete(table, Sqldb.breed_id + " = ?", new String[] { DeleteID });

    	return "Deleted";
    }
    /**
     * Also matches "_id"; as with the other delete methods the return value does not reflect how
     * many rows were removed.
     */
    public String deleteExpense(String table, String DeleteID)
    {
    	db.delete(table, Sqldb.expense_id + " = ?", new String[] { DeleteID });

    	return "Deleted";
    }
    /**
     * Reads _id and color from breed_records, where createComment writes.
     */
    public List<Sqldata> getAllComments() {
        List<Sqldata> comments = new ArrayList<Sqldata>();

        Cursor cursor = db.query(Sqldb.breed_records,
            allcolumns, null, null, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Sqldata comment = cursorToComment(cursor);
            comments.add(comment);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return comments;
    }
    
    /**
     * Returns seven parallel lists for pigs of the given sex, in this order: pig_id, type, color,
     * age, DOR, status, _id. Every inner list has one entry per matching row, so index k across
     * them describes one pig; with no match all seven are empty.
     */
    public ArrayList<ArrayList<String>> getPigIds(String sex)
    {
    	ArrayList<ArrayList<String>> holder = new ArrayList<ArrayList<String>>();
    	
    	ArrayList<String> list1 = new ArrayList<String>();
        ArrayList<String> list2 = new ArrayList<String>();
        ArrayList<String> list3 = new ArrayList<String>();
        ArrayList<String> list4 = new ArrayList<String>();
        ArrayList<String> list5 = new ArrayList<String>();
        ArrayList<String> list6 = new ArrayList<String>();
        ArrayList<String> list7 = new ArrayList<String>();
    	

    	 String selection =  Sqldb.breed_sex + " = ?" ;
   Cursor  cursor =db.query(Sqldb.breed_records, breedColumns, selection, new String[] { String.valueOf(sex) }, null, null, null);
    
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
  	 
    		String pigid = cursor.getString(cursor.getColumnIndex(Sqldb.breed_pig_id));
    		String type = cursor.getString(cursor.getColumnIndex(Sqldb.breed_type));
    		String col = cursor.getString(cursor.getColumnIndex(Sqldb.breed_color));
    		String age = cursor.getString(cursor.getColumnIndex(Sqldb.breed_age));
    		String dor = cursor.getString(cursor.getColumnIndex(Sqldb.breed_DOR));
    		String status_ = cursor.getString(cursor.getColumnIndex(Sqldb.breed_status));
    		String id = cursor.getString(cursor.getColumnIndex(Sqldb.breed_id));
    		
    		     list1.add(pigid);
    	    	 list2.add(type);
    	    	 list3.add(col);
    	    	 list4.add(age);
    	    	 list5.add(dor);
                 list6.add(status_);
                 list7.add(id);
           cursor.moveToNext();
       }
       
       holder.add(list1);
       holder.add(list2);
       holder.add(list3);
       holder.add(list4);
       holder.add(list5);
       holder.add(list6);
       holder.add(list7);

       
     if (!cursor.isClosed()) {
     cursor.close();
   }
   return holder;
    	
    }
    /**
     * For one pig_id returns two parallel lists, age and DOR. pig_id is not unique in the schema,
     * so more than one row can come back.
     */
    public ArrayList<ArrayList<String>> getPigEntryDate(String id)
    {
    	ArrayList<ArrayList<String>> holder = new ArrayList<ArrayList<String>>();
    	
    	ArrayList<String> list1 = new ArrayList<String>();
        ArrayList<String> list2= new ArrayList<String>();

    	

    	 String selection =  Sqldb.breed_pig_id + " = ?" ;
   Cursor  cursor =db.query(Sqldb.breed_records, breedColumns, selection, new String[] { String.valueOf(id) }, null, null, null);
  
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
  	 
      String age =cursor.getString(cursor.getColumnIndex(Sqldb.breed_age));
      String dor = cursor.getString(cursor.getColumnIndex(Sqldb.breed_DOR));
        
           list1.add(age);
           list2.add(dor);
           
           cursor.moveToNext();
       }
       
       holder.add(list1);
       holder.add(list2);
       cursor.close();
     if (!cursor.isClosed()) {
     cursor.close();
   }
   return holder;	
    
    }
    /**
     * Returns a single inner list of status values for every row with this pig_id, wrapped in an
     * outer list so callers read index 0.
     */
    public ArrayList<ArrayList<String>> getPigStatus(String id)
    {
    	ArrayList<ArrayList<String>> holder = new ArrayList<ArrayList<String>>();
    	
        ArrayList<String> list2= new ArrayList<String>();

    	

    	 String selection =  Sqldb.breed_pig_id + " = ?" ;
   Cursor  cursor =db.query(Sqldb.breed_records, breedColumns, selection, new String[] { String.valueOf(id) }, null, null, null);
  
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
  	 
      String status =cursor.getString(cursor.getColumnIndex(Sqldb.breed_status));
      
        
         
           list2.add(status);
           
           cursor.moveToNext();
       }
       
       holder.add(list2);
       cursor.close();
     if (!cursor.isClosed()) {
     cursor.close();
   }
   return holder;
     
    
    }
    
  /**
   * columns must hold at least six names, with columns[0] the id. Result lists, in order:
   * columns[1], columns[2], columns[3] as the amount, the running total, columns[0], columns[4],
   * columns[5]. Rows are sorted by a column literally named msdate, so the table must have one.
   * Example: amounts "100", null, "25.5" give totals "100.0", "100.0", "125.5"; an amount that is
   * not a number throws NumberFormatException.
   */
  public ArrayList<ArrayList<String>> getResults(String table, String [] columns)
  {
	 
	    ArrayList<ArrayList<String>> holder = new ArrayList<ArrayList<String>>();
	    
	    ArrayList<String> list1 = new ArrayList<String>();
	    ArrayList<String> list2 = new ArrayList<String>();
	    ArrayList<String> list3 = new ArrayList<String>();
	    ArrayList<String> list4 = new ArrayList<String>();
	    ArrayList<String> list5 = new ArrayList<String>();
	    ArrayList<String> list6 = new ArrayList<String>();
	    ArrayList<String> list7 = new ArrayList<String>();
	

   Cursor  cursor =db.query(table, columns, null, null, null, null, "msdate DESC ");
    double tot = 0;
       cursor.moveToFirst();
       double i = 0;
       while (!cursor.isAfterLast()) {
     	 
    	 String type = cursor.getString(cursor.getColumnIndex(columns[1]));
    	 String details = cursor.getString(cursor.getColumnIndex(columns[2]));
    	 String amount = cursor.getString(cursor.getColumnIndex(columns[3]));

    

		
			   list1.add(type);
	    	 list2.add(details);
	    	 list3.add(amount);
	    	 double amotsum ;
	    // A null or empty amount counts as zero so the running total still gets one entry per row
	    // and the lists stay aligned.
	    if(amount!=null && amount.length() !=0 && !amount.isEmpty() && amount!="")
	    	   amotsum = Double.parseDouble(amount);
	    	   else 
	    		   amotsum = 0;
	    	   
	      // running total of the amounts so far
	      tot = tot+amotsum;
	      String tot_= Double.toString(tot);
	             	 list4.add(tot_);

	    	     String id = cursor.getString(cursor.getColumnIndex(columns[0]));
	    	 	 list5.add(id);
	    	 	 String msDate_ = cursor.getString(cursor.getColumnIndex(columns[4]));
	    	     String date_ = cursor.getString(cursor.getColumnIndex(columns[5]));
	    	 
	    	 
	    	     list6.add(msDate_);
	           list7.add(date_);
	                  cursor.moveToNext();
                Log.i("Count", i+"");
	          i=i+1;
	       
	           }
	       
	 

       holder.add(list1);
       holder.add(list2);
       holder.add(list3);
       holder.add(list4);
       holder.add(list5);
       holder.add(list6);
       holder.add(list7);
       
     if (!cursor.isClosed()) {
     cursor.close();
   }
   return holder;
  }

    
  
    /**
     * start_date and end_date are inclusive msdate bounds compared as text. Rows with a null
     * msdate never match. The cursor positions follow the SELECT list. Position 5, msdate, is
     * selected but not read.
     */
    public List<SRecord> getAllIncomeRecords( String start_date, String end_date) {
        List<SRecord> contactList = new LinkedList<SRecord>();
        // Select All Query
        String selectQuery ="SELECT " 
    	+Sqldb.income_id+" ,"
    	+Sqldb.income_type+" ,"
    	+Sqldb.income_amount+" ,"
    	+Sqldb.income_details+" ,"
    	+Sqldb.income_date+" ,"
    	+Sqldb.income_Msdate+" ,"
    	+Sqldb.PigId+" ,"
    	+Sqldb.Number_Sold
    	+" FROM "+Sqldb.income_records+" WHERE "+
    			" "+Sqldb.income_Msdate+" >= ? AND "+
    			Sqldb.income_Msdate+" <= ? ORDER "+
    					" BY "+Sqldb.income_Msdate+" "+
    					" DESC;";

 
        // The local copy is the same connection as the field, so it must already be open.
        SQLiteDatabase db = this.db;
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(start_date), String.valueOf(end_date) });
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
             SRecord contact = new SRecord();
                // _id is the integer primary key, so it is never null here and always parses.
                contact.setId(Integer.parseInt(cursor.getString(0)));
                contact.setRecord_type(cursor.getString(1));
                 contact.setRecord_amount(cursor.getString(2));
                contact.setRecord_detail(cursor.getString(3));
                 contact.setDate(cursor.getString(4));
                 // Position 6 is pigid and 7 is number_sold; position 5 is skipped as the doc
                 // comment says.
                 contact.setPigid(cursor.getString(6));
                 contact.setNumber(cursor.getString(7));
                  // adding to contact list
                 Log.i("dfghjk", ""+contact.getRecord_type());
                contactList.add(contact);
                
            } while (cursor.moveToNext());
        }
 
        // return contact list
        return contactList;
    }
    /**
     * Returns expense rows whose msdate lies between start_date and end_date inclusive, compared
     * as text, newest first. Unlike the income version, msdate at position 5 is read into each
     * record, and no pigid or number is set.
     */
    public List<SRecord> getAllExpenseRecords( String start_date, String end_date) {
        List<SRecord> contactList = new LinkedList<SRecord>();
        // Select All Query
        String selectQuery ="SELECT " 
    	+Sqldb.expense_id+" ,"
    	+Sqldb.expense_type+" ,"
    	+Sqldb.expense_amount+" ,"
    	+Sqldb.expense_details+" ,"
    	+Sqldb.expense_date+" ,"
    	+Sqldb.expense_Msdate+" FROM "+Sqldb.expense_records+" WHERE "+
    			" "+Sqldb.expense_Msdate+" >= ? AND "+
    			Sqldb.expense_Msdate+" <= ? ORDER "+
    					" BY "+Sqldb.expense_Msdate+" "+
    					" DESC;";
 
        SQLiteDatabase db = this.db;
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(start_date), String.valueOf(end_date) });
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
             SRecord contact = new SRecord();
                contact.setId(Integer.parseInt(cursor.getString(0)));
                contact.setRecord_type(cursor.getString(1));
                 contact.setRecord_amount(cursor.getString(2));
                contact.setRecord_detail(cursor.getString(3));
                 contact.setDate(cursor.getString(4));
                 contact.setMsdate(cursor.getString(5));
                 Log.i("date", contact.getDate()+"");
                  // adding to contact list
                contactList.add(contact);
                
            } while (cursor.moveToNext());
        }
 
        // return contact list
        return contactList;
    }
    
    /**
     * Serializes every expense row as a JSON array of objects keyed expense_type, amount, date_,
     * ms_date and details. The _id at position 0 is selected but not put in the map; an empty
     * table gives "[]".
     */
    public String composeJSONfromExpenseSQLite(){
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT " 
    	+Sqldb.expense_id+" ,"
    	+Sqldb.expense_type+" ,"
    	+Sqldb.expense_amount+" ,"
    	+Sqldb.expense_details+" ,"
    	+Sqldb.expense_date+" ,"
    	+Sqldb.expense_Msdate+" FROM "
        		+Sqldb.expense_records
        		+ " ;";
        SQLiteDatabase database = this.db;
        Cursor cursor = database.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("expense_type", cursor.getString(1));
                map.put("amount", cursor.getString(2));
                map.put("date_", cursor.getString(4));
                map.put("ms_date", cursor.getString(5));
                map.put("details", cursor.getString(3));

                wordList.add(map);
            } while (cursor.moveToNext());
        }
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);
    }
    /**
     * Each breed row becomes one JSON object keyed pig_id, sex, type, color, batchno, age, status
     * and dor, read by the positions of the SELECT list; _id is left out.
     */
    public String composeJSONfromBreedRecordSQLite(){
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT " 
    	+Sqldb.breed_id+" ,"
    	+Sqldb.breed_pig_id+" ,"
    	+Sqldb.breed_sex+" ,"
    	+Sqldb.breed_type+" ,"
    	+Sqldb.breed_color+" ,"
    	+Sqldb.breed_batch_no+", "
    	+Sqldb.breed_age+" ,"
    	+Sqldb.breed_status+","
    	+Sqldb.breed_DOR
    	+" FROM "
        		+Sqldb.breed_records
        		+ " ;";
        SQLiteDatabase database = this.db;
        Cursor cursor = database.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("pig_id", cursor.getString(1));
                map.put("sex", cursor.getString(2));
                map.put("type", cursor.getString(3));
                map.put("color", cursor.getString(4));
                map.put("batchno", cursor.getString(5));
                map.put("age", cursor.getString(6));
                map.put("status", cursor.getString(7));
                map.put("dor", cursor.getString(8));

                wordList.add(map);
            } while (cursor.moveToNext());
        }
        Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);
    }
    /**
     * Each weight row becomes an object keyed pig_id, weight, date_ and ms_date; _id at position 0
     * is selected but not copied.
     */
    public String composeJSONfromWeightRecordSQLite(){

        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT " 
    	+Sqldb.weight_id+" ,"
    	+Sqldb.weight_pig_id+" ,"
    	+Sqldb.weight_value+" ,"
    	+Sqldb.weight_record_date+" ,"
    	+Sqldb.weight_record_msdate
    	+" FROM "
        		+Sqldb.weight_records
        		+ " ;";
        SQLiteDatabase database = this.db;
        Cursor cursor = database.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("pig_id", cursor.getString(1));
                map.put("weight", cursor.getString(2));
                map.put("date_", cursor.getString(3));
                map.put("ms_date", cursor.getString(4));

                wordList.add(map);
            } while (cursor.moveToNext());
        }
         Gson gson = new GsonBuilder().create();
        //Use GSON to serialize Array List to JSON
        return gson.toJson(wordList);
    }
    

    
    /**
     * data and columns are aligned by index: data[i] goes into columns[i] for i from 1, and
     * data[0] selects the row through columns[0]. Example: data {"7", "a", "b"} sets columns[1] to
     * "a" and columns[2] to "b" on the row where columns[0] is 7. A one-element data array gives
     * empty values.
     */
    public void update_incomeExpense(String table, String[] columns, String[] data)
    {
    	ContentValues values = new ContentValues();
    	// data[0] is the id of the row to update
    	String id = data[0];
    	for(int i=1; i<data.length; i++)
    	{
    		String s = data[i];
    		values.put(columns[i], s);
    	}
    	
    	db.update(table, values,
    			columns[0] + " = ?", new String[] { id });
    	 
    }
      /**
       * Relies on the cursor having the allcolumns layout and already being on a row.
       */
      private Sqldata cursorToComment(Cursor cursor) {
        Sqldata sqldata = new Sqldata();
        sqldata.setId(cursor.getLong(0));
        sqldata.setTitle(cursor.getString(1));
        return sqldata;
    }
      
      /**
       * Returns breed_records rows whose color is the literal "trees"; the caller owns the cursor
       * and must close it.
       */
      public Cursor singleRow()
      {
    	  return db.rawQuery("select * from breed_records where color = ? ", new String[] { "trees" });
      }
       /**
        * Counts every row of breed_records.
        */
       public int rows_no()
       {
    	   int numRows = (int) DatabaseUtils.queryNumEntries(db,Sqldb.breed_records );
    	   return numRows;
       }
       /**
        * selection is raw WHERE text with no arguments; null counts all rows.
        */
       public int  summary_no(String selection)
       {
    	   int numRows = (int) DatabaseUtils.queryNumEntries(db,Sqldb.breed_records, selection );
    	   return numRows;
       }
       /**
        * Number of breed rows with this pig_id; zero means the id is not yet in use.
        */
       public int verify_pigId(String id)
       {
    	   int numRows = (int) DatabaseUtils.queryNumEntries(db,Sqldb.breed_records,Sqldb.breed_pig_id +" = ?", new String[] { String.valueOf(id) } );
    	   return numRows;
       }
       /**
        * Number of breed rows whose batch_no equals the given text.
        */
       public int summary_registeredpiglets(String select) {
    	   
    	   int numRows = (int) DatabaseUtils.queryNumEntries(db,Sqldb.breed_records, Sqldb.breed_batch_no +" = ?", new String[] { String.valueOf(select) });
    	   return numRows;
       }
       
       
       
       /**
        * Empties the named table; any exception from the delete is caught and dropped, so the
        * caller cannot tell whether rows were removed.
        */
       public void deleteAllRecords(String tb){
   		
          
           try {
           	db.delete(tb, null, null);
   		} catch (Exception e) {
   			// failures are ignored
   		}
           Log.d("deleteAllRecords", "");
       }
    
    /*************************Income Tb*********************************/
    
    // Adding new record
    public void addIncomeRecord(SRecord chore) 
    {
    	Log.i("addRecord", chore.toString());
        ContentValues values = new ContentValues();
        // The id comes from the record itself; if it already exists, insert returns -1 and no row
        // is added.
        values.put(Sqldb.income_id, chore.getId());
        values.put(Sqldb.income_type, chore.getImcome_type());
        values.put(Sqldb.income_amount, chore.getRecord_amount());
        values.put(Sqldb.income_date, chore.getDate());
        values.put(Sqldb.income_details, chore.getRecord_detail());
        values.put(Sqldb.PigId, chore.getPigid());
        values.put(Sqldb.Number_Sold, chore.getNumber());
       
        // Inserting Row
        db.insert(Sqldb.income_records, null, values);
 
        // This closes the shared connection, so open() must run again before any other method of
        // this class is used.
        db.close(); // Closing database connection
    }
   
	  /**
	   * Same layout as getResults plus list 7 (columns[6]) and list 8 (columns[7]), so columns
	   * needs eight names. Amounts are parsed as double, as in getResults.
	   */
	  public ArrayList<ArrayList<String>> getIncomeResults(String table, String [] columns)
	  {
		 
		    ArrayList<ArrayList<String>> holder = new ArrayList<ArrayList<String>>();
		    
		    ArrayList<String> list1 = new ArrayList<String>();
		    ArrayList<String> list2 = new ArrayList<String>();
		    ArrayList<String> list3 = new ArrayList<String>();
		    ArrayList<String> list4 = new ArrayList<String>();
		    ArrayList<String> list5 = new ArrayList<String>();
		    ArrayList<String> list6 = new ArrayList<String>();
		    ArrayList<String> list7 = new ArrayList<String>();
		    ArrayList<String> list8 = new ArrayList<String>();
		    ArrayList<String> list9 = new ArrayList<String>();
		

	   Cursor  cursor =db.query(table, columns, null, null, null, null, "msdate DESC ");
	    double tot = 0;
	       cursor.moveToFirst();
	       int i = 0;
	       while (!cursor.isAfterLast()) {
	     	 
	    	 String type = cursor.getString(cursor.getColumnIndex(columns[1]));
	    	 String details = cursor.getString(cursor.getColumnIndex(columns[2]));
	    	 String amount = cursor.getString(cursor.getColumnIndex(columns[3]));

	    

			
				   list1.add(type);
		    	 list2.add(details);
		    	 list3.add(amount);
		    	 double amotsum ;
		    if(amount!=null && amount.length() !=0 && !amount.isEmpty()&& amount!="")
		    	   amotsum = Double.parseDouble(amount);
		    	   else 
		    		   amotsum = 0;
		    	   
		      // running total of the amounts so far
		      tot = tot+amotsum;
		      String tot_= Double.toString(tot);
		             	 list4.add(tot_);

		    	     String id = cursor.getString(cursor.getColumnIndex(columns[0]));
		    	 	 list5.add(id);
		    	 	 String msDate_ = cursor.getString(cursor.getColumnIndex(columns[4]));
		    	     String date_ = cursor.getString(cursor.getColumnIndex(columns[5]));
		    	     String pigId_ = cursor.getString(cursor.getColumnIndex(columns[6]));
		    	     String no_ = cursor.getString(cursor.getColumnIndex(columns[7]));
		    	 	
		    	 	 list6.add(msDate_);
		           list7.add(date_);
		            list8.add(pigId_);
		           list9.add(no_);
		                  cursor.moveToNext();
	               Log.i("Count", i+"");
		          i=i+1;
		       
		           }
		           
	       
			 

	       holder.add(list1);
	       holder.add(list2);
	       holder.add(list3);
	       holder.add(list4);
	       holder.add(list5);
	       holder.add(list6);
	       holder.add(list7);
	       holder.add(list8);
	       holder.add(list9);

	     if (!cursor.isClosed()) {
	     cursor.close();
	   }
	   return holder;
	  }
	    /**
	     * Sets status on every breed row with this pig_id and returns how many rows changed; zero
	     * means no row had that pig_id.
	     */
	    public int updatePigRecord(SRecord record) {
	        SQLiteDatabase db = this.db;
	 
	        ContentValues values = new ContentValues();
	          values.put(Sqldb.breed_status, record.getStatus());
	 
	        // updating row
	        return db.update(Sqldb.breed_records, values, Sqldb.breed_pig_id + " = ?", 
	        new String[] { record.getPigid() });
	    }
	    
 
}
