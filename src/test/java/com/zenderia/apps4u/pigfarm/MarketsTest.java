/*
 * Robolectric tests of the Markets and News sections against a local server started by
 * AppRunner.startServer and stopped in tearDown. Markets load into market_recycler_view through
 * the app's Volley queue while a progress dialog shows. waitForMarkets polls until the expected
 * row count has arrived and the dialog is gone, then lays out the screen so its rows can be read.
 * The toolbar spinner picks a market type and reloads the list, and a row opens
 * MarketDetailsFragment, from which MapsFragment can be opened. Other tests cut a load short with
 * a pause, a destroyed screen or a stopped server, and check what is then shown.
 */
package com.zenderia.apps4u.pigfarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.android.volley.RequestQueue;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenderia.apps4u.pigfarm.Activities.MainActivity;
import com.zenderia.apps4u.pigfarm.Adapters.MarketsListAdapter;
import com.zenderia.apps4u.pigfarm.Application.VolleyApplication;
import com.zenderia.apps4u.pigfarm.Fragments.MapsFragment;
import com.zenderia.apps4u.pigfarm.Fragments.MarketDetailsFragment;
import com.zenderia.apps4u.pigfarm.Fragments.MarketsFragment;
import com.zenderia.apps4u.pigfarm.Fragments.NoInternetFragment;
import com.zenderia.apps4u.pigfarm.classes.ToolBarSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Markets (drawer row 5) with the toolbar spinner, a market's details and map, and News (row 6).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarketsTest {

    /** A choice reaches the spinner's listener once, through the framework, as a finger's does. */
    @Before
    public void setUp() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        AppRunner.stopServer();
        // Clearing the property restores the default spinner behaviour for tests outside this
        // class.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void marketsOfEachTypeFromTheToolbarSpinner() throws Exception {
        AppRunner.startServer();
        MainActivity main = openMarkets();
        assertTrue(body(main) instanceof MarketsFragment);
        Spinner spinner = spinner(main);
        // The four types in spinner order; choose() below uses positions 1 to 3.
        assertEquals(Arrays.asList("All", "Feeds", "Vets", "Live Stock Seller"),
                Arrays.asList(spinner.getItemAtPosition(0), spinner.getItemAtPosition(1), spinner.getItemAtPosition(2), spinner.getItemAtPosition(3)));

        // "All" shows 5 markets.
        RecyclerView list = waitForMarkets(main, 5);
        // Name, the description cut to 30 characters, and the location.
        assertEquals(Arrays.asList("Green Valley Feeds", "Grower, finisher and sow meal ", "Riverside"),
                AppRunner.texts(list.getChildAt(0)));
        // The row's image is the market's picture from the server once the loader delivers it.
        ImageView image = (ImageView) list.getChildAt(0).findViewById(R.id.mkt_image);
        // The expected picture is read from the server's own image file and decoded, so the centre
        // pixels of the two bitmaps can be compared.
        byte[] png = Files.readAllBytes(Paths.get("stubs/content-server/images/market_feeds_valley.png"));
        Bitmap served = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertTrue(AppRunner.waitFor(() -> {
            // Each poll advances the main looper by 200 ms, so the image loader's delivery gets a
            // chance to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return image.getDrawable() instanceof BitmapDrawable
                    && centre(((BitmapDrawable) image.getDrawable()).getBitmap()) == centre(served);
        }));

        // A deleted market takes its details along: each market left keeps its own.
        AppRunner.deleteFirstRow(list, ((MarketsListAdapter) list.getAdapter())::delete);

        choose(main, 1);
        // Feeds lists 3 markets and Vets lists 2, each in server order.
        assertEquals(Arrays.asList("Green Valley Feeds", "Hilltop Millers", "Lakeside Agrovet"), names(waitForMarkets(main, 3)));
        choose(main, 2);
        assertEquals(Arrays.asList("Riverside Veterinary Clinic", "Hilltop Animal Health"), names(waitForMarkets(main, 2)));

        // The stand-in has no live stock sellers: an empty answer shows NoInternetFragment.
        choose(main, 3);
        // An empty answer for this type replaces the body with NoInternetFragment.
        assertTrue(AppRunner.waitFor(() -> body(main) instanceof NoInternetFragment));
        assertTrue(AppRunner.texts(main.findViewById(R.id.container_body)).contains("Enable internet connectivity"));
    }

    @Test
    public void marketsLoadAgainWhenAPauseCutTheirLoadShort() {
        AppRunner.startServer();
        ActivityController<MainActivity> controller = AppRunner.launch(null);
        // A slow answer: the queue holds the request until the screen has paused.
        RequestQueue queue = VolleyApplication.getInstance().getRequestQueue();
        // With the queue stopped the request stays unsent, so the screen is still loading, with
        // its dialog up, when it pauses.
        queue.stop();
        AppRunner.tapDrawerRow(controller.get(), 5);
        HealthTest.layout(controller.get());
        AppRunner.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.pause();
        // The queue restarts only after the pause, so the resumed screen must load again to show
        // all 5 markets.
        queue.start();
        controller.resume();
        assertEquals(5, waitForMarkets(controller.get(), 5).getAdapter().getItemCount());
    }

    @Test
    public void marketDetailsAndItsMap() {
        AppRunner.startServer();
        MainActivity main = openMarkets();
        waitForMarkets(main, 5);
        choose(main, 2);
        RecyclerView list = waitForMarkets(main, 2);
        // Vets has two markets, so tapping row 1 opens the second one, Hilltop Animal Health.
        HealthTest.tapRow(list, 1);
        assertTrue(body(main) instanceof MarketDetailsFragment);
        HealthTest.layout(main);
        // The details read as label and value pairs, in this order.
        assertEquals(Arrays.asList("Hilltop Animal Health", "Location", "Hilltop", "Phone", "+10000000105", "Email",
                "care@hilltophealth.example", "Address", "3 Church Road, Hilltop", "Description",
                "Veterinary advice on herd health plans, and artificial insemination services."),
                AppRunner.texts(main.findViewById(R.id.container_body)));
        // The details screen carries no toolbar spinner.
        assertNull(spinner(main));

        main.findViewById(R.id.viewmaps).performClick();
        AppRunner.idle();
        assertTrue(body(main) instanceof MapsFragment);
        GoogleMap map = ((MapView) main.findViewById(R.id.mapView)).getMap();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        // Exactly one marker, at the market's coordinates, with the camera centred on it at zoom
        // 19.
        assertEquals(1, map.getMarkers().size());
        MarkerOptions marker = map.getMarkers().get(0);
        assertEquals("Hilltop Animal Health", marker.getTitle());
        assertEquals(-1.16, marker.getPosition().latitude, 1e-9);
        assertEquals(36.96, marker.getPosition().longitude, 1e-9);
        CameraPosition camera = map.getCameraPosition();
        assertEquals(-1.16, camera.target.latitude, 1e-9);
        assertEquals(36.96, camera.target.longitude, 1e-9);
        assertEquals(19f, camera.zoom, 0f);

        // Back returns to the details of the same market.
        main.onBackPressed();
        AppRunner.idle();
        assertTrue(body(main) instanceof MarketDetailsFragment);
    }

    @Test
    public void newsFromBothFeedsAndARowOpensItsLink() {
        AppRunner.startServer();
        MainActivity main = AppRunner.launch(null).get();
        // Drawer row 6 opens News.
        AppRunner.tapDrawerRow(main, 6);
        assertEquals("News", main.getSupportActionBar().getTitle());
        ListView list = (ListView) main.findViewById(android.R.id.list);
        // onCreate and onResume each load both feeds; wait until the last load has finished.
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null && list.getCount() == 6
                && !ShadowDialog.getLatestDialog().isShowing()));
        HealthTest.layout(main);
        List<String> texts = AppRunner.texts(list);
        assertTrue(texts.containsAll(Arrays.asList("Clean water supply lifts growth of weaned piglets",
                "From: news.pig-site.example", "Feed prices ease as maize harvest comes in", "From: global.pig-news.example")));

        // Row 3 is a story from the second feed, and clicking it starts a view intent for its
        // link.
        list.performItemClick(list.getChildAt(3), 3, list.getItemIdAtPosition(3));
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://global.pig-news.example/news/201", view.getDataString());
    }

    @Test
    public void newsLoadEndingAfterItsScreenIsGoneCrashesNothing() throws Exception {
        AppRunner.startServer();
        ActivityController<MainActivity> controller = AppRunner.launch(null);
        // runFor lets the start-up work finish before the crash handler is swapped in.
        AppRunner.runFor(1000);
        List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions from any thread are collected here instead of ending the run, and
        // the previous handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // Feeds that have not answered yet: the load is still under way when the screen goes.
        ServerSocket slow = new ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(slow.getLocalPort()));
        try {
            AppRunner.tapDrawerRow(controller.get(), 6);
            // The screen is destroyed while both feed requests are still pending.
            controller.pause().stop().destroy();
            // Closing the socket ends the pending requests, so they finish only after the screen
            // is gone.
            slow.close();
            // The wall-clock sleep lets the background work end, then runFor runs any callbacks it
            // posted to the main looper.
            Thread.sleep(2000);
            AppRunner.runFor(500);
            // No thread crashed while the late load finished.
            assertEquals(Arrays.asList(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void noServerShowsNoInternetForMarketsAndNoNews() {
        AppRunner.startServer();
        // Starting the server and stopping it at once leaves nothing answering.
        AppRunner.stopServer();
        MainActivity main = openMarkets();
        assertTrue(AppRunner.waitFor(() -> body(main) instanceof NoInternetFragment));

        AppRunner.tapDrawerRow(main, 6);
        ListView list = (ListView) main.findViewById(android.R.id.list);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing()));
        // News ends with an empty list but keeps its own screen, without switching to
        // NoInternetFragment.
        assertEquals(0, list.getCount());
        assertFalse(body(main) instanceof NoInternetFragment);
    }

    // --- helpers ---

    private static MainActivity openMarkets() {
        MainActivity main = AppRunner.launch(null).get();
        AppRunner.tapDrawerRow(main, 5);
        return main;
    }

    private static Spinner spinner(MainActivity main) {
        // ToolBarSpinner looks up the spinner tagged tool_bar_spinner; this returns null when the
        // current section adds none, as on market details.
        return new ToolBarSpinner(main, (Toolbar) main.findViewById(R.id.toolbar)).getSpinner("tool_bar_spinner");
    }

    private static void choose(MainActivity main, int position) {
        spinner(main).setSelection(position);
        // Laying out and idling let the new type's load start and the list rebind before the
        // caller waits on it.
        HealthTest.layout(main);
        AppRunner.idle();
    }

    private static RecyclerView waitForMarkets(MainActivity main, int count) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.market_recycler_view);
        // The dialog check makes the wait end only once the load has finished, not merely begun.
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && !ShadowDialog.getLatestDialog().isShowing()));
        HealthTest.layout(main);
        return list;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new java.util.ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first text in each row is the market's name; only rows already laid out as
            // children are read.
            names.add(AppRunner.texts(list.getChildAt(i)).get(0));
        }
        return names;
    }

    private static Fragment body(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private static int centre(Bitmap bitmap) {
        // One centre pixel is enough to match the shown image with the served file, even when the
        // two bitmaps differ in size.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
