/*
 * Robolectric tests that drive MainActivity through the drawer and check the housing/feeding
 * screens and the breed grid with its details screen. Each test launches through AppRunner, opens
 * a drawer row, then taps views found by their text. Before reading positions or page contents,
 * the tests force a fixed 720x1280 layout, because pages are picked out by their left offset. The
 * feeding tests start and stop AppRunner's server to check four things: the first download, the
 * stored copy shown offline, the PrefUtils.updateFeeding flag, and a retry after a failed load.
 */
package com.zenderia.apps4u.pigfarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderia.apps4u.pigfarm.Activities.BreedDetailsActivity;
import com.zenderia.apps4u.pigfarm.Activities.MainActivity;
import com.zenderia.apps4u.pigfarm.Adapters.WeightVsQuatityListAdapter;
import com.zenderia.apps4u.pigfarm.Activities.WeightVsQuantityActivity;
import com.zenderia.apps4u.pigfarm.Databases.FeedingDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Utils.PrefUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * Housing and feeding (drawer row 3) and breeds (drawer row 4), driven from MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedingTest {

    /**
     * Runs after every test, including those that never started the server, so a running server
     * cannot carry over into the next test.
     */
    @After
    public void tearDown() {
        AppRunner.stopServer();
    }

    @Test
    public void housingOpensAsFirstTabOfRowThree() {
        MainActivity activity = AppRunner.launch(null).get();
        AppRunner.tapDrawerRow(activity, 3);
        List<String> texts = AppRunner.texts(activity.getWindow().getDecorView());
        // The whole list goes in as the failure message, so a missing title shows every text that
        // was on screen.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Housing & Feeding", "Housing", "Feeding", "Housing your pigs", "Farrowing pens")));
        // pager2 is the outer Housing/Feeding pager, so index 0 means Housing opened first.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager2)).getCurrentItem());
    }

    @Test
    public void feedingDownloadsOnceThenShowsStoreWithServerStopped() {
        AppRunner.startServer();
        MainActivity activity = openFeeding();
        ViewPager stages = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(4, stages.getAdapter().getCount());
        List<String> piglets = pageTexts(stages, 0);
        assertEquals("1 to 8 weeks", piglets.get(1));
        // Texts before index 4 are headings; index 1 is the age range. The percentages are shares
        // of the stage total: 0.25 / (0.25 + 0.05) = 83.333 % and 0.05 / 0.3 = 16.667 %.
        assertEquals(Arrays.asList("Creep pellets", "0.25 Kg - 83.333 %", "Skim milk powder", "0.05 Kg - 16.667 %"),
                piglets.subList(4, piglets.size()));
        // Once a download has succeeded, the flag reads false.
        assertFalse(PrefUtils.updateFeeding(activity));
        // The same count of 10 is checked again after the offline reopen, so opening from the
        // store adds no rows.
        assertEquals(10, new FeedingDBSQLiteHelper(activity).getAllRecords().size());

        // switch stages through the stage tabs
        tapText(activity.findViewById(R.id.tabs), "Growers");
        assertEquals(1, stages.getCurrentItem());
        List<String> growers = pageTexts(stages, 1);
        // The growers total is 1.5 + 0.3 + 0.2 = 2 Kg, which gives 75 %, 15 % and 10 %.
        assertTrue(growers.toString(), growers.containsAll(Arrays.asList("8 to 16 weeks", "Grower meal", "1.5 Kg - 75 %", "Maize bran", "0.3 Kg - 15 %", "Fresh greens", "0.2 Kg - 10 %")));

        // With the server stopped, the second launch can only fill the stages from the store
        // written by the first.
        AppRunner.stopServer();
        MainActivity again = openFeeding();
        ViewPager stored = (ViewPager) again.findViewById(R.id.pager);
        assertEquals(4, stored.getAdapter().getCount());
        assertEquals("Sows and Boars", stored.getAdapter().getPageTitle(3));
        assertTrue(pageTexts(stored, 0).contains("Creep pellets"));
        assertEquals(10, new FeedingDBSQLiteHelper(again).getAllRecords().size());
    }

    @Test
    public void feedingScreenSurvivesBeingRecreated() {
        AppRunner.startServer();
        ActivityController<MainActivity> controller = AppRunner.launch(null);
        AppRunner.tapDrawerRow(controller.get(), 3);
        tapText(controller.get().findViewById(R.id.pager2), "Feeding");
        AppRunner.runFor(1000);
        // The 1000 ms runs let the load finish both before and after the recreate, so the restored
        // screen is checked after loading has ended.
        controller.recreate();
        AppRunner.runFor(1000);
        // Layout is forced again because the recreated activity has fresh views.
        layout(controller.get());
        assertEquals(4, ((ViewPager) controller.get().findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void feedingWithoutServerAndStoreShowsNoStagesAndDownloadsNextTime() {
        AppRunner.startServer();
        AppRunner.stopServer();
        MainActivity activity = openFeeding();
        // When nothing is stored and the server is down, the stage pager gets no adapter, and the
        // flag stays true so the next open tries to download again.
        assertNull(((ViewPager) activity.findViewById(R.id.pager)).getAdapter());
        assertTrue(PrefUtils.updateFeeding(activity));

        AppRunner.startServer();
        MainActivity again = openFeeding();
        assertEquals(4, ((ViewPager) again.findViewById(R.id.pager)).getAdapter().getCount());
        assertFalse(PrefUtils.updateFeeding(again));
    }

    @Test
    public void weightVsQuantityListsEachStageWithItsTotal() {
        AppRunner.startServer();
        MainActivity activity = openFeeding();
        View page = page((ViewPager) activity.findViewById(R.id.pager), 0);
        // The button on the piglets page (index 0) sends "piglets" as the type extra.
        page.findViewById(R.id.btn_weight_vs_qty).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeightVsQuantityActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("piglets", intent.getStringExtra("type"));

        // Robolectric only records the started intent, so the table activity is built directly
        // from that intent.
        Activity table = Robolectric.buildActivity(WeightVsQuantityActivity.class, intent).setup().visible().get();
        AppRunner.idle();
        layout(table);
        List<String> texts = AppRunner.texts(table.findViewById(R.id.list));
        // Each total is the stage's summed quantity; for piglets, 0.25 + 0.05 = 0.3 Kg.
        assertEquals(Arrays.asList("Piglets (1 to 8 weeks)", "0.3 Kg", "Growers (8 to 16 weeks)", "2 Kg",
                "Finishers (16 weeks to market)", "3 Kg", "Sows and Boars (Breeding stock)", "2.55 Kg"), texts);
        // A deleted stage takes its quantity along: each stage left keeps its own.
        RecyclerView list = (RecyclerView) table.findViewById(R.id.list);
        AppRunner.deleteFirstRow(list, ((WeightVsQuatityListAdapter) list.getAdapter())::delete);
    }

    @Test
    public void breedsGridOpensDetailsWithBothTabs() {
        MainActivity activity = AppRunner.launch(null).get();
        AppRunner.tapDrawerRow(activity, 4);
        layout(activity);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.breeds_grid);
        assertEquals(6, grid.getAdapter().getItemCount());
        assertTrue(AppRunner.texts(grid).containsAll(Arrays.asList("Large White", "Landrace", "Duroc", "Hampshire")));

        // Grid positions 0 and 2 hold Large White and Duroc, so two items away from the start are
        // both checked.
        checkDetails(activity, grid, 0, "Large White", R.drawable.breed_large_white, "Large litters", "White skin burns");
        checkDetails(activity, grid, 2, "Duroc", R.drawable.breed_duroc, "Fast growth and good feed conversion", "Smaller litters than the white breeds");
    }

    private void checkDetails(MainActivity activity, RecyclerView grid, int position, String name, int image, String adv, String disadv) {
        // findViewHolderForAdapterPosition returns null for an item with no bound holder, so the
        // grid must already be laid out.
        tap(grid, grid.findViewHolderForAdapterPosition(position).itemView);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(BreedDetailsActivity.class.getName(), intent.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(BreedDetailsActivity.class, intent).setup().visible().get();
        AppRunner.idle();
        assertEquals(name, ((TextView) details.findViewById(R.id.name)).getText().toString());
        assertTrue(((TextView) details.findViewById(R.id.desc)).getText().length() > 0);
        // getCreatedFromResId tells which drawable resource the image was loaded from.
        assertEquals(image, shadowOf(((ImageView) details.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        TextView comment = (TextView) details.findViewById(R.id.detail_comment);
        // The comment starts on the advantages text, tab_prevention switches it to disadvantages,
        // and tab_symptom switches it back.
        assertTrue(comment.getText().toString().startsWith(adv));
        details.findViewById(R.id.tab_prevention).performClick();
        assertTrue(comment.getText().toString().startsWith(disadv));
        details.findViewById(R.id.tab_symptom).performClick();
        assertTrue(comment.getText().toString().startsWith(adv));
    }

    /** Launches the app, opens row 3 and the Feeding tab, and waits for the stage load to end. */
    private MainActivity openFeeding() {
        MainActivity activity = AppRunner.launch(null).get();
        AppRunner.tapDrawerRow(activity, 3);
        tapText(activity.findViewById(R.id.pager2), "Feeding");
        final ViewPager outer = (ViewPager) activity.findViewById(R.id.pager2);
        // Confirms that the tap on "Feeding" moved the outer pager to its second page.
        assertEquals(1, outer.getCurrentItem());
        // The inner pager is looked up inside the Feeding page, so the lookup cannot pick up a
        // view with the same id elsewhere.
        final View feeding = page(outer, 1);
        AppRunner.waitFor(() -> feeding.findViewById(R.id.pager) != null
                && ((ViewPager) feeding.findViewById(R.id.pager)).getAdapter() != null);
        AppRunner.runFor(500);
        layout(activity);
        return activity;
    }

    /** The page a pager lays out at a position (pages sit side by side, one pager width each). */
    private static View page(ViewPager pager, int position) {
        // With a 720 px wide pager, page 1 sits at left 720. Before layout the width is 0, so
        // every position would match the first child at left 0.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page at " + position);
    }

    private static List<String> pageTexts(ViewPager pager, int position) {
        // The cast assumes the pager was inflated with an Activity as its context.
        layout((Activity) pager.getContext());
        return AppRunner.texts(page(pager, position));
    }

    private static void tapText(View root, String text) {
        layout((Activity) root.getContext());
        // The search starts from the root view because tab labels can sit outside the view that
        // was passed in.
        View tab = find(root.getRootView(), text);
        assertNotNull(text, tab);
        tab.performClick();
        // Idling lets the click's queued work run, and the layout that follows gives the newly
        // shown page its position.
        AppRunner.idle();
        layout((Activity) root.getContext());
    }

    private static View find(View view, String text) {
        // Only views with click listeners match, so a plain label with the same text as a tab is
        // passed over.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search is depth-first and returns the first match.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger tap on a child of a list: down and up at its centre. */
    private static void tap(RecyclerView list, View child) {
        // For a child at left 0 and 360 px wide, the tap lands at x = 180.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Both events share one down time, and the up comes 50 ms later, well under the default
        // long-press timeout, so the pair reads as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRunner.idle();
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // 720x1280 px is 360x640 dp at the xhdpi 2x density, which matches the @Config qualifiers.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }
}
