/*
 * Schedules one RTC_WAKEUP alarm for each stored batch task whose due time, a string of epoch
 * milliseconds, has not yet passed, and forwards each fired alarm's TASK_ID to
 * SchedulingBatchTaskService under a wake lock. Each alarm's PendingIntent is keyed by the task
 * id, and the cancel methods rebuild that same PendingIntent to remove it. setAlarm prunes
 * past-due rows and then enables BootReceiver; the cancel paths disable it only when hasTaskToCome
 * finds no future task in either table. The db field is shared state that deletingFinishedTasks
 * reads and closes.
 */
package com.zenderia.apps4u.pigfarm.Nortification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.zenderia.apps4u.pigfarm.Databases.BatchTaskDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SowTaskDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.TaskTB;

import java.util.List;

/**
 * Schedules the batch task alarms and, when one fires, starts the service
 * that shows the task's notification.
 */
public class BatchTaskAlarmReceiver extends WakefulBroadcastReceiver {

    BatchTaskDBSQLiteHelper db;

    private AlarmManager alarmMgr;
    // The app's AlarmManager, which provides access to the system alarm services.


    @Override
    public void onReceive(Context context, Intent intent) {


        Bundle extras = intent.getExtras();
        // getInt yields 0 when the broadcast carries no TASK_ID.
        int id = extras.getInt("TASK_ID");

        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, new Intent(context, SchedulingBatchTaskService.class)
                .putExtra("TASK_ID", id));


    }


    public void setAlarm(Context context) {

        db = new BatchTaskDBSQLiteHelper(context);
        // Read before pruning, so the list may still hold past-due rows; the due-time check below
        // skips them.
        List<TaskTB> myTasks = db.getAllTasks();


        deletingFinishedTasks();

        for (TaskTB ctn : myTasks) {

            double interval = Double.valueOf(ctn.getDueDate());

            long currentTime = System.currentTimeMillis();

            // A task due exactly now still counts: with a due date of "5000" and a current time of
            // 5000 the alarm is set, at 5001 it is not.
            if (interval >= currentTime) {

                setAlarmInner(context, ctn);
            }

        }
        db.close();
        // Keeps BootReceiver enabled while alarms exist. The cancel methods disable it again once
        // no task of either kind is still to come due.
        anableRestartCode(context);


    }

    /**
     * Setting an alarm again for the same id replaces the earlier one, because AlarmManager treats
     * the equal PendingIntent as the same alarm.
     */
    public void setAlarmInner(Context context, TaskTB task) {
        double interval = Double.valueOf(task.getDueDate());
        // The id is used as the request code.
        int taskid = task.getId();
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.set(AlarmManager.RTC_WAKEUP, (long) interval, getPendingIntent(context, taskid));

    }

    /**
     * Request code and target class identify the alarm, so batch and sow tasks with equal ids stay
     * apart. With flags 0 an existing matching PendingIntent is returned as is.
     */
    public PendingIntent getPendingIntent(Context context, int taskIb) {

        return PendingIntent.getBroadcast(context, taskIb, new Intent(context, BatchTaskAlarmReceiver.class).putExtra("TASK_ID", taskIb), 0);
    }

    /**
     * BootReceiver sets the batch and the sow alarms again, so it is needed while either table
     * still holds a task that is not yet due.
     */
    static boolean hasTaskToCome(Context context) {
        // The sow rows are appended to the batch list, and the first row due now or later ends the
        // scan with true; an empty list gives false.
        List<TaskTB> tasks = new BatchTaskDBSQLiteHelper(context).getAllTasks();
        tasks.addAll(new SowTaskDBSQLiteHelper(context).getAllTasks());
        for (TaskTB task : tasks) {
            if (Double.valueOf(task.getDueDate()) >= System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    public void disableRestartCode(Context context) {

        // BootReceiver stays enabled while a task of either kind is still to come.
        if (BatchTaskAlarmReceiver.hasTaskToCome(context)) {
            return;
        }
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    public void anableRestartCode(Context context) {
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

    }


    /**
     * Cancels the alarms of tasks already past due and leaves future ones scheduled; no row is
     * deleted here.
     */
    public void cancelAlarm(Context context) {


        db = new BatchTaskDBSQLiteHelper(context);
        List<TaskTB> myTasks = db.getAllTasks();


        for (TaskTB ctn : myTasks) {

            long interval = Long.valueOf(ctn.getDueDate());

            int id = ctn.getId();
            long currentTime = System.currentTimeMillis();


            if (interval < currentTime) {


                cancelAlarmInner(context, id);
                // Runs once per past-due task, but it disables BootReceiver only when no task of
                // either kind is still to come.
                disableRestartCode(context);
            }

        }

    }

    /**
     * Cancels and deletes every task of the given entry, whatever its due time.
     */
    public void cancelAlarmForEntry(Context context, String entry) {


        db = new BatchTaskDBSQLiteHelper(context);
        List<TaskTB> myTasks = db.getAllTasksForEntry(entry);


        for (TaskTB ctn : myTasks) {

            double interval = Double.valueOf(ctn.getDueDate());

            int id = ctn.getId();


            cancelAlarmTask(context, id);

            db.deleteTask(ctn);

            // Comes after the delete, so hasTaskToCome no longer counts this row.
            disableRestartCode(context);

        }
        db.close();

    }

    /**
     * Needs db assigned by the caller; it deletes rows due before now and closes db when done.
     */
    public void deletingFinishedTasks() {

        for (TaskTB ctn : db.getAllTasks()) {

            double interval = Double.valueOf(ctn.getDueDate());

            long currentTime = System.currentTimeMillis();
            if (interval < currentTime) {

                db.deleteTask(ctn);
            }

        }
        db.close();

    }


    public void cancelAlarmInner(Context context, int id) {

        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancel alarms
        if (alarmMgr != null) {
            alarmMgr.cancel(getPendingIntent(context, id));
        }

    }


    public void cancelAlarmTask(Context context, int id) {

        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, id, new Intent(context, BatchTaskAlarmReceiver.class), 0);

        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmMgr != null) {
            alarmMgr.cancel(getPendingIntent(context, id));

            Log.i("cancelAlarmTask", " ID;" + id);
        }

    }
}
