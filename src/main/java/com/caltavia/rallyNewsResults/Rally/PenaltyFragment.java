/*
 * Shows a parcelable list passed as "penaltyList" in a ListView titled "Penalty". Ad rows are
 * interleaved through an InstreamListAdapter wrapped around PenaltyAdapter2. When the list is
 * empty, the ListView is hidden and a no-data panel is shown instead.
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

import com.caltavia.rallyNewsResults.R;
import com.caltavia.rallyNewsResults.utils.AppFlags;

import java.util.ArrayList;

public class PenaltyFragment extends Fragment {

    public PenaltyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_stage_results_pages, container, false);

        // The argument must be present, because a null list fails at the size check below.
        ArrayList tabelas = getArguments().getParcelableArrayList("penaltyList");

        ListView listView = (ListView) v.findViewById(R.id.lvDadosStage);

        TextView tvTitulo = (TextView) v.findViewById(R.id.tvSSdesc);
        tvTitulo.setText("Penalty");

        // The host must be a RallyActivity, or this cast throws.
        RallyActivity ra = (RallyActivity) getActivity();
        ra.configureActionBar();


        if (tabelas.size() > 0) {

            PenaltyAdapter2 adapter = new PenaltyAdapter2(this, getActivity(), tabelas);

            // The list is given the InstreamListAdapter wrapper around PenaltyAdapter2, not the adapter itself.
            // The wrapper is configured before setAdapter.
            com.ads.core.InstreamListAdapter instreamAdapter = new com.ads.core.InstreamListAdapter(
                    adapter,
                    getActivity(),
                    "YOUR_API_KEY",
                    "YOUR_PLACEMENT_KEY" );
            instreamAdapter.setTestMode(AppFlags.debug);
            instreamAdapter.setPositionAndFrequency(2,5);


            // The slot layout and the container, headline, icon and button ids tell the wrapper
            // where to render each ad inside its row.
            instreamAdapter.setSlotConfig(
                    R.layout.row_avocarrot_tabelas_resultados,
                    R.id.avo_container,
                    R.id.avo_ad_headline,
                    R.id.avo_ad_icon,
                    R.id.avo_ad_button
            );
            listView.setAdapter(instreamAdapter);

        } else {
            //Não tem dados... Mostra mensagem e esconde a lista
            RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.rlNoData);
            // The no-data panel is shown and the list is removed from layout, so only one of them
            // takes up the screen.
            rl.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        return v;
    }

}
