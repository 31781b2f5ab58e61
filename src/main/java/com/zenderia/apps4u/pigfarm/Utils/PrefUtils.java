/*
 * Static helpers that read and write the app's default shared preferences through fixed key
 * constants. Each of the startup, feeding and health flags reads as true until its mark method
 * stores false, so callers can run a one-time update and then mark it done. Terms acceptance works
 * the other way, reading false until marked. Writes use commit(), which saves synchronously before
 * returning.
 */
package com.zenderia.apps4u.pigfarm.Utils;

import android.content.Context;
import android.preference.PreferenceManager;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * General class to handle preference actions
 */
public class PrefUtils {

    public static final String PREF_TOS_ACCEPTED = "pref_tos_accepted";
    public static final String PREF_LAST_BACKUP_DATE = "lastbackupdate";
    public static final String PREF_STARTUP_UPDATE = "startUpUpdates";
	public static final String PREF_FEEDING_UPDATE = "feedingUpdates";
	public static final String PREF_HEALTH_UPDATE = "healthUpdates";

    /**
     * Stores today's date as text, for example "March 5, 2024", so the value can be shown as it is
     * without parsing it again.
     */
    public static void setPrefLastBackupDate(Context c){
        DateTime now = new DateTime();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("MMMM d, yyyy");
        String backupDate = now.toString(fmt);
        PreferenceManager.getDefaultSharedPreferences(c).edit().putString(PREF_LAST_BACKUP_DATE, backupDate).commit();
    }

    /**
     * Returns an empty string when no backup date has been saved yet.
     */
    public static String getPrefLastBackupDate(Context c){
        return PreferenceManager.getDefaultSharedPreferences(c).getString(PREF_LAST_BACKUP_DATE, "");
    }

    /**
     * Defaults to true, so the first run of the app sees a pending startup update.
     */
    public static boolean updateStartup(Context c){
        return PreferenceManager.getDefaultSharedPreferences(c).getBoolean(PREF_STARTUP_UPDATE, true);
    }

    public static void markStartupToUpdated(Context c){
        PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean(PREF_STARTUP_UPDATE, false).commit();
    }


	public static boolean updateFeeding(Context c){
		return PreferenceManager.getDefaultSharedPreferences(c).getBoolean(PREF_FEEDING_UPDATE, true);
	}

	public static void markFeedingToUpdated(Context c){
		PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean(PREF_FEEDING_UPDATE, false).commit();
	}

	public static boolean updateHealth(Context c){
		return PreferenceManager.getDefaultSharedPreferences(c).getBoolean(PREF_HEALTH_UPDATE, true);
	}

	public static void markHealthToUpdated(Context c){
		PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean(PREF_HEALTH_UPDATE, false).commit();
	}

    /**
     * Defaults to false, so the terms count as not accepted until markTosAccepted has run.
     */
    public static boolean isTosAccepted(Context c) {
        return PreferenceManager.getDefaultSharedPreferences(c).getBoolean(PREF_TOS_ACCEPTED, false);
    }

    public static void markTosAccepted(Context c) {
        PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean(PREF_TOS_ACCEPTED, true).commit();
    }
}
