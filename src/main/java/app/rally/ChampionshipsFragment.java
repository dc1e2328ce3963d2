/*
 * Retained headless fragment that starts one ChampionshipsTask with the link from its arguments.
 * It owns the championships list that the task fills, and the result goes to the attached activity
 * through listener.
 */
package app.rally;

import Model.Pais;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * Holds championship data.
 */
public class ChampionshipsFragment extends Fragment {
    static String prefName = "RNRPref";

    private ChampionshipsTask task;

    ChampionshipsListener listener;
    /**
     * The task appends to this list; because the fragment is retained, the contents persist across
     * activity re-creation.
     */
    final ArrayList championships = new ArrayList<Pais>();

    String campLink;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (ChampionshipsListener) activity;
    }


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        setRetainInstance(true);
        campLink = this.getArguments().getString("linkCamp");
        // Only & is changed here, to a hyphen, so "a&b" becomes "a-b".
        campLink = campLink.replace("&", "-");

        task = new ChampionshipsTask(this);
        task.execute();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

}
