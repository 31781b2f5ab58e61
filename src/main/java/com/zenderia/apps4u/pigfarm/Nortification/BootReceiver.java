package com.zenderia.apps4u.pigfarm.Nortification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Alarms do not survive a reboot: when the device has booted, both reminder receivers set
 * their pending alarms again. The receivers enable this component while they have alarms.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            new BatchTaskAlarmReceiver().setAlarm(context);
            new SowTaskAlarmReceiver().setAlarm(context);
        }
    }
}
