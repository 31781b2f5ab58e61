/*
 * Tests of the Home guide: the first start downloads the entries and images, stores them and shows
 * one pager tab per heading. Images are stored by the entry's id as a string, separately from the
 * guide's records. A later start reads the stored data when the server is down. With nothing
 * stored and no server, a prompt asks for internet. Pages are found by the heading text of the
 * pager's current children, since a ViewPager creates only the pages near the current one.
 */
package com.zenderia.apps4u.pigfarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderia.apps4u.pigfarm.Activities.MainActivity;
import com.zenderia.apps4u.pigfarm.Databases.GSRecord;
import com.zenderia.apps4u.pigfarm.Databases.GettingStartedDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.ImageDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home: the getting-started guide downloaded from the content server, stored and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    /**
     * The four headings in server order. Tabs and stored records must both follow this order.
     */
    private static final List<String> HEADINGS = Arrays.asList("Choosing a Site and Housing",
            "Selecting Breeding Stock", "Feeding Basics", "Keeping Pigs Healthy");

    @After
    public void tearDown() {
        AppRunner.stopServer();
    }

    @Test
    public void firstStartDownloadsStoresAndShowsOneTabPerEntry() {
        AppRunner.startServer();
        MainActivity activity = AppRunner.launch(null).get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // The first page's bitmap is awaited, so the text, the tabs and the stored data are all in
        // place by then.
        assertTrue(AppRunner.waitFor(() -> hasImage(page(pager, HEADINGS.get(0)))));

        assertEquals(HEADINGS, AppRunner.texts(activity.findViewById(R.id.tabs)));
        View page = page(pager, HEADINGS.get(0));
        ViewGroup body = (ViewGroup) page.findViewById(R.id.text_layout);
        // The entry's body is split into six child views.
        assertEquals(6, body.getChildCount());
        TextView intro = (TextView) body.getChildAt(0);
        assertEquals("Plan the house before the pigs arrive", intro.getText().toString());
        // Each paragraph keeps its own text color. The three checked here all differ.
        assertEquals(Color.argb(200, 215, 100, 196), intro.getCurrentTextColor());
        assertEquals(Color.argb(100, 23, 44, 33), ((TextView) body.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.argb(250, 49, 161, 239), ((TextView) body.getChildAt(2)).getCurrentTextColor());
        Bitmap image = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.gs_image)).getDrawable()).getBitmap();
        // The served image is 64 px wide. This tells it apart from the 32-px image inserted in the
        // next test.
        assertEquals(64, image.getWidth());

        assertEquals(HEADINGS, storedHeadings(activity));
        // Entry 1's image is stored under the id "1".
        assertNotNull(new ImageDBSQLiteHelper(activity).getImage("1").getImageByteArray());
        // Nothing is stored under the number after the last heading's number.
        assertNull(new GettingStartedDBSQLiteHelper(activity).getRecord(HEADINGS.size() + 1));
    }

    @Test
    public void laterStartWithServerStoppedShowsStoredEntriesAndImages() {
        AppRunner.startServer();
        ActivityController<MainActivity> first = AppRunner.launch(null);
        ImageDBSQLiteHelper images = new ImageDBSQLiteHelper(first.get());
        // getImageId is null until an image is stored under that id, so this waits for both
        // downloads.
        assertTrue(AppRunner.waitFor(() -> images.getImage("1").getImageId() != null && images.getImage("2").getImageId() != null));
        // The first activity is torn down before the server stops, so the next launch is a fresh
        // start.
        first.pause().stop().destroy();
        AppRunner.stopServer();
        // Entry 12's image, as a longer guide stores it, is not entry 1's.
        images.insetImage(Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888), "12");

        MainActivity activity = AppRunner.launch(null).get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertTrue(AppRunner.waitFor(() -> hasImage(page(pager, HEADINGS.get(0))) && hasImage(page(pager, HEADINGS.get(1)))));
        ImageView image1 = (ImageView) page(pager, HEADINGS.get(0)).findViewById(R.id.gs_image);
        assertEquals(64, ((BitmapDrawable) image1.getDrawable()).getBitmap().getWidth());
        assertEquals(HEADINGS, AppRunner.texts(activity.findViewById(R.id.tabs)));
        // Entry 2's text also comes from storage, not only its heading.
        assertTrue(AppRunner.texts(page(pager, HEADINGS.get(1))).contains("Choose gilts with at least twelve evenly spaced teats"));
    }

    @Test
    public void withNothingStoredAndNoServerHomeAsksForInternet() {
        AppRunner.startServer();
        AppRunner.stopServer();
        MainActivity activity = AppRunner.launch(null).get();
        TextView empty = (TextView) activity.findViewById(R.id.data_empty);
        assertTrue(AppRunner.waitFor(() -> empty.getText().toString().startsWith("Enable internet connectivity")));
        // No adapter is set when there is nothing to show.
        assertNull(((ViewPager) activity.findViewById(R.id.pager)).getAdapter());
    }

    @Test
    public void failedFirstDownloadIsTriedAgainOnTheNextStart() {
        AppRunner.startServer();
        AppRunner.stopServer();
        ActivityController<MainActivity> first = AppRunner.launch(null);
        TextView empty = (TextView) first.get().findViewById(R.id.data_empty);
        // The empty prompt shows the download failed.
        assertTrue(AppRunner.waitFor(() -> empty.getText().toString().startsWith("Enable internet connectivity")));
        first.pause().stop().destroy();

        AppRunner.startServer();
        MainActivity activity = AppRunner.launch(null).get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertTrue(AppRunner.waitFor(() -> page(pager, HEADINGS.get(0)) != null));
        // The retry stores all four headings, so the failed start had not marked the guide as
        // loaded.
        assertEquals(HEADINGS, storedHeadings(activity));
    }

    /** An image missing after the first start is fetched later and replaces only its own entry's. */
    @Test
    public void downloadingOneEntrysImageKeepsTheOtherEntriesImages() {
        AppRunner.startServer();
        ActivityController<MainActivity> first = AppRunner.launch(null);
        ImageDBSQLiteHelper images = new ImageDBSQLiteHelper(first.get());
        assertTrue(AppRunner.waitFor(() -> images.getImage("1").getImageId() != null && images.getImage("2").getImageId() != null));
        first.pause().stop().destroy();
        // Only entry 2's image is kept, as when entry 1's download had failed.
        Bitmap second = Utils.getImage(images.getImage("2").getImageByteArray());
        images.deleteAllImages();
        images.insetImage(second, "2");

        MainActivity activity = AppRunner.launch(null).get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertTrue(AppRunner.waitFor(() -> hasImage(page(pager, HEADINGS.get(0))) && hasImage(page(pager, HEADINGS.get(1)))));
        // Gives the missing image's download time to finish after both pages already show
        // something.
        AppRunner.runFor(300);
        assertNotNull(images.getImage("1").getImageByteArray());
        // Entry 2's image must still be there after entry 1's arrives.
        assertNotNull(images.getImage("2").getImageByteArray());
    }

    private static List<String> storedHeadings(MainActivity activity) {
        List<String> out = new ArrayList<String>();
        // Headings are read in the order getAllRecords returns them.
        for (GSRecord record : new GettingStartedDBSQLiteHelper(activity).getAllRecords()) {
            out.add(record.getHeading());
        }
        return out;
    }

    /** The pager's page whose heading is the given one, or null. */
    private static View page(ViewPager pager, String heading) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages without a gs_head are skipped, and pages not yet created are never seen.
            TextView head = (TextView) pager.getChildAt(i).findViewById(R.id.gs_head);
            if (head != null && heading.equals(head.getText().toString())) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean hasImage(View page) {
        // Only a BitmapDrawable counts as a loaded image. A null page, no drawable or any other
        // drawable counts as not loaded.
        return page != null && ((ImageView) page.findViewById(R.id.gs_image)).getDrawable() instanceof BitmapDrawable;
    }
}
