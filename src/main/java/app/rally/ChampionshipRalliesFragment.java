/*
 * Retained headless fragment that encodes the championship link from its arguments and starts one
 * ChampionshipRalliesTask. The task reads campLink and listener from this fragment and reports to
 * the attached activity.
 */
package app.rally;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class ChampionshipRalliesFragment extends Fragment {
    static String prefName = "RNRPref";

    private ChampionshipRalliesTask task;
    String campLink;
    ChampionshipRalliesListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ChampionshipRalliesListener or this cast throws;
        // onDetach clears it, so a task finishing while detached skips delivery.
        listener = (ChampionshipRalliesListener) activity;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        setRetainInstance(true);
        campLink = getArguments().getString("linkCamp");
        // replace URL special characters with placeholder tokens
        campLink = campLink
                .replace("?","RNRinterrogacao")
                .replace("=","RNRsinaligual")
                .replace(";","RNRpontoevirgula")
                .replace("&","RNRecomercial");

        task = new ChampionshipRalliesTask(this);
        task.execute();

    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
