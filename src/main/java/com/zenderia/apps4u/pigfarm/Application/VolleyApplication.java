/*
 * An Application subclass that stores itself in a static field for getInstance. It lazily builds
 * one Volley request queue, backed by a disk cache in the app cache directory, and one image
 * loader over that same queue with an in-memory bitmap cache.
 */
package com.zenderia.apps4u.pigfarm.Application;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The application object: one Volley request queue and image loader shared by every screen.
 */
public class VolleyApplication extends Application {

    private static VolleyApplication sInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this assignment has run.
        sInstance = this;
    }

    public static synchronized VolleyApplication getInstance() {
        return sInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // The queue is built and started on the first call only; later calls return the same
            // queue.
            mRequestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            mRequestQueue.start();
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // The loader sends its image requests through the shared queue.
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                // With LruCache's default size measure, 20 means twenty bitmaps, and the least
                // recently used one is evicted first.
                private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }
}
