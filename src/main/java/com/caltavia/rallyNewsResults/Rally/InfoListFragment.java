/*
 * Displays the info messages passed in the tabelaInfo argument. A non-empty list is bound through
 * InfoAdapter wrapped in the ad library's InstreamListAdapter; an empty list hides the ListView
 * and shows the rlNoData panel. The list is read from the arguments on every view creation and no
 * instance state is saved.
 */
package com.caltavia.rallyNewsResults.Rally;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ads.core.InstreamListAdapter;
import com.caltavia.rallyNewsResults.R;
import com.caltavia.rallyNewsResults.utils.AppFlags;

import java.util.ArrayList;

public class InfoListFragment extends Fragment {
    
    @Override  
    public View onCreateView(  
            LayoutInflater inflater,  
            ViewGroup container,  
            Bundle savedInstanceState)  
    {  
        View view = inflater.inflate(R.layout.fragment_stage_results_notitle, container, false);
        
        // The arguments must contain tabelaInfo; InfoAdapter casts each element to Info.
        ArrayList tabelaInfo = getArguments().getParcelableArrayList("tabelaInfo");
        ListView lv = (ListView) view.findViewById(R.id.lvDadosStage);
        
        if(tabelaInfo.size()>0){
	        InfoAdapter adapter = new InfoAdapter(this, getActivity(), tabelaInfo);
	        // Wraps the list adapter so that ad rows are mixed into the results
	        InstreamListAdapter mInstreamAdapter = new InstreamListAdapter(
	                adapter, getActivity(), "YOUR_AVOCARROT_API_KEY",
	                "YOUR_AVOCARROT_PLACEMENT_KEY");
	        // Ad test mode follows the app-wide debug flag.
	        mInstreamAdapter.setTestMode(AppFlags.debug);
	        mInstreamAdapter.setPositionAndFrequency(2, 5);
	        mInstreamAdapter.setSlotConfig(R.layout.row_avocarrot_tabelas_resultados,
	                R.id.avo_container, R.id.avo_ad_headline, R.id.avo_ad_icon,
	                R.id.avo_ad_button);
	        lv.setAdapter(mInstreamAdapter);
        }else{
        	RelativeLayout rlBg = (RelativeLayout) view.findViewById(R.id.rlNoData);
    		rlBg.setVisibility(View.VISIBLE);
    		lv.setVisibility(View.GONE);
        }
        
        return view;  

    }
}
