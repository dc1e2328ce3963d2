/*
 * Hosts the season pager, showing a loading view until setSeasonData receives standings and then
 * building a SeasonPagerAdapter for the pager. championships comes from the arguments on first
 * creation; on recreation it and the three standings lists come back from the saved bundle.
 * setSeasonData needs the view to exist already, since it reaches the pager through getView.
 */
package com.caltavia.rallyNewsResults.Season;

import Model.ChampionshipStandings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.caltavia.rallyNewsResults.R;

import java.util.ArrayList;

public class SeasonFragment extends Fragment  {
	private ArrayList championships;
	private SeasonPagerAdapter pagerAdapter;
	private ViewPager pager;
	private RelativeLayout loadingView;

	/**
	 * Filled by setSeasonData or from the saved bundle, and written back in onSaveInstanceState.
	 */
	ArrayList rallys, manufacturerStandings, driverStandings;

    public SeasonFragment() {
    }

    /**
     * Needs loadingView and pager from onCreateView; the two are always set to opposite
     * visibility.
     */
    private void showLoading(final boolean loading) {
		if (loading) {
			loadingView.setVisibility(View.VISIBLE);
			pager.setVisibility(View.GONE);
		} else {
			loadingView.setVisibility(View.GONE);
			pager.setVisibility(View.VISIBLE);
		}
	}

	public void setSeasonData(ChampionshipStandings standings) {
		rallys = standings.getRallies();
		driverStandings = standings.getDrivers();
		manufacturerStandings = standings.getBrands();

		// The pager is shown only when both standings lists are present; if either is null the
		// screen stays as it was, while a null rallies list does not block it.
		if (manufacturerStandings != null && driverStandings != null) {
			showLoading(false);
			// The adapter is built on the activity's fragment manager, not on this fragment's
			// child manager.
			pagerAdapter = new SeasonPagerAdapter(this,
					getActivity().getSupportFragmentManager());
			pager = (ViewPager) getView().findViewById(R.id.pager);

			pager.setVisibility(View.VISIBLE);

			pager.setAdapter(pagerAdapter);
			pagerAdapter.notifyDataSetChanged();

			pager.refreshDrawableState();
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_season, container,
				false);
		if (savedInstanceState != null) {
			championships = savedInstanceState.getParcelableArrayList("campeonatosList");
			rallys = savedInstanceState.getParcelableArrayList("rallysList");
			manufacturerStandings = savedInstanceState
					.getParcelableArrayList("campeonatoMarcaList");
			driverStandings = savedInstanceState
					.getParcelableArrayList("campeonatoPilotoList");
		} else {
			// Only championships comes in through the arguments; the standings arrive later
			// through setSeasonData.
			championships = getArguments().getParcelableArrayList(
					"campeonatosList");
		}


		pager = (ViewPager) view.findViewById(R.id.pager);


		loadingView = (RelativeLayout) view.findViewById(R.id.pbWait);

		return view;
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList("campeonatosList", championships);
		outState.putParcelableArrayList("rallysList", rallys);
		outState.putParcelableArrayList("campeonatoMarcaList",
				manufacturerStandings);
		outState.putParcelableArrayList("campeonatoPilotoList", driverStandings);

	}

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

		pager = (ViewPager) view.findViewById(R.id.pager);

    }
}
