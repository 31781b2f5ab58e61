/*
 * Robolectric tests for the Litters tab of Records, built on helpers shared from RecordsTest and
 * HerdTest. Each test first records one or two births through litter() or twoLitters(). It then
 * taps the tab's buttons, enters values and checks the tab's totals, the lists on each record
 * screen, the alarms scheduled for a litter's reminders and the notification those alarms lead to.
 * record() and secondEntry() wrap the tap, type and save steps that most tests repeat. After each
 * back(), the tests read the same page view again to check the updated totals.
 */
package com.zenderia.apps4u.pigfarm;

import static com.zenderia.apps4u.pigfarm.HerdTest.birth;
import static com.zenderia.apps4u.pigfarm.RecordsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;

import com.zenderia.apps4u.pigfarm.Activities.EditLitterBirthRecordsActivity;
import com.zenderia.apps4u.pigfarm.Activities.LitterDeathActivity;
import com.zenderia.apps4u.pigfarm.Activities.LitterIronInjectionActivity;
import com.zenderia.apps4u.pigfarm.Activities.LitterWeaningActivity;
import com.zenderia.apps4u.pigfarm.Activities.LitterWeightPerformanceActivity;
import com.zenderia.apps4u.pigfarm.Activities.MainActivity;
import com.zenderia.apps4u.pigfarm.Activities.PigSalesActivity;
import com.zenderia.apps4u.pigfarm.Activities.RegisterPigletsActivity;
import com.zenderia.apps4u.pigfarm.Activities.WeightEstimatorActivity;
import com.zenderia.apps4u.pigfarm.Adapters.LitterInjectionListAdapter;
import com.zenderia.apps4u.pigfarm.Adapters.LitterSalesListAdapter;
import com.zenderia.apps4u.pigfarm.Adapters.LitterWeaningListAdapter;
import com.zenderia.apps4u.pigfarm.Databases.BatchTaskDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.TaskTB;
import com.zenderia.apps4u.pigfarm.Fragments.LitterPerformanceFragment;
import com.zenderia.apps4u.pigfarm.Fragments.SowPerformanceFragment;
import com.zenderia.apps4u.pigfarm.Nortification.BatchTaskAlarmReceiver;
import com.zenderia.apps4u.pigfarm.Nortification.BootReceiver;
import com.zenderia.apps4u.pigfarm.Nortification.SchedulingBatchTaskService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Litters (tab 5 of Records), filled from births recorded in AddBirthRecordActivity, and the
 * litter reminders its alarms post.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LittersTest {

    /** A litter B0001 "Alpha" of 10 live piglets, born today, shown on the Litters tab. */
    static View litter() {
        // The birth is recorded before the test switches to Litters, so the page this returns
        // already holds the litter as B0001.
        records("Summary");
        // Both counts are 10, and later checks rest on that value: for example, 10 minus 2 dead
        // gives the 8 current piglets asserted in deathsAndInjectionsCountOnTheTab.
        birth("S1", "B1", "10", "10", "Alpha");
        tab("Litters");
        return page(LitterPerformanceFragment.class);
    }

    /** Litters B0001 "Alpha" of 8 and B0002 "Beta" of 10 live piglets, on the Litters tab. */
    static View twoLitters() {
        records("Summary");
        // Alpha gets 8 and Beta 10, so a sale screen showing 10 proves it took Beta's counts
        // rather than the first litter's.
        birth("S1", "B1", "8", "8", "Alpha");
        birth("S2", "B1", "10", "10", "Beta");
        tab("Litters");
        return page(LitterPerformanceFragment.class);
    }

    /** Taps a litter button and enters one number in the screen it opens. */
    static Activity record(View litter, int button, Class<? extends Activity> screen, int field, String value) {
        click(litter, button);
        Activity activity = next(screen);
        type(activity, field, value);
        click(activity, R.id.btn_save);
        // The activity is returned even when the save was refused, so a caller can read the toast
        // and type again in the same screen, as the weaning check does with 11 and then 4.
        return activity;
    }

    /** A second entry on an earlier day, then the list of both as the button shows it again. */
    static RecyclerView secondEntry(View litter, int button, Class<? extends Activity> screen, int field) {
        click(litter, button);
        Activity activity = next(screen);
        // This date is earlier than the first entry, which was saved with today's date, so the two
        // rows can be told apart by date.
        pickDate(activity, 2025, 0, 5);
        type(activity, field, "3");
        click(activity, R.id.btn_save);
        // Going back and tapping the button again reopens the screen, so its list is read fresh
        // with both entries in it.
        back();
        click(litter, button);
        RecyclerView list = (RecyclerView) next(screen).findViewById(R.id.list);
        // Two rows are needed so that, after the caller deletes one, another is left to check.
        assertEquals(2, list.getAdapter().getItemCount());
        return list;
    }

    static int bootReceiver() {
        // Reads BootReceiver's enabled setting from the package manager; the deletion test
        // compares it with COMPONENT_ENABLED_STATE_ENABLED after deleting a litter and again after
        // cancelAlarm.
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootReceiver.class));
    }

    @Test
    public void withNoLittersTheTabAndItsButtons() {
        // Records opens straight on Litters with no birth recorded, so the spinner holds only its
        // "No Litter" item and the note is visible.
        records("Litters");
        View litter = page(LitterPerformanceFragment.class);
        shot(litter, "no-litter");
        assertEquals("No Litter", ((Spinner) litter.findViewById(R.id.litter_spinner)).getSelectedItem());
        assertTrue(litter.findViewById(R.id.note).isShown());
        // Both buttons answer with a toast instead of opening a screen, and each message is
        // checked exactly as the app shows it.
        click(litter, R.id.btn_new_death_record);
        assertEquals("No Litter registred", toast());
        click(litter, R.id.litter_edit);
        assertEquals("No Litter registered", toast());
        // Confirms that neither tap started an activity.
        noNextScreen();
    }

    @Test
    public void weightAndWeaningCountOnTheTab() {
        View litter = litter();
        // isFinishing shows the 4.5 was accepted and the screen closed itself.
        assertTrue(record(litter, R.id.lp_btn_new_weight_performance, LitterWeightPerformanceActivity.class, R.id.record_value, "4.5").isFinishing());
        back();
        // The tab shows the stored value with its kg unit appended.
        assertEquals("4.5 kg", text(litter, R.id.lp_weight_val));
        // 11 weaned against 10 live is refused, so the screen stays open for a second try with 4.
        Activity weaning = record(litter, R.id.btn_new_weaning_record, LitterWeaningActivity.class, R.id.record_value, "11");
        assertEquals("Weaned piglets can't be greater than Live piglets", toast());
        type(weaning, R.id.record_value, "4");
        click(weaning, R.id.btn_save);
        assertTrue(weaning.isFinishing());
        back();
        shot(litter, "litter");
        // The weaned total counts only the accepted 4.
        assertEquals("4", text(litter, R.id.lp_total_weaned));
        // A deleted weaning takes its date along: the one left keeps its own.
        RecyclerView list = secondEntry(litter, R.id.btn_new_weaning_record, LitterWeaningActivity.class, R.id.record_value);
        // deleteFirstRow receives the adapter's delete as a callback, so one helper serves the
        // weaning, injection and sales adapters alike.
        AppRunner.deleteFirstRow(list, ((LitterWeaningListAdapter) list.getAdapter())::delete);
    }

    @Test
    public void deathsAndInjectionsCountOnTheTab() {
        View litter = litter();
        assertTrue(record(litter, R.id.btn_new_death_record, LitterDeathActivity.class, R.id.piglets_dead, "2").isFinishing());
        back();
        assertEquals("2", text(litter, R.id.lp_total_dead));
        // Current piglets is live minus dead: 10 - 2 = 8.
        assertEquals("8", text(litter, R.id.lp_current_piglets));
        Activity injection = record(litter, R.id.btn_new_ironinjection_record, LitterIronInjectionActivity.class, R.id.piglets_injected, "5");
        assertTrue(injection.isFinishing());
        // The injection screen lists the saved entry at once, before Back is pressed.
        assertEquals(1, rows(injection, R.id.list));
        back();
        assertEquals("5", text(litter, R.id.lp_total_injected));
        // A deleted injection takes its date along: the one left keeps its own.
        RecyclerView list = secondEntry(litter, R.id.btn_new_ironinjection_record, LitterIronInjectionActivity.class, R.id.piglets_injected);
        AppRunner.deleteFirstRow(list, ((LitterInjectionListAdapter) list.getAdapter())::delete);
        // Piglet sales are listed on no screen: their adapter, put in the same list, does likewise.
        list.setAdapter(new LitterSalesListAdapter(list.getContext(), new ArrayList<String>(Arrays.asList("2", "3")),
                new ArrayList<String>(Arrays.asList("900", "1200")), new ArrayList<String>(Arrays.asList("Jan 5, 2025", "Feb 5, 2025"))));
        // The sales adapter is checked the same way as the other two, reusing this RecyclerView
        // only as a host.
        AppRunner.deleteFirstRow(list, ((LitterSalesListAdapter) list.getAdapter())::delete);
    }

    @Test
    public void deletingALitterKeepsTheRebootReceiverForTheOtherLittersReminders() {
        View litter = twoLitters();
        // Spinner labels are the batch id, two spaces, then the litter name.
        select(litter, R.id.litter_spinner, "B0001  Alpha");
        click(litter, R.id.litter_delete);
        // answer(true) confirms the delete prompt.
        answer(true);
        Context app = RuntimeEnvironment.getApplication();
        // Six alarms remain after Alpha is deleted, the same count that
        // litterAlarmPostsAReminderThatOpensLitterReminders sees for a lone litter.
        assertEquals(6, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
        // The receiver has to stay enabled while Beta still has alarms scheduled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiver());
        // Clearing a reminder already past due leaves it enabled too, while Beta's are still to come.
        BatchTaskDBSQLiteHelper tasks = new BatchTaskDBSQLiteHelper(app);
        // This task belongs to a batch that is not one of the litters, and its time is one day
        // (86,400,000 ms) before now.
        tasks.addTask(new TaskTB("B0009", "01/01/2020", "" + (System.currentTimeMillis() - 86400000L), "Overdue"));
        tasks.close();
        // cancelAlarm is run directly with the past-due task and Beta's tasks in the database.
        new BatchTaskAlarmReceiver().cancelAlarm(app);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiver());
    }

    @Test
    public void pigletSaleFromTheSecondLitterCountsForIt() {
        View litter = twoLitters();
        select(litter, R.id.litter_spinner, "B0002  Beta");
        click(litter, R.id.btn_new_sale_record);
        Activity sale = next(PigSalesActivity.class);
        shot(sale, "piglet-sale");
        // The sale screen opens in piglet mode with Beta preselected and its 10 live piglets
        // shown.
        assertEquals("Piglet Sales", text(sale, R.id.tvtype));
        assertEquals("B0002", ((Spinner) sale.findViewById(R.id.pigId_spinner)).getSelectedItem());
        assertEquals("10", text(sale, R.id.live_piglets));
        type(sale, R.id.inc_amount, "900");
        // 11 sold against 10 unregistered is refused.
        type(sale, R.id.inc_number, "11");
        click(sale, R.id.save_new_income);
        assertEquals("Sold piglets can't be greater than Un-registered piglets", toast());
        type(sale, R.id.inc_number, "3");
        // 3 is accepted; once the prompt is cancelled, the count left reads 10 - 3 = 7.
        click(sale, R.id.save_new_income);
        // The prompt left with Back: 7 piglets are left to sell.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel();
        assertEquals("7", text(sale, R.id.live_piglets));
        // 8 now exceeds the 7 left, so it is refused too: the limit counts the sales already made.
        type(sale, R.id.inc_number, "8");
        click(sale, R.id.save_new_income);
        assertEquals("Sold piglets can't be greater than Un-registered piglets", toast());
        // The screen is finished by hand, because the refused save leaves it open.
        sale.finish();
        back();
        // Beta is selected again before reading, so the totals on the tab are Beta's.
        select(litter, R.id.litter_spinner, "B0002  Beta");
        assertEquals("3", text(litter, R.id.lp_total_sold));
        assertEquals("7", text(litter, R.id.lp_current_piglets));
        select(litter, R.id.litter_spinner, "B0001  Alpha");
        // Alpha's sold total stays 0, because the sale counted only for the litter that was
        // chosen.
        assertEquals("0", text(litter, R.id.lp_total_sold));
    }

    @Test
    public void remindersOfALitterWithNoDeathsAfterOneWithDeaths() {
        View litter = litter();
        // All 10 piglets die, leaving Alpha with none.
        assertTrue(record(litter, R.id.btn_new_death_record, LitterDeathActivity.class, R.id.piglets_dead, "10").isFinishing());
        back();
        birth("S2", "B1", "8", "8", "Beta");
        // Drawer row 9 opens the screen whose toolbar spinner lists the litters for their
        // reminders.
        AppRunner.tapDrawerRow(main.get(), 9);
        Spinner litters = (Spinner) ((Toolbar) main.get().findViewById(R.id.toolbar)).findViewWithTag("tool_bar_spinner");
        // Position 0 is Alpha, the litter with no piglets left; settle lets the selection listener
        // run.
        litters.setSelection(0);
        settle();
        view(main.get(), "No piglets in this Litter");
        // Position 1 is B0002, which still shows its reminders even though it follows a litter
        // that has none.
        litters.setSelection(1);
        settle();
        assertEquals("B0002", litters.getSelectedItem());
        view(main.get(), "Iron Injection");
        view(main.get(), "Creep feed");
    }

    @Test
    public void editALitterWithABlankName() {
        View litter = litter();
        assertEquals("Alpha", text(litter, R.id.lp_litter_idname));
        // A refused edit, then Cancel: the name stays.
        click(litter, R.id.litter_edit);
        Activity edit = next(EditLitterBirthRecordsActivity.class);
        // A blank total makes Yes refuse with a toast and keeps the screen open.
        type(edit, R.id.total_piglets, "");
        click(edit, R.id.btn_yes);
        assertEquals("Required information missing", toast());
        // btn_no leaves the edit without saving anything.
        click(edit, R.id.btn_no);
        back();
        // The spinner label still carries the name, so the refused edit changed nothing.
        assertEquals("B0001  Alpha", ((Spinner) litter.findViewById(R.id.litter_spinner)).getSelectedItem());
        // The litter's own name may be kept.
        click(litter, R.id.litter_edit);
        edit = next(EditLitterBirthRecordsActivity.class);
        // Only the total changes here; the name field is left as it was.
        type(edit, R.id.total_piglets, "11");
        click(edit, R.id.btn_yes);
        assertEquals("Record Updated successfully", toast());
        back();
        assertEquals("11", text(litter, R.id.lp_total));
        assertEquals("Alpha", text(litter, R.id.lp_litter_idname));
        click(litter, R.id.litter_edit);
        edit = next(EditLitterBirthRecordsActivity.class);
        type(edit, R.id.total_piglets, "12");
        // This time the total is 12, live is 11 and the name is blank, and isFinishing below shows
        // a blank name is accepted.
        type(edit, R.id.live_piglets, "11");
        type(edit, R.id.litter_name, "");
        click(edit, R.id.btn_yes);
        assertTrue(edit.isFinishing());
        back();
        assertEquals("12", text(litter, R.id.lp_total));
        // Current piglets follows the new live count, 11, since no deaths are recorded.
        assertEquals("11", text(litter, R.id.lp_current_piglets));
        assertEquals("", text(litter, R.id.lp_litter_idname));
    }

    @Test
    public void registerAWeanedPigletAsAPig() {
        View litter = litter();
        // Four piglets are weaned before the register screen is opened.
        record(litter, R.id.btn_new_weaning_record, LitterWeaningActivity.class, R.id.record_value, "4");
        back();
        click(litter, R.id.btn_register_piglets);
        Activity register = next(RegisterPigletsActivity.class);
        // The register screen fills in the litter's batch id itself.
        assertEquals("B0001", text(register, R.id.new_entry_batch));
        click(register, R.id.btn_weight_calculator);
        // Only the intent the calculator button starts is checked; WeightEstimatorActivity itself
        // is never run.
        assertEquals(WeightEstimatorActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        type(register, R.id.new_entry_id, "P1");
        select(register, R.id.new_entry_sex, "Female");
        type(register, R.id.new_entry_weight, "20");
        click(register, R.id.save_new_entry);
        // answer(false) declines the prompt shown after saving, and the screen still closes.
        answer(false);
        assertTrue(register.isFinishing());
        back();
        tab("Sows");
        // The registered female shows on the Sows tab with her id and her 20 kg weight.
        assertEquals("P1", text(page(SowPerformanceFragment.class), R.id.sp_id));
        assertEquals("20 kg", text(page(SowPerformanceFragment.class), R.id.sp_weight_val));
    }

    @Test
    public void litterAlarmPostsAReminderThatOpensLitterReminders() throws Exception {
        litter();
        android.app.Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // One litter leaves six alarms scheduled.
        assertEquals(6, shadowOf(alarms).getScheduledAlarms().size());
        // The alarm goes off: its broadcast reaches BatchTaskAlarmReceiver, which starts the service.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        settle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(SchedulingBatchTaskService.class.getName(), start.getComponent().getClassName());
        // Robolectric records a started service without running it, so the service is built from
        // that intent and handleIntent is called directly.
        Robolectric.buildIntentService(SchedulingBatchTaskService.class, start).create().handleIntent();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder is the first notification posted.
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Pig+ Reminder", shadowOf(reminder).getContentTitle());
        // The text names the litter by its batch id.
        assertTrue(shadowOf(reminder).getContentText().toString().contains("B0001"));
        // Tapping the notification opens the app on the litter reminders.
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        // MainActivity is launched with the notification's saved intent, as a tap on the
        // notification would launch it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, open).setup().visible().get();
        settle();
        shot(activity, "litter-reminders");
        assertEquals("Litter reminders", activity.getSupportActionBar().getTitle());
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("B0001", ((Spinner) toolbar.findViewWithTag("tool_bar_spinner")).getSelectedItem());
        view(activity, "Iron Injection");
        view(activity, "Creep feed");

        // A task gone before its alarm comes, as past-due tasks are cleared, posts nothing.
        new BatchTaskDBSQLiteHelper(app).deleteAllRecords();
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        settle();
        Robolectric.buildIntentService(SchedulingBatchTaskService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        // Still one notification: the second alarm found no task and posted nothing.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }
}
