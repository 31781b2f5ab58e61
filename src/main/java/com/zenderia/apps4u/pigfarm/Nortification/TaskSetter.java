/*
 * Schedules reminder tasks for pig batches and for sows by building TaskTB records and writing
 * each one to two stores: a task database and a matching reflection database. setBatchAlertTimes
 * uses the batch's ageInWeek to choose which health and feeding reminders still lie ahead, and
 * asks PeriodGenerator for each alarm time. setSowAlertTimes parses a service date and adds fixed
 * day offsets for return, farrowing-pen and delivery reminders. The two methods share no state,
 * and each opens its own database helpers on every call.
 */
package com.zenderia.apps4u.pigfarm.Nortification;

import android.content.Context;

import com.zenderia.apps4u.pigfarm.Databases.BatchTaskDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.BatchTaskReflectionDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SowTaskDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SowTaskReflectionDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.TaskTB;
import com.zenderia.apps4u.pigfarm.Utils.PeriodGenerator;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;

/**
 * Holds no fields, so one instance can serve any number of calls.
 */
public class TaskSetter {

    public TaskSetter() {

    }
    /**
     * Adds to both batch stores only the reminders whose schedule number the batch's ageInWeek has
     * not yet passed. The else-if chain compares ageInWeek with the same numbers it passes to
     * getAlarmTime (4, 8, 28, 80, 110), and a task is kept only while ageInWeek is at most its
     * number. For example, ageInWeek 6 falls in the 5 to 8 branch, which drops Iron Injection (4)
     * but keeps creep feed (8), de-worming and wean-off (28), grower's (80) and finisher's (110).
     * An ageInWeek of 111 or more matches no branch and adds nothing.
     */
    public void setBatchAlertTimes(Context context, int ageInWeek, String batchCode){
        Date today;
        // One timestamp, taken once up front, is the creation time for every task of this call, so
        // all rows written here carry the same formatted value.
        today = new Date();

        // The creation stamp is the day/month/year date, then three spaces, then the 24-hour time
        // with seconds.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy" + "   HH:mm:ss");
        BatchTaskDBSQLiteHelper batchTaskDBSQLiteHelper = new BatchTaskDBSQLiteHelper(context);
        // Every task below is written once to the main batch store and once, with identical
        // fields, to this reflection store, so each main addTask has a twin that must change with
        // it.
        BatchTaskReflectionDBSQLiteHelper reflectionDB = new BatchTaskReflectionDBSQLiteHelper(context);
        // receive week values and generate alarm times
        // check week, if week is below 1, set values for both health and feeding
       if(ageInWeek<1 ){

           // Any ageInWeek below 1, zero and negative values included, lands here and gets all six
           // reminders in both stores, health tasks first and then feeding tasks.
           batchTaskDBSQLiteHelper.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                   ""+new PeriodGenerator().getAlarmTime(4, ageInWeek,1),"Its time to give " + batchCode+ "Iron Injection", "Iron Injection", "Health"));

