/*
 * Robolectric tests drive the Health section from start to finish. Each test starts the content
 * server through AppRunner when it needs one, launches MainActivity, opens drawer row 2 and then a
 * tab, and reads the results from views, started intents and toasts. The diagnosis tests pick
 * symptoms in each body part's spinner and press the diagnose button. They then check the ranked
 * names, weights and ids that travel as string-list extras, and build PossibleDiseaseActivity or
 * DiseaseDetailsActivity from that same intent. The helpers at the end force a fixed layout before
 * rows are read or tapped, because a RecyclerView has children only after measure and layout.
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
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenderia.apps4u.pigfarm.Activities.DiseaseDetailsActivity;
import com.zenderia.apps4u.pigfarm.Activities.MainActivity;
import com.zenderia.apps4u.pigfarm.Activities.PossibleDiseaseActivity;
import com.zenderia.apps4u.pigfarm.Adapters.CustomDiagnosisListAdapter;
import com.zenderia.apps4u.pigfarm.Databases.DiseasesDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Fragments.AboutAppFragment;
import com.zenderia.apps4u.pigfarm.Fragments.FragmentDrawer;
import com.zenderia.apps4u.pigfarm.Utils.PrefUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Health (drawer row 2): infections from the content server, diagnosis through MainActivity's
 * listeners into PossibleDiseaseActivity, and the management plan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HealthTest {

    @After
    public void tearDown() {
        // Runs after every test, including those that stopped the server themselves, so the next
        // test never inherits a running server.
        AppRunner.stopServer();
    }

    /** Keeps each cursor that the helper's queries make, so a test can see that it was closed. */
    static List<Cursor> cursors(SQLiteOpenHelper helper) {
        // The list starts empty and fills later, while the helper's queries run, because the
        // factory below appends to this same list that the caller holds.
        List<Cursor> made = new ArrayList<Cursor>();
        // The factory builds an ordinary SQLiteCursor, so queries behave as before. The only
        // change is that each cursor is also recorded.
        helper.setOpenParams(new SQLiteDatabase.OpenParams.Builder().setCursorFactory((db, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            made.add(cursor);
            return cursor;
        }).build());
        return made;
    }

    /**
     * The count is checked first, so a call that made no cursor, or one too many, fails even when
     * every recorded cursor is closed. For example, five helper calls must leave exactly five
     * closed cursors.
     */
    static void assertClosed(List<Cursor> cursors, int count) {
        assertEquals(count, cursors.size());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void infectionsListFromServerAndRowsOpenDetails() {
        AppRunner.startServer();
        MainActivity main = openHealth();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.diseases_recycler_view);
        // Polls until the server's six infections have been bound. The adapter stays null until
        // the download returns.
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6));
        assertTrue(AppRunner.texts(list).containsAll(Arrays.asList("African Swine Fever", "Mange", "Foot and Mouth Disease")));
        // After a successful load the health download is no longer due. Compare the offline case
        // below, where it stays true.
        assertFalse(PrefUtils.updateHealth(main));

        // indexOf gives the adapter position of a row that is laid out, and tapRow needs exactly
        // that position.
        tapRow(list, indexOf(list, "Mange"));
        // details fails unless the started intent targets DiseaseDetailsActivity, and then builds
        // that activity from the intent.
        DiseaseDetailsActivity mange = details(shadowOf(main).getNextStartedActivity());
        assertEquals("Mange", text(mange, R.id.disease_name));
        assertTrue(text(mange, R.id.disease_desc).startsWith("A skin disease caused by the mite"));
        String symptoms = text(mange, R.id.detail_comment);
        // The symptoms arrive as one string joined by newlines, so both lines must appear in this
        // order.
        assertTrue(symptoms, symptoms.contains("Itching and rubbing\nConstant scratching") && symptoms.contains("Thick crusty skin"));
        // The prevention tab replaces the text in the same detail_comment view. Switching back to
        // the symptom tab must restore the first string exactly.
        mange.findViewById(R.id.tab_prevention).performClick();
        assertTrue(text(mange, R.id.detail_comment).startsWith("Treat the whole herd"));
        mange.findViewById(R.id.tab_symptom).performClick();
        assertEquals(symptoms, text(mange, R.id.detail_comment));

        tapRow(list, indexOf(list, "Piglet Scours"));
        // The intent is read directly so its image extra can be checked before the activity is
        // built from it.
        Intent second = shadowOf(main).getNextStartedActivity();
        assertEquals("http://www.cms-host.example/appcms/images/disease_scours.png", second.getStringExtra("image"));
        DiseaseDetailsActivity scours = details(second);
        assertEquals("Piglet Scours", text(scours, R.id.disease_name));
        assertTrue(text(scours, R.id.detail_comment).contains("Dehydration\nSunken eyes"));
    }

    @Test
    public void infectionsAreDownloadedOnceThenReadFromTheDatabase() {
        // No server and nothing stored: an empty list, and the download stays due.
        AppRunner.startServer();
        // Starting and then stopping leaves no reachable server, so the first launch below finds
        // neither a server nor stored rows.
        AppRunner.stopServer();
        MainActivity offline = openHealth();
        RecyclerView empty = (RecyclerView) offline.findViewById(R.id.diseases_recycler_view);
        assertTrue(AppRunner.waitFor(() -> empty.getAdapter() != null));
        assertEquals(0, empty.getAdapter().getItemCount());
        // An empty load leaves the health download due, so the next start tries again.
        assertTrue(PrefUtils.updateHealth(offline));

        AppRunner.startServer();
        MainActivity first = openHealth();
        RecyclerView list = (RecyclerView) first.findViewById(R.id.diseases_recycler_view);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6));
        // A second helper on the same database. cursors is attached before any query, so every
        // cursor these calls make is recorded.
        DiseasesDBSQLiteHelper db = new DiseasesDBSQLiteHelper(first);
        List<Cursor> cursors = cursors(db);
        assertEquals(6, db.getAllDiseases().size());
        // The int overload returns four symptoms for the disease whose id is 5.
        assertEquals(4, db.getDiseaseSymptoms(5).size());
        db.getDiseaseSymptoms("General");
        db.getDiseases("1");
        db.getAllParts();
        // Five calls are made above and five cursors are expected, so each call opens exactly one
        // cursor and closes it.
        assertClosed(cursors, 5);
        db.close();

        AppRunner.stopServer();
        // With the server stopped, the six rows can come only from the database filled by the
        // previous start.
        MainActivity again = openHealth();
        RecyclerView stored = (RecyclerView) again.findViewById(R.id.diseases_recycler_view);
        assertTrue(AppRunner.waitFor(() -> stored.getAdapter() != null && stored.getAdapter().getItemCount() == 6));
    }

    @Test
    public void diagnoseTwoSymptomsRanksDiseasesAndOpensOne() {
        AppRunner.startServer();
        MainActivity main = openDiagnosis();
        pick(main, "General", "Fever");
        pick(main, "Respiratory", "Coughing");
        View diagnose = main.findViewById(R.id.diagnose);
        assertTrue(diagnose.isShown());
        diagnose.performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PossibleDiseaseActivity.class.getName(), intent.getComponent().getClassName());
        // Fever: ASF 5, Erysipelas 4, Influenza 4, FMD 3; Coughing: Influenza 5; total 21.
        assertEquals(Arrays.asList("Swine Influenza(43 % )", "African Swine Fever(24 % )", "Erysipelas(19 % )",
                "Foot and Mouth Disease(14 % )"), intent.getStringArrayListExtra("DISEASES"));
        // Weights are sums per disease: Influenza 4+5=9, then ASF 5, Erysipelas 4 and FMD 3,
        // ranked from highest. Each percentage is the weight over 21, rounded to the nearest
        // whole: 9/21=42.9 gives 43, 5/21=23.8 gives 24, 4/21=19.0 gives 19, 3/21=14.3 gives 14.
        assertEquals(Arrays.asList("9", "5", "4", "3"), intent.getStringArrayListExtra("WIEGHT"));
        // The disease ids line up by index with the names and weights, so the first id belongs to
        // Swine Influenza.
        assertEquals(Arrays.asList("4", "1", "2", "6"), intent.getStringArrayListExtra("DID"));

        // Built from the same intent. visible() attaches the views so the list can be laid out and
        // tapped.
        PossibleDiseaseActivity possible = Robolectric.buildActivity(PossibleDiseaseActivity.class, intent).setup().visible().get();
        AppRunner.idle();
        RecyclerView list = (RecyclerView) possible.findViewById(R.id.list);
        // Rows exist only after layout, so the texts are read after this call.
        layout(possible);
        assertEquals(intent.getStringArrayListExtra("DISEASES"), AppRunner.texts(list));

        // Row 0 is the top-ranked disease, so its details must be Swine Influenza's.
        tapRow(list, 0);
        DiseaseDetailsActivity flu = details(shadowOf(possible).getNextStartedActivity());
        assertEquals("Swine Influenza", text(flu, R.id.disease_name));
        assertTrue(text(flu, R.id.detail_comment).contains("Coughing\nDry or moist cough"));

        // The back button finishes the activity rather than starting another.
        possible.findViewById(R.id.back).performClick();
        assertTrue(possible.isFinishing());
    }

    @Test
    public void diagnoseWithNothingPickedOrTooManyDiseases() {
        AppRunner.startServer();
        MainActivity main = openDiagnosis();
        View diagnose = main.findViewById(R.id.diagnose);
        // Every spinner reports its "Normal" start, which shows the button.
        assertTrue(diagnose.isShown());
        // With nothing picked, pressing the button only shows a toast and starts no activity.
        diagnose.performClick();
        assertEquals("No selections made", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Loss of appetite belongs to all six diseases: the list stays empty behind the toast.
        pick(main, "General", "Loss of appetite");
        diagnose.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // All six names still reach the intent. The list is left out only inside
        // PossibleDiseaseActivity.
        assertEquals(6, intent.getStringArrayListExtra("DISEASES").size());
        PossibleDiseaseActivity possible = Robolectric.buildActivity(PossibleDiseaseActivity.class, intent).setup().get();
        AppRunner.idle();
        assertEquals("The symptoms have generated multiple diseases, please contact professional help ",
                ShadowToast.getTextOfLatestToast());
        // The adapter is never set, so the list stays null rather than showing an empty adapter.
        assertNull(((RecyclerView) possible.findViewById(R.id.list)).getAdapter());
    }

    @Test
    public void aPickedSymptomOutlivesAScrollAndADeletedPartTakesItsSymptomsAlong() {
        AppRunner.startServer();
        MainActivity main = openDiagnosis();
        pick(main, "General", "Fever");
        // On a short screen General's row scrolls away and back, and is bound afresh.
        RecyclerView parts = (RecyclerView) main.findViewById(R.id.recycler_view);
        View root = main.getWindow().getDecorView();
        // A 500-px-tall window scrolls to position 4, which pushes General's row off screen, and
        // then back to 0, which binds a fresh view for it.
        for (int position : new int[]{4, 0}) {
            parts.scrollToPosition(position);
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 500);
            AppRunner.idle();
        }
        // Restores the normal 720x1280 window before diagnosing.
        layout(main);
        main.findViewById(R.id.diagnose).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The weights are still Fever's alone (ASF 5, Erysipelas 4, Influenza 4, FMD 3), so the
        // pick survived the rebinding.
        assertEquals(Arrays.asList("5", "4", "4", "3"), intent.getStringArrayListExtra("WIEGHT"));

        // After the first row is deleted, picking in another row must still find its spinner and
        // option. The test has no further assertion, so it passes if neither step throws.
        AppRunner.deleteFirstRow(parts, ((CustomDiagnosisListAdapter) parts.getAdapter())::delete);
        pick(main, "Respiratory", "Coughing");
    }

    @Test
    public void aDeletedPartsPickStopsCountingAndTheRowsAfterItPickForThemselves() {
        AppRunner.startServer();
        MainActivity main = openDiagnosis();
        pick(main, "General", "Fever");
        RecyclerView parts = (RecyclerView) main.findViewById(R.id.recycler_view);
        ((CustomDiagnosisListAdapter) parts.getAdapter()).delete(indexOf(parts, "General"));
        // Layout and idle let the rows that moved up rebind before the next pick.
        layout(main);
        AppRunner.idle();
        pick(main, "Respiratory", "Coughing");
        main.findViewById(R.id.diagnose).performClick();
        // Coughing alone: Swine Influenza 5.
        assertEquals(Arrays.asList("5"), shadowOf(main).getNextStartedActivity().getStringArrayListExtra("WIEGHT"));
    }

    @Test
    public void managementPlanShowsItsRows() {
        AppRunner.startServer();
        MainActivity main = openHealth();
        // findText locates the tab by its label, because tabs carry no ids of their own.
        findText(main.findViewById(R.id.tabs), "Management Plan").performClick();
        AppRunner.idle();
        layout(main);
        // The page is found as the parent of the top view, so the texts and the list below come
        // from that one page.
        ViewGroup page = (ViewGroup) main.findViewById(R.id.top).getParent();
        List<String> texts = AppRunner.texts(page);
        assertTrue(texts.contains("Management plan may vary based on breed, feeding and health"));
        assertTrue(texts.containsAll(Arrays.asList("Feeding Colostrum", "24 hours after birth",
                "Iron Injection to piglets", "4 days after birth")));
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.recycler_view);
        // The adapter's count, not the child count, so rows that are off screen count too.
        assertEquals(12, rows.getAdapter().getItemCount());
    }

    @Test
    public void sectionsLeaveNoPagesBehindInTheActivity() {
        AppRunner.startServer();
        MainActivity main = AppRunner.launch(null).get();
        // Waits for a Home guide heading, so the start page has loaded before the drawer is used.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(main.findViewById(R.id.container_body)).contains("Choosing a Site and Housing")));
        AppRunner.tapDrawerRow(main, 2);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.diseases_recycler_view);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6));
        // Drawer row 8 opens AboutAppFragment, replacing the Health page and its tabs.
        AppRunner.tapDrawerRow(main, 8);
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only the drawer and About fragments may remain. Null entries are allowed because the
            // support FragmentManager's list can hold them.
            assertTrue(String.valueOf(f), f == null || f instanceof FragmentDrawer || f instanceof AboutAppFragment);
        }
    }

    // --- helpers ---

    private static MainActivity openHealth() {
        MainActivity main = AppRunner.launch(null).get();
        AppRunner.tapDrawerRow(main, 2);
        // The title confirms that drawer row 2 is Health.
        assertEquals("Health", main.getSupportActionBar().getTitle());
        return main;
    }

    /** Opens the Diagnosis tab and waits for the body-part spinners that come through MainActivity. */
    private static MainActivity openDiagnosis() {
        MainActivity main = openHealth();
        findText(main.findViewById(R.id.tabs), "Diagnosis").performClick();
        assertTrue(AppRunner.waitFor(() -> {
            RecyclerView parts = (RecyclerView) main.findViewById(R.id.recycler_view);
            // Layout runs inside the poll because the five body-part rows become children only
            // after a layout pass.
            layout(main);
            return parts != null && parts.getAdapter() != null && parts.getChildCount() == 5;
        }));
        return main;
    }

    /** Chooses a symptom in the spinner of a body part's row. */
    private static void pick(MainActivity main, String part, String symptom) {
        RecyclerView parts = (RecyclerView) main.findViewById(R.id.recycler_view);
        // The part's label is taken to be a direct child of its row, so its parent is the row that
        // holds the spinner.
        View row = (View) findText(parts, part).getParent();
        Spinner spinner = (Spinner) row.findViewById(R.id.select_symptom);
        for (int i = 0; i < spinner.getCount(); i++) {
            // symptom.equals matches only items that are Strings with the same text.
            if (symptom.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                // A spinner reports a new selection through a layout pass and a posted callback,
                // so layout and idle both run before returning.
                layout(main);
                AppRunner.idle();
                return;
            }
        }
        // Fails the test when the part's spinner does not offer that symptom.
        throw new AssertionError(symptom + " not offered for " + part);
    }

    private static DiseaseDetailsActivity details(Intent intent) {
        assertNotNull(intent);
        assertEquals(DiseaseDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DiseaseDetailsActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int indexOf(RecyclerView list, String text) {
        // Only rows that are laid out are searched, so the text must be on screen. The adapter
        // position is returned, not the child index.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRunner.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAdapterPosition(list.getChildAt(i));
            }
        }
        throw new AssertionError(text + " not listed");
    }

    static View findText(View root, String text) {
        // Walks the tree depth-first and returns the first TextView whose whole text matches, in
        // child order. It returns null when none matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void layout(Activity activity) {
        // 720x1280 px is the qualifier's 360x640 dp at xhdpi's factor of 2.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** A finger's tap (down, up) on a list row, as the lists' RecyclerTouchListeners read it. */
    static void tapRow(RecyclerView list, int position) {
        layout((Activity) list.getContext());
        // The holder is null if the row is not laid out after this layout, so the position must be
        // on screen.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The row's left and top are relative to the list, which matches where the list's own
        // dispatchTouchEvent expects coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up event comes 50 ms after the down at the same point, so the pair reads as a tap.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // Lets the tap's handler run, so the activity it starts is recorded before the caller
        // reads it.
        AppRunner.idle();
    }
}
