/*
 * Holds disease reference data in one flat SQLite table where each row joins a disease with one
 * symptom. A disease with four symptoms therefore occupies four rows that repeat its name, image,
 * description and prevention. addRecord stores one such pair from a DRecord. The lookups
 * de-duplicate with GROUP BY or DISTINCT to list diseases, body parts, the symptoms of a body
 * part, the diseases having a symptom, and the symptoms of a disease. Each returns DRecords with
 * only the selected fields set.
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

public class DiseasesDBSQLiteHelper extends SQLiteOpenHelper {
    /**
     * Raising this number triggers onUpgrade, which drops every stored disease row.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "diseases_db";
    // TABLE NAME
    public static final String TABLE_DISEASES = "diseases_tb";
    // COLUMN NAMES
    public static final String ID = "id";
    public static final String D_ID = "did";
    public static final String DISEASE = "disease";
    public static final String D_IMGURL = "image";
    public static final String D_DESC = "disease_desc";
    public static final String D_PREV = "prevention";
    public static final String S_ID = "sympid";
    public static final String SYMP = "symptom";
    public static final String S_BODYPART = "bodypart";
    public static final String S_DESC = "symp_desc";
    public static final String S_WEIGHT = "weight";

    private static final String[] COLUMNS = {D_ID,DISEASE,D_IMGURL,D_DESC,D_PREV,S_ID,SYMP,S_BODYPART,S_DESC,S_WEIGHT};

    public DiseasesDBSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // did is declared INT and sympid INTEGER. In SQLite both get integer affinity, so
        // getString returns digit strings that Integer.parseInt accepts. No method here reads the
        // id column.
        String CREATE_USERS_TABLE = "CREATE TABLE " + TABLE_DISEASES + " ("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + D_ID + " INT NOT NULL, "
                + DISEASE + " TEXT NOT NULL, "
                + D_IMGURL + " TEXT NOT NULL, "
                + D_DESC + " TEXT NOT NULL, "
                + D_PREV + " TEXT NOT NULL, "
                + S_ID + " INTEGER NOT NULL, "
                + SYMP + " TEXT NOT NULL, "
                + S_BODYPART + " TEXT NOT NULL, "
                + S_DESC + " TEXT NOT NULL, "
                + S_WEIGHT + " TEXT NOT NULL);";
        db.execSQL(CREATE_USERS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DISEASES);

        // Create tables again
        onCreate(db);
    }
    // Adding new Disease
    public void addRecord(DRecord record) {
        // Each call stores a single disease–symptom pair, so a disease with several symptoms needs
        // one call per symptom, with the disease fields repeated each time.
        Log.i("addRecord", record.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(D_ID, record.getDId());
        values.put(DISEASE, record.getDisease());
        values.put(D_IMGURL, record.getImgurl());
        values.put(D_DESC, record.getDDesc());
        values.put(D_PREV, record.getPrevention());
        values.put(S_ID, record.getSId());
        values.put(SYMP, record.getSymptom());
        values.put(S_BODYPART, record.getPart());
        values.put(S_DESC, record.getSDesc());
        values.put(S_WEIGHT, record.getWeight());

        // A null text field violates NOT NULL, and insert then returns -1 without throwing.
        db.insert(TABLE_DISEASES, null, values);
        db.close();
    }
    // Getting all diseases, one row per disease
    public List<DRecord> getAllDiseases() {
        List<DRecord> diseaseList = new LinkedList<DRecord>();

        // GROUP BY did collapses the repeated rows to one per disease. SQLite fills the other
        // columns from one row of each group, so if rows sharing a did disagree on name or
        // description, which value appears is not defined.
        String query = "SELECT "
                + D_ID + " ,"
                + DISEASE + " ,"
                + D_IMGURL + " ,"
                + D_DESC + " ,"
                + D_PREV
                + " FROM " + TABLE_DISEASES
                + " WHERE " + 1
                + " GROUP "
                + " BY " + D_ID
                + ";";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                DRecord record = new DRecord();
                record.setDId( Integer.parseInt(cursor.getString(0)) );
                record.setDisease( cursor.getString(1) );
                record.setImgurl( cursor.getString(2) );
                record.setDDesc( cursor.getString(3) );
                record.setPrevention( cursor.getString(4) );

                diseaseList.add(record);
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed. The database stays open, so the next getWritableDatabase call
        // returns the same connection.
        cursor.close();

        Log.d("getAllDiseases()", diseaseList.toString());
        return diseaseList;
    }
    // Getting all symptoms of a body part
    public List<DRecord> getDiseaseSymptoms( String bodyPart ) {
        List<DRecord> recordList = new LinkedList<DRecord>();

        // Grouping by sympid gives one row per symptom within the body part, even when several
        // diseases share it. The weight then comes from one of those disease rows, so the
        // per-disease weights of a shared symptom cannot be told apart here.
        String query = "SELECT "
                + S_ID + ","
                + SYMP + ","
                + S_BODYPART + ","
                + S_WEIGHT +
                " FROM " + TABLE_DISEASES
                + " WHERE " + S_BODYPART + " = ? "
                + " GROUP "
                + " BY " + S_ID
                + ";";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(bodyPart)});
        if (cursor.moveToFirst()) {
            do {
                DRecord record = new DRecord();
                record.setSId( Integer.parseInt(cursor.getString(0)) );
                record.setSymptom( cursor.getString(1) );
                record.setPart( cursor.getString(2) );
                record.setWeight( cursor.getString(3) );

                recordList.add(record);
            } while (cursor.moveToNext());
        }
        cursor.close();

        Log.d("getDiseaseSymptoms(" + bodyPart + ")", recordList.toString());
        return recordList;
    }
    // Getting diseases that have the given symptom
    public List<DRecord> getDiseases( String sid ) {
        List<DRecord> recordList = new LinkedList<DRecord>();

        // Rows with the given symptom are grouped by did, so each disease having that symptom
        // appears once, carrying the weight stored on its row for that symptom.
        String query = "SELECT "
                + D_ID + ","
                + DISEASE + ","
                + S_ID + ","
                + S_WEIGHT + " ,"
                + D_IMGURL + " ,"
                + D_DESC + " ,"
                + D_PREV
                + " FROM " + TABLE_DISEASES
                + " WHERE " + S_ID + " = ? "
                + " GROUP "
                + " BY " + D_ID
                + ";";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(sid)});
        if (cursor.moveToFirst()) {
            do {
                DRecord record = new DRecord();
                record.setDId( Integer.parseInt(cursor.getString(0)) );
                record.setDisease( cursor.getString(1) );
                record.setSId( Integer.parseInt(cursor.getString(2)) );
                record.setWeight( cursor.getString(3) );
                record.setImgurl( cursor.getString(4) );
                record.setDDesc( cursor.getString(5) );
                record.setPrevention( cursor.getString(6) );

                recordList.add(record);
            } while (cursor.moveToNext());
        }
        cursor.close();

        Log.d("getDiseases(" + sid + ")", recordList.toString());
        return recordList;
    }

    // Getting all distinct body parts
    public List<DRecord> getAllParts() {
        List<DRecord> recordList = new LinkedList<DRecord>();

        // DISTINCT yields each body part once. There is no ORDER BY, so the order is not
        // guaranteed.
        String query = "SELECT DISTINCT "
                + S_BODYPART
                + " FROM " + TABLE_DISEASES
                + " ;";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                DRecord record = new DRecord();
                record.setPart( cursor.getString(0) );

                recordList.add(record);
            } while (cursor.moveToNext());
        }
        cursor.close();

        Log.d("getAllParts()", recordList.toString());
        return recordList;
    }
    // Getting the symptoms of a disease
    public List<DRecord> getDiseaseSymptoms( int did) {
        // This overload is chosen by parameter type: getDiseaseSymptoms(5) reaches this one and
        // filters on did, while getDiseaseSymptoms("5") searches for a body part named 5.
        List<DRecord> recordList = new LinkedList<DRecord>();

        // did is concatenated rather than bound; as an int it contributes only digits and an
        // optional minus sign. There is no GROUP BY, so every symptom row of the disease is
        // returned, duplicates included, in whatever order SQLite yields.
        String query = "SELECT "
                + S_ID + ","
                + SYMP +","
                + S_BODYPART +","
                + S_DESC +","
                + S_WEIGHT
                + " FROM " + TABLE_DISEASES
                + " WHERE " + D_ID + " = " + did + " ;";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                DRecord record = new DRecord();
                record.setSId( Integer.parseInt(cursor.getString(0)) );
                record.setSymptom( cursor.getString(1) );
                record.setPart( cursor.getString(2) );
                record.setSDesc( cursor.getString(3) );
                record.setWeight( cursor.getString(4) );

                recordList.add(record);
            } while (cursor.moveToNext());
        }
        cursor.close();

        Log.d("getDiseaseSymptoms(" + did + ")", recordList.toString());
        return recordList;
    }
    /**
     * A null where clause empties the table. AUTOINCREMENT ids keep counting from the highest
     * value used.
     */
    public void deleteAllRecords() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete(TABLE_DISEASES, null, null);
        db.close();
        Log.d("deleteAllRecords", "");
    }
}
