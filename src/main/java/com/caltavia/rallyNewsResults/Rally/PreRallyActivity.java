/*
 * Opens a rally's loading screen by putting a RallyLoadFragment into the itinerary container,
 * passing the intent's "link" extra on as the fragment's "url" argument.
 */
package com.caltavia.rallyNewsResults.Rally;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.caltavia.rallyNewsResults.R;

public class PreRallyActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pre_rally);

        String url = getIntent().getExtras().getString("link");

        RallyLoadFragment fragmentRally = new RallyLoadFragment();
        Bundle bundle= new Bundle();
        bundle.putString("url", url);
        fragmentRally.setArguments(bundle);

        // Using replace, not add, means a recreated activity ends up with one loader in the
        // container rather than two.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_itinerary, fragmentRally).commit();
    }
}
