/*
 * Retained headless fragment that turns a rally's schedule link into its results link and encodes
 * it. It then starts one RallyStagesTask, which reads rallyLink and listener from this fragment.
 */
package app.rally;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import okhttp3.OkHttpClient;

public class RallyFragment extends Fragment {
    static String prefName = "RNRPref";

    private final OkHttpClient client = new OkHttpClient();
    private final com.google.gson.Gson gson = new com.google.gson.Gson();
    private RallyStagesTask task;

    RallyStagesListener listener;
    String rallyLink;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This cast fails unless the activity implements RallyStagesListener. The listener is
        // cleared in onDetach, so results arriving while detached are dropped.
        listener = (RallyStagesListener) activity;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        setRetainInstance(true);
        // The arguments must contain linkRally. For example, "harmonogram.php?id=5" becomes
        // "results.phpRNRinterrogacaoidRNRsinaligual5".
        String before = getArguments().getString("linkRally");
        // point at the results page and replace URL special characters with placeholder tokens
        rallyLink = before.replace("harmonogram.php", "results.php")
                .replace("?", "RNRinterrogacao")
                .replace("=", "RNRsinaligual")
                .replace(";", "RNRpontoevirgula")
                .replace("&", "RNRecomercial");
        task = new RallyStagesTask(this);
        task.execute();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


}
