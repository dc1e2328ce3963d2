/*
 * Requests a rally's stage list for the fragment's encoded link, maps each entry to an Itinerary
 * and delivers the list to the fragment's listener on the main thread. doInBackground goes through
 * fetchInBackground to loadStages, which builds the list in the stages field and returns it. If
 * reading the reply fails, it returns null instead.
 */
package app.rally;

import Model.Itinerary;

import android.os.AsyncTask;

import com.caltavia.rallyNewsResults.utils.JsonFetcher;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RallyStagesTask extends AsyncTask<String, Void, ArrayList> {
    final String url = "http://backend.example/rnr_backend/get_rally_stages.php";
    ArrayList stages;

    final RallyFragment fragment;

    public RallyStagesTask(RallyFragment fragment) {
        this.fragment = fragment;
    }


    @Deprecated
    private ArrayList loadStages() {
        // This local shadows the field and stays null until the end, so each catch returns null.
        ArrayList stages = null;
        JsonFetcher r = new JsonFetcher();
        this.stages = new ArrayList();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("linkRally", fragment.rallyLink);
        JSONObject j = r.requestJson(url, "GET", map);
        try {
            int success = j.getInt("success");

            // A success value other than 1 gives an empty list, not null.
            if (success == 1) {
                JSONArray address = j.getJSONArray("listStages");
                for (int y = 0; y < address.length(); y++) {
                    JSONObject temp = address.getJSONObject(y);

                    Itinerary stage = new Itinerary();


                    // A missing key throws and discards every stage parsed so far.
                    String link = temp.getString("ss_link");
                    String data = temp.getString("data");
                    String desc = temp.getString("ss_desc");

                    stage.setData(data);
                    stage.setDescription(desc);
                    stage.setLink(link);
                    this.stages.add(stage);

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return stages;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return stages;
        } catch (Exception e) {
            e.printStackTrace();
            return stages;
        }
        stages = this.stages;
        return stages;
    }

    protected ArrayList fetchInBackground(String... params) {
        // This overwrites the field with the result, so the field is null after a failure.
        stages = loadStages();
        return stages;
    }

    protected void deliverStages(ArrayList stages) {
        super.onPostExecute(stages);
        // A null result is still passed on here, so the listener must handle null.
        if (fragment.listener != null) {
            fragment.listener.onStagesLoaded(stages);
        }
    }

    @Override
    protected ArrayList doInBackground(String... params) {
        return fetchInBackground(params);
    }

    @Override
    protected void onPostExecute(ArrayList arrayList) {
        deliverStages(arrayList);
    }


}
