/*
 * Downloads a penalty page from the results site in the background and turns each row of its main
 * table into a Penalty. The caller passes the page path as the first execute argument.
 * onPreExecute tells the listener that loading started, and doInBackground fetches and parses on a
 * worker thread. onPostExecute then hands the list back to the listener on the UI thread. A failed
 * download gives an empty list, not null.
 */
package app.rally;

import Model.Penalty;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PenaltyLoader extends AsyncTask<String, Void, ArrayList> {

    private String tag = "TASK";

    private final PenaltyListener listener;

    public PenaltyLoader(PenaltyListener listener) {
        this.listener = listener;

    }

    /**
     * Builds the address from the first argument only, so execute needs at least one string. An
     * IOException from the download is caught, and the list returned is then empty.
     */
    protected ArrayList fetchPenalties(String... url) {

        ArrayList<Penalty> penalties = new ArrayList<>();
        String gotoURL = "http://ewrc-results.com/" + url[0];

        int count = 0;

        try {

            // Connect to the website
            Document document = Jsoup.connect(gotoURL).timeout(15 * 1000).get();

            // Only the first table whose class attribute is exactly this string is read. get(0)
            // throws if the page has no such table.
            Element table = document.select("[class=tablefull table_h]").get(0);

            Elements rows = table.select("tr");

            for (Element row : rows) {

                // the first row is the table header
                if (count > 0) {

                    // Each data row must have at least nine cells, because indexes 0 to 8 are read
                    // without checking the count.
                    Elements dataItems = row.select("td");
                    Penalty penalty = new Penalty();

                    penalty.setStage(dataItems.get(0).text().trim());
                    penalty.setNumber(dataItems.get(1).text().trim());

                    // attr returns an empty string when the cell has no image, so the URL can be
                    // empty but not null.
                    penalty.setFlagUrl(dataItems.get(2).select("img").attr("src"));

                    // Cell 3 is not read. Cell 4 holds "driver - co-driver"; a hyphen inside a name
                    // does not split.
                    String[] crewNames = dataItems.get(4).text().trim().split(" - ");
                    penalty.setDriver(crewNames[0].trim());
                    if (crewNames.length > 1) {
                        penalty.setCoDriver(crewNames[1].trim());
                    }

                    penalty.setCarLogoUrl(dataItems.get(5).select("img").attr("src"));

                    if (dataItems.get(6).select("span").text() != null) {
                        penalty.setTeam(dataItems.get(6).select("span").text().trim());
                    }
                    // The span holds the team, so it is read first and then removed from the cell.
                    // This leaves only the car as the cell's text; swapping these steps would lose
                    // the team.
                    dataItems.get(6).select("span").remove();
                    penalty.setCar(dataItems.get(6).text().trim());

                    // The class cell is split on whitespace. "A B" gives group A and sub-group B;
                    // a single word sets only the group.
                    String[] times = dataItems.get(7).text().split("\\s");
                    if (times.length > 1) {
                        penalty.setSubGroup(times[1]);
                        penalty.setGroup(times[0]);
                    } else {
                        penalty.setGroup(times[0]);
                    }

                    // The last cell's HTML is split at the line-break tag. The text before it is
                    // the penalty time and the text after it is the reason; without a break the
                    // whole cell becomes the time and the reason stays unset.
                    String[] other = dataItems.get(8).html().split("<br />");

                    if (other.length > 1) {
                        penalty.setPenaltyTime(other[0].trim());
                        penalty.setReason(other[1].trim());
                    } else {
                        penalty.setPenaltyTime(other[0].trim());
                    }
                    penalties.add(penalty);
                }
                // Counted for every row, including the header, so only the first row is skipped.
                count += 1;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return penalties;
    }

    protected void deliverPenalties(ArrayList results) {
        listener.onLoaded(results);
    }

    @Override
    protected ArrayList doInBackground(String... url) {
        return fetchPenalties(url);
    }

    @Override
    protected void onPostExecute(ArrayList results) {
        deliverPenalties(results);
    }

    @Override
    protected void onPreExecute() {
        listener.onLoadStarted();
    }

}
