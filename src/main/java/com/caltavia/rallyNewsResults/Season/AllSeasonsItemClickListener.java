/*
 * Handles a tap on a season tile by reading the tapped Participant's name, which is the year
 * string. With a network available it starts PreSeasonActivity with that year as the "season"
 * extra; otherwise it shows the no-connection toast.
 */
package com.caltavia.rallyNewsResults.Season;

import Model.Participant;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.caltavia.rallyNewsResults.utils.AppUtils;

class AllSeasonsItemClickListener implements AdapterView.OnItemClickListener {
	final AllSeasonsFragment fragment;

	AllSeasonsItemClickListener(AllSeasonsFragment fragm) {
		fragment = fragm;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		String season = ((Participant) parent.getAdapter().getItem(position))
				.getName();

		if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
			Intent mi = new Intent(fragment.getActivity(),
					PreSeasonActivity.class);

			mi.putExtra("season", season);

			fragment.startActivity(mi);
		} else {
			AppUtils.showNoConnectionToast(fragment.getActivity());
		}
	}

}
