/*
 * Collects device, app, network, SIM, locale, screen and location details once at construction and
 * exposes them through getters. Each lookup runs in its own try block, so a failure leaves only
 * that field null or zero. The advertising id, its tracking flag and the install id are static and
 * shared by every instance in the process. fetchAdvertisingId fills the first two, while the
 * install id is kept in shared preferences. Orientation can be refreshed later, and the connection
 * type is read live on each call.
 */
package com.ads.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ads.core.log.LogLevel;
import com.ads.core.log.Logger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.UUID;

public class DeviceInfo {
    /**
     * Serves as both the preferences file name and the key inside it.
     */
    static String uuidPrefKey = "AvocarrotUUID";
    String mcc = null;
    String mnc = null;
    String simCountryIso = null;
    String appName = null;
    String appVersion = null;
    String carrier = null;
    String language = null;
    ConnectivityManager connectivityManager = null;
    WeakReference contextRef = null;
    String packageName = null;
    String orientation;
    int screenHeight;
    int screenWidth;

    /**
     * Static, so each construction reassigns it, from the same stored value once one exists.
     */
    static String installId = null;
    static String advertisingId = null;
    static boolean limitAdTracking = false;
    /**
     * Set after the first fetch attempt, whether it succeeded or not, so the fetch is tried at
     * most once per process.
     */
    static boolean adInfoFetched = false;
    Location lastLocation = null;

