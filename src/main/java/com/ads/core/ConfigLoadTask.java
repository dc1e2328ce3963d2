/*
 * Fetches the advertising id into the given DeviceInfo on a background thread.
 */
package com.ads.core;

import android.content.Context;
import android.os.AsyncTask;

public class ConfigLoadTask extends AsyncTask<Void, Void, Void>
{
    final DeviceInfo deviceInfo;
    Context context;

    ConfigLoadTask(DeviceInfo deviceInfo, Context appContext)
    {
        this.deviceInfo = deviceInfo;
        context = appContext;
    }

    protected Void fetchAdvertisingId(Void ... params)
    {
        deviceInfo.fetchAdvertisingId(context);
        // Drops the context reference once the fetch is done, so the finished task no longer holds
        // it.
        context = null;
        return null;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        return fetchAdvertisingId(params);
    }
}
