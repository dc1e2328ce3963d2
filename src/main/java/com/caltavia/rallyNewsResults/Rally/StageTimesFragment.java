/*
 * Shows one page of timing results chosen by the position argument, reading either tabelaSS or
 * tabelaGeral from the arguments. A non-empty table is bound through TimesAdapter inside the ad
 * library's InstreamListAdapter; an empty one hides the ListView and shows the rlNoData panel. The
 * arguments must carry position and the matching table, whose elements TimesAdapter casts to
 * Tempos.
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

public class StageTimesFragment extends Fragment {
    
    @Override  
    public View onCreateView(  
            LayoutInflater inflater,  
            ViewGroup container,  
            Bundle savedInstanceState)  
    {  
        View view = inflater.inflate(R.layout.fragment_stage_results_notitle, container, false);
        
        // Bundle.getInt returns 0 when the key is absent, which selects the stage times.
        int position = getArguments().getInt("position");
        
        // Page 0 shows the stage times, page 1 the overall classification
        ArrayList tabela = null;
        if(position == 0)tabela = getArguments().getParcelableArrayList("tabelaSS");
        else if(position == 1)tabela = getArguments().getParcelableArrayList("tabelaGeral");
        ListView lv = (ListView) view.findViewById(R.id.lvDadosStage);
        
        // An empty table skips the adapter entirely so the no-data panel appears instead of a
        // blank list.
        if(tabela.size()>0){
            TimesAdapter adapter = new TimesAdapter(this, getActivity(), tabela);
	        // Wraps the list adapter so that ad rows are mixed into the results
	        InstreamListAdapter mInstreamAdapter = new InstreamListAdapter(
	                adapter, getActivity(), "YOUR_AVOCARROT_API_KEY",
	                "YOUR_AVOCARROT_PLACEMENT_KEY");
	        mInstreamAdapter.setTestMode(AppFlags.debug);
	        // Ad rows use the same position and frequency values, 2 and 5, as the other result
	        // fragments.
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
