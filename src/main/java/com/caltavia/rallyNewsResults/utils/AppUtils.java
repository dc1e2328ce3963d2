package com.caltavia.rallyNewsResults.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.Toast;

import com.d.a.b.a.e_2;
import com.d.a.b.d_2;
import com.d.a.b.g_2;
import com.d.a.b.j;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.h;
import com.caltavia.rallyNewsResults.R;

import d.aj;
import d.ap;
import d.ar;
import d.at;

import java.io.IOException;
import java.io.Reader;

public class AppUtils {

    private static Reader executeRequest(aj client, ap request) {
        at res = null;
        try {
            res = client.a(request).a();
        } catch (IOException ioe) {
        }
        return res.e().e();
    }

    public static Reader fetchReader(aj client, String s) {
        ar builder = new ar();
        ap request = builder.a(s).a();
        return executeRequest(client, request);
    }

    /**
     * Replaces the global image loader configuration on every call. Images decode in RGB_565 at
     * two bytes a pixel, e.g. 100x100 takes 20,000 bytes. new Handler() needs a Looper on the
     * calling thread, such as the main thread.
     */
    public static void initImageLoader(Activity activity) {

        d_2 options = new com.d.a.b.f_2()
                .a(true).b(true).c(true)
                .a(e_2.EXACTLY)
                .a(Bitmap.Config.RGB_565)
                .a(new com.d.a.b.c.b_2(0))
                .a(new Handler()).a();

        com.d.a.b.h config = new j(activity)
                .a(options).b();

        g_2.a().a(config);
    }

    /**
     * Needs both an active network and a connected state; a null active network counts as no
     * connection.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(activity.CONNECTIVITY_SERVICE);
        NetworkInfo ni = manager.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    public static void showNoConnectionToast(Activity activity) {
        // Short toast using the app's no-connection string.
        Toast t = Toast.makeText(activity, activity.getResources().getString(R.string.toast_no_connection), Toast.LENGTH_SHORT);
        t.show();
    }

    /**
     * Each call builds a new interstitial with a fixed ad unit id.
     */
    public static h createInterstitialAd(Context context) {
        h interstitial = new h(context);
        interstitial.a(g.g);
        interstitial.a("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitial.a(new f_2().a());
        return interstitial;
    }

    /**
     * Differs from initImageLoader only in the object passed before the Handler. It also replaces
     * the global configuration, then returns the options for per-call use.
     */
    public static d_2 createImageOptions(Activity activity) {

        d_2 options = new com.d.a.b.f_2()
                .a(true)
                .b(true)
                .c(true)
                .a(e_2.EXACTLY)
                .a(Bitmap.Config.RGB_565)
                .a(new com.d.a.b.c.d_2())
                .a(new Handler()).a();

        com.d.a.b.h config = new j(activity)
                .a(options).b();

        g_2.a().a(config);

        return options;
    }
}
