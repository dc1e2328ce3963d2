/*
 * Requests the entities of one season, keyed by the season string given at construction, and
 * appends each as a Pais to the fragment's seasons list. fetchInBackground stores the result back
 * into the fragment. deliverSeasons notifies the listener only for a non-null result, so failures
 * reach no callback.
 */
package app.rally;

import Model.Pais;

import android.os.AsyncTask;

import com.caltavia.rallyNewsResults.utils.JsonFetcher;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeasonTask extends AsyncTask<String, Void, ArrayList<Pais>> {
    final String url = "get_season.php";
    final String season;

    final SeasonFragment fragment;

    public SeasonTask(SeasonFragment fragment, String season) {
        this.fragment = fragment;
        this.season = season;
    }

    @Deprecated
    private ArrayList loadSeasons() {
        // This stays null until the end, so every catch returns null.
        ArrayList seasons = null;

        JsonFetcher r = new JsonFetcher();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("season", season);
        JSONObject j = r.requestJson("http://backend.example/rnr_backend/get_season.php", "GET", map);
        try {
            int success = j.getInt("success");

            // A success value other than 1 returns the fragment's current list unchanged.
            if (success == 1) {
                JSONArray address = j.getJSONArray("listEntidades");
                for (int y = 0; y < address.length(); y++) {
                    JSONObject temp = address.getJSONObject(y);

                    Pais country = new Pais();


                    String paisD = temp.getString("paisDesc");
                    String link = temp.getString("link");
                    String pais = temp.getString("pais");


                    country.setDescription(paisD);
                    country.setLink(link);
                    country.setCountry(pais);


                    // This appends to the fragment's list, so entries it already held stay ahead
                    // of the new ones.
                    fragment.seasons.add(country);


                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
            return seasons;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return seasons;
        } catch (Exception e) {
            e.printStackTrace();
            return seasons;
        }
        seasons = fragment.seasons;
        return seasons;
    }

    protected ArrayList<Pais> fetchInBackground(String... params) {
        // Assigning here replaces the fragment's list, which leaves it null after a failure even
        // if entries had already been appended.
        fragment.seasons = loadSeasons();
        return fragment.seasons;
    }

    protected void deliverSeasons(ArrayList<Pais> data){
        // This calls the base AsyncTask hook, so it does not recurse into this class's override.
        super.onPostExecute(data);
        if(data!=null && fragment.listener!=null){
            fragment.listener.onSeasonsLoaded(data);
        }
    }

    @Override
    protected ArrayList<Pais> doInBackground(String... params) {
        return fetchInBackground(params);
    }

    @Override
    protected void onPostExecute(ArrayList<Pais> arrayList) {
        deliverSeasons(arrayList);
    }


}
