/*
 * Stateless helpers for text, images, dates and batch numbers. The date helpers parse strings with
 * the Date(String) constructor and compare them with the current moment. Batch numbers are read
 * from and written to BatchNumbersDBSQLiteHelper, with each helper opening and closing its own
 * database.
 */
package com.zenderia.apps4u.pigfarm.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.zenderia.apps4u.pigfarm.Databases.BatchNos;
import com.zenderia.apps4u.pigfarm.Databases.BatchNumbersDBSQLiteHelper;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

/**
 * App utilities
 */
public class Utils {

    /**
     * A null source comes back as null, and a string no longer than length comes back unchanged.
     */
    public static String truncate(String source, int length) {
        if (source != null && source.length() > length) {
            source = source.substring(0, length);
        }
        return source;
    }

    /**
     * PNG is lossless, so the quality argument of 0 is ignored and the image keeps full quality.
     */
    public static byte[] getBytes(Bitmap b) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 0, stream);
        return stream.toByteArray();
    }

    /**
     * Converts array of bytes to a bitmap
     *
     * @param data
     * @return
     */
    public static Bitmap getImage(byte[] data) {
        // A null or undecodable array makes the method return null. A null array throws inside the
        // try block and is caught there.
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            // TODO log this exception.
        }
        return bitmap;

    }

    /**
     * getting age in days since
     *
     * @param birth
     * @return int
     */
    public int getAgeInDays(String birth) {

        DateTime dnow = new DateTime();
        // The text is parsed with the Date(String) constructor, so it must be in a format that
        // constructor accepts.
        Date birthdate = new Date(birth);
        DateTime dBirth = new DateTime(birthdate);
        int days = Days.daysBetween(dBirth, dnow).getDays();
        // A birth date in the future gives a negative count, which is reduced to -1 so callers can
        // test for that one value.
        if (days < 0) {
            days = -1;
        }
        return days;
    }


    public double dayOfWeekFoot() {
        DateTime now = new DateTime();
        // Joda numbers the days Monday as 1 through Sunday as 7, so on a Wednesday this subtracts
        // 3 and lands on the previous Sunday at the current time of day.
        DateTime todayFoot = now.minusDays(now.getDayOfWeek());
        return todayFoot.getMillis();
    }

    public double dayOfMonthFoot() {
        DateTime now = new DateTime();
        // Subtracting the day of the month lands on the last day of the previous month. For
        // example, the 5th minus 5 days gives the last day of the month before.
        DateTime todayFoot = now.minusDays(now.getDayOfMonth());
        return todayFoot.getMillis();
    }

    public double dayOfYearFoot() {
        DateTime now = new DateTime();
        // Subtracting the day of the year lands on December 31 of the previous year.
        DateTime todayFoot = now.minusDays(now.getDayOfYear());
        return todayFoot.getMillis();
    }

    public int getDaysRemaining(String date) {

        DateTime now = new DateTime();
        Date dat = new Date(date);
        DateTime d = new DateTime(dat);
        // The count is positive for future dates, negative for past ones, and counts whole days
        // only.
        return Days.daysBetween(now, d).getDays();
    }

    public boolean validateAge(String birth) {
        boolean age = false;
        // Retrieves today's date
        Date currentdate = new Date();
        Calendar calendarcurrent = Calendar.getInstance();
        calendarcurrent.setTime(currentdate);
        // date of birth of pig
        Date dob = new Date(birth);
        Calendar calendardob = Calendar.getInstance();
        calendardob.setTime(dob);
        long dif = calendarcurrent.getTimeInMillis() - calendardob.getTimeInMillis();
        // The result is true when the birth date is now or earlier, and a future date gives false.
        if (dif >= 0) {
            age = true;
        }
        return age;
    }


    public void setNewBatchNumber(String batchNumber, Context c) {
        BatchNumbersDBSQLiteHelper batchdb = new BatchNumbersDBSQLiteHelper(c);
        BatchNos bno = new BatchNos();
        bno.setNumber(batchNumber);
        batchdb.addRecord(bno);
        batchdb.close();
    }

    public void getNewBatchNumber(TextView et, Context c) {

        BatchNumbersDBSQLiteHelper db = new BatchNumbersDBSQLiteHelper(c);
        List<BatchNos> batchNos = db.getAllBatchNos();

        db.close();

        // With no stored batches the numbering starts at 1. Otherwise it takes the id of the first
        // record returned and adds one.
        int bid = 1;
        if (batchNos.size() != 0) {
            bid = batchNos.get(0).getId() + 1;
        }

        // Pads the number to four digits. For example, id 41 gives 42 and the text "B0042", while
        // 1000 and above get no padding.
        if (bid < 10) {
            et.setText("B000" + bid);
        } else if (bid < 100) {
            et.setText("B00" + bid);
        } else if (bid < 1000) {
            et.setText("B0" + bid);
        } else {
            et.setText("B" + bid);
        }
    }

}
