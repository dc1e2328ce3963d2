/*
 * Retained headless fragment that starts one SeasonTask for the season named in its arguments. It
 * holds the seasons list that the task appends to and then replaces with its result.
 */
package app.rally;

import Model.Pais;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import okhttp3.OkHttpClient;

import java.util.ArrayList;

public class SeasonFragment extends Fragment {
    static String prefName = "RNRPref";

    private final OkHttpClient client = new OkHttpClient();
    private final com.google.gson.Gson gson = new com.google.gson.Gson();
    private SeasonTask task;
    SeasonListener listener;
    /**
     * SeasonTask fills this list and then replaces it with its result, which is null after a
     * failure.
     */
    ArrayList seasons = new ArrayList<Pais>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast fails unless the host implements SeasonListener.
        listener = (SeasonListener) context;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        setRetainInstance(true);
        String season = getArguments().getString("season");

        task = new SeasonTask(this, season);
        task.execute();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


}
