/*
 * Fragment that inflates the static splash layout into SplashActivity's container and holds no
 * state.
 */
package com.caltavia.rallyNewsResults;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SplashFragment extends Fragment {

    /**
     * The public no-argument constructor lets the framework re-create the fragment.
     */
    public SplashFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_splash, container, false);

        return rootView;
    }

}