    /**
     * Expects a non-null context; the weak reference lets refreshOrientation reuse it later
     * without keeping it alive.
     */
    DeviceInfo(Context context) {
        this.contextRef = new WeakReference(context);
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Takes the last known fix from the best enabled provider; no new fix is requested, so
            // the value may be stale or null.
            String provider = locationManager.getBestProvider(new Criteria(), true);
            if (provider != null) {
                this.lastLocation = locationManager.getLastKnownLocation(provider);
            }
        } catch (Exception ex) {
            this.lastLocation = null;
        }
        try {
            this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
        }
        try {
            this.packageName = context.getPackageName();
        } catch (Exception e) {
        }
        try {
            this.appVersion = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        try {
            // labelRes is 0 when the label is a literal string; getString then throws, and appName
            // stays null.
            this.appName = context.getString(context.getApplicationInfo().labelRes);
        } catch (Exception e) {
        }
        try {
            // A null TelephonyManager makes each inner call throw; the inner catches leave
            // carrier, mcc, mnc and simCountryIso null.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                this.carrier = telephonyManager.getNetworkOperatorName();
            } catch (Exception e) {
            }
            try {
                // The operator string splits after three digits, so "310260" gives mcc "310" and mnc
                // "260". A shorter string throws and leaves both null.
                if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    // Runs only with a ready SIM; otherwise mcc and mnc stay null.
                    String simOperator = telephonyManager.getSimOperator();
                    this.mcc = simOperator.substring(0, 3);
                    this.mnc = simOperator.substring(3);
                }
            } catch (Exception e) {
            }
            try {
                this.simCountryIso = telephonyManager.getSimCountryIso();
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
        try {
            // Locale.getLanguage gives the lowercase ISO 639 code, such as en.
            this.language = context.getResources().getConfiguration().locale.getLanguage();
        } catch (Exception e) {
        }
        try {
            // Width and height are pixels as of construction; unlike orientation, nothing here
            // refreshes them after a rotation.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            this.screenWidth = metrics.widthPixels;
            this.screenHeight = metrics.heightPixels;
        } catch (Exception e) {
        }
        try {
            this.orientation = resolveOrientation(context);
        } catch (Exception e) {
        }
        // Starts a background task with this instance only while no advertising id is known, so
        // once the static id is set, later instances skip it.
        if (advertisingId == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new ConfigLoadTask(this, context).executeOnExecutor(AdSdk.executor, new Void[0]);
            } else {
                new ConfigLoadTask(this, context).execute(new Void[0]);
            }
        }
        // A stored id is reused across launches; otherwise a new UUID is stored with commit, which
        // writes synchronously.
        SharedPreferences prefs = context.getSharedPreferences(uuidPrefKey, Context.MODE_PRIVATE);
        if (prefs != null) {
            if (prefs.contains(uuidPrefKey)) {
                installId = prefs.getString(uuidPrefKey, UUID.randomUUID().toString());
            } else {
                installId = UUID.randomUUID().toString();
                prefs.edit().putString(uuidPrefKey, installId).commit();
            }
        }
        // If the id is still empty, a TMP- prefixed UUID serves this process only; it is never
        // written to preferences.
        if (TextUtils.isEmpty(installId)) {
            installId = "TMP-" + UUID.randomUUID().toString();
        }
    }

    private String resolveOrientation(Context ctx) {
        if (ctx == null) {
            return "";
        }
        // Any other value maps to "".
        switch (ctx.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_UNDEFINED:
                return "UNDEFINED";
            case Configuration.ORIENTATION_PORTRAIT:
                return "PORTRAIT";
            case Configuration.ORIENTATION_LANDSCAPE:
                return "LANDSCAPE";
            default:
                return "";
        }
    }

    public String getUserAgent() {
        // The VM's http.agent property, which is null when unset.
        return System.getProperty("http.agent");
    }

    /**
     * Blocks on Google Play services, so it must run off the main thread. Called on the main
     * thread, the library throws IllegalStateException, which is logged, and the flag still stops
     * any later attempt.
     */
    public void fetchAdvertisingId(Context ctx) {
        if (!adInfoFetched) {
            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
                advertisingId = adInfo.getId();
                limitAdTracking = adInfo.isLimitAdTrackingEnabled();
            } catch (IOException e) {
                Logger.log(LogLevel.ERROR, "Google play Services: IOException", e);
            } catch (GooglePlayServicesNotAvailableException e) {
                Logger.log(LogLevel.ERROR, "Google play Services: GooglePlayServicesNotAvailableException", e);
            } catch (GooglePlayServicesRepairableException e) {
                Logger.log(LogLevel.ERROR, "Google play Services: GooglePlayServicesRepairableException", e);
            } catch (IllegalStateException e) {
                Logger.log(LogLevel.ERROR, "Google play Services: IllegalStateException", e);
            } catch (Exception e) {
                Logger.log(LogLevel.ERROR, "Google play Services", e);
            } finally {
                adInfoFetched = true;
            }
        }
    }

    public String getPlatform() {
        return "Android";
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getCarrierName() {
        return this.carrier;
    }

    public String getMcc() {
        return this.mcc;
    }

    public String getMnc() {
        return this.mnc;
    }

    public String getSimCountryIso() {
        return this.simCountryIso;
    }

    /**
     * Stays false until a fetch succeeds.
     */
    public boolean isLimitAdTracking() {
        return limitAdTracking;
    }

    /**
     * Fixed at construction; null when no provider was enabled or none had a fix.
     */
    public Location getLocation() {
        return this.lastLocation;
    }

    /**
     * Null until fetchAdvertisingId has succeeded in this process.
     */
    public String getAdvertisingId() {
        return advertisingId;
    }

    public String getInstallId() {
        return installId;
    }

    public String getHashedAdvertisingId() {
        // Passes the id as is, which is null before a successful fetch, to Utils.sha1.
        return Utils.sha1(getAdvertisingId());
    }

    public String getLanguage() {
        return this.language;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    // Codes: "0" none, "2" Wi-Fi, "3" other mobile, "4" 2G, "5" 3G, "6" LTE
    public String getConnectionType() {
        // The value returned when there is no active network or it is not connected.
        String result = "0";
        // connectivityManager must be non-null here. Any type other than mobile or Wi-Fi reports
        // "0", the same as disconnected.
        NetworkInfo ni = this.connectivityManager.getActiveNetworkInfo();
        if (ni != null && ni.isConnected()) {
            switch (ni.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    // GPRS, EDGE, CDMA, 1xRTT and iDEN count as 2G. Unknown subtypes fall to "3".
                    switch (ni.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            result = "4";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            result = "5";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            result = "6";
                            break;
                        default:
                            result = "3";
                            break;
                    }
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    result = "2";
                    break;
            }
        }
        return result;
    }

    /**
     * Re-reads the orientation while the context is alive. Once it is collected, the last stored
     * value comes back, which is null if the constructor's lookup failed.
     */
    public String refreshOrientation() {
        if (this.contextRef != null && this.contextRef.get() != null) {
            this.orientation = resolveOrientation((Context) this.contextRef.get());
        }
        return this.orientation;
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }

    public int getScreenHeight() {
        return this.screenHeight;
    }
}
