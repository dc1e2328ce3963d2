/*
 * Fetches a championship's rallies and its driver and manufacturer standings in one JSON reply and
 * packs them into a ChampionshipStandings holder. doInBackground runs fetchStandings off the main
 * thread, sending the fragment's encoded campLink as the linkCamp parameter. onPostExecute then
 * calls deliverStandings on the main thread. Any exception while reading the reply yields null
 * instead of a holder.
 */
package app.rally;

import Model.ChampionshipStandings;
import Model.ClassificacaoCampeonatoMarca;
import Model.ClassificacaoCampeonatoPiloto;
import Model.RallyOnline;

import android.os.AsyncTask;

import com.caltavia.rallyNewsResults.utils.JsonFetcher;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChampionshipRalliesTask extends AsyncTask<String, Void, ChampionshipStandings> {
    /**
     * These three lists are filled by fetchStandings, and each fetch first assigns fresh lists to
     * them.
     */
    ArrayList rallies;
    ArrayList pilotStandings;
    ArrayList brandStandings;

    final String url = "http://backend.example/rnr_backend/get_rallys_campeonato.php";

    /**
     * The task reads campLink from here when it runs and reads listener when it delivers, not at
     * construction.
     */
    final ChampionshipRalliesFragment fragment;

    public ChampionshipRalliesTask(ChampionshipRalliesFragment fragment) {
        this.fragment = fragment;
    }

    protected ChampionshipStandings fetchStandings(String... params) {


        JsonFetcher r = new JsonFetcher();
        rallies = new ArrayList<RallyOnline>();
        pilotStandings = new ArrayList<ClassificacaoCampeonatoPiloto>();
        brandStandings = new ArrayList<ClassificacaoCampeonatoMarca>();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("linkCamp", fragment.campLink);
        JSONObject j = r.requestJson(url, "GET", map);
        try {
            // All three flags are read up front, so a reply missing any one of them throws and
            // yields null, even if the rally list is present.
            int success = j.getInt("success");
            int successCL = j.getInt("success_class");
            int successCLmarca = j.getInt("success_class_manu");
            // Both standings are parsed only inside this branch. When success is not 1, the other
            // two flags are ignored and an empty holder is returned rather than null.
            if (success == 1) {
                JSONArray address = j.getJSONArray("listRallys");
                for (int y = 0; y < address.length(); y++) {
                    JSONObject temp = address.getJSONObject(y);

                    RallyOnline rally = new RallyOnline();


                    // The JSON keys do not map one to one onto the setter names: logoPais goes to
                    // category, entriesFinish to organizer and superficie to status.
                    String logo = temp.getString("logo");
                    String category = temp.getString("logoPais");
                    String name = temp.getString("nomeRally");
                    String link = temp.getString("link");
                    String dates = temp.getString("datas");
                    String organizer = temp.getString("entriesFinish");
                    String status = temp.getString("superficie");


                    rally.setCategory(category);
                    rally.setLink(link);
                    rally.setName(name);
                    rally.setLogo(logo);
                    rally.setDates(dates);
                    rally.setOrganizer(organizer);
                    rally.setStatus(status);

                    rallies.add(rally);
                }

                // Driver standings are optional. A flag other than 1 leaves pilotStandings empty,
                // and class_pilotos is never read.
                if (successCL == 1) {
                    JSONArray address_piloto = j.getJSONArray("class_pilotos");
                    for (int i = 0; i < address_piloto.length(); i++) {
                        JSONObject temp2 = address_piloto.getJSONObject(i);
                        ClassificacaoCampeonatoPiloto driverStanding = new ClassificacaoCampeonatoPiloto();

                        // Each getString throws if its key is missing, which aborts the whole
                        // fetch to null rather than skipping this one entry.
                        String cl_posicao = temp2.getString("posicao");
                        String pilotoNome = temp2.getString("piloto");
                        String nacionalidadePiloto = temp2.getString("flag");
                        String pontos = temp2.getString("pontos");


                        driverStanding.setFlag(nacionalidadePiloto);
                        driverStanding.setDriver(pilotoNome);
                        driverStanding.setPoints(pontos);
                        driverStanding.setPosition(cl_posicao);


                        pilotStandings.add(driverStanding);

                    }
                }


                // Manufacturer standings follow the same optional pattern, keyed by class_marcas.
                if (successCLmarca == 1) {
                    JSONArray address_marca = j.getJSONArray("class_marcas");
                    for (int i = 0; i < address_marca.length(); i++) {
                        JSONObject temp3 = address_marca.getJSONObject(i);
                        ClassificacaoCampeonatoMarca brandStanding = new ClassificacaoCampeonatoMarca();

                        String posicao_marca = temp3.getString("posicao");
                        String marca = temp3.getString("marca");
                        String pontos_marca = temp3.getString("pontos");


                        brandStanding.setBrand(marca);
                        brandStanding.setPoints(pontos_marca);
                        brandStanding.setPosition(posicao_marca);

                        brandStandings.add(brandStanding);

                    }
                }
            }
        } catch (JSONException e) {
            // Every exception here returns null and discards the partial lists. That includes the
            // NullPointerException raised if requestJson returned null; the requestJson call
            // itself sits outside this try.
            e.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        ChampionshipStandings holder = new ChampionshipStandings();
        holder.setDrivers(pilotStandings);
        holder.setBrands(brandStandings);
        holder.setRallies(rallies);

        return holder;
    }

    protected void deliverStandings(ChampionshipStandings standings) {

        // This calls AsyncTask's own onPostExecute, not this class's override, so it does not
        // recurse.
        super.onPostExecute(standings);
        // listener is null between onDetach and the next onAttach, and a result arriving then is
        // dropped, not retried.
        if(fragment.listener != null){
            fragment.listener.onStandingsLoaded(standings);
        }
    }

    @Override
    protected ChampionshipStandings doInBackground(String... params) {
        return fetchStandings(params);
    }

    @Override
    protected void onPostExecute(ChampionshipStandings championshipStandings) {
        deliverStandings(championshipStandings);
    }
}
