/*
 * Shows a grid of season years, newest first, and opens the tapped season through
 * AllSeasonsItemClickListener. Each year becomes a Participant whose name is the year and whose
 * team holds an image file name, and SeasonAdapter renders that list into the grid.
 */
package com.caltavia.rallyNewsResults.Season;

import Model.Participant;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.caltavia.rallyNewsResults.R;
import com.caltavia.rallyNewsResults.adapters.SeasonAdapter;

import java.util.ArrayList;

public class AllSeasonsFragment extends Fragment {

	GridView seasonsGrid;

	public AllSeasonsFragment() {
	}

	/**
	 * Builds one entry per year from 2015 down to 1963, 53 entries in all; for 1998 the name is
	 * "1998" and the team is "1998.jpg".
	 */
	private ArrayList buildSeasonList() {
		ArrayList result = new ArrayList();

		for (int year = 2015; year >= 1963; year--) {
			Participant p = new Participant();
			p.setName(String.valueOf(year));
			p.setTeam(String.valueOf(year) + ".jpg");
			result.add(p);
		}

		return result;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Keeps this instance across configuration changes; the grid field is still reassigned
		// each time the view is created.
		setRetainInstance(true);
		View view = inflater.inflate(R.layout.fragment_allseasons, container,
				false);
		SeasonAdapter adapter = new SeasonAdapter(buildSeasonList(),
				getActivity());
		seasonsGrid = (GridView) view.findViewById(R.id.gvAllSeasons);
		seasonsGrid.setAdapter(adapter);
		seasonsGrid.setOnItemClickListener(new AllSeasonsItemClickListener(this));
		return view;

	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("position", seasonsGrid.getVerticalScrollbarPosition());

	}

}
