package com.ads.core;

import android.content.Context;
import android.os.AsyncTask;

public class ConfigLoadTask extends AsyncTask<Void, Void, Void>
{
    final DeviceInfo worker;
    Context context;

    ConfigLoadTask(DeviceInfo deviceInfo, Context appContext)
    {
        worker = deviceInfo;
        context = appContext;
    }

    protected Void loadConfig(Void ... params)
    {
        worker.fetchAdvertisingId(context);
        // Drops the Context reference once the work is done, so the finished task no longer holds
        // it.
        context = null;
        return null;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        return loadConfig(params);
    }
}
