/*
 * Registers a batch or sow task in two ordered steps: the matching TaskSetter method is called
 * with the task's details, then that kind's receiver runs setAlarm, which reloads its table and
 * schedules every stored task not yet due.
 */
package com.zenderia.apps4u.pigfarm.Nortification;

import android.content.Context;

public class RegisterTask {


    BatchTaskAlarmReceiver mBatchAlarm = new BatchTaskAlarmReceiver();
    SowTaskAlarmReceiver mSowAlarm = new SowTaskAlarmReceiver();

    public RegisterTask() {
    }

    public void saveBatchTask(Context context,String desc, int id){
        // Set task alarm times.
        new TaskSetter().setBatchAlertTimes(context,id, desc);
        // Enable alarms
        mBatchAlarm.setAlarm(context);

    }
    public void saveSowTask(Context context,String desc, String entry, String date){
        // Set task alarm times.
        new TaskSetter().setSowAlertTimes(context,desc, entry, date);
        // Enable alarms
        mSowAlarm.setAlarm(context);

    }
}
