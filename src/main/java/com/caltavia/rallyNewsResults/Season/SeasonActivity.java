/*
 * Drives the season screen, made of an action-bar dropdown of championships, a navigation drawer
 * and a content container holding SeasonFragment. Loads run in headless fragments added under
 * fixed tags. A drawer pick starts ChampionshipsFragment, whose result lands in
 * onChampionshipsLoaded; that refills the dropdown and, with loadPending set, loads the rallies of
 * entry 0. A dropdown pick calls loadRallys directly. Standings delivered to onStandingsLoaded go
 * to the existing SeasonFragment or to a new one. The championships and countries lists survive
 * recreation through the saved-state bundle.
 */
package com.caltavia.rallyNewsResults.Season;

import Model.ChampionshipStandings;
import Model.Pais;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import app.rally.ChampionshipRalliesFragment;
import app.rally.ChampionshipRalliesListener;
import app.rally.ChampionshipsFragment;
import app.rally.ChampionshipsListener;
import com.caltavia.rallyNewsResults.Navigation.NavigationDrawerCallbacks;
import com.caltavia.rallyNewsResults.Navigation.NavigationDrawerFragment;
import com.caltavia.rallyNewsResults.R;
import com.caltavia.rallyNewsResults.RallyNewsResults;
import com.caltavia.rallyNewsResults.TrackerType;
import com.caltavia.rallyNewsResults.utils.AppUtils;

