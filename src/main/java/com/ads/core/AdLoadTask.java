/*
 * doInBackground and onPostExecute share state through error and exception. On any failure the
 * background step fills them and returns null. onPostExecute then calls onAdFailed when error is
 * set and onAdLoaded otherwise, so exactly one listener method runs per completed task.
 */
package com.ads.core;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Posts one ad request to the ad server in background and reports the parsed response, or the
 * failure, to the listener on the main thread.
 */
class AdLoadTask extends AsyncTask<Void, Void, AdResponse>
{
    /**
     * Address of the ad server.
     */
    static String serverUrl = "http://ads.example/v1/request";

    final String publisherKey;
    final AdRequest request;
    final AdLoadListener listener;
    /**
     * Null means success. AsyncTask makes fields set in doInBackground visible in onPostExecute,
     * so these need no locking.
     */
    AdError error = null;
    Exception exception = null;

    /**
     * The context is not needed to make the request and is not kept.
     */
    AdLoadTask(String publisherKey, AdRequest request, AdLoadListener listener, Context context)
    {
        this.publisherKey = publisherKey;
        this.request = request;
        this.listener = listener;
    }

    @Override
    protected AdResponse doInBackground(Void... params)
    {
        HttpURLConnection connection = null;
        try
        {
            byte[] body = request.toJson().toString().getBytes("UTF-8");
            // The same value, in milliseconds, serves as both connect and read timeout. The read
            // timeout applies to each blocking read, so a slow reply can take longer overall, and
            // a value of 0 would mean no timeout.
            int timeout = ConfigStore.getIntOrDefault("general", ConfigKey.adReqTimeout).intValue();

            connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // A null key is sent as an empty header value rather than left out.
            connection.setRequestProperty("X-Publisher-Key", publisherKey == null ? "" : publisherKey);

            OutputStream output = connection.getOutputStream();
            try
            {
                output.write(body);
            }
            finally
            {
                Utils.closeQuietly(output);
            }

            // getResponseCode can itself throw IOException, which is reported as NETWORK below.
            // Any status outside 200–299 also returns null, e.g. 404 with the message "Ad server
            // answered HTTP 404".
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300)
            {
                error = AdError.NETWORK;
                exception = new IOException("Ad server answered HTTP " + code);
                return null;
            }

            InputStream input = connection.getInputStream();
            try
            {
                // A reply that is not a JSON object throws JSONException, which the second catch
                // reports as GENERIC. The stream is closed here before the outer finally
                // disconnects.
                return new AdResponse(new JSONObject(new String(Utils.readBytes(input), "UTF-8")));
            }
            finally
            {
                Utils.closeQuietly(input);
            }
        }
        catch (IOException e)
        {
            error = AdError.NETWORK;
            exception = e;
        }
        catch (Exception e)
        {
            // JSON errors and anything else unexpected.
            error = AdError.GENERIC;
            exception = e;
        }
        finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(AdResponse response)
    {
        if (error != null)
        {
            // If the task was cancelled, AsyncTask calls onCancelled instead of this method, and
            // the listener hears nothing.
            listener.onAdFailed(request, error, exception);
        }
        else
        {
            listener.onAdLoaded(request, response);
        }
    }
}
