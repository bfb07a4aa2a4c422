/*
 * Lazily created singleton that holds a Volley request queue and image loader and installs the
 * global Picasso instance. initManager must run before getImageLoader, getRequestQueue or
 * addRequestQueue, which otherwise see null fields. Picasso's disk cache is placed in the image
 * file cache directory when that directory exists, so both libraries share one location.
 */
package com.cj.android.metis.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import java.io.File;

public class MSNetworkManager {

    private static MSNetworkManager mNetworkManager;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    private Context mContext;

    public static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    /**
     * Same values as Volley's Request.Method constants for GET, POST, PUT and DELETE.
     */
    public static final int HTTP_METHOD_GET = 0x0000;
    public static final int HTTP_METHOD_POST = 0x0001;
    public static final int HTTP_METHOD_PUT = 0x0002;
    public static final int HTTP_METHOD_DELETE = 0x0003;

    public static MSNetworkManager getInstance() {

        if (mNetworkManager == null) {

            synchronized (MSNetworkManager.class) {
                if (mNetworkManager == null)
                    mNetworkManager = new MSNetworkManager();
            }
        }

        return mNetworkManager;
    }

    public MSNetworkManager() {
    }

    public void initManager(final Context context) {

        try {
            // Tells the platform HttpURLConnection stack not to resend a POST on its own after a
            // failed attempt; any error from setting it is ignored.
            System.setProperty("sun.net.http.retryPost", "false");
        } catch (Exception ex) {
        }

        mContext = context;

        VolleyLog.DEBUG = false;
        mRequestQueue = Volley.newRequestQueue(mContext);
        // MSImageCache serves as the ImageCache the Volley loader consults before fetching.
        mImageLoader = new ImageLoader(mRequestQueue, new MSImageCache(mContext));

        ////////// PICASSO /////////////
        // Config Picasso: use the image file cache directory when it is available
        File cacheDir = MSImageFileCache.getInstance(this.mContext).getCacheDir();
        // getCacheDir is null when external storage could not be prepared, so existence is checked
        // before Picasso uses it.
        boolean hasValidCacheDir = (cacheDir != null) && (cacheDir.exists());

        OkHttpDownloader downloader = hasValidCacheDir ? new OkHttpDownloader(cacheDir) : new OkHttpDownloader(context);

        Picasso.Builder builder = new Picasso.Builder(context);
        builder.downloader(downloader);
        // Makes this configured instance the one Picasso's static accessor returns app-wide.
        Picasso.setSingletonInstance(builder.build());
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * Before initManager the queue is null, so this throws NullPointerException.
     */
    public <T> void addRequestQueue(Request<T> request) {

        getRequestQueue().add(request);
    }
}
