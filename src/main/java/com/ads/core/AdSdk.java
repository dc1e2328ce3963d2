/*
 * Process-wide SDK state kept in one instance made by initialize. It holds device info, the
 * publisher key, the sandbox flag and the mediation adapter name, plus fixed SDK and API version
 * strings that every request's meta section reads. The constructor sets up ConfigStore and
 * DeviceInfo only when a context is given and the platform is at least Gingerbread MR1. Otherwise
 * it logs an error and leaves deviceInfo null.
 */
package com.ads.core;

import android.content.Context;
import android.os.Build;

import com.ads.core.log.LogLevel;
import com.ads.core.log.Logger;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AdSdk {
    /**
     * One worker thread for the process, so tasks given to it run one at a time in submission
     * order.
     */
    public static final Executor executor = Executors.newSingleThreadExecutor();
    final int sdkVersion = Build.VERSION.SDK_INT;
    static AdSdk instance = null;
    final int maxCount = 10;
    DeviceInfo deviceInfo = null;
    String publisherKey = null;
    String mediationAdapter = "";
    boolean sandbox = false;

    private AdSdk(Context context) {
        if (context == null) {
            Logger.log(LogLevel.ERROR, "Context not passed");
        } else {
            if (sdkVersion < Build.VERSION_CODES.GINGERBREAD_MR1) {
                Logger.log(LogLevel.ERROR, "Android SDK version not supported");
            } else {
                ConfigStore.init(context);
                if (deviceInfo == null) deviceInfo = new DeviceInfo(context);
            }
        }
    }

    /**
     * Only the first call constructs; later calls return that instance and ignore their context,
     * even when the first construction failed its checks.
     */
    public static AdSdk initialize(Context context) {
        if (null == instance) {
            instance = new AdSdk(context);
        }
        return instance;
    }

    public static final String getSdkVersion() {
        return "3.5.3";
    }

    public static final String getApiVersion() {
        return "2.7.0";
    }


    /**
     * Null until initialize has run.
     */
    public static AdSdk getInstance() {
        return instance;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setPublisherKey(String publisherKey) {
        this.publisherKey = publisherKey;
    }

    public void setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
    }

    public void setMediationAdapter(String mediationAdapter) {
        this.mediationAdapter = mediationAdapter;
    }

    public String getPublisherKey() {
        return publisherKey;
    }

    public String getMediationAdapter() {
        return mediationAdapter;
    }

    public boolean isSandbox() {
        return sandbox;
    }
}
