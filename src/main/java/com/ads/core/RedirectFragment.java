package com.ads.core;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ads.core.log.LogLevel;
import com.ads.core.log.Logger;

/**
 * Headless fragment that opens the ad's destination URL when added, then removes itself.
 */
public class RedirectFragment extends Fragment {

    static RedirectFragment newInstance(String url) {
        RedirectFragment fragment = new RedirectFragment();
        Bundle args = new Bundle();
        args.putString("URL", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment restored with its activity has already opened the URL.
        if (savedInstanceState == null) {
            String url = getArguments() == null ? null : getArguments().getString("URL");
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                Logger.log(LogLevel.ERROR, "Could not open URL", e, "url", String.valueOf(url));
            }
        }
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
