/*
 * Runs one rally's screen. It keeps the rally's lists (drawer info items, itinerary children, the
 * stage list, entry list, final results, retirements and penalties) plus stage results cached by
 * spinner position, and swaps a fragment into content_frame for each drawer choice. A choice first
 * needs an active network: a list already held is shown at once; otherwise a fragment is added by
 * tag with no container, and a listener callback later stores the list and shows it. Stage results
 * take two steps: the stage list opens StageResultsFragment2, and each stage selection is then
 * served from the cache or fetched. The data fields are saved in onSaveInstanceState and read back
 * in onCreate, which on a fresh start takes them from the intent.
 */
package com.caltavia.rallyNewsResults.Rally;

import Model.Itinerary;
import Model.RallyInfoItem;
import Model.StageResults;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.rally.RallyStagesListener;

import com.caltavia.rallyNewsResults.Navigation.DrawerItem;
import com.caltavia.rallyNewsResults.Navigation.NavigationDrawerRallyFragment;
import com.caltavia.rallyNewsResults.Navigation.RallyNavigationDrawerCallbacks;
import com.caltavia.rallyNewsResults.R;
import com.caltavia.rallyNewsResults.RallyNewsResults;
import com.caltavia.rallyNewsResults.TrackerType;
import com.caltavia.rallyNewsResults.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RallyActivity extends ActionBarActivity implements StageSelectionListener, RallyStagesListener, ItinerariesListener, ResultsListener, StagesListener, ListListener, RallyNavigationDrawerCallbacks, StageResultsListener{

	private NavigationDrawerRallyFragment navigationDrawer;
	private android.support.v7.widget.Toolbar toolbar;
	/**
	 * Set at the start of onCreate, before any callback can reach the methods that look up
	 * fragments by tag through it.
	 */
	private FragmentManager fragmentManager;

    private String rallyName="";

    /**
     * Label/value pairs that buildNavigationItems turns into drawer rows; while this is null, that
     * method returns null.
     */
    private ArrayList rallyInfoItems;
    /**
     * Itinerary entries. The itinerary screen opens only when this list is non-empty, and
     * showStageResults filters it when it is given no stage list.
     */
    private ArrayList childList;
    private ArrayList stageResultsList;
	/**
	 * Stage results keyed by spinner position (a boxed Integer), filled by onResultsReady and
	 * saved as a Serializable, so its StageResults values must be serializable for the state save
	 * to succeed.
	 */
	private HashMap stageResultsMap = new HashMap();
    /**
     * The selected stage; onResultsReady shows an arriving result only for this position.
     */
    private int stageResultsSpinnerPosition;
    
    /**
     * This list and the three below stay null until a callback delivers them or saved state
     * restores them. The drawer treats a null or empty entry list or final-results list as not
     * loaded, but treats retirements and penalties as not loaded only when null.
     */
    private ArrayList entryList;
	private ArrayList finalResults;
	private ArrayList retirements;
	private ArrayList penalties;
	
	private String rallyInfo, rallyInfoOther, link;
	private String logoRally;

	private String countryRally;

	private app.rally.RallyFragment getStagesTask;

    private RelativeLayout adContainer;
	
	public android.support.v7.widget.Toolbar getToolbar(){
		return toolbar; 
	}

	/**
	 * Picks the list to show. A non-empty list argument is used as is; a null or empty one
	 * rebuilds the list from childList, keeping only entries whose link is longer than two
	 * characters (links "ab" and "abc" keep one entry). If the result is still empty, nothing is
	 * shown. The chosen list stays in stageResultsList, so later drawer choices skip the load.
	 */
	private void showStageResults(ArrayList list, int position) {
		if (list == null || list.size() < 1) {
			stageResultsList = new ArrayList();
			for (Itinerary i : (ArrayList<Itinerary>) childList) {
				if (i.getLink().length() > 2) {
					stageResultsList.add(i);
				}
			}
		} else {
			stageResultsList = list;
		}
		if (stageResultsList.size() > 0) {
			// Dropping any earlier instance under this tag means the lookup in applyStageResults
			// finds the fragment added below.
			Fragment stageResultsFragment = fragmentManager.findFragmentByTag("stageResFragment");
			if (stageResultsFragment != null) {
				fragmentManager.beginTransaction().remove(stageResultsFragment).commit();
			}
			StageResultsFragment2 stageFragment = new StageResultsFragment2();
			Bundle bundle = new Bundle();
			bundle.putString("link", link);
			bundle.putParcelableArrayList("listSS", stageResultsList);
			// The receiving fragment gets the position as a String, not an int.
			bundle.putString("currentStageResultsSpinnerPosition", String.valueOf(position));
			stageFragment.setArguments(bundle);
			// The back-stack entry lets Back return to the previous screen.
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().addToBackStack(null);
			transaction.replace(R.id.content_frame, stageFragment, "stageResFragment").commit();
		}
	}

	/**
	 * Fetches one stage's results. With an active network it adds a StageResultsFragment with no
	 * container, handing it the link, the position and the current stage list. With no network it
	 * only shows a toast, so that position stays uncached and a later selection tries again.
	 * commitAllowingStateLoss lets the add go through even after state has been saved.
	 */
	private void loadStageResults(int position, String link) {
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	     NetworkInfo networkInfo = cm.getActiveNetworkInfo();
	     if (networkInfo != null) {
			Bundle bundle = new Bundle();
	    	bundle.putString("link", link);
	    	bundle.putInt("position", position);
	    	bundle.putParcelableArrayList("listSS", stageResultsList);
	    	StageResultsFragment fragmentObtemSS = new StageResultsFragment();
			fragmentObtemSS.setArguments(bundle);
	    	fragmentManager.beginTransaction().add(fragmentObtemSS, "fragObtemSS").commitAllowingStateLoss();
	     } else {
	    	 Toast.makeText(this, "Data connection not available!", Toast.LENGTH_LONG).show(); 
	     }
	}

	/**
	 * Copies a StageResults into the open StageResultsFragment2, found by tag; if none is open,
	 * nothing is shown from here. rallyName is also updated, and that is the value
	 * onSaveInstanceState and the itinerary bundle later carry.
	 */
	private void applyStageResults(StageResults sr) {
		rallyName = sr.getName();
		ArrayList times = sr.getTimes();
		ArrayList splitTimes = sr.getSplitTimes();
		ArrayList infos = sr.getInfos();
		// These locals shadow the activity's retirement and penalty lists, which stay unchanged.
		ArrayList retirements = sr.getRetirements();
		ArrayList penalties = sr.getPenalties();
		String date = sr.getDate();
		StageResultsFragment2 stageFragment = (StageResultsFragment2)fragmentManager.findFragmentByTag("stageResFragment");
		if (stageFragment != null) {
			stageFragment.setResults(date, rallyName, times, splitTimes, infos, retirements, penalties);
		}
	}

	/**
	 * An existing task under "mGetStagesTask" is reused, so selecting the drawer item again while
	 * it runs starts no second task. Its list arrives through onStagesLoaded.
	 */
	private void loadStagesTask() {
		// The rally link is read from the intent on every call, not from saved state.
		String link = getIntent().getStringExtra("linkRally");
		getStagesTask = (app.rally.RallyFragment) fragmentManager.findFragmentByTag("mGetStagesTask");
		if (getStagesTask == null) {
			getStagesTask = new app.rally.RallyFragment();
			Bundle bundle = new Bundle();
			bundle.putString("linkRally", link);
			getStagesTask.setArguments(bundle);
			fragmentManager.beginTransaction().add(getStagesTask, "mGetStagesTask").commitAllowingStateLoss();
		}
	}
	
	/**
	 * Shows the held entry list. The show methods below follow the same steps with their own list,
	 * fragment class and tag: remove any instance under the tag, pass the current field (null
	 * included) as the argument, then replace content_frame with an open transition and a
	 * back-stack entry.
	 */
	private void showEntryList() {
		Bundle bundle = new Bundle();
		Fragment entryListFragment = fragmentManager.findFragmentByTag("entryListFragment");
		if (entryListFragment != null) {
            fragmentManager.beginTransaction().remove(entryListFragment).commit();
        }
		EntryListFragment elf = new EntryListFragment();
		bundle.putParcelableArrayList("entryListList", entryList);
		elf.setArguments(bundle);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().addToBackStack(null);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.replace(R.id.content_frame, elf, "entryListFragment").commit();
	}
	
	/**
	 * Same steps as showEntryList, with finalResults under "finalResultList".
	 */
	private void showFinalResults() {
		Fragment finalResultsFragment = fragmentManager.findFragmentByTag("finalResultsFragment");
		if (finalResultsFragment != null) {
            fragmentManager.beginTransaction().remove(finalResultsFragment).commit();
        }
		Bundle bundle = new Bundle();
		FinalResultsFragment frf = new FinalResultsFragment();
			bundle.putParcelableArrayList("finalResultList", finalResults);
			frf.setArguments(bundle);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().addToBackStack(null);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.replace(R.id.content_frame, frf, "finalResultsFragment").commit();
	}
	
	/**
	 * Same steps, with retirements under "retirementList".
	 */
	private void showRetirements() {
		Fragment retirementsFragment = fragmentManager.findFragmentByTag("retirementFragment");
		if (retirementsFragment != null) {
            fragmentManager.beginTransaction().remove(retirementsFragment).commit();
        }
		Bundle bundle = new Bundle();
		RetirementsFragment rf = new RetirementsFragment();
		bundle.putParcelableArrayList("retirementList", retirements);
		rf.setArguments(bundle);
						
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().addToBackStack(null);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.replace(R.id.content_frame, rf, "retirementFragment").commit();
	}
	
	/**
	 * Same steps, with penalties under "penaltyList".
	 */
	private void showPenalties() {
		Fragment penaltiesFragment = fragmentManager.findFragmentByTag("penaltyFragment");
		if (penaltiesFragment != null) {
            fragmentManager.beginTransaction().remove(penaltiesFragment).commit();
        }
		Bundle bundle = new Bundle();
		PenaltyFragment pf = new PenaltyFragment();
		bundle.putParcelableArrayList("penaltyList", penalties);
		pf.setArguments(bundle);
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().addToBackStack(null);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.replace(R.id.content_frame, pf, "penaltyFragment").commit();
	}
	
	/**
	 * A cached position is shown at once. Any other position is fetched, and onResultsReady
	 * stores the result.
	 */
	@Override
	public void onStageSelected(int position, String link) {
		// The position is stored before the cache check, so a load still running for a previously
		// selected position is cached when it arrives but not shown.
		stageResultsSpinnerPosition = position;
		if (stageResultsMap.containsKey(position)) {
			applyStageResults(((StageResults)stageResultsMap.get(position)));
		} else {
			loadStageResults(position, link);
		} 
	}

	@Override
	public void onResultsReady(StageResults results, int position) {
		// The key is the position the load started for; the result shows only if that stage is
		// still the one selected.
		stageResultsMap.put(position, results);
		if (position == stageResultsSpinnerPosition)
			applyStageResults(results);
	}

	@Override
	public void onStagesLoaded(ArrayList list) {
		// Uses the last selected spinner position, which is 0 on a fresh start; a null or empty
		// list falls back to filtering childList.
		showStageResults(list, stageResultsSpinnerPosition);
	}

	/**
	 * Builds drawer rows in the fixed section order below. For each section name, every info item
	 * whose label is a case-sensitive substring of that name adds one row, titled with the label
	 * and subtitled with the value. One item can match several sections: the label "results" adds
	 * a row under "Final results" and another under "Stage results". Labels matching no name are
	 * skipped.
	 */
	public ArrayList buildNavigationItems() {
		ArrayList listaItens = null;
		if (rallyInfoItems != null) {
			listaItens  = new ArrayList();
			List<String> sectionNames = Arrays.asList(new String[]{"Itinerary","Entry list", "Final results", "Retirement", "Penalty", "Stage results"});
			
			for (String s : sectionNames) {
				for (RallyInfoItem rii : (ArrayList<RallyInfoItem>)rallyInfoItems) {
					if (s.contains(rii.getLabel())) {
						DrawerItem item = new DrawerItem();
						item.setTitle(rii.getLabel());
						item.setSubtitle(rii.getValue());
						listaItens.add(item);
					}
				}
			}
		}
		return listaItens; 
	}
	@Override
	public void onItinerariesReady(ArrayList list) {
		// The itinerary listener delivers the entry list here; keeping it lets the next drawer
		// choice show it without a new load.
		entryList = list;
		showEntryList();
	}
	/**
	 * Does nothing when no support action bar is set.
	 */
	public void configureActionBar() {
		if (getSupportActionBar() != null) {
			android.support.v7.app.ActionBar ac = getSupportActionBar();
			ac.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			ac.setDisplayShowTitleEnabled(true); 
		}
	}
	
	@Override
	public void onResultsReady(ArrayList list) {
		// This overload receives the final-results list, unlike the (StageResults, int) overload,
		// which receives a single stage.
		finalResults = list;
		showFinalResults();
		
	}
	@Override
	public void onStagesReady(ArrayList list) {
		// The stages listener delivers the penalty list.
		penalties = list;
		showPenalties();
		
	}
	@Override
	public void onListReady(ArrayList list) {
		// The list listener delivers retirements.
		retirements = list;
		showRetirements();
	}
	
	/**
	 * Routes a drawer choice by substrings of its title. The checks are not exclusive, so a title
	 * containing two section names runs both branches. The bundle starts with the item's link and
	 * goes to whichever wait fragment is started; each of these is added with no container.
	 */
	@Override
	public void onNavigationDrawerItemSelected(int position, String link, String title) {
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	     NetworkInfo networkInfo = cm.getActiveNetworkInfo();
	     if (networkInfo != null) {
	    	Bundle bundle = new Bundle();
	    	bundle.putString("link", link);
	    	configureActionBar();
		    if (title.contains("Itinerary")) {
		    	RallyFragment itineraryFragment = (RallyFragment)fragmentManager.findFragmentByTag("ItineraryFragment");
		    	// The itinerary opens only when childList has entries; otherwise this choice does
		    	// nothing.
		    	if (childList.size() > 0) {
		    		String legPos = getIntent().getStringExtra("legPos");
			    	String legPosEnd = getIntent().getStringExtra("legPosEnd");
			    	String contaLegs = getIntent().getStringExtra("contaLegs");
			    	String contaSSeSRV = getIntent().getStringExtra("contaSSeSRV");
			    	bundle.putString("rally", rallyName);
					bundle.putString("rallyInfo", rallyInfo);
					bundle.putString("rallyInfoOther", rallyInfoOther);
					bundle.putString("logoRally", logoRally);
					bundle.putString("paisRally", countryRally);
			    	bundle.putString("legPos", legPos);
			    	bundle.putString("legPosEnd", legPosEnd);
			    	bundle.putString("contaLegs", contaLegs);
			    	bundle.putString("contaSSeSRV", contaSSeSRV);
			    	bundle.putParcelableArrayList("childList", childList);

			    	if (itineraryFragment == null) {
		    			itineraryFragment = new RallyFragment();
		    		}
					itineraryFragment.setArguments(bundle);

		    		// No back-stack entry is recorded here, unlike the other screens.
		    		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().disallowAddToBackStack();
		    		transaction.replace(R.id.content_frame, itineraryFragment, "rallyFragmentTag").commit();
		    	}
		    }
		    if (title.contains("Penalty")) {
		    	if (penalties != null) {
		    		showPenalties();
		    	} else {
		    		// Penalties not yet held start a StagesWaitFragment; onStagesReady is the
		    		// callback that stores and shows a penalty list.
		    		StagesWaitFragment obtemPenaltyFragment = new StagesWaitFragment();
				    obtemPenaltyFragment.setArguments(bundle);
				    fragmentManager.beginTransaction().add(obtemPenaltyFragment, "ObtemPenaltyFragment").commitAllowingStateLoss();
		    	}
		    }
		    if (title.contains("Entry list")) {
		    	if (entryList != null && entryList.size() > 0) {
		    		showEntryList();
		    	} else {
		    		ItineraryWaitFragment obtemEntryListFragment = new ItineraryWaitFragment();
		    		obtemEntryListFragment.setArguments(bundle);
		    		fragmentManager.beginTransaction().add(obtemEntryListFragment, "ObtemEntryListFragment").commitAllowingStateLoss();
		    	}
		    }
		    if (title.contains("Retirement")) {
		    	if (retirements != null) {
		    		showRetirements();
		    	} else {
		    		ListWaitFragment obtemRetirementFragment = new ListWaitFragment();
		    		obtemRetirementFragment.setArguments(bundle);
			    	fragmentManager.beginTransaction().add(obtemRetirementFragment, "ObtemRetirementFragment").commitAllowingStateLoss();
		    	}
		    }
		    if (title.contains("Final results")) {
		    	if (finalResults != null && finalResults.size() > 0) {
		    		showFinalResults();
		    	} else {
		    		ResultsWaitFragment obtemFinalResultsFragment = new ResultsWaitFragment();
		    		obtemFinalResultsFragment.setArguments(bundle);
		    		fragmentManager.beginTransaction().add(obtemFinalResultsFragment, "ObtemFinalResultsFragment").commitAllowingStateLoss();
		    	}
		    }
		    if (title.contains("Stage results")) {
		    	// Null only when neither saved state nor the intent supplied a stage list. The
		    	// task then loads it and calls onStagesLoaded.
		    	if (stageResultsList == null) {
		    		loadStagesTask();
		    	} else {
		    		showStageResults(stageResultsList, stageResultsSpinnerPosition);
		    	}
		    }
	     } else {
	    	 Toast.makeText(this, "Data connection not available!", Toast.LENGTH_LONG).show();
	     }
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = getSupportFragmentManager();
		// Saved state takes precedence over the intent, so lists already loaded and the
		// stage-result cache come back without being fetched again. A fresh start reads only
		// intent extras, leaving the entry, final-result, retirement and penalty lists null, the
		// cache empty and the spinner position 0.
		if (savedInstanceState != null) {
			rallyInfoItems = savedInstanceState.getParcelableArrayList("tabelaInfoItems");
			childList = savedInstanceState.getParcelableArrayList("childList");
			rallyName = savedInstanceState.getString("nomeRally");
			stageResultsList = savedInstanceState.getParcelableArrayList("listSS");
			rallyInfo = savedInstanceState.getString("rallyInfo");
			rallyInfoOther = savedInstanceState.getString("rallyInfoOther");
			logoRally = savedInstanceState.getString("logoRally");
			countryRally = savedInstanceState.getString("paisRally");
			
			entryList = savedInstanceState.getParcelableArrayList("entryListList");
			finalResults = savedInstanceState.getParcelableArrayList("finalResultList");
			retirements = savedInstanceState.getParcelableArrayList("retirementList");
			penalties = savedInstanceState.getParcelableArrayList("penaltyList");
			stageResultsSpinnerPosition = savedInstanceState.getInt("currentStageResultsSpinnerPosition");
			stageResultsMap = (HashMap)savedInstanceState.getSerializable("stageResultsMap");
		} else {
			rallyInfoItems = getIntent().getParcelableArrayListExtra("rallyInfoItem");
			rallyName = getIntent().getStringExtra("rally");
			childList = getIntent().getParcelableArrayListExtra("childList");
			stageResultsList = getIntent().getParcelableArrayListExtra("listSS");
			rallyInfo = getIntent().getStringExtra("rallyInfo");
			rallyInfoOther = getIntent().getStringExtra("rallyInfoOther");
			logoRally = getIntent().getStringExtra("logoRally");
			countryRally = getIntent().getStringExtra("paisRally");  
		}
		// rallyName, read above, titles the toolbar here and the drawer below.
		setContentView(R.layout.activity_rally); 
		
		toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setTitle(rallyName);
        }

        adContainer = (RelativeLayout) findViewById(R.id.adContainer);
        // Clearing first leaves the container holding only the view that
        // AppUtils.createInterstitialAd returns.
        adContainer.removeAllViews();
        adContainer.addView(AppUtils.createInterstitialAd(this));
		
		((RallyNewsResults) getApplication()).getTracker(TrackerType.APP_TRACKER)
				.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());


        // The drawer fragment comes from the layout by id; setUp ties it to the drawer layout and
        // passes the rally name.
        navigationDrawer = (NavigationDrawerRallyFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer_rally);
                // Set up the drawer.
        navigationDrawer.setUp(R.id.navigation_drawer_rally, (DrawerLayout) findViewById(R.id.drawerLayoutRally), rallyName);
        
		toolbar.setTitle(rallyName);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating any items.
		return true; 
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.action_settings:
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	  // Save UI state changes to the savedInstanceState.
	  // This bundle will be passed to onCreate if the process is
	  // killed and restarted.
	  savedInstanceState.putParcelableArrayList("tabelaInfoItems", rallyInfoItems);
	  // Each key here must match the one read in onCreate; a renamed key restores as null, or as 0
	  // for the spinner position.
	  savedInstanceState.putString("nomeRally", rallyName);
	  savedInstanceState.putParcelableArrayList("childList", childList);
	  savedInstanceState.putParcelableArrayList("listSS", stageResultsList);
	  savedInstanceState.putInt("currentStageResultsSpinnerPosition", stageResultsSpinnerPosition);
	  savedInstanceState.putSerializable("stageResultsMap", stageResultsMap);
	  savedInstanceState.putString("rallyInfo", rallyInfo);
	  savedInstanceState.putString("rallyInfoOther", rallyInfoOther);
	  savedInstanceState.putString("logoRally", logoRally);
	  savedInstanceState.putString("paisRally", countryRally);

		savedInstanceState.putParcelableArrayList("entryListList", entryList);
		savedInstanceState.putParcelableArrayList("finalResultList", finalResults);
		savedInstanceState.putParcelableArrayList("retirementList", retirements);
		savedInstanceState.putParcelableArrayList("penaltyList", penalties);

	  super.onSaveInstanceState(savedInstanceState);
	}
}
