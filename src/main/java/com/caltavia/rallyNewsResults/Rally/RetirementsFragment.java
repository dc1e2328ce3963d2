/*
 * Shows the retirement list passed in its arguments under the heading Retirement, or a no-data
 * panel when that list is empty. A non-empty list is shown through RetirementAdapter2, wrapped in
 * an InstreamListAdapter that adds ad rows laid out with the given slot views. The ad adapter's
 * test mode follows AppFlags.debug.
 */
package com.caltavia.rallyNewsResults.Rally;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.core.InstreamListAdapter;
import com.caltavia.rallyNewsResults.R;
import com.caltavia.rallyNewsResults.utils.AppFlags;

import java.util.ArrayList;

public class RetirementsFragment extends Fragment {


	public RetirementsFragment() {

	}

	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_stage_results_pages, container, false);

		// Expects a parcelable list under retirementList in the arguments; it is read again each
		// time the view is created.
		ArrayList list = getArguments().getParcelableArrayList("retirementList");
		ListView lv  = ((ListView) view.findViewById(R.id.lvDadosStage));		
		((RallyActivity) getActivity()).configureActionBar();
		((TextView) view.findViewById(R.id.tvSSdesc)).setText("Retirement");

		
		if(list.size()>0) {
			RetirementAdapter2 adapter = new RetirementAdapter2(this, getActivity(),list);
			
			InstreamListAdapter instreamListAdapter = new InstreamListAdapter(adapter, getActivity(), "YOUR_API_KEY", "YOUR_PLACEMENT_KEY");
			instreamListAdapter.setTestMode(AppFlags.debug.booleanValue());
			// Position 2 and frequency 5 are passed to the ad adapter as-is, and the slot ids tell
			// it where the headline, icon and button go.
			instreamListAdapter.setPositionAndFrequency(2, 5);
			instreamListAdapter.setSlotConfig(R.layout.row_avocarrot_tabelas_resultados, R.id.avo_container, R.id.avo_ad_headline, R.id.avo_ad_icon, R.id.avo_ad_button);
			
			lv.setAdapter(instreamListAdapter);
		
		} else {
			// For an empty list the ListView is set to GONE and the no-data panel takes its place.
			RelativeLayout rl  = ((RelativeLayout) view.findViewById(R.id.rlNoData));		
			rl.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		}

		return view;
	}


}
