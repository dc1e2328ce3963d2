/*
 * Application class that owns process-wide state: a static context exposed through getInstance, a
 * background HandlerThread whose Handler other screens post to, lazily created analytics trackers,
 * and the NoticiasManager. onCreate starts the handler thread first. On first run it then copies
 * the langProfiles asset folder into internal storage and records a news limit in the RNRPref
 * preferences. Finally it creates the news manager and starts its sync and refresh. getInstance,
 * getHandler and getNewsManager return null until the matching step of onCreate has run.
 */
package com.caltavia.rallyNewsResults;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.caltavia.rallyNewsResults.News.NoticiasManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class RallyNewsResults extends Application {
    private static Context appContext = null;
    private final String prefsName = "RNRPref";

    private final HashMap<TrackerType, Tracker> trackers = new HashMap<>();
    private NoticiasManager newsManager;

    public static RallyNewsResults getInstance(){
        return (RallyNewsResults) appContext;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, so a 2500-byte asset is written as 1024,
     * 1024 and 452 bytes. Neither stream is closed here.
     */
    private static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * The non-short-circuit & makes every file be copied even after one fails, while the result
     * still turns false. Any exception while listing or creating the directory marks the whole
     * copy as failed.
     */
    private static boolean copyAssets(AssetManager am, String assetDir, String intDirectory){
        boolean success = true;
        try {
            String[] files = am.list(assetDir);
            new File(intDirectory).mkdirs();
            for (String name : files){
                success = success &
                        copyAssetFile(am, assetDir + "/" + name, intDirectory + "/" + name);
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    private static boolean copyAssetFile(AssetManager am, String in, String out) {
        boolean success = true;
        try
        {
            InputStream is = am.open(in);
            // Creates the target if it is missing; FileOutputStream then truncates any existing
            // file before writing.
            new File(out).createNewFile();
            OutputStream os = new FileOutputStream(out);
            copyStream(is, os);
            is.close();
            os.flush();
            os.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    private HandlerThread handlerThread;
    private Handler handler;

    private void startHandlerThread(){
        handlerThread = new HandlerThread("RNR_HANDLER");
        // Java thread priority 8, above the default of 5 but below the maximum of 10.
        handlerThread.setPriority(8);
        handlerThread.start();
        // The Handler is bound to the new thread's Looper, so runnables posted through getHandler
        // run on that thread, not on the UI thread.
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Synchronized so two callers cannot create the same tracker twice. Any type other than
     * APP_TRACKER and GLOBAL_TRACKER uses the ecommerce configuration. Each tracker enables
     * advertising-id collection before it is cached.
     */
    synchronized public Tracker getTracker(TrackerType trackerType) {

        if (!trackers.containsKey(trackerType)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker tracker;
            if (trackerType == TrackerType.APP_TRACKER) {
                tracker = analytics.newTracker(R.xml.app_tracker);
            } else if (trackerType == TrackerType.GLOBAL_TRACKER) {
                tracker = analytics.newTracker(R.xml.global_tracker);
            } else {
                tracker = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            tracker.enableAdvertisingIdCollection(true);
            trackers.put(trackerType, tracker);
        }
        return trackers.get(trackerType);
    }

    public Handler getHandler() {
        return handler;
    }

    public NoticiasManager getNewsManager() {
        return newsManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());

        appContext = getApplicationContext();
        startHandlerThread();

        SharedPreferences prefs = getApplicationContext().getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // The first-run flag lives in the default preferences, while newsLimit goes to "RNRPref".
        // The flag is committed before the asset copy and cleared again if the copy fails, so the
        // next launch retries it.
        Boolean installed = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getBoolean("installed", false);

        if (!installed) {
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean(
                    "installed", true).commit();

            String intLangPath = getApplicationContext().getFilesDir().getPath();
            AssetManager assetManager = getApplicationContext().getAssets();

            String assetLangDir = "langProfiles";
            if (!copyAssets(assetManager, assetLangDir,
                    intLangPath+"/"+assetLangDir))
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean(
                        "installed", false).commit();

            // A first run stores 15 in newsLimit and every later launch stores 7, whether or not
            // the asset copy succeeded.
            editor.putInt("newsLimit", 15);
            editor.commit();
        } else {
            editor.putInt("newsLimit", 7);
            editor.commit();
        }

        // Created last, from the stored application context; syncNoticias is started before
        // refreshNoticias.
        newsManager = new NoticiasManager(appContext);
        newsManager.syncNoticias();
        newsManager.refreshNoticias();
    }

    public static int counter = 0;
}
