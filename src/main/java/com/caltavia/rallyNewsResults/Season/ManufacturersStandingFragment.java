/*
 * Shows the manufacturer standings passed in its arguments under "campeonatoMarcaList" by binding
 * them to a ListView through ManufacturersStandingAdapter.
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

public class ManufacturersStandingFragment extends Fragment {

	ListView list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_manufacturers_standing,
				container, false);
		setRetainInstance(true);
		// Needs the arguments bundle with this key before the view is built, since the adapter
		// calls size on the list it gets.
		ArrayList manuStandings = getArguments().getParcelableArrayList(
				"campeonatoMarcaList");
		list = (ListView) view.findViewById(R.id.lvManufacturersStanding);
		ManufacturersStandingAdapter adapter = new ManufacturersStandingAdapter(
				getActivity(), manuStandings);
		list.setAdapter(adapter);
		return view;
	}

}
