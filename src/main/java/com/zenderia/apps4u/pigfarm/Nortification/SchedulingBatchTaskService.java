/*
 * Handles a fired batch alarm on the IntentService worker thread: it reads TASK_ID, loads that row
 * from the batch table, posts a reminder showing the row's description, and then releases the wake
 * lock that BatchTaskAlarmReceiver took. The task id serves both as the notification id and as the
 * request code of the tap intent, so a second reminder for the same id replaces the first. Tapping
 * it opens MainActivity with a "position" extra.
 */
package com.zenderia.apps4u.pigfarm.Nortification;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zenderia.apps4u.pigfarm.Activities.MainActivity;
import com.zenderia.apps4u.pigfarm.Databases.BatchTaskDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.TaskTB;
import com.zenderia.apps4u.pigfarm.R;

/**
 * This {@code IntentService} does the app's task processing work.
 */
public class SchedulingBatchTaskService extends IntentService {
    NotificationCompat.Builder builder;

    private NotificationManager mNotificationManager;

    public SchedulingBatchTaskService() {
        super("SchedulingBatchTaskService");

    }

    /**
     * Set in onHandleIntent before sendNotification reads it; intents are handled one at a time,
     * so one field serves each call in turn.
     */
    int id;




    @Override
    protected void onHandleIntent(Intent intent) {

        Bundle extras = intent.getExtras();
        // A missing TASK_ID reads as 0.
        id = extras.getInt("TASK_ID");
        Log.i("TASK_ID: ",""+id);
        BatchTaskDBSQLiteHelper db = new BatchTaskDBSQLiteHelper(this);
        TaskTB task = db.getTask(id);
        // A task deleted after its alarm was set is gone: there is nothing to remind of.
        if (task != null)
            sendNotification(task.getDesc(),task.getEntry(),task.getDate());
        // Closed whether or not a notification was sent.
        db.close();

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        BatchTaskAlarmReceiver.completeWakefulIntent(intent);

    }


    private void sendNotification(String desc,String entry,String date) {
        mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);

        Bundle bundle = new Bundle();
        // MainActivity receives 9 under "position"; the sow service sends 10 under the same key.
        bundle.putInt("position", 9);

        Intent intent =
                new Intent(this, MainActivity.class);
        intent.putExtras(bundle);

        // FLAG_UPDATE_CURRENT makes an existing PendingIntent for this id take the new extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("Pig+ Reminder")
                        .setAutoCancel(true)

                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(desc))
                         .setLights(Color.rgb(0, 255, 255), 100, 3000)
                        .setContentText(desc);

        mBuilder.setDefaults(131);


        // Set pending intent
        mBuilder.setContentIntent(contentIntent);

        // Send Notification
        mNotificationManager.notify(
                id,
                mBuilder.build());
    }
}
