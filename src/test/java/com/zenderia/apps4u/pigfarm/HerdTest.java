/*
 * Robolectric tests cover the herd records. Pigs are registered through NewEntryActivity and read
 * back on the Summary, Sows and Boars tabs, with weights, status changes and births entered in
 * activities started from those tabs. Most steps use the helpers statically imported from
 * RecordsTest. A test clicks a tab's button, takes the started activity of the expected class with
 * next, fills in and saves it, and calls back before reading the tab again. This file's own static
 * helpers, birth, twoSowsAndTwoBoars, weigh and changeStatus, bundle these sequences so other
 * tests in the package can reuse them.
 */
package com.zenderia.apps4u.pigfarm;

import static com.zenderia.apps4u.pigfarm.RecordsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.zenderia.apps4u.pigfarm.Activities.AddBirthRecordActivity;
import com.zenderia.apps4u.pigfarm.Activities.BirthDetailsActivity;
import com.zenderia.apps4u.pigfarm.Activities.BowServiceDetailsActivity;
import com.zenderia.apps4u.pigfarm.Activities.ChangePigstatusActivity;
import com.zenderia.apps4u.pigfarm.Activities.NewEntryActivity;
import com.zenderia.apps4u.pigfarm.Activities.WeightEstimatorActivity;
import com.zenderia.apps4u.pigfarm.Activities.WeightPerformanceActivity;
import com.zenderia.apps4u.pigfarm.Adapters.RecordsListAdapter;
import com.zenderia.apps4u.pigfarm.Adapters.WeightPerformanceListAdapter;
import com.zenderia.apps4u.pigfarm.Fragments.BoarPerformanceFragment;
import com.zenderia.apps4u.pigfarm.Fragments.RecordsSummaryFragment;
import com.zenderia.apps4u.pigfarm.Fragments.SowPerformanceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.DateFormat;
import java.util.Date;

