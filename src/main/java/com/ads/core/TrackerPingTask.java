/*
 * Sends each tracker URL a request from a background thread. run reads the shared timeout and
 * retry count once, then goes through the URLs in order. It calls ping up to retries + 1 times per
 * URL, with no pause between attempts, and moves on at the first success. ping returns a boolean
 * and logs each failure, so no exception reaches the caller.
 */
package com.ads.core;

import com.ads.core.log.LogLevel;
import com.ads.core.log.Logger;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Sends a GET to each tracker URL, retrying failed ones. Run it off the main thread.
 */
class TrackerPingTask implements Runnable {
    final List urls;

    TrackerPingTask(List urls) {
        this.urls = urls;
    }

    @Override
    public void run() {
        int timeout = ConfigStore.getIntOrDefault("general", ConfigKey.trackerReqTimeout).intValue();
        int retries = ConfigStore.getIntOrDefault("general", ConfigKey.trackerReqRetries).intValue();
        // With retries set to 2, a URL that keeps failing gets 3 attempts. The elements must be
        // Strings, or the cast below throws.
        for (Object url : urls) {
            // One first attempt plus the configured retries.
            for (int attempt = 0; attempt <= retries; attempt++) {
                if (ping((String) url, timeout)) {
                    break;
                }
            }
        }
    }

    boolean ping(String url, int timeout) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            int code = connection.getResponseCode();
            // Any 2xx or 3xx code counts as delivered; a 404 or 500 is logged and the URL is tried
            // again.
            if (code >= 200 && code < 400) {
                return true;
            }
            Logger.log(LogLevel.WARN, "Tracker ping failed: HTTP " + code, null, "url", url);
        } catch (Exception e) {
            Logger.log(LogLevel.WARN, "Tracker ping failed", e, "url", url);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return false;
    }
}
