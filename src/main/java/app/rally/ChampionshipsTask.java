/*
 * Requests the championship list for the fragment's link and appends each entry, as a Pais, to the
 * fragment's own championships list. It returns that same list, which onPostExecute hands to the
 * listener on the main thread. Any exception while reading the reply returns null. Entries parsed
 * before the failure remain in the fragment's list.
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

public class ChampionshipsTask extends AsyncTask<String,Void,ArrayList> {
    final String url = "http://backend.example/rnr_backend/get_campeonatos.php";

    final ChampionshipsFragment fragment;

    public ChampionshipsTask(ChampionshipsFragment fragment) {
        this.fragment = fragment;
    }

    protected ArrayList fetchChampionships(String... params) {
        // This stays null until the very end, and every catch returns it, so a failure delivers
        // null.
        ArrayList championships = null;
        JsonFetcher r = new JsonFetcher();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("linkCamp", fragment.campLink);
        JSONObject j = r.requestJson(url, "GET", map);
        try {
            int success = j.getInt("success");

            // A success value other than 1 still returns the fragment's list, with nothing added
            // by this run.
            if (success == 1) {
                JSONArray address = j.getJSONArray("listCampeonatos");
                for (int y = 0; y < address.length(); y++) {
                    JSONObject temp = address.getJSONObject(y);

                    Pais championship = new Pais();


                    String paisD = temp.getString("paisDesc");
                    String link = temp.getString("link");
                    String pais = temp.getString("pais");


                    championship.setDescription(paisD);
                    championship.setLink(link);
                    championship.setCountry(pais);


                    // This appends rather than replaces, so entries the list already held stay
                    // ahead of the new ones.
                    fragment.championships.add(championship);


                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
            return championships;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return championships;
        } catch (Exception e) {
            e.printStackTrace();
            return championships;
        }

        championships =fragment.championships;
        return championships;
    }

    protected void deliverChampionships(ArrayList data){
        // This invokes the base AsyncTask hook rather than this class's override. Delivery is
        // skipped while no activity is attached.
        super.onPostExecute(data);
        if(fragment.listener!=null){
            fragment.listener.onChampionshipsLoaded(data);
        }
    }

    @Override
    protected ArrayList doInBackground(String... params) {
        return fetchChampionships(params);
    }

    @Override
    protected void onPostExecute(ArrayList arrayList) {
        deliverChampionships(arrayList);
    }
}
