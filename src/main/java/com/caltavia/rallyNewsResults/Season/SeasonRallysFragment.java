/*
 * Lists the rallies passed in its arguments under "rallysList" with RallyListAdapter and routes
 * taps to RallyItemClickListener, which receives this fragment.
 */
package com.caltavia.rallyNewsResults.Season;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.caltavia.rallyNewsResults.R;

import java.util.ArrayList;

public class SeasonRallysFragment extends Fragment {

	ListView list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_season_rallys,
				container, false);
		// Kept across configuration changes; the list and adapter are still rebuilt from the
		// arguments each time the view is created.
		setRetainInstance(true);
		ArrayList rallies = getArguments().getParcelableArrayList("rallysList");
		list = (ListView) view.findViewById(R.id.lvSeasonRallys);
		RallyListAdapter adapter = new RallyListAdapter(getActivity(), rallies);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new RallyItemClickListener(this));
		return view;
	}

}
