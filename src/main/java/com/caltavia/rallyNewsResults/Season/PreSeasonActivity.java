/*
 * Shows a holding screen for one season while a headless app.rally.SeasonFragment loads its
 * countries. onCreate reads the season from the intent, sets the toolbar title and adds the loader
 * fragment once under its tag. When the loader reports back through onSeasonsLoaded, the list is
 * forwarded to SeasonActivity as "paisesList".
 */
package com.caltavia.rallyNewsResults.Season;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import app.rally.SeasonListener;
import com.caltavia.rallyNewsResults.R;

import java.util.ArrayList;

public class PreSeasonActivity extends AppCompatActivity implements
		SeasonListener {

	@Override
	public void onSeasonsLoaded(ArrayList paises) {
		Bundle argsBundle = new Bundle();
		argsBundle.putParcelableArrayList("paisesList", paises);
		Intent mi = new Intent(this, SeasonActivity.class);
		// The next screen opens without a transition animation.
		mi.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		mi.putExtras(argsBundle);
		startActivity(mi);

	}

	private app.rally.SeasonFragment countriesTask;
	private Toolbar toolbar;
	private String season = "2015";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_season);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (getIntent() != null) {
			// The intent from AllSeasonsItemClickListener carries the year; without that extra,
			// getStringExtra returns null and overwrites the "2015" default.
			season = getIntent().getStringExtra("season");
		}

		if (toolbar != null) {
			setSupportActionBar(toolbar);
			toolbar.setTitle("Rally Season " + season);
		}

		FragmentManager fragManager = getSupportFragmentManager();
		countriesTask = (app.rally.SeasonFragment) fragManager
				.findFragmentByTag("mGetEntidadesTask");

		// A loader already registered under the tag survives recreation, so only a missing one is
		// created and given the season.
		if (countriesTask == null) {
			countriesTask = new app.rally.SeasonFragment();
			Bundle argsBundle = new Bundle();
			argsBundle.putString("season", season);
			countriesTask.setArguments(argsBundle);
			fragManager.beginTransaction()
					.add(countriesTask, "mGetEntidadesTask")
					.commitAllowingStateLoss();
		}
	}
}
