package com.zenderia.apps4u.pigfarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenderia.apps4u.pigfarm.Activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntConsumer;

import stubs.ContentServer;

/**
 * The host's part for the start and the tests: the content server stand-in behind the JVM's
 * proxy setting, MainActivity started as the launcher starts it, the main looper run, and what
 * the screen shows read back.
 */
public final class AppRunner {

    private static ContentServer server;

    private AppRunner() {
    }

    /** Starts the content server stand-in and points plain-http requests at it. */
    public static void startServer() {
        stopServer();
        server = ContentServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** Stops the stand-in; requests then find nothing listening, as with no connection. */
    public static void stopServer() {
        if (server != null) {
            int port = server.getPort();
            server.stop();
            server = null;
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
        }
    }

    public static ActivityController<MainActivity> launch(Integer position) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (position != null) {
            intent.putExtra("position", position.intValue());
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup().visible();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets a second of the app's clock pass, drawing the window as a screen would, so that
     * animations such as the drawer's slide run to their end.
     */
    public static void settle(View root) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            root.draw(canvas);
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds, letting the app's
     * clock keep pace so that delayed deliveries (Volley's images) arrive.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Runs the main looper for a while, so downloads and background loads can finish. */
    public static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** Taps the drawer row at a position, as a finger on the open drawer would. */
    public static void tapDrawerRow(MainActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.drawerList);
        list.scrollToPosition(position);
        layout(list.getRootView());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Deletes a list's first row through its adapter's delete, binds the rows again as scrolling
     * them away and back would, and checks that each row left shows what it showed before.
     */
    public static void deleteFirstRow(RecyclerView list, IntConsumer delete) {
        layout(list.getRootView());
        List<String> rest = new ArrayList<String>();
        for (int i = 1; i < list.getChildCount(); i++) {
            rest.addAll(texts(list.getChildAt(i)));
        }
        delete.accept(0);
        list.getAdapter().notifyDataSetChanged();
        layout(list.getRootView());
        assertEquals(rest, texts(list).subList(0, rest.size()));
    }

    /** The texts of the shown TextViews (buttons included) under a view, in screen order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** Draws the whole window at 720x1280 into a PNG file. */
    public static void screenshot(View root, File file) throws Exception {
        layout(root);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
