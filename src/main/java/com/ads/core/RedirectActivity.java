package com.ads.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ads.core.log.LogLevel;
import com.ads.core.log.Logger;

/**
 * Opens the ad's destination URL (the "URL" extra) in a viewer app and closes at once.
 */
public class RedirectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("URL");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Logger.log(LogLevel.ERROR, "Could not open URL", e, "url", String.valueOf(url));
        }
        finish();
    }
}
