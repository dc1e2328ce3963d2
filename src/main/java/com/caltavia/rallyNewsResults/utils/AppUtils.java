/*
 * Static helpers shared across screens. They provide a blocking OkHttp fetch that returns the body
 * as a character stream, setup of the global ImageLoader, a network check and its toast, and a
 * banner ad view that starts loading at once. Both image-setup methods pass ImageLoader's init
 * options that cache in memory and on disk, scale exactly and decode as RGB_565. They differ only
 * in the displayer.
 */
package com.caltavia.rallyNewsResults.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.caltavia.rallyNewsResults.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.Reader;

public class AppUtils {

    private static Reader executeRequest(OkHttpClient client, Request request) {
        Response res = null;
        try {
            // execute() runs the call on the calling thread and blocks until the response arrives,
            // so Android forbids calling this from the main thread.
            res = client.newCall(request).execute();
        } catch (IOException ioe) {
        }
        // The Reader streams the response body, so the caller must read and close it to release
        // the connection.
        return res.body().charStream();
    }

    public static Reader fetchReader(OkHttpClient client, String s) {
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(s).build();
        return executeRequest(client, request);
    }

    public static void initImageLoader(Activity activity) {

        // The no-argument Handler binds to the calling thread's looper and throws if that thread
        // has none. A fade of 0 ms shows images without visible animation.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(0))
                .handler(new Handler()).build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(activity)
                .defaultDisplayImageOptions(options).build();

        ImageLoader.getInstance().init(config);
    }

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(activity.CONNECTIVITY_SERVICE);
        NetworkInfo ni = manager.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    public static void showNoConnectionToast(Activity activity) {
        Toast t = Toast.makeText(activity, activity.getResources().getString(R.string.toast_no_connection), Toast.LENGTH_SHORT);
        t.show();
    }

    public static AdView createInterstitialAd(Context context) {
        // Builds a SMART_BANNER AdView and starts an ad request before returning, so the caller
        // only needs to add the view to a layout.
        AdView interstitial = new AdView(context);
        interstitial.setAdSize(AdSize.SMART_BANNER);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitial.loadAd(new AdRequest.Builder().build());
        return interstitial;
    }

    public static DisplayImageOptions createImageOptions(Activity activity) {

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .handler(new Handler()).build();

        // Passes the configuration to the ImageLoader singleton's init, as initImageLoader does,
        // and returns the options so callers can also pass them per display call.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(activity)
                .defaultDisplayImageOptions(options).build();

        ImageLoader.getInstance().init(config);

        return options;
    }
}