import java.util.ArrayList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class SeasonActivity extends AppCompatActivity
		implements
			android.support.v7.app.ActionBar.OnNavigationListener,
			NavigationDrawerCallbacks,
			ChampionshipRalliesListener,
			ChampionshipsListener {
	private Toolbar toolbar;
	private ActionBar actionBar;
	private CountryAdapter championshipsAdapter;
	private NavigationDrawerFragment navigationDrawer;
	/**
	 * Set by a drawer pick and cleared once championships arrive, so only a drawer-started load
	 * chains into loadRallys(0).
	 */
	private boolean loadPending = false;
	/**
	 * countries only passes from the intent or saved state back into the saved state;
	 * championships also backs the dropdown adapter.
	 */
	private ArrayList countries, championships;
	private ChampionshipsFragment championshipsTask;
	private ChampionshipRalliesFragment rallysTask;

	private CharSequence title;

	private DisplayImageOptions imageOptions;
	private RelativeLayout adContainer;

	/**
	 * Configures the process-wide ImageLoader singleton that the list adapters use: ic_empty while
	 * loading, for an empty URI and on failure, plus memory and disk caching, exact scaling and
	 * RGB_565 bitmaps.
	 */
	private void initImageLoader() {
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_empty).showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_empty).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer())
				.handler(new Handler()).build();
		final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).defaultDisplayImageOptions(imageOptions)
				.build();
		ImageLoader.getInstance().init(config);

	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	@Override
	public void onNavigationDrawerItemSelected(final int position,
			final String link) {
		// The flag is set before the network check, so when offline it stays set until the next
		// championships result arrives.
		loadPending = true;

		if (AppUtils.isNetworkAvailable(this)) {
			final android.support.v4.app.FragmentManager fragManager = getSupportFragmentManager();
			championshipsTask = (ChampionshipsFragment) fragManager
					.findFragmentByTag("mGetCampeonatosTask");
			// Any earlier championships loader is removed so that a single one reports back; the
			// new loader gets the drawer link under "linkCamp".
			if (championshipsTask != null) {
				fragManager.beginTransaction().remove(championshipsTask)
						.commit();
			}
			championshipsTask = new ChampionshipsFragment();
			final Bundle argsBundle = new Bundle();
			argsBundle.putString("linkCamp", link);
			championshipsTask.setArguments(argsBundle);
			fragManager.beginTransaction()
					.add(championshipsTask, "mGetCampeonatosTask")
					.commitAllowingStateLoss();
		} else {
			AppUtils.showNoConnectionToast(this);
		}
	}

	/**
	 * position must index championships; the link of the chosen entry is handed to a fresh
	 * ChampionshipRalliesFragment under "linkCamp".
	 */
	private void loadRallys(final int position) {
		if (AppUtils.isNetworkAvailable(this)) {
			final String link = ((Pais) championships.get(position)).getLink();
			final android.support.v4.app.FragmentManager fragManager = getSupportFragmentManager();
			rallysTask = (ChampionshipRalliesFragment) fragManager
					.findFragmentByTag("mGetCampeonatoRallysTask");
			// An earlier load still registered under this tag is removed first, so only the
			// latest pick reports back.
			if (rallysTask != null) {
				fragManager.beginTransaction().remove(rallysTask).commitAllowingStateLoss();
			}
			rallysTask = new ChampionshipRalliesFragment();
			final Bundle argsBundle = new Bundle();
			argsBundle.putString("linkCamp", link);
			rallysTask.setArguments(argsBundle);
			fragManager.beginTransaction()
					.add(rallysTask, "mGetCampeonatoRallysTask")
					.commitAllowingStateLoss();
		} else {
			AppUtils.showNoConnectionToast(this);
		}
	}

	/**
	 * Null standings are ignored. An existing SeasonFragment receives the new data. Otherwise a
	 * fresh one is built from the championships list, replaces the container content and then
	 * receives the data.
	 */
	@Override
	public void onStandingsLoaded(ChampionshipStandings standings) {
		final android.support.v4.app.FragmentManager fragManager = getSupportFragmentManager();

		if (standings != null) {
			final SeasonFragment fragm = (SeasonFragment) fragManager
					.findFragmentByTag("seasonFragment");
			if (fragm != null) {

				fragm.setSeasonData(standings);

			} else {

				final SeasonFragment fragment = new SeasonFragment();
				final Bundle argsBundle = new Bundle();
				// The new fragment gets the current championships list as its arguments.
				argsBundle.putParcelableArrayList("campeonatosList",
						championships);
				fragment.setArguments(argsBundle);

				final android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager()
						.beginTransaction();
				ft.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				ft.replace(R.id.container, fragment, "seasonFragment")
						.commitAllowingStateLoss();
				// Runs the replace now so the new fragment has its view before setSeasonData,
				// which looks up the pager through getView.
				fragManager.executePendingTransactions();
				fragment.setSeasonData(standings);
			}
		}
	}

	/**
	 * The load is done, so the task reference is dropped. A null or empty result keeps the current
	 * list and dropdown. With a drawer selection pending, the rallies for entry 0 load next, if
	 * the list has one.
	 */
	@Override
	public void onChampionshipsLoaded(final ArrayList campeonatos) {
		championshipsTask = null;
		if (campeonatos != null && campeonatos.size() > 0) {
			championships = campeonatos;
			championshipsAdapter.setCountries(campeonatos);
		}

		// championships is never null here, because onCreate replaces a null list with an empty
		// one.
		if (loadPending && !championships.isEmpty()) {
			loadRallys(0);
		}
		// Cleared in every case, so each drawer pick chains at most once.
		loadPending = false;
	}

	/** {@inheritDoc} */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_season);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);

		}
		actionBar = getSupportActionBar();

		// A first launch reads both lists from the intent; PreSeasonActivity's intent supplies
		// only "paisesList", so championships starts null there and becomes empty below. A
		// recreation reads both lists from the saved bundle.
		if (savedInstanceState == null) {
			countries = getIntent().getParcelableArrayListExtra("paisesList");
			championships = getIntent().getParcelableArrayListExtra(
					"campeonatosList");
		} else {
			countries = savedInstanceState.getParcelableArrayList("paisesList");
			championships = savedInstanceState
					.getParcelableArrayList("campeonatosList");
			loadPending = false;
		}

		if (championships == null) {
			championships = new ArrayList();
		}

		// The adapter shares the championships list object, and each later result replaces the
		// field and the adapter's list together.
		championshipsAdapter = new CountryAdapter(this, this, championships);
		actionBar.setDisplayShowTitleEnabled(false);
		// List navigation shows the adapter as a dropdown in the action bar; a pick calls
		// onNavigationItemSelected on this activity.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(championshipsAdapter, this);
		// setUp needs the drawer fragment declared in the layout, which is found by id rather than
		// by tag.
		navigationDrawer = (NavigationDrawerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);
		title = getTitle();
		initImageLoader();

		// Set up the drawer.
		navigationDrawer.setUp(R.id.navigation_drawer,
				(DrawerLayout) findViewById(R.id.drawer_layout));

		adContainer = (RelativeLayout) findViewById(R.id.adContainer);
		// Clearing first leaves exactly one ad view in the container.
		adContainer.removeAllViews();
		adContainer.addView(AppUtils.createInterstitialAd(this));
		((RallyNewsResults) this.getApplication()).getTracker(TrackerType.APP_TRACKER)
				.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the same keys as the intent extras, so onCreate reads both sources the same way.
		outState.putParcelableArrayList("paisesList", countries);
		outState.putParcelableArrayList("campeonatosList", championships);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		if (!navigationDrawer.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Callback method from {@link ActionBar.OnNavigationListener} indicating
	 * that the user has selected a navigation item in the dropdown.
	 *
	 * @param position
	 *            Position of the selection.
	 * @param id
	 *            Id of the selection.
	 */
	@Override
	public boolean onNavigationItemSelected(final int position, final long id) {
		// The dropdown adapter is backed by championships, so the position indexes that list
		// directly.
		loadRallys(position);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed without any action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
