/*
 * Hosts a rally's per-stage result pages in a ViewPager and lets the user pick a stage from the
 * action bar's list-navigation dropdown. Picking a stage shows a wait panel, hides the pager and
 * passes that stage's link to the host activity through StageSelectionListener. When setResults is
 * called with loaded data, it stores the lists, removes the old page fragments, hides the wait
 * panel and installs a fresh ResultsPagerAdapter. The host must be a RallyActivity that implements
 * StageSelectionListener.
 */
package com.caltavia.rallyNewsResults.Rally;

import Model.Itinerary;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.caltavia.rallyNewsResults.R;

import java.util.ArrayList;
import java.util.List;

public class StageResultsFragment2 extends Fragment implements ActionBar.OnNavigationListener {
	private Toolbar toolbar;
	private ActionBar actionBar;
	/**
	 * Itinerary entries behind the dropdown, read once per view creation from listSS; a dropdown
	 * position is an index into this list.
	 */
	private ArrayList stages;
	private ResultsPagerAdapter pagerAdapter;
	private ViewPager pager;
	private StageSelectionListener listener;
	
	
	/**
	 * Package-visible result lists; each starts empty and is replaced as a whole by setResults.
	 */
	ArrayList stageTimes = new ArrayList();
	ArrayList overallTimes = new ArrayList();
	ArrayList infos = new ArrayList();
	ArrayList retirements = new ArrayList();
	ArrayList penalties = new ArrayList();

	/**
	 * Static, so the stage name set by setResults is shared by every instance of this class.
	 */
	private static String stageName = "";	
	private String subtitle = "";
	private boolean userNavigated = false; //evita que a posicao guardada do dropdown seja restaurada 
										 //depois de o utilizador ter escolhido uma SS de entre o dropdown 
	
	

	public void setResults(String stagename, String subtitle, ArrayList stageTimes,
			ArrayList overallTimes, ArrayList infos, ArrayList retirements,
			ArrayList penalties) {

		// Without a view there is no pager or wait panel to update, so the call does nothing and
		// the passed data is not kept.
		if (this.getView() != null) {
			StageResultsFragment2.stageName = stagename;
			this.subtitle = subtitle;
			this.stageTimes = stageTimes;
			this.overallTimes = overallTimes;
			this.infos = infos;
			this.retirements = retirements;
			this.penalties = penalties;

			FragmentManager fm = getActivity().getSupportFragmentManager();
			List listaFrags = fm.getFragments();
			// Each fragment of the four page types is removed in its own transaction before a new
			// adapter is built, dropping the previous stage's pages.
			for (Object fragment : listaFrags) { // listFrags e' uma lista de objectos
				if (fragment instanceof StageTimesFragment) {
					fm.beginTransaction().remove((Fragment) fragment).commit();
				}
				if (fragment instanceof InfoListFragment) {
					fm.beginTransaction().remove((Fragment) fragment).commit();
				}
				if (fragment instanceof RetirementListFragment) {
					fm.beginTransaction().remove((Fragment) fragment).commit();
				}
				if (fragment instanceof PenaltyListFragment) {
					fm.beginTransaction().remove((Fragment) fragment).commit();
				}

			}
			
			RelativeLayout llWait = ((RelativeLayout) this.getView().findViewById(R.id.LLwait));
			llWait.setVisibility(View.GONE);

			// A new adapter on each call makes the pager rebuild its pages from the fields just
			// set.
			pagerAdapter = new ResultsPagerAdapter(this, getActivity().getSupportFragmentManager());

			pager = ((ViewPager) getView().findViewById(R.id.pager));
			pager.setVisibility(View.VISIBLE);
			pager.setAdapter(pagerAdapter);
			pagerAdapter.notifyDataSetChanged();
			pager.refreshDrawableState();

		}
	}

	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);

		try {
			// If the host activity does not implement StageSelectionListener, the cast fails and a
			// ClassCastException naming the activity is thrown.
			listener = (StageSelectionListener) act;
		} catch (ClassCastException e) {
			throw new ClassCastException(act.toString()
					+ " must implement OnArticleSelectedListener");
		}
	}

	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_stage_results, container, false);
		
		//outras coisas que se devem fazer so' uma vez no inicio 
		stages = getArguments().getParcelableArrayList("listSS");
			
		//action bar/ dropdown
		toolbar = ((RallyActivity) getActivity()).getToolbar();

		actionBar = ((RallyActivity) getActivity()).getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);

		StageSpinnerAdapter adapter = new StageSpinnerAdapter(this,	getActivity(), stages);

		// List navigation uses StageSpinnerAdapter over stages and reports each choice to this
		// fragment.
		actionBar.setListNavigationCallbacks(adapter, this);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		
		//restaurar a posicao do dropdown (apenas no inicio)		
		if (getArguments().getString("currentStageResultsSpinnerPosition") != null && !userNavigated) {
			// The saved position arrives as a string and must parse as an int. It is applied only
			// until the user has picked a stage.
			int position = Integer.parseInt(getArguments().getString("currentStageResultsSpinnerPosition"));				
			actionBar.setSelectedNavigationItem(position);
		}

		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		if (listener != null) {
			listener = null;
		}
	}

	@Override
	public boolean onNavigationItemSelected(final int itemPosition, final long itemId) {
		// Records that a choice was made, so later onCreateView calls on this instance skip
		// restoring the saved position.
		userNavigated = true;
		
		ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ani = cm.getActiveNetworkInfo();

		if (ani != null) { // tem ligacao activa a internet
			final RelativeLayout llWait = ((RelativeLayout) getView().findViewById(R.id.LLwait));
			llWait.setVisibility(View.VISIBLE);

			pager = ((ViewPager) getView().findViewById(R.id.pager));
			pager.setVisibility(View.GONE);

			// The Itinerary at the chosen index supplies the link sent along with the position.
			String link = ((Itinerary) stages.get(itemPosition)).getLink();
			listener.onStageSelected(itemPosition, link);
			
		} else { // nao tem ligacao

			// With no active network nothing is requested, and the pager keeps showing the current
			// results.
			Toast.makeText(getActivity(), "Data connection not available!",	Toast.LENGTH_LONG).show();
		}
		
		// Both branches report the selection as handled.
		return true;
	}
}