/**
 * Herd: pigs registered through NewEntryActivity, the sow and boar tabs of Records, weights,
 * status changes and birth lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HerdTest {

    /** Records a birth in AddBirthRecordActivity, started with the extras the sow tab gives it. */
    static void birth(String sow, String boar, String total, String live, String name) {
        // Builds the intent directly with the extras the sow tab would pass. RecordId 0 and
        // today's date, formatted in the default locale, mark a new record.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddBirthRecordActivity.class)
                .putExtra("pigid", sow).putExtra("RecordId", 0).putExtra("boar_id", boar)
                .putExtra("date", DateFormat.getDateInstance().format(new Date()));
        Activity add = Robolectric.buildActivity(AddBirthRecordActivity.class, intent).setup().visible().get();
        type(add, R.id.total_piglets, total);
        type(add, R.id.live_piglets, live);
        type(add, R.id.litter_name, name);
        click(add, R.id.btn_yes);
        // A successful save finishes the screen. A rejected entry would leave it open and fail
        // here.
        assertTrue(add.isFinishing());
        back();
    }

    @Test
    public void registerTwoSowsAndABoarOnceWithAUsedId() {
        records("Summary");
        registerPig("S1", "Female", "300");
        registerPig("B1", "Male", "200");
        click(main.get(), R.id.new_entry);
        Activity entry = next(NewEntryActivity.class);
        type(entry, R.id.new_entry_id, "S1");
        type(entry, R.id.new_entry_age, "100");
        // S1 was registered above, so saving under that id only shows a toast and keeps the screen
        // open.
        click(entry, R.id.save_new_entry);
        assertEquals("The pigId chosen has already been used, please use another pigId", toast());
        // Only the id is retyped. The age 100 typed earlier stays in its field and shows up as
        // S2's age below.
        type(entry, R.id.new_entry_id, "S2");
        select(entry, R.id.new_entry_sex, "Female");
        select(entry, R.id.new_entry_breed, "Duroc");
        click(entry, R.id.save_new_entry);
        // Answers no to the question that follows a save.
        answer(false);
        back();
        View summary = page(RecordsSummaryFragment.class);
        // The total count is wrapped in parentheses, while the sow count is a bare number.
        assertEquals("(3)", text(summary, R.id.summary_total_pigs));
        assertEquals("2", text(summary, R.id.summary_sows));
        tab("Sows");
        View sows = page(SowPerformanceFragment.class);
        assertEquals(2, ((Spinner) sows.findViewById(R.id.sow_spinner)).getCount());
        select(sows, R.id.sow_spinner, "S2");
        shot(sows, "sow");
        assertEquals("Duroc", text(sows, R.id.sp_breed));
        assertEquals("Available", text(sows, R.id.sp_pigstatus));
        // Ages are entered in days and shown in months: 100 days shows 3 month(s), and B1's 200
        // shows 6.
        assertTrue(text(sows, R.id.sp_age).contains("3 month(s)"));
        tab("Boars");
        View boars = page(BoarPerformanceFragment.class);
        shot(boars, "boar");
        assertEquals("B1", text(boars, R.id.bp_id));
        assertTrue(text(boars, R.id.bp_age).contains("6 month(s)"));
    }

    @Test
    public void weighWithTheEstimatorAndByHand() {
        records("Summary");
        click(main.get(), R.id.new_entry);
        NewEntryActivity entry = next(NewEntryActivity.class);
        type(entry, R.id.new_entry_id, "S1");
        select(entry, R.id.new_entry_sex, "Female");
        type(entry, R.id.new_entry_age, "300");
        pickDate(entry, 2024, 0, 10);
        // Back from the estimator keeps the weight typed before.
        type(entry, R.id.new_entry_weight, "50");
        // The estimator is started for a result, so its intent is taken from
        // getNextStartedActivityForResult.
        click(entry, R.id.btn_weight_calculator);
        Intent left = shadowOf(entry).getNextStartedActivityForResult().intent;
        WeightEstimatorActivity unused = Robolectric.buildActivity(WeightEstimatorActivity.class, left).setup().get();
        // Finished without setting a result, so the result code stays RESULT_CANCELED. The typed
        // 50 must survive it.
        unused.finish();   // Back
        shadowOf(entry).receiveResult(left, shadowOf(unused).getResultCode(), shadowOf(unused).getResultIntent());
        assertEquals("50", text(entry, R.id.new_entry_weight));
        click(entry, R.id.btn_weight_calculator);
        Intent estimate = shadowOf(entry).getNextStartedActivityForResult().intent;
        WeightEstimatorActivity estimator = Robolectric.buildActivity(WeightEstimatorActivity.class, estimate).setup().get();
        type(estimator, R.id.edtGirth, "1.2");
        type(estimator, R.id.edtLength, "1.0");
        click(estimator, R.id.calc);
        // Girth 1.2 and length 1.0 come back as a weight starting with 99.79. startsWith keeps the
        // test independent of how many decimals are shown.
        shadowOf(entry).receiveResult(estimate, Activity.RESULT_OK, shadowOf(estimator).getResultIntent());
        assertTrue(text(entry, R.id.new_entry_weight).startsWith("99.79"));
        click(entry, R.id.save_new_entry);
        answer(false);
        back();
        tab("Sows");
        View sows = page(SowPerformanceFragment.class);
        assertTrue(text(sows, R.id.sp_weight_val).startsWith("99.79"));
        click(sows, R.id.btn_new_weight_performance);
        Activity weights = next(WeightPerformanceActivity.class);
        // The weight saved with the new pig already counts as one row.
        assertEquals(1, rows(weights, R.id.list));
        type(weights, R.id.record_value, "105");
        click(weights, R.id.btn_save);
        assertTrue(weights.isFinishing());
        back();
        // The tab shows the newest weight, followed by " kg".
        assertEquals("105 kg", text(sows, R.id.sp_weight_val));
        click(sows, R.id.btn_new_weight_performance);
        weights = next(WeightPerformanceActivity.class);
        shot(weights, "weights");
        assertEquals(2, rows(weights, R.id.list));
        view(weights, "105 kg");
        // A deleted weight takes its date along: the weight left keeps its own.
        RecyclerView list = (RecyclerView) weights.findViewById(R.id.list);
        // The row after the deleted one must keep its own weight and date.
        AppRunner.deleteFirstRow(list, ((WeightPerformanceListAdapter) list.getAdapter())::delete);
    }

    @Test
    public void deletedBoarWeightRowKeepsTheOtherRowsCells() {
        records("Summary");
        registerPig("B1", "Male", "200");
        tab("Boars");
        for (String weight : new String[]{"210", "215"}) {
            // page is fetched again on each pass, because returning from the weight screen may
            // rebuild the tab.
            click(page(BoarPerformanceFragment.class), R.id.btn_new_weight_performance);
            Activity weights = next(WeightPerformanceActivity.class);
            type(weights, R.id.record_value, weight);
            click(weights, R.id.btn_save);
            back();
        }
        // The boar's list shows each weight in its second and third cells, both from one list.
        records("Boars");
        RecyclerView list = (RecyclerView) page(BoarPerformanceFragment.class).findViewById(R.id.weight_list);
        // B1 was registered with an age, not a weight, so the two rows are the two weights entered
        // above.
        assertEquals(2, list.getAdapter().getItemCount());
        AppRunner.deleteFirstRow(list, ((RecordsListAdapter) list.getAdapter())::delete);
    }

    @Test
    public void boarStatusChangedToSold() {
        records("Summary");
        registerPig("B1", "Male", "200");
        tab("Boars");
        View boars = page(BoarPerformanceFragment.class);
        click(boars, R.id.change_pigstatus);
        Activity change = next(ChangePigstatusActivity.class);
        assertEquals("B1", text(change, R.id.pigid));
        select(change, R.id.change_pigstatus, "Sold");
        click(change, R.id.btn_save);
        assertTrue(change.isFinishing());
        back();
        assertEquals("Sold", text(boars, R.id.bp_pigstatus));
        click(boars, R.id.btn_new_weight_performance);
        // A sold boar gets a toast instead of the weight screen.
        assertEquals("Boar was sold", toast());
        noNextScreen();
    }

    @Test
    public void deleteASow() {
        records("Summary");
        registerPig("S1", "Female", "300");
        registerPig("S2", "Female", "100");
        tab("Sows");
        View sows = page(SowPerformanceFragment.class);
        select(sows, R.id.sow_spinner, "S2");
        click(sows, R.id.sow_delete);
        // Confirms the delete. The spinner then holds only S1, which the tab shows next.
        answer(true);
        Spinner spinner = (Spinner) sows.findViewById(R.id.sow_spinner);
        assertEquals(1, spinner.getCount());
        assertEquals("S1", text(sows, R.id.sp_id));
        tab("Summary");
        // The summary count follows the delete.
        assertEquals("1", text(page(RecordsSummaryFragment.class), R.id.summary_sows));
    }

    @Test
    public void birthsOfASowAndOfABoar() {
        records("Summary");
        registerPig("S1", "Female", "300");
        registerPig("B1", "Male", "200");
        birth("S1", "B1", "10", "9", "Alpha");
        tab("Sows");
        View sows = page(SowPerformanceFragment.class);
        // The sow tab shows the boar named in the birth's boar_id extra.
        assertEquals("Boar: B1", text(sows, R.id.tvboarid));
        click(sows, R.id.btn_more_birth_records);
        Activity births = next(BirthDetailsActivity.class);
        shot(births, "sow-births");
        assertEquals(1, rows(births, R.id.list));
        // A 10-piglet litter with 9 live piglets is listed with its live count.
        view(births, "Live Births: 9");
        tab("Boars");
        click(page(BoarPerformanceFragment.class), R.id.btn_more_birth_records);
        // The boar's list opens BowServiceDetailsActivity and names the sow from the same birth.
        births = next(BowServiceDetailsActivity.class);
        assertEquals(1, rows(births, R.id.list));
        view(births, "Sow: S1");
    }

    /** Sows S1 and S2 and boars B1 and B2, registered from the summary. */
    static void twoSowsAndTwoBoars() {
        records("Summary");
        // Ages in days: 300, 100, 200 and 100. None of the four pigs is given a weight.
        registerPig("S1", "Female", "300");
        registerPig("S2", "Female", "100");
        registerPig("B1", "Male", "200");
        registerPig("B2", "Male", "100");
    }

    /** Enters a weight for the pig shown, through the tab's weight button. */
    static void weigh(View tab, String kg) {
        click(tab, R.id.btn_new_weight_performance);
        Activity weights = next(WeightPerformanceActivity.class);
        type(weights, R.id.record_value, kg);
        click(weights, R.id.btn_save);
        back();
    }

    @Test
    public void aPigWithNoWeightShowsNoneAfterAWeighedOne() {
        twoSowsAndTwoBoars();
        tab("Sows");
        View sows = page(SowPerformanceFragment.class);
        weigh(sows, "105");
        // The tab shows a value as soon as the weight screen returns.
        assertEquals("105 kg", text(sows, R.id.sp_weight_val));
        select(sows, R.id.sow_spinner, "S2");
        // S2 has no weight, so N/A must replace S1's 105 rather than keep it.
        assertEquals("N/A", text(sows, R.id.sp_weight_val));
        tab("Boars");
        View boars = page(BoarPerformanceFragment.class);
        weigh(boars, "150");
        assertEquals("150 kg", text(boars, R.id.bp_weight_val));
        select(boars, R.id.boar_spinner, "B2");
        // Both the weight date and the value fall back to N/A for an unweighed boar.
        assertEquals("N/A", text(boars, R.id.bp_weight_date));
        assertEquals("N/A", text(boars, R.id.bp_weight_val));
    }

    /** Changes the status of the pig shown through the tab's status button. */
    static void changeStatus(View tab, String status) {
        click(tab, R.id.change_pigstatus);
        Activity change = next(ChangePigstatusActivity.class);
        select(change, R.id.change_pigstatus, status);
        click(change, R.id.btn_save);
        back();
    }

    @Test
    public void theSowAndBoarListsFollowAStatusChangeAndASowAddedFromThem() {
        twoSowsAndTwoBoars();
        tab("Boars");
        View boars = page(BoarPerformanceFragment.class);
        changeStatus(boars, "Dead");
        // Selecting away and back reloads B1 from the database, so Dead is the stored status, not
        // just the text left in the view.
        select(boars, R.id.boar_spinner, "B2");
        select(boars, R.id.boar_spinner, "B1");
        assertEquals("Dead", text(boars, R.id.bp_pigstatus));
        tab("Sows");
        View sows = page(SowPerformanceFragment.class);
        changeStatus(sows, "Dead");
        select(sows, R.id.sow_spinner, "S2");
        select(sows, R.id.sow_spinner, "S1");
        assertEquals("Dead", text(sows, R.id.sp_pigstatus));
        // A sow added from the tab must join its spinner, while the pig shown stays S1.
        click(sows, R.id.btn_new_sow);
        Activity entry = next(NewEntryActivity.class);
        type(entry, R.id.new_entry_id, "S3");
        select(entry, R.id.new_entry_sex, "Female");
        type(entry, R.id.new_entry_age, "50");
        click(entry, R.id.save_new_entry);
        answer(false);
        back();
        assertEquals("S1", text(sows, R.id.sp_id));
        select(sows, R.id.sow_spinner, "S3");
        assertEquals("S3", text(sows, R.id.sp_id));
    }
}
