/*
 * Drives the Records screens of MainActivity as a user would, under Robolectric. Each test
 * launches the app and switches tabs. It opens the screens the app starts from the intents it
 * recorded, fills their fields and checks the resulting lists, totals, toasts and dialogs. The
 * static controller `main` is shared by the helpers, so records must run before tab, page, back or
 * any entry, expense or sale helper. Started screens do not run on their own: next builds each one
 * from its recorded intent, and back replays MainActivity's return to the front. Clicks and
 * selections end with settle, so posted work runs before the next assertion.
 */
package com.zenderia.apps4u.pigfarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenderia.apps4u.pigfarm.Activities.MainActivity;
import com.zenderia.apps4u.pigfarm.Adapters.RecordsListAdapter;
import com.zenderia.apps4u.pigfarm.Databases.SqlTestActivity;
import com.zenderia.apps4u.pigfarm.Databases.Sqldatasource;
import com.zenderia.apps4u.pigfarm.Databases.Sqldb;
import com.zenderia.apps4u.pigfarm.Fragments.ExpenseFragment;
import com.zenderia.apps4u.pigfarm.Fragments.IncomeFragment;
import com.zenderia.apps4u.pigfarm.Fragments.SowPerformanceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Records (drawer row 1): summary, income and expenses, driven through MainActivity as a user
 * would. The static helpers here serve HerdTest and LittersTest too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordsTest {

    /**
     * Controller of the MainActivity that records launched last. Each call to records replaces it,
     * and it stays static across tests until then.
     */
    static ActivityController<MainActivity> main;

    // ---------------------------------------------------------------- helpers

    /** Launches the app, opens Records from the drawer and taps the tab with this title. */
    static MainActivity records(String tab) {
        main = AppRunner.launch(null);
        // Drawer row 1 is Records, whose tab strip tab searches next.
        AppRunner.tapDrawerRow(main.get(), 1);
        return tab(tab);
    }

    /**
     * Taps the tab whose visible title matches exactly, then runs eight rounds of layout, draw and
     * 100 ms of looper time, which is 800 ms of simulated clock in all.
     */
    static MainActivity tab(String title) {
        // view throws when the title is not shown, listing the texts on screen, so a misspelt tab
        // fails with context.
        click(view(main.get().findViewById(R.id.tabs), title));
        // Frames drawn while the clock runs let the pager finish its scroll, as on a phone.
        View root = main.get().getWindow().getDecorView();
        for (int i = 0; i < 8; i++) {
            layout(root);
            root.draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return main.get();
    }

    static final Bitmap frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);

    /**
     * Exact measure specs give every view a real size and position, which tapRow needs to aim its
     * touch at a row.
     */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** The view of the records tab showing a fragment of this class. */
    static View page(Class<? extends Fragment> type) {
        // The records screen is the fragment in container_body, and its tabs are its child
        // fragments.
        Fragment tabs = main.get().getSupportFragmentManager().findFragmentById(R.id.container_body);
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            // The fragment must be both of the type and added. The first match wins, and no match
            // raises an AssertionError naming the class.
            if (type.isInstance(f) && f.isAdded()) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Brings MainActivity back to the front, as Back from a screen it started does. */
    static void back() {
        // Pause, stop, restart, start and resume in this order are the callbacks MainActivity gets
        // when a screen covering it finishes. settle then runs the work posted while it resumed.
        main.pause().stop().restart().start().resume();
        settle();
    }

    static void settle() {
        // Five steps of 50 ms give 250 ms of looper time, and each idleFor runs every task that
        // falls due within its step.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Activities and dialogs map to their window's decor view. Any other object must be a View, or
     * the cast throws ClassCastException.
     */
    static View root(Object where) {
        return where instanceof Activity ? ((Activity) where).getWindow().getDecorView()
                : where instanceof Dialog ? ((Dialog) where).getWindow().getDecorView() : (View) where;
    }

    /** The first shown TextView (or button) under a root whose text is exactly this. */
    static TextView view(Object where, String text) {
        TextView found = find(root(where), text);
        if (found == null) {
            // The message lists every text found under the root, so a failure shows what was on
            // screen instead.
            throw new AssertionError("no \"" + text + "\" in " + AppRunner.texts(root(where)));
        }
        return found;
    }

    /**
     * Depth-first in child order, returning the first exact match. A subtree that is not shown is
     * skipped whole. Buttons extend TextView, so their labels match too.
     */
    static TextView find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static String text(Object where, int id) {
        // Assumes the id exists under the root and is a TextView. A missing id fails with a
        // NullPointerException.
        return ((TextView) root(where).findViewById(id)).getText().toString();
    }

    static List<String> texts(Object where) {
        return AppRunner.texts(root(where));
    }

    static void click(View v) {
        // performClick returns false when no click listener ran, so tapping a view with nothing
        // attached fails here.
        assertTrue("not clickable: " + v, v.performClick());
        settle();
    }

    static void click(Object where, int id) {
        click(root(where).findViewById(id));
    }

    /**
     * Sets the text directly, with no key events and no settle. The value takes effect when a
     * later click reads it.
     */
    static void type(Object where, int id, String text) {
        ((EditText) root(where).findViewById(id)).setText(text);
    }

    static void select(Object where, int id, String item) {
        Spinner spinner = (Spinner) root(where).findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are compared by toString, exactly. The first match is selected and settle lets
            // the posted selection callback run.
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
                settle();
                return;
            }
        }
        throw new AssertionError("no " + item + " in spinner");
    }

    /** Taps a row of a list as a finger would: down and up on the row. */
    static void tapRow(Object where, int id, int row) {
        // The whole window is laid out first so that findViewByPosition returns a placed child. If
        // the row is not laid out, child is null and the next line throws.
        layout(root(where).getRootView());
        RecyclerView list = (RecyclerView) root(where).findViewById(id);
        View child = list.getLayoutManager().findViewByPosition(row);
        // Centre of the row in the list's own coordinates, since getX and getY are relative to the
        // parent. A row at y 96 with height 120 gets y = 96 + 60 = 156.
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and then up 50 ms later at the same point passes through the list's touch handling,
        // so item touch listeners see a tap, unlike performClick on the child.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    static int rows(Object where, int id) {
        // Counts adapter items, placeholder rows included. With no expenses the list reports one
        // row carrying the empty message.
        return ((RecyclerView) root(where).findViewById(id)).getAdapter().getItemCount();
    }

    /** Opens the screen the app started last, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> type) {
        // Takes the next intent off Robolectric's record of started activities, so each started
        // screen is consumed once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails when the app started some other screen. With no started screen the intent is null
        // and this line throws.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with the recorded intent hands its extras to the new activity. visible attaches
        // its window so that find sees its views as shown.
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        settle();
        return activity;
    }

    static void noNextScreen() {
        // Passes only if nothing was started since the last intent was consumed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Picks a day in the DatePickerFragment the date button opens. */
    static void pickDate(Activity activity, int year, int month, int day) {
        // Month is zero-based as in Calendar, so newExpense's month 0 and day 15 mean 15 January.
        // The latest dialog is assumed to be the date picker the button opened.
        click(activity, R.id.inc_date_range);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        // The positive button delivers the date set by updateDate to the dialog's listener.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    static void answer(boolean yes) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must carry btn_yes and btn_no, as the app's prompts do.
        click(dialog.findViewById(yes ? R.id.btn_yes : R.id.btn_no));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** With -Dshots=true, prints the screen's texts and writes target/shots/NAME.png. */
    static void shot(Object where, String name) {
        // Boolean.getBoolean is true only when the system property "shots" equals "true", ignoring
        // case, so by default nothing is printed or written.
        if (Boolean.getBoolean("shots")) {
            for (String t : texts(where)) {
                System.out.println("SCREEN " + name + ": " + t);
            }
            try {
                AppRunner.screenshot(root(where).getRootView(), new File("target/shots/" + name + ".png"));
            } catch (Exception e) {
                // Wraps any failure unchecked so that callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
    }

    /** Registers a pig through the summary's Register pig button and NewEntryActivity. */
    static void registerPig(String id, String sex, String age) {
        // The Register pig button lives on the Summary tab, so the helper switches there first
        // whatever tab was showing.
        tab("Summary");
        click(main.get(), R.id.new_entry);
        Activity entry = next(com.zenderia.apps4u.pigfarm.Activities.NewEntryActivity.class);
        type(entry, R.id.new_entry_id, id);
        select(entry, R.id.new_entry_sex, sex);
        type(entry, R.id.new_entry_age, age);
        shot(entry, "new-entry");
        click(entry, R.id.save_new_entry);
        // Saving asks a follow-up question, and No must leave the entry screen finishing.
        answer(false);
        assertTrue(entry.isFinishing());
        back();
    }

    /**
     * A null yearsAgo keeps the screen's own date. Otherwise the date is 15 January that many
     * years before the current year, so 2 lands outside every range the tests pick.
     */
    static void newExpense(String type, String amount, String details, Integer yearsAgo) {
        tab("Expenses");
        click(page(ExpenseFragment.class), R.id.new_expense_btn);
        Activity add = next(com.zenderia.apps4u.pigfarm.Activities.NewExpenseActivity.class);
        select(add, R.id.exp_type, type);
        if (yearsAgo != null) {
            pickDate(add, Calendar.getInstance().get(Calendar.YEAR) - yearsAgo, 0, 15);
        }
        type(add, R.id.exp_amount, amount);
        type(add, R.id.exp_comment, details);
        shot(add, "new-expense");
        click(add, R.id.save_new_expense);
        // A refused save leaves the screen open, which this assertion catches before back is
        // called.
        assertTrue(add.isFinishing());
        back();
    }

    static void range(String range) {
        // page only finds the expense list once its tab has been added, so an Expenses tab must
        // have been shown.
        select(page(ExpenseFragment.class), R.id.date_range, range);
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void twoExpensesOnDifferentDaysListedByRange() {
        records("Summary");
        newExpense("Feeds", "500", "maize bran", null);
        newExpense("Labour", "300", "old wages", 2);
        View list = page(ExpenseFragment.class);
        shot(list, "expenses-all");
        // Before any range is picked both expenses are listed, and 500 + 300 = 800.0.
        assertEquals(2, rows(list, R.id.income_list));
        assertEquals("800.0 /=", text(list, R.id.exp_total_amt));
        // A deleted row takes its cells along: the row left keeps its own.
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.income_list);
        AppRunner.deleteFirstRow(rows, ((RecordsListAdapter) rows.getAdapter())::delete);
        for (String range : new String[]{"Today", "This week", "This month", "This year"}) {
            range(range);
            // Each assertion is labelled with the range, so a failure names the range that listed
            // the wrong count.
            assertEquals(range, 1, rows(list, R.id.income_list));
            assertEquals(range, "500.0 /=", text(list, R.id.exp_total_amt));
            view(list, "Feeds");
        }
        tab("Summary");
        // The summary total uses the "Ush" suffix where the list uses "/=".
        assertEquals("800.0 Ush", text(page(com.zenderia.apps4u.pigfarm.Fragments.RecordsSummaryFragment.class), R.id.summary_exp));
    }

    @Test
    public void openAnExpenseAndEditIt() {
        records("Summary");
        newExpense("Feeds", "500", "maize bran", null);
        // The range is chosen before the tap so that row 0 is the expense just saved.
        range("This week");
        tapRow(page(ExpenseFragment.class), R.id.income_list, 0);
        Activity details = next(com.zenderia.apps4u.pigfarm.Activities.RecordDetailsActivity.class);
        shot(details, "expense-details");
        assertEquals("maize bran", text(details, R.id.detail_comment));
        click(details, R.id.detail_edit);
        Dialog edit = ShadowDialog.getLatestDialog();
        // An empty amount must be refused with a toast, and the edit dialog stays open.
        type(edit, R.id.amount, "");
        click(edit, R.id.btn_yes);
        assertEquals("Please enter amount", toast());
        assertTrue(edit.isShowing());
        type(edit, R.id.amount, "650");
        click(edit, R.id.btn_yes);
        // A valid amount closes the whole details screen, not only the dialog.
        assertTrue(details.isFinishing());
        back();
        assertEquals("650.0 /=", text(page(ExpenseFragment.class), R.id.exp_total_amt));
        view(page(ExpenseFragment.class), "650");
    }

    @Test
    public void deleteAnExpenseFromTodaysList() {
        records("Summary");
        newExpense("Feeds", "500", "maize bran", null);
        newExpense("Transport", "120", "to market", null);
        range("Today");
        View list = page(ExpenseFragment.class);
        tapRow(list, R.id.income_list, 0);
        Activity details = next(com.zenderia.apps4u.pigfarm.Activities.RecordDetailsActivity.class);
        // Row order is not asserted, so the comment of whichever row was opened is kept for the
        // later check.
        String deleted = text(details, R.id.detail_comment);
        click(details, R.id.detail_delete);
        answer(true);
        assertTrue(details.isFinishing());
        back();
        assertEquals(1, rows(list, R.id.income_list));
        // The row left is opened with its own id and details, not those of the deleted one.
        tapRow(list, R.id.income_list, 0);
        details = next(com.zenderia.apps4u.pigfarm.Activities.RecordDetailsActivity.class);
        String left = text(details, R.id.detail_type);
        // Whichever type is left, the comment shown must be the one saved with that type.
        assertEquals(left.equals("Feeds") ? "maize bran" : "to market", text(details, R.id.detail_comment));
        assertTrue(!deleted.equals(text(details, R.id.detail_comment)));
    }

    @Test
    public void expenseWithEmptyAmountIsRefused() {
        records("Expenses");
        click(page(ExpenseFragment.class), R.id.new_expense_btn);
        Activity add = next(com.zenderia.apps4u.pigfarm.Activities.NewExpenseActivity.class);
        type(add, R.id.exp_comment, "no amount");
        click(add, R.id.save_new_expense);
        assertEquals("Please enter amount", toast());
        assertTrue(!add.isFinishing());
        // A refused save keeps the screen open, so it is finished here before returning to the
        // list.
        add.finish();
        back();
        // With no expenses the list holds one placeholder row, whose text the next line checks.
        assertEquals(1, rows(page(ExpenseFragment.class), R.id.income_list));
        view(page(ExpenseFragment.class), "No expense records registered");
    }

    /** Income → New record → the sale type: the sale screen it opens. */
    static Activity saleScreen(String type) {
        tab("Income");
        click(page(IncomeFragment.class), R.id.new_record);
        Activity choose = next(com.zenderia.apps4u.pigfarm.Activities.NewIncomeActivity.class);
        shot(choose, "new-income");
        // The sale type is chosen by its visible label on the income type screen.
        click(view(choose, type));
        return next(com.zenderia.apps4u.pigfarm.Activities.PigSalesActivity.class);
    }

    static void sell(String type, String pig, String amount) {
        Activity sale = saleScreen(type);
        select(sale, R.id.pigId_spinner, pig);
        type(sale, R.id.inc_amount, amount);
        shot(sale, "pig-sales");
        click(sale, R.id.save_new_income);
        assertEquals("Record saved successfully", toast());
        // After a saved sale the app asks about another record, and No returns without starting
        // one.
        answer(false);
        back();
    }

    @Test
    public void boarAndSowSalesShowInIncomeAndSummary() {
        records("Summary");
        registerPig("B1", "Male", "200");
        registerPig("S1", "Female", "300");
        sell("Boar Sales", "B1", "1500");
        sell("Sow Sales", "S1", "2000");
        View income = page(IncomeFragment.class);
        shot(income, "income");
        // 1500 + 2000 = 3500.0 in the income list.
        assertEquals("3500.0 /=", text(income, R.id.inc_total_amt));
        view(income, "Boar Sales");
        view(income, "Sow Sales");
        tab("Summary");
        View summary = page(com.zenderia.apps4u.pigfarm.Fragments.RecordsSummaryFragment.class);
        shot(summary, "summary");
        assertEquals("3500.0 Ush", text(summary, R.id.summary_inc));
        assertEquals("2", text(summary, R.id.total_pigs_sold));
        // Net equals income here because no expense was recorded.
        assertEquals("3500.0 Ush", text(summary, R.id.summary_net));
    }

    @Test
    public void deletedSowSaleWithThePigBackMakesHerNewAgain() {
        records("Summary");
        registerPig("S1", "Female", "300");
        sell("Sow Sales", "S1", "2000");
        tab("Sows");
        // Selling the sow changes her status on the Sows tab.
        assertEquals("Sold", text(page(SowPerformanceFragment.class), R.id.sp_pigstatus));
        tab("Income");
        tapRow(page(IncomeFragment.class), R.id.income_list, 0);
        Activity details = next(com.zenderia.apps4u.pigfarm.Activities.RecordDetailsActivity.class);
        assertEquals("S1", text(details, R.id.entryid));
        click(details, R.id.detail_delete);
        answer(true);   // the pig came back
        answer(true);   // delete the record
        assertTrue(details.isFinishing());
        back();
        view(page(IncomeFragment.class), "No income records registered");
        tab("Sows");
        // With the record deleted and the pig marked back, her status returns to Available.
        assertEquals("Available", text(page(SowPerformanceFragment.class), R.id.sp_pigstatus));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void placeholderOfAnEmptyRangeOpensNothing() {
        records("Summary");
        newExpense("Labour", "300", "old wages", 2);
        range("Today");
        view(page(ExpenseFragment.class), "No expense records registered today");
        tapRow(page(ExpenseFragment.class), R.id.income_list, 0);
        // Tapping the placeholder row of an empty range must start no screen.
        noNextScreen();
    }

    @Test
    public void rangesListUnderADottedDateLocale() {
        Locale before = Locale.getDefault();
        // Germany's default date format separates day, month and year with dots, so the range
        // filters run under that format.
        Locale.setDefault(Locale.GERMANY);
        try {
            records("Expenses");
            for (String range : new String[]{"Today", "This week", "This month", "This year"}) {
                range(range);
                // No expense exists, so each range must still give exactly its one placeholder
                // row.
                assertEquals(range, 1, rows(page(ExpenseFragment.class), R.id.income_list));
            }
            tab("Income");
            select(page(IncomeFragment.class), R.id.date_range, "This week");
            view(page(IncomeFragment.class), "No income records registered");
        } finally {
            // The saved default is restored so later tests in the same JVM run under their usual
            // locale.
            Locale.setDefault(before);
        }
    }

    @Test
    public void aSoldPigCannotBeSoldAgain() {
        records("Summary");
        Activity none = saleScreen("Boar Sales");
        type(none, R.id.inc_amount, "900");
        click(none, R.id.save_new_income);
        // With no boar registered, the save is refused with this toast.
        assertEquals("No Boars registered", toast());
        none.finish();
        back();
        view(page(IncomeFragment.class), "No income records registered");
        registerPig("B1", "Male", "200");
        sell("Boar Sales", "B1", "1500");
        Activity sale = saleScreen("Boar Sales");
        type(sale, R.id.inc_amount, "900");
        click(sale, R.id.save_new_income);
        // B1 is the only boar and already sold, so saving again on a fresh sale screen is refused.
        assertEquals("Pig was sold, select another pig", toast());
        // Sold from this screen, the prompt left with Back, then Save again.
        registerPig("B2", "Male", "200");
        sale = saleScreen("Boar Sales");
        select(sale, R.id.pigId_spinner, "B2");
        type(sale, R.id.inc_amount, "900");
        click(sale, R.id.save_new_income);
        // Cancelling the prompt that follows a save acts like leaving it with Back, and B2 stays
        // sold for the second save.
        ShadowDialog.getLatestDialog().cancel();
        click(sale, R.id.save_new_income);
        assertEquals("Pig was sold, select another pig", toast());
    }

    @Test
    public void aSaleScreenSellsAgainAfterAnotherSaleScreen() {
        records("Summary");
        registerPig("B1", "Male", "200");
        registerPig("B2", "Male", "200");
        registerPig("S1", "Female", "300");
        Activity boars = saleScreen("Boar Sales");
        select(boars, R.id.pigId_spinner, "B1");
        type(boars, R.id.inc_amount, "1500");
        click(boars, R.id.save_new_income);
        // Yes opens the income type screen for another record, and the sow sale it leads to is
        // closed unsaved.
        answer(true);   // another record: a sow sale, left unsaved
        click(view(next(com.zenderia.apps4u.pigfarm.Activities.NewIncomeActivity.class), "Sow Sales"));
        next(com.zenderia.apps4u.pigfarm.Activities.PigSalesActivity.class).finish();
        // The first sale screen still works and saves a second boar after the other screen closed.
        select(boars, R.id.pigId_spinner, "B2");
        click(boars, R.id.save_new_income);
        assertEquals("Record saved successfully", toast());
        answer(false);
        back();
        tab("Boars");
        View page = page(com.zenderia.apps4u.pigfarm.Fragments.BoarPerformanceFragment.class);
        select(page, R.id.boar_spinner, "B2");
        // B2's status on the Boars tab shows the second sale went through.
        assertEquals("Sold", text(page, R.id.bp_pigstatus));
    }

    /** Databases/SqlTestActivity, a test screen that nothing in the app starts. */
    @Test
    public void testScreenDeletesOnlyAListedPositionAndCounts() {
        SqlTestActivity screen = Robolectric.buildActivity(SqlTestActivity.class).setup().visible().get();
        type(screen, R.id.tvn, "trees");
        click(screen, R.id.add);
        // None of an empty string, a word, position 1 past the end of a one-item list, or a
        // negative position removes the item.
        for (String position : new String[] {"", "one", "1", "-1"}) {
            type(screen, R.id.tvn, position);
            click(screen, R.id.delete);
        }
        assertEquals(1, screen.getListAdapter().getCount());
        click(screen, R.id.count);
        // Count reports the remaining total and name in one toast.
        assertEquals("1_trees", toast());
        // Position 0 is the one listed item, so this delete empties the list.
        type(screen, R.id.tvn, "0");
        click(screen, R.id.delete);
        assertEquals(0, screen.getListAdapter().getCount());
    }

    /** Parts of records_db that no screen calls. */
    @Test
    public void incomeResultsTakeDecimalsAndALaterHelperCloses() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Sqldatasource data = new Sqldatasource(app);
        data.open();
        // The seven strings fill the income columns in the order saveExpense takes them, with the
        // amount given with a decimal.
        data.saveExpense(new String[] {"1/1/2026", "Piglet Sales", "12.5", "", "1", "B0001", "1"}, "income_records", data.incomeColumns);
        // The decimal amount comes back exactly as stored, not rounded to a whole number.
        assertEquals("12.5", data.getIncomeResults("income_records", data.incomeColumns).get(3).get(0));
        data.close();
        // The database exists now, so this helper's onCreate never runs.
        Sqldb helper = new Sqldb(app);
        // Opening a second helper on the same database file must succeed after the data source has
        // closed its own.
        helper.getWritableDatabase();
        helper.close();
    }
}
