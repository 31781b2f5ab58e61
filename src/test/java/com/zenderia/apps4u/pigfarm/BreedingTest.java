/*
 * Runs the sow breeding cycle end to end through its activities, then checks the databases, the
 * AlarmManager shadow and the NotificationManager shadow. Helpers build state the way the screens
 * do. registerPig writes breed_records, servicedSow saves a service through ServicingActivity, and
 * confirmedSow then answers No on ConfirmConceptionActivity. Each helper builds on the one before
 * it. services, reminders and alarms read back the service table, the sow reminder table and the
 * scheduled alarms. fireDueAlarm and deliverBootCompleted play the system's part in delivering an
 * alarm and a reboot.
 */
package com.zenderia.apps4u.pigfarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenderia.apps4u.pigfarm.Activities.AddBirthRecordActivity;
import com.zenderia.apps4u.pigfarm.Activities.ConfirmConceptionActivity;
import com.zenderia.apps4u.pigfarm.Activities.MainActivity;
import com.zenderia.apps4u.pigfarm.Activities.ServicingActivity;
import com.zenderia.apps4u.pigfarm.Databases.BatchTaskDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.BirthRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SRecord;
import com.zenderia.apps4u.pigfarm.Databases.SowServicingDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SowTaskDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SowTaskReflectionDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.Sqldatasource;
import com.zenderia.apps4u.pigfarm.Databases.TaskTB;
import com.zenderia.apps4u.pigfarm.Fragments.DatePickerFragment;
import com.zenderia.apps4u.pigfarm.Fragments.FollowupSowFragment;
import com.zenderia.apps4u.pigfarm.Nortification.SchedulingSowTaskService;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Breeding (servicing, conception, litter) and the sow reminders: their alarms, notification,
 * sow follow-up and re-arming after a reboot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BreedingTest {

    /**
     * Milliseconds in one day, used to date a task a day in the past.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * The same application the activities use, so these helpers share their databases and system
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // ---- jobs ----

    @Test
    public void servicingRefusesFutureDateAndDeadOrSoldBoarThenSavesAndSchedulesReturnDate() {
        // Only a sow exists at first, so there are no boars. Saving is refused and the screen
        // stays open.
        registerPig("S1", "Female", "New");
        ServicingActivity none = openServicing("S1");
        none.findViewById(R.id.save_new_entry).performClick();
        assertEquals("No Boars registered", ShadowToast.getTextOfLatestToast());
        assertTrue(!none.isFinishing());
        // Dead and sold boars are still offered in the spinner. The refusal comes at save time,
        // with a message naming the boar.
        registerPig("B1", "Male", "Dead");
        registerPig("B2", "Male", "Sold");
        registerPig("B3", "Male", "New");

        ServicingActivity screen = openServicing("S1");
        assertEquals("S1", text(screen, R.id.sow_id));
        chooseBoar(screen, "B3");
        // Tomorrow's date with a valid boar (B3) isolates the future-date rule.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(screen, tomorrow);
        screen.findViewById(R.id.save_new_entry).performClick();
        assertEquals("future date not acceptable", ShadowToast.getTextOfLatestToast());

        pickDate(screen, Calendar.getInstance());
        chooseBoar(screen, "B1");
        screen.findViewById(R.id.save_new_entry).performClick();
        assertEquals("Boar B1 Died, select another Boar", ShadowToast.getTextOfLatestToast());
        chooseBoar(screen, "B2");
        screen.findViewById(R.id.save_new_entry).performClick();
        assertEquals("Boar B2 was sold, select another Boar", ShadowToast.getTextOfLatestToast());
        // None of the refused saves wrote a service or set an alarm.
        assertTrue(services("S1").isEmpty());
        assertTrue(alarms().isEmpty());

        chooseBoar(screen, "B3");
        screen.findViewById(R.id.save_new_entry).performClick();
        assertEquals("Record saved successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        List<SRecord> services = services("S1");
        assertEquals(1, services.size());
        assertEquals("B3", services.get(0).getBid());
        assertEquals("Pending", services.get(0).getStatus());
        // One reminder 18 days after the service day, at 10:42, with its alarm.
        long serviceDay = new DateTime(new Date(services.get(0).getDate())).getMillis();
        // The trigger is midnight of the service day plus 18 days plus 10h42m. (10*60+42)*60000 is
        // 38,520,000 ms. The stored date string has no time part, so serviceDay parses to the
        // start of that day.
        assertEquals(new DateTime(serviceDay).plusDays(18).getMillis() + (10 * 60 + 42) * 60000L,
                alarms().get(0).getTriggerAtMs());
        assertEquals(1, alarms().size());
        // The description is stored with a leading and a trailing space, and the notification text
        // shows those spaces later.
        assertEquals(" Return date ", reminders("S1").get(0).getDesc());

        // Calls each of the three queries once, then uses HealthTest's cursor tracking to check
        // that all three cursors they opened were closed.
        SowServicingDBSQLiteHelper db = new SowServicingDBSQLiteHelper(app);
        List<Cursor> cursors = HealthTest.cursors(db);
        db.getSowService("S1");
        db.getSowsInService();
        db.composeJSONfromSQLite();
        HealthTest.assertClosed(cursors, 3);
    }

    @Test
    public void confirmingConceptionSchedulesFarrowingPenAndDelivery() {
        SRecord service = servicedSow("S1", "B3");

        ConfirmConceptionActivity screen = openConfirmation(service);
        assertEquals("S1", text(screen, R.id.sow_id));
        assertEquals("B3", text(screen, R.id.tvboar_id));
        ((RadioButton) screen.findViewById(R.id.opt_no)).setChecked(true);
        // No here means she is in pig. The status becomes Yes and two reminders are added to the
        // return date.
        screen.findViewById(R.id.done).performClick();

        assertTrue(screen.isFinishing());
        assertEquals("Yes", services("S1").get(0).getStatus());
        List<String> descs = new ArrayList<String>();
        for (TaskTB task : reminders("S1")) {
            // Descriptions are trimmed because they are stored padded with spaces.
            descs.add(task.getDesc().trim());
        }
        // The return date is kept and two new reminders join it, giving three.
        assertEquals(3, descs.size());
        assertTrue(descs.contains("Prepare the farrowing pen for this sow"));
        assertTrue(descs.contains("Probable delivery date"));
        // Return date, farrowing pen (day 100, 10:30) and delivery (day 114, 07:10) alarms.
        long serviceDay = new DateTime(new Date(service.getDate())).getMillis();
        List<Long> triggers = new ArrayList<Long>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            triggers.add(alarm.getTriggerAtMs());
        }
        assertEquals(3, triggers.size());
        // Day 100 at 10:30 adds 630*60000 = 37,800,000 ms to midnight. Day 114 at 07:10 adds
        // 430*60000 = 25,800,000 ms.
        assertTrue(triggers.contains(new DateTime(serviceDay).plusDays(100).getMillis() + (10 * 60 + 30) * 60000L));
        assertTrue(triggers.contains(new DateTime(serviceDay).plusDays(114).getMillis() + (7 * 60 + 10) * 60000L));
    }

    @Test
    public void recordingTheLitterClosesTheServiceAndClearsTheSowReminders() {
        SRecord service = confirmedSow("S1", "B3");

        AddBirthRecordActivity screen = openBirthRecord(service);
        // The litter number comes already filled in. With no litters recorded yet it is B0001.
        assertEquals("B0001", text(screen, R.id.litter_no));
        type(screen, R.id.total_piglets, "11");
        type(screen, R.id.live_piglets, "10");
        type(screen, R.id.litter_name, "Spring");
        screen.findViewById(R.id.btn_yes).performClick();

        assertEquals("Record saved successfully", ShadowToast.getTextOfLatestToast());
        BirthRecordsDBSQLiteHelper births = new BirthRecordsDBSQLiteHelper(app);
        List<SRecord> litters = births.getBirthRecords("S1");
        births.close();
        assertEquals(1, litters.size());
        assertEquals("B3", litters.get(0).getBid());
        assertEquals("11", litters.get(0).getPiglets());
        assertEquals("10", litters.get(0).getLive_piglets());
        // Recording the birth moves the service to Produced and removes the sow's reminders from
        // both the reflection table and the task table.
        assertEquals("Produced", services("S1").get(0).getStatus());
        assertTrue(reminders("S1").isEmpty());
        SowTaskDBSQLiteHelper tasks = new SowTaskDBSQLiteHelper(app);
        assertTrue(tasks.getAllTasksForEntry("S1").isEmpty());
        tasks.close();
        // The sow's alarms are cancelled; the ones left belong to the new litter.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            // Any alarm still set must target the litter receiver. A sow alarm that was not
            // cancelled would fail here.
            assertEquals("com.zenderia.apps4u.pigfarm.Nortification.BatchTaskAlarmReceiver",
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        BatchTaskDBSQLiteHelper batch = new BatchTaskDBSQLiteHelper(app);
        // The new litter has its own tasks, stored under its litter number.
        assertFalse(batch.getAllTasksForEntry("B0001").isEmpty());
        batch.close();
        // The litter's alarms are set again after a reboot.
        assertTrue(bootReceiverEnabled());
    }

    @Test
    public void dueAlarmPostsTheSowReminderNotification() throws Exception {
        // servicedSow leaves exactly one alarm, the return date, which fireDueAlarm takes.
        servicedSow("S1", "B3");

        Notification notification = fireDueAlarm();

        assertEquals("Pig+ Reminder", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The text joins a fixed lead-in, the sow id and the padded description, which is where
        // the double spaces come from.
        assertEquals("Today is  Sow S1 Return date ", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void tappingTheNotificationOpensTheSowFollowUp() throws Exception {
        servicedSow("S1", "B3");
        registerPig("S2", "Female", "New");
        Notification notification = fireDueAlarm();

        // Sending the content intent records a start of MainActivity. Robolectric does not launch
        // it, so the test builds the activity from the captured intent.
        notification.contentIntent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().visible().get();
        AppRunner.idle();

        // That intent opens MainActivity directly on the sow follow-up fragment, with the drawer's
        // Sow reminders title.
        assertTrue(shown(main) instanceof FollowupSowFragment);
        assertEquals("Sow reminders", main.getSupportActionBar().getTitle());
        List<String> screen = AppRunner.texts(main.getWindow().getDecorView());
        assertTrue(screen.toString(), screen.contains("Return date"));
        // Due at the start of day 18: 17 whole days away.
        assertTrue(screen.toString(), screen.contains("  2 week(s)  3 day(s).  Remaining"));
    }

    @Test
    public void bootCompletedReArmsThePendingAlarms() throws Exception {
        servicedSow("S1", "B3");
        // Saved so the re-armed alarm can be shown to have the same trigger time.
        long trigger = alarms().get(0).getTriggerAtMs();
        // A reboot loses every alarm.
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(AlarmManager.class);
        // Cancelling the only alarm reproduces the loss at reboot while the task rows stay in the
        // database.
        alarmManager.cancel(alarms().get(0).operation);
        assertTrue(alarms().isEmpty());

        deliverBootCompleted();

        assertEquals(1, alarms().size());
        assertEquals(trigger, alarms().get(0).getTriggerAtMs());
        // The alarm is re-armed for the sow receiver, not the litter one.
        assertEquals("com.zenderia.apps4u.pigfarm.Nortification.SowTaskAlarmReceiver",
                shadowOf(alarms().get(0).operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void followUpFromTheDrawerShowsEachSowsReminders() {
        servicedSow("S1", "B3");
        registerPig("S2", "Female", "New");
        MainActivity main = AppRunner.launch(null).get();
        // Row 7 is Follow-up in the drawer's title order.
        AppRunner.tapDrawerRow(main, 7);
        // Two sows are registered, S1 served and S2 not, and the follow-up count shows 2.
        assertEquals("2", text(main, R.id.follow_up_sows));
        main.findViewById(R.id.btn_sow_followup).performClick();
        AppRunner.idle();
        assertTrue(shown(main) instanceof FollowupSowFragment);

        // The follow-up fragment puts its sow spinner on the activity's toolbar under this tag, so
        // it is found there and not among the fragment's views.
        Spinner sows = (Spinner) ((Toolbar) main.findViewById(R.id.toolbar)).findViewWithTag("tool_bar_spinner");
        assertEquals(2, sows.getCount());
        List<String> screen = AppRunner.texts(main.getWindow().getDecorView());
        assertTrue(screen.toString(), screen.contains("Return date"));
        assertTrue(screen.toString(), screen.contains("Date of service: " + services("S1").get(0).getDate()));

        // Index 1 is S2, which has no service, so the screen shows the no-reminders text and N/A
        // for the service date.
        sows.setSelection(1);
        AppRunner.idle();
        screen = AppRunner.texts(main.getWindow().getDecorView());
        assertEquals("S2", text(main, R.id.sow_id));
        assertTrue(screen.toString(), screen.contains("No reminders for this Sow"));
        assertTrue(screen.toString(), screen.contains("Date of service: N/A"));

        // Leaving for another section takes the sow spinner off the toolbar.
        AppRunner.tapDrawerRow(main, 0);
        assertTrue(((Toolbar) main.findViewById(R.id.toolbar)).findViewWithTag("tool_bar_spinner") == null);
    }

    // ---- rules the jobs rest on ----

    @Test
    public void servicingAgainReplacesTheServiceAndItsReminders() {
        SRecord first = servicedSow("S1", "B3");
        registerPig("B4", "Male", "New");
        // She came back on heat (Yes): the service is dropped and servicing opens again.
        ConfirmConceptionActivity confirm = openConfirmation(first);
        ((RadioButton) confirm.findViewById(R.id.opt_yes)).setChecked(true);
        // Yes deletes the service and starts ServicingActivity again for the same sow. The test
        // builds that activity from the captured intent.
        confirm.findViewById(R.id.done).performClick();
        assertTrue(services("S1").isEmpty());
        Intent again = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ServicingActivity.class.getName(), again.getComponent().getClassName());
        ServicingActivity screen = Robolectric.buildActivity(ServicingActivity.class, again).setup().visible().get();
        AppRunner.idle();
        assertEquals("S1", text(screen, R.id.sow_id));
        chooseBoar(screen, "B4");
        // A date three days back shows that the return date counts from the chosen day, not from
        // today.
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.DAY_OF_MONTH, -3);
        pickDate(screen, earlier);
        screen.findViewById(R.id.save_new_entry).performClick();

        assertEquals("B4", services("S1").get(0).getBid());
        assertEquals(1, reminders("S1").size());
        assertEquals(1, alarms().size());
        // withTimeAtStartOfDay matches the service date, which is stored without a time and read
        // back as midnight.
        assertEquals(new DateTime(earlier.getTimeInMillis()).withTimeAtStartOfDay().plusDays(18).getMillis() + (10 * 60 + 42) * 60000L,
                alarms().get(0).getTriggerAtMs());

        // In pig (No), then served again: her one record is updated and only the return date stays.
        confirm = openConfirmation(services("S1").get(0));
        ((RadioButton) confirm.findViewById(R.id.opt_no)).setChecked(true);
        confirm.findViewById(R.id.done).performClick();
        // After No there are three alarms: the return date plus the farrowing pen and the
        // delivery.
        assertEquals(3, alarms().size());
        registerPig("B5", "Male", "New");
        // Serving her again after No updates her single record to the new boar and Pending. Only
        // the return-date reminder and its alarm are left.
        screen = openServicing("S1");
        chooseBoar(screen, "B5");
        screen.findViewById(R.id.save_new_entry).performClick();
        assertEquals(1, services("S1").size());
        assertEquals("B5", services("S1").get(0).getBid());
        assertEquals("Pending", services("S1").get(0).getStatus());
        assertEquals(1, reminders("S1").size());
        assertEquals(1, alarms().size());
    }

    @Test
    public void confirmationAndLitterRefuseIncompleteAnswers() {
        SRecord service = servicedSow("S1", "B3");
        ConfirmConceptionActivity confirm = openConfirmation(service);
        // Done with neither option checked is refused. The screen stays open and the record stays
        // Pending.
        confirm.findViewById(R.id.done).performClick();
        assertEquals("Make a choice or cancel to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
        assertEquals("Pending", services("S1").get(0).getStatus());

        // B3 already exists from the first sow, so servicedSow does not register it again.
        service = confirmedSow("S2", "B3");
        AddBirthRecordActivity birth = openBirthRecord(service);
        type(birth, R.id.total_piglets, "8");
        // Both fields are filled, so the refusal comes from the live count exceeding the total.
        type(birth, R.id.live_piglets, "9");
        birth.findViewById(R.id.btn_yes).performClick();
        assertEquals("piglets born alive cant be greater than  total pigets born", ShadowToast.getTextOfLatestToast());
        // With live piglets cleared, the missing-data message is shown instead.
        type(birth, R.id.live_piglets, "");
        birth.findViewById(R.id.btn_yes).performClick();
        assertEquals("Required information missing", ShadowToast.getTextOfLatestToast());
        BirthRecordsDBSQLiteHelper births = new BirthRecordsDBSQLiteHelper(app);
        assertTrue(births.getBirthRecords("S2").isEmpty());
        births.close();
        assertEquals("Yes", services("S2").get(0).getStatus());
        // Nothing changed: there is no litter, the status is still Yes and all three reminders
        // remain.
        assertEquals(3, reminders("S2").size());
    }

    @Test
    public void bootCompletedDropsRemindersAlreadyDueAndTheReceiverFollowsTheAlarms() throws Exception {
        PackageManager pm = app.getPackageManager();
        ComponentName boot = new ComponentName(app, "com.zenderia.apps4u.pigfarm.Nortification.BootReceiver");
        // The boot receiver starts disabled and becomes enabled once a sow alarm is set.
        assertFalse(bootReceiverEnabled());
        servicedSow("S1", "B3");
        assertTrue(bootReceiverEnabled());
        // A task already due by the time the phone comes back.
        SowTaskDBSQLiteHelper tasks = new SowTaskDBSQLiteHelper(app);
        // The third argument is a time one day before now, so this task is already due when the
        // boot is delivered.
        tasks.addTask(new TaskTB("S9", "01/01/2020", "" + (System.currentTimeMillis() - DAY), "Overdue"));
        tasks.close();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(AlarmManager.class);
        // Only the sow's alarm is cancelled. S9 never had one.
        alarmManager.cancel(alarms().get(0).operation);

        deliverBootCompleted();

        // Only S1's future task is re-armed. The overdue S9 task is deleted instead of being
        // scheduled.
        assertEquals(1, alarms().size());
        tasks = new SowTaskDBSQLiteHelper(app);
        assertTrue(tasks.getAllTasksForEntry("S9").isEmpty());
        assertEquals(1, tasks.getAllTasksForEntry("S1").size());
        tasks.close();
        // The receiver stays enabled while an alarm remains.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(boot));
    }

    // ---- helpers ----

    /** Registers a pig as the new-entry screen does (breed_records), then sets a later status. */
    private void registerPig(String id, String sex, String status) {
        // Values follow the order of breedColumns. Every pig is saved as New, and any other status
        // is applied afterwards with updatePigRecord.
        Sqldatasource datasource = new Sqldatasource(app);
        datasource.open();
        datasource.saveExpense(new String[]{id, sex, "Large White", "White", "", "200", "New",
                DateFormat.getDateInstance().format(new Date())}, "breed_records", datasource.breedColumns);
        if (!status.equals("New")) {
            SRecord record = new SRecord();
            record.setPigid(id);
            record.setStatus(status);
            // A record carrying only the pig id and the new status is what is passed to
            // updatePigRecord.
            datasource.updatePigRecord(record);
        }
        datasource.close();
    }

    /** A sow served today through the servicing screen; returns her service record. */
    private SRecord servicedSow(String sow, String boar) {
        registerPig(sow, "Female", "New");
        // The boar is registered only when it is missing, so several sows can share one boar.
        if (!pigExists(boar)) {
            registerPig(boar, "Male", "New");
        }
        ServicingActivity screen = openServicing(sow);
        chooseBoar(screen, boar);
        screen.findViewById(R.id.save_new_entry).performClick();
        // No date was picked, so the service is dated today. The sow has a single service, which
        // is returned.
        return services(sow).get(0);
    }

    private SRecord confirmedSow(String sow, String boar) {
        SRecord service = servicedSow(sow, boar);
        ConfirmConceptionActivity screen = openConfirmation(service);
        ((RadioButton) screen.findViewById(R.id.opt_no)).setChecked(true);
        screen.findViewById(R.id.done).performClick();
        return services(sow).get(0);
    }

    private boolean pigExists(String id) {
        Sqldatasource datasource = new Sqldatasource(app);
        datasource.open();
        // Returns the number of matching pigs, so any count above zero means the id is taken.
        int count = datasource.verify_pigId(id);
        datasource.close();
        return count > 0;
    }

    /** The sow tab's servicing button: extra "pigid". */
    private ServicingActivity openServicing(String sow) {
        // The screen reads this extra to fill its sow id field.
        Intent intent = new Intent(app, ServicingActivity.class).putExtra("pigid", sow);
        ServicingActivity screen = Robolectric.buildActivity(ServicingActivity.class, intent).setup().visible().get();
        AppRunner.idle();
        return screen;
    }

    /** The sow tab's servicing panel while the record is Pending. */
    private ConfirmConceptionActivity openConfirmation(SRecord service) {
        // The same extras the sow tab passes: record id, sow, boar and service date.
        Intent intent = new Intent(app, ConfirmConceptionActivity.class)
                .putExtra("RecordId", service.getId()).putExtra("sow_id", service.getSid())
                .putExtra("boar_id", service.getBid()).putExtra("date", service.getDate());
        ConfirmConceptionActivity screen = Robolectric.buildActivity(ConfirmConceptionActivity.class, intent).setup().visible().get();
        AppRunner.idle();
        return screen;
    }

    /** The sow tab's birth record button once conception is confirmed. */
    private AddBirthRecordActivity openBirthRecord(SRecord service) {
        Intent intent = new Intent(app, AddBirthRecordActivity.class)
                .putExtra("pigid", service.getSid()).putExtra("RecordId", service.getId())
                .putExtra("boar_id", service.getBid()).putExtra("date", service.getDate());
        AddBirthRecordActivity screen = Robolectric.buildActivity(AddBirthRecordActivity.class, intent).setup().visible().get();
        AppRunner.idle();
        return screen;
    }

    private void chooseBoar(ServicingActivity screen, String boar) {
        // The boar spinner has the id new_entry_sex and lists boars by their ids.
        Spinner boars = (Spinner) screen.findViewById(R.id.new_entry_sex);
        for (int i = 0; i < boars.getCount(); i++) {
            if (boars.getItemAtPosition(i).equals(boar)) {
                boars.setSelection(i);
                AppRunner.idle();
                return;
            }
        }
        // Fails outright instead of leaving the earlier selection in place.
        throw new AssertionError("no boar " + boar);
    }

    /** Taps the date button and sets the day in the date picker it opens. */
    private void pickDate(AppCompatActivity screen, Calendar day) {
        screen.findViewById(R.id.inc_date_range).performClick();
        AppRunner.idle();
        // The date button shows the picker under the tag "datePicker", and the test drives its
        // dialog directly.
        DatePickerFragment picker = (DatePickerFragment) screen.getSupportFragmentManager().findFragmentByTag("datePicker");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button hands the chosen day to the screen through the picker's listener.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle();
    }

    private void type(AppCompatActivity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    private static String text(AppCompatActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Fragment shown(MainActivity main) {
        // Whichever fragment currently fills the main content container.
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private List<SRecord> services(String sow) {
        // Each reader opens and closes its own helper, so no connection stays open between steps.
        SowServicingDBSQLiteHelper db = new SowServicingDBSQLiteHelper(app);
        List<SRecord> records = db.getSowService(sow);
        db.close();
        return records;
    }

    private List<TaskTB> reminders(String sow) {
        SowTaskReflectionDBSQLiteHelper db = new SowTaskReflectionDBSQLiteHelper(app);
        List<TaskTB> tasks = db.getAllSowTasks(sow);
        db.close();
        return tasks;
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    /**
     * The system's part when the first alarm comes due: its PendingIntent is sent to the receiver,
     * which starts the service; the service runs and posts the notification.
     */
    private Notification fireDueAlarm() throws Exception {
        // Takes the first scheduled alarm. The tests that call this have exactly one.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
        shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).fireAlarm(alarm);
        AppRunner.idle();

        // The receiver only starts the service. The test then runs the service itself, with start
        // id 1, and waits for the single notification it posts.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(SchedulingSowTaskService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(SchedulingSowTaskService.class, service).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(NotificationManager.class);
        assertTrue(AppRunner.waitFor(() -> shadowOf(notifications).size() == 1));
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    private boolean bootReceiverEnabled() {
        // The receiver is named by its class-name string, matching the component the app enables
        // and disables.
        ComponentName boot = new ComponentName(app, "com.zenderia.apps4u.pigfarm.Nortification.BootReceiver");
        return app.getPackageManager().getComponentEnabledSetting(boot) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    /** The system's part after a reboot: BOOT_COMPLETED to the enabled receivers that take it. */
    private void deliverBootCompleted() throws Exception {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        assertTrue(bootReceiverEnabled());
        // Exactly one receiver must take BOOT_COMPLETED. It is created by reflection and its
        // onReceive is called directly, as the system would call it.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(boot, 0);
        assertEquals(1, receivers.size());
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance();
        receiver.onReceive(app, boot);
    }
}
