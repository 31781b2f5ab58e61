/*
 * Turns a day count into approximate years, months, weeks and days, and measures how many whole
 * days have passed since a date string.
 */
package com.zenderia.apps4u.pigfarm.classes;

import java.util.Calendar;
import java.util.Date;

public class DaysConverter {
    /**
     * This is a method with a String return type, not a constructor, so it must be called on an
     * instance.
     */
    public String DaysConverter(int days) {

        int year = 0, tempyear = 0;
        int month = 0, tempmonth = 0;
        int week = 0, tempweek = 0;
        int day = 0, tempday = 0;
        String strYear = "", strMonth = "", strWeek = "", strDays = "";
        String strReturns = "";

        // Uses 365-day years and 30-day months. For example, 400 days gives 1 year, then 35 days
        // give 1 month, and the remaining 5 days give 0 weeks and 5 days.
        year = days / 365;
        tempyear = days % 365;

        month = tempyear / 30;
        tempmonth = tempyear % 30;

        week = tempmonth / 7;
        tempweek = tempmonth % 7;

        day = tempweek;

        if (year != 0) {
            strYear = year + " year(s) ";
        } else {
            strYear = "";
        }

        if (month != 0) {
            strMonth = month + " month(s) ";
        } else {
            strMonth = "";
        }

        if (week != 0) {
            strWeek = week + " week(s) ";
        } else {
            strWeek = "";
        }
        strDays = day + " day(s). ";
        // Parts with a zero value are empty strings, but the joining spaces are always added, so
        // the text can hold runs of several spaces.
        strReturns = strYear + " " + strMonth + " " + strWeek + " " + strDays;


        return strReturns;
    }

    public Long dateDiff(String dob) {

        Date d1 = new Date(dob);
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);

        Date d2 = new Date();
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);

        long duration = c2.getTimeInMillis() - c1.getTimeInMillis();
        // Integer division drops partial days, and a date in the future gives a negative result.
        return duration / (24 * 60 * 60 * 1000);
    }
}
