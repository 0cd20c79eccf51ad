/*
 * Keeps one Volley RequestQueue and one ImageLoader for the whole process. getInstance builds the
 * object on first call under the class lock. The constructor stores the application context in a
 * static field, builds the queue from it and wraps the queue in an ImageLoader backed by a small
 * in-memory bitmap cache. addToRequestQueue hands requests to that shared queue.
 */
package com.torrerio.inter5;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public final class VolleySingleton {

    private static VolleySingleton instance;
    private RequestQueue requestQueue;
    private static Context context;

    private ImageLoader imageLoader;

    private VolleySingleton(Context context) {
        VolleySingleton.context = context.getApplicationContext();
        // This must follow the context assignment, because getRequestQueue reads the static
        // context.
        requestQueue = getRequestQueue();
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // With LruCache's default sizeOf each entry counts as 1, so at most 20 bitmaps are
            // kept under the key string ImageLoader passes, and the least recently used is dropped
            // first.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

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

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // The application context is used so the queue does not keep the calling activity
            // alive. The inter5.backend property, when set, sends every request to that server
            // instead of the host written in its URL (for the backend stand-in in stubs/).
            final String backend = System.getProperty("inter5.backend");
            requestQueue = backend == null
                    ? Volley.newRequestQueue(context.getApplicationContext())
                    : Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                        @Override
                        public String rewriteUrl(String originalUrl) {
                            // The scheme and host are cut off and the remaining path and query are
                            // appended to the backend value, so a request for /a?b=1 on any host
                            // goes to the backend plus /a?b=1.
                            return backend + originalUrl.replaceFirst("^https?://[^/]+", "");
                        }
                    }));
        }
        return requestQueue;
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        // Only the first caller's context is used; later calls return the existing object and
        // ignore their argument.
        if (instance == null)
            instance = new VolleySingleton(context);
        return instance;
    }

    public final <T> void addToRequestQueue(Request<T> r) {
        // Going through getRequestQueue rather than the field means the queue is built on demand
        // if it is still null.
        getRequestQueue().add(r);
    }
}
