/*
 * Stores images as PNG bytes in a SQLite table, keyed by a text image id chosen by the caller.
 * insetImage compresses a Bitmap and inserts it, and getImage returns an ImageHelper filled from
 * the matching row. deleteRecord removes the rows of one id and deleteAllImages removes all rows.
 * Inserting the same id twice adds a second row rather than replacing the first.
 */
package com.zenderia.apps4u.pigfarm.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class ImageDBSQLiteHelper extends SQLiteOpenHelper {
	
	private static final int databaseVersion = 1;
    private static final String databaseName = "ImageDB";  //name of database
    private final String TAG = "DatabaseHelperClass";
    private Context context;
	
	private static final String TABLE_IMAGE="ImageTB";
	private static final String COL_ID = "col_id";
	private static final String IMAGE_ID = "image_id";
	private static final String IMAGE_BITMAP = "image_bitmap";
	

	public ImageDBSQLiteHelper(Context context) {
		super(context,databaseName, null, databaseVersion);
		
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// col_id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite fills it from the rowid.
		// image_bitmap is declared TEXT, but byte arrays put into it are kept as BLOBs, which
		// getImage reads back with getBlob.
		String CREATE_TABLE="CREATE TABLE "+TABLE_IMAGE + "("
		+ COL_ID+" INTEGER PRIMARY KEY ,"
		+ IMAGE_ID+" TEXT,"
		+ IMAGE_BITMAP+" TEXT )";
		

		db.execSQL(CREATE_TABLE);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_IMAGE);
		this.onCreate(db);
		
	}
	
	public void insetImage(Bitmap bitmap, String id){

		// Any exception in this block is caught and discarded, so a failed insert leaves no row
		// and the caller is not told.
		try {
		SQLiteDatabase db = this.getWritableDatabase();
		
        ContentValues values = new ContentValues();
        
        values.put(IMAGE_ID, id);      		
		
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 0 does not reduce the image.
		bitmap.compress(Bitmap.CompressFormat.PNG, 0, bs);
		values.put(IMAGE_BITMAP, bs.toByteArray());
		
		db.insert(TABLE_IMAGE, null, values); 
		
		db.close();
		
		} catch (Exception ex) {
		}
	}
	
	//DELETE A SINGLE IMAGE BY IMAGE ID
		public void deleteRecord(String id) {
			
					try{
						SQLiteDatabase db = this.getWritableDatabase();
						
					    // Deletes every row with this image id, so duplicates left by repeated
					    // inserts all go.
					    db.delete(TABLE_IMAGE, //table name
					            IMAGE_ID +" = ?",  // selections 
					            new String[] { String.valueOf(id) }); //selections args
						 
					    db.close();
					 
					    Log.d("deleteRecord", id);

					} catch (Exception ex) {
						Log.d("deleteImageError", ex.toString());
					}	    

		}
		
	
	//DELETE ALL IMAGE FILES
	public void deleteAllImages() {
		
		SQLiteDatabase db = this.getWritableDatabase();

	    db.delete(TABLE_IMAGE, null, null);
	    db.close();

	    Log.d("deleteAllImages", "");

	}
		
		
		
	public ImageHelper getImage(String image_id) {

		ImageHelper img = new ImageHelper();
		
		try{
			
			SQLiteDatabase db = this.getWritableDatabase();
			// Exact match: "pig1" does not find "pig12".
			Cursor cursor = db.query(TABLE_IMAGE, new String[] { COL_ID,
					IMAGE_ID, IMAGE_BITMAP }, IMAGE_ID + " = ?", new String[] { image_id },
					null, null, null);

			// Each matching row overwrites the same ImageHelper, so the last row returned wins.
			// With no match, the ImageHelper comes back with no id or bytes set.
			if (cursor.moveToFirst()) {
		        do {
		        	
		        	img.setImageId(cursor.getString(1)); 
		        	img.setImageByteArray(cursor.getBlob(2));
		        	
		        } while (cursor.moveToNext());
		    }
			
			cursor.close();
			db.close();

		} catch (Exception ex) {
		}

		return img;
	}


}