           // Each alarm string comes from a fresh PeriodGenerator given the task's schedule
           // number, the batch's ageInWeek and 1, concatenated onto an empty string so TaskTB
           // receives text.
           batchTaskDBSQLiteHelper.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                   ""+new PeriodGenerator().getAlarmTime(28, ageInWeek,1),"Its time to de-worm " + batchCode, "De-worming", "Health"));

           // for reflection

           reflectionDB.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                   ""+new PeriodGenerator().getAlarmTime(4, ageInWeek,1),"Its time to give " + batchCode+ "Iron Injection", "Iron Injection", "Health"));
           reflectionDB.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                   ""+new PeriodGenerator().getAlarmTime(28, ageInWeek,1),"Its time to de-worm " + batchCode, "De-worming", "Health"));



           // for Feedings
           batchTaskDBSQLiteHelper.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                    ""+new PeriodGenerator().getAlarmTime(8, ageInWeek,1),"Its time to change  "+ batchCode + " feeds to creep feed", "Creep feed", "Feeding"));
           batchTaskDBSQLiteHelper.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                    ""+new PeriodGenerator().getAlarmTime(28, ageInWeek,1),"Its time to wean-off and introduce weaners feed to  "+batchCode, "Wean-off", "Feeding"));

           batchTaskDBSQLiteHelper.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                    ""+new PeriodGenerator().getAlarmTime(80, ageInWeek,1),"Its time to introduce grower's feed to  "+batchCode, "Grower's feed", "Feeding"));

           batchTaskDBSQLiteHelper.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                    ""+new PeriodGenerator().getAlarmTime(110, ageInWeek,1),"Its time to introduce finisher's feed to  "+batchCode, "Finisher's feed", "Feeding"));

           reflectionDB.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                   ""+new PeriodGenerator().getAlarmTime(8, ageInWeek,1),"Its time to change  "+ batchCode + " feeds to creep feed", "Creep feed", "Feeding"));
           reflectionDB.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                   ""+new PeriodGenerator().getAlarmTime(28, ageInWeek,1),"Its time to wean-off and introduce weaners feed to  "+batchCode, "Wean-off", "Feeding"));

           reflectionDB.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                   ""+new PeriodGenerator().getAlarmTime(80, ageInWeek,1),"Its time to introduce grower's feed to  "+batchCode, "Grower's feed", "Feeding"));

           reflectionDB.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                   ""+new PeriodGenerator().getAlarmTime(110, ageInWeek,1),"Its time to introduce finisher's feed to  "+batchCode, "Finisher's feed", "Feeding"));

        }
       else if ((ageInWeek==1) || (ageInWeek>0) && (ageInWeek<5)){
           // add alarms here for health and feeding

           batchTaskDBSQLiteHelper.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                    ""+new PeriodGenerator().getAlarmTime(4, ageInWeek,1),"Its time to give " + batchCode+ "Iron Injection", "Iron Injection", "Health"));

           // The condition above admits exactly 1 to 4, because && binds tighter than ||; this
           // branch writes the same six reminders as the branch for ages below 1.
           batchTaskDBSQLiteHelper.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                    ""+new PeriodGenerator().getAlarmTime(28, ageInWeek,1),"Its time to de-worm " + batchCode, "De-worming", "Health"));

           // for reflection

           reflectionDB.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                    ""+new PeriodGenerator().getAlarmTime(4, ageInWeek,1),"Its time to give " + batchCode+ "Iron Injection", "Iron Injection", "Health"));

           reflectionDB.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                    ""+new PeriodGenerator().getAlarmTime(28, ageInWeek,1),"Its time to de-worm " + batchCode, "De-worming", "Health"));

           // for Feedings


           batchTaskDBSQLiteHelper.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                    ""+new PeriodGenerator().getAlarmTime(8, ageInWeek,1),"Its time to change  "+ batchCode + " feeds to creep feed", "Creep feed", "Feeding"));
           batchTaskDBSQLiteHelper.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                    ""+new PeriodGenerator().getAlarmTime(28, ageInWeek,1),"Its time to wean-off and introduce weaners feed to  "+batchCode, "Wean-off", "Feeding"));

           batchTaskDBSQLiteHelper.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                    ""+new PeriodGenerator().getAlarmTime(80, ageInWeek,1),"Its time to introduce grower's feed to  "+batchCode, "Grower's feed", "Feeding"));

           batchTaskDBSQLiteHelper.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                    ""+new PeriodGenerator().getAlarmTime(110, ageInWeek,1),"Its time to introduce finisher's feed to  "+batchCode, "Finisher's feed", "Feeding"));



           reflectionDB.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                   ""+new PeriodGenerator().getAlarmTime(8, ageInWeek,1),"Its time to change  "+ batchCode + " feeds to creep feed", "Creep feed", "Feeding"));
           reflectionDB.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                   ""+new PeriodGenerator().getAlarmTime(28, ageInWeek,1),"Its time to wean-off and introduce weaners feed to  "+batchCode, "Wean-off", "Feeding"));

           reflectionDB.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                   ""+new PeriodGenerator().getAlarmTime(80, ageInWeek,1), "Its time to introduce grower's feed to  "+batchCode, "Grower's feed", "Feeding"));

           reflectionDB.addTask(new TaskTB(batchCode, df.format(today.getTime()),
                   ""+new PeriodGenerator().getAlarmTime(110, ageInWeek,1), "Its time to introduce finisher's feed to  "+batchCode, "Finisher's feed", "Feeding"));
       }
       else if((ageInWeek==5) || ((ageInWeek>4) && (ageInWeek<9))){
           // de-worm time
           // change to creep feed or continue with creep feed

           batchTaskDBSQLiteHelper.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                  ""+new PeriodGenerator().getAlarmTime(28, ageInWeek,1),"Its time to de-worm " + batchCode, "De-worming", "Health"));

           // For ages 5 to 8 Iron Injection is left out and de-worming is the only health
           // reminder, while creep feed is still scheduled because 8 has not yet been passed.
           reflectionDB.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                   ""+new PeriodGenerator().getAlarmTime(28, ageInWeek,1),"Its time to de-worm " + batchCode, "De-worming", "Health"));

           batchTaskDBSQLiteHelper.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                 ""+new PeriodGenerator().getAlarmTime(8, ageInWeek,1),"Its time to change  "+ batchCode + " feeds to creep feed", "Creep feed", "Feeding"));
           batchTaskDBSQLiteHelper.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                    ""+new PeriodGenerator().getAlarmTime(28, ageInWeek,1),"Its time to wean-off and introduce weaners feed to  "+batchCode, "Wean-off", "Feeding"));

           batchTaskDBSQLiteHelper.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                    ""+new PeriodGenerator().getAlarmTime(80, ageInWeek,1),"Its time to introduce grower's feed to  "+batchCode, "Grower's feed", "Feeding"));

           batchTaskDBSQLiteHelper.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                    ""+new PeriodGenerator().getAlarmTime(110, ageInWeek,1),"Its time to introduce finisher's feed to  "+batchCode, "Finisher's feed", "Feeding"));



           reflectionDB.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                    ""+new PeriodGenerator().getAlarmTime(8, ageInWeek,1),"Its time to change  "+ batchCode + " feeds to creep feed", "Creep feed", "Feeding"));
           reflectionDB.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                    ""+new PeriodGenerator().getAlarmTime(28, ageInWeek,1),"Its time to wean-off and introduce weaners feed to  "+batchCode, "Wean-off", "Feeding"));

           reflectionDB.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                    ""+new PeriodGenerator().getAlarmTime(80, ageInWeek,1),"Its time to introduce grower's feed to  "+batchCode, "Grower's feed", "Feeding"));

           reflectionDB.addTask(new TaskTB(batchCode, df.format(today.getTime()),
                    ""+new PeriodGenerator().getAlarmTime(110, ageInWeek,1), "Its time to introduce finisher's feed to  "+batchCode, "Finisher's feed", "Feeding"));


       }
       else if ((ageInWeek==9)|| ((ageInWeek>8) && (ageInWeek<29))){
           // add alarm times for health
           // Change to weaners feed

           batchTaskDBSQLiteHelper.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                   ""+new PeriodGenerator().getAlarmTime(28, ageInWeek,1),"Its time to de-worm " + batchCode, "De-worming", "Health"));

           // From 9 to 28 creep feed drops out; de-worming and wean-off share schedule number 28,
           // so both stop being added once ageInWeek reaches 29.
           reflectionDB.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                   ""+new PeriodGenerator().getAlarmTime(28, ageInWeek,1),"Its time to de-worm " + batchCode, "De-worming", "Health"));

           batchTaskDBSQLiteHelper.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                   ""+new PeriodGenerator().getAlarmTime(28, ageInWeek,1),"Its time to wean-off and introduce weaners feed to  "+batchCode, "Wean-off", "Feeding"));

           batchTaskDBSQLiteHelper.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                   ""+new PeriodGenerator().getAlarmTime(80, ageInWeek,1),"Its time to introduce grower's feed to  "+batchCode, "Grower's feed", "Feeding"));

            batchTaskDBSQLiteHelper.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                   ""+new PeriodGenerator().getAlarmTime(110, ageInWeek,1),"Its time to introduce finisher's feed to  "+batchCode, "Finisher's feed", "Feeding"));


           reflectionDB.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                   ""+new PeriodGenerator().getAlarmTime(28, ageInWeek,1),"Its time to wean-off and introduce weaners feed to  "+batchCode, "Wean-off", "Feeding"));

           reflectionDB.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                   ""+new PeriodGenerator().getAlarmTime(80, ageInWeek,1),"Its time to introduce grower's feed to  "+batchCode, "Grower's feed", "Feeding"));

           reflectionDB.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                   ""+new PeriodGenerator().getAlarmTime(110, ageInWeek,1),"Its time to introduce finisher's feed to  "+batchCode, "Finisher's feed", "Feeding"));
       }
       else if ((ageInWeek==29) || ((ageInWeek>28)&&(ageInWeek<81))){
           // change to grower's feed
          batchTaskDBSQLiteHelper.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                  ""+new PeriodGenerator().getAlarmTime(80, ageInWeek,1),"Its time to introduce grower's feed to  "+batchCode, "Grower's feed", "Feeding"));

           // Ages 29 to 80 keep only the grower's (80) and finisher's (110) feed changes.
           batchTaskDBSQLiteHelper.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                   ""+new PeriodGenerator().getAlarmTime(110, ageInWeek,1),"Its time to introduce finisher's feed to  "+batchCode, "Finisher's feed", "Feeding"));

           reflectionDB.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                    ""+new PeriodGenerator().getAlarmTime(80, ageInWeek,1),"Its time to introduce grower's feed to  "+batchCode, "Grower's feed", "Feeding"));

           reflectionDB.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                   ""+new PeriodGenerator().getAlarmTime(110, ageInWeek,1),"Its time to introduce finisher's feed to  "+batchCode, "Finisher's feed", "Feeding"));
       }
       else if ((ageInWeek==81) || (ageInWeek>80)&&(ageInWeek<111)){
           // change to finishers feed
           batchTaskDBSQLiteHelper.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                  ""+new PeriodGenerator().getAlarmTime(110, ageInWeek,1),"Its time to introduce finisher's feed to  "+batchCode, "Finisher's feed", "Feeding"));

           // Ages 81 to 110 keep only the finisher's feed change, the last reminder this chain can
           // schedule.
           reflectionDB.addTask(new TaskTB(batchCode,df.format(today.getTime()),
                   ""+new PeriodGenerator().getAlarmTime(110, ageInWeek,1),"Its time to introduce finisher's feed to  "+batchCode, "Finisher's feed", "Feeding"));
       }
        // Both helpers are closed after the chain whichever branch ran, including when none
        // matched.
        batchTaskDBSQLiteHelper.close();
        reflectionDB.close();

    }
    /**
     * Adds reminders for one sow counted from serviceDate; only status Pending or No adds
     * anything, and any other value falls through the switch with no task written. The main-store
     * alarm adds a time of day on top of the day offset, while the reflection entry keeps the bare
     * offset timestamp and a shorter message.
     */
    public void setSowAlertTimes(Context context, String pigCode, String serviceDate, String status){
        // Only the day/month/year of the service date is recorded as each task's second field, not
        // the time of writing as in the batch method.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        SowTaskDBSQLiteHelper taskDBSQLiteHelper = new SowTaskDBSQLiteHelper(context);
        SowTaskReflectionDBSQLiteHelper reflection = new SowTaskReflectionDBSQLiteHelper(context);

       // serviceDate goes through the Date(String) parser; a string it cannot read, or a null that
       // the concatenation turns into the text null, makes it throw IllegalArgumentException
       // before any task is added.
       Date dateOfService = new Date(""+serviceDate);
       DateTime returnDate;
        DateTime farrowTime;
       // Joda's plusDays below moves whole calendar days in the default time zone, starting from
       // the parsed service instant.
       DateTime examTime = new DateTime(dateOfService);
       // A null status throws NullPointerException here, because a switch on a String calls its
       // hashCode.
       switch (status){
           case "Pending":
               // set alarm for the return date
               returnDate = examTime.plusDays(18);

               // Main alarm = return-date millis plus 10*3600000 + 42*60000 = 38,520,000 ms, i.e.
               // 10 h 42 min, so a service date parsed as local midnight gives an alarm at 10:42
               // on the 18th day after it, on a day without a clock change.
               taskDBSQLiteHelper.addTask(new TaskTB(pigCode,df.format(examTime.getMillis()),
                       ""+(returnDate.getMillis()+10*3600000 + 42*60000),"Today is "+" Sow "+pigCode +
                       " Return date "));

               // The reflection copy stores returnDate without the added time, so the two stores
               // hold different timestamps for the same reminder.
               reflection.addTask(new TaskTB(pigCode,df.format(examTime.getMillis()),
                       ""+returnDate.getMillis()," Return date "));
               break;
           // For status No, two reminders are added, each in both stores: farrowing-pen
           // preparation at 100 days and probable delivery at 110+4 = 114 days after the service
           // date.
           case "No":
               // set alarms for farrowing pen preparation and the delivery date
               farrowTime = examTime.plusDays(100);

               // The offset 10*3600000 + 30*60000 = 37,800,000 ms puts this alarm at 10:30 on day
               // 100 when the service date parses to local midnight.
               taskDBSQLiteHelper.addTask(new TaskTB(pigCode,df.format(examTime.getMillis()),
                       ""+(farrowTime.getMillis()+10*3600000 + 30*60000),"Prepare the farrowing pen for "+"sow "+pigCode));

               reflection.addTask(new TaskTB(pigCode,df.format(examTime.getMillis()),
                       ""+farrowTime.getMillis(),"Prepare the farrowing pen for this sow "));

               DateTime deliveryTime = examTime.plusDays(110+4);
               // The offset 7*3600000 + 10*60000 = 25,800,000 ms makes the delivery alarm fire at
               // 7:10 on day 114 from a midnight service date, earlier in the day than the
               // farrowing-pen alarm.
               taskDBSQLiteHelper.addTask(new TaskTB(pigCode,df.format(examTime.getMillis()),
                       ""+(deliveryTime.getMillis()+7*3600000 + 10*60000),"Sow "+pigCode+" delivery is probably today"));

               // As with the other reflection rows, the bare day-offset millis are stored without
               // the time of day.
               reflection.addTask(new TaskTB(pigCode,df.format(examTime.getMillis()),
                       ""+deliveryTime.getMillis()," Probable delivery date "));
               break;
       }

    }
}
