package com.torrerio.inter5;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.a.a.k;
import com.android.a.m;
import com.android.a.n;

/**
 * One process-wide holder of the request queue and image loader, built on the first getInstance
 * call.
 */
public final class VolleySingleton {

    private static VolleySingleton instance;
    private n requestQueue;
    private static Context context;

    private k imageLoader;

    private VolleySingleton(Context context) {
        VolleySingleton.context = context;
        requestQueue = getRequestQueue();
        imageLoader = new k(requestQueue, new k.a() {
            // The cache holds at most 20 entries.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);
        });
    }

    private n getRequestQueue() {
        if (requestQueue == null) {
            // The application context is used so the queue does not keep the calling activity
            // alive.
            requestQueue = com.android.a.a.n.a(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * synchronized makes racing first calls create one instance. The context argument of later
     * calls is ignored.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null)
            instance = new VolleySingleton(context);
        return instance;
    }

    public final <T> void addToRequestQueue(m<T> r) {
        getRequestQueue().a(r);
    }
}
