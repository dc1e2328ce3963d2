/*
 * Hosts AllSeasonsFragment under a toolbar and an ad container. onCreate sets the toolbar as the
 * action bar, adds the fragment only when none is registered under its tag, and then fills the ad
 * slot.
 */
package com.caltavia.rallyNewsResults.Season;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.caltavia.rallyNewsResults.R;
import com.caltavia.rallyNewsResults.utils.AppUtils;

public class AllseasonsActivity extends ActionBarActivity {
	private Toolbar toolbar;

	private RelativeLayout adContainer;

	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allseasons);

		toolbar = (Toolbar) findViewById(R.id.toolbar);

		if (toolbar != null) {
			setSupportActionBar(toolbar);
			toolbar.setTitle(getResources().getString(
					R.string.title_activity_allseasons));
		}

		// After recreation the fragment manager restores the fragment under this tag, so adding it
		// again would stack a second grid.
		if (getSupportFragmentManager().findFragmentByTag("allSeasonsFragment") == null) {
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.container, new AllSeasonsFragment(),
							"allSeasonsFragment").commit();
		}

		adContainer = (RelativeLayout) findViewById(R.id.adContainer);
		// Clearing first leaves exactly one ad view in the container.
		adContainer.removeAllViews();
		adContainer.addView(AppUtils.createInterstitialAd(this));
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Replaces the toolbar title set in onCreate with a fixed string.
		getSupportActionBar().setTitle("Historical data");

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed without any action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
