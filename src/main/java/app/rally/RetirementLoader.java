/*
 * Downloads a retirements page in the background and turns each row after the header of its first
 * results table into a Retirement. The list goes to the listener from onPostExecute. There is no
 * onPreExecute step, which matches a listener that only has onLoaded. A failed download yields an
 * empty list.
 */
package app.rally;

import Model.Retirement;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class RetirementLoader extends AsyncTask<String, Void, ArrayList> {

    private String tag = "TASK";

    private final RetirementListener listener;

    public RetirementLoader(RetirementListener listener) {
        this.listener = listener;

    }

    /**
     * The path comes from the first execute argument, so at least one is required. Only
     * IOException is caught.
     */
    protected ArrayList fetchRetirements(String... url) {

        ArrayList<Retirement> retirements = new ArrayList<>();
        String gotoURL = "http://ewrc-results.com/" + url[0];

        int count = 0;

        try {

            // Connect to the website
            Document document = Jsoup.connect(gotoURL).timeout(15 * 1000).get();

            // Takes the first table whose class attribute is exactly this string. get(0) throws if
            // none exists.
            Element table = document.select("[class=tablefull table_h]").get(0);

            Elements rows = table.select("tr");

            for (Element row : rows) {

                // the first row is the table header
                if (count > 0) {

                    // Each data row needs at least eight cells (0 to 7). The crew is in cell 3 and
                    // the reason is in the last cell.
                    Elements dataItems = row.select("td");

                    Retirement retirement = new Retirement();

                    retirement.setStage(dataItems.get(0).text().trim());
                    retirement.setNumber(dataItems.get(1).text().trim());

                    retirement.setFlagUrl(dataItems.get(2).select("img").attr("src"));

                    // The split is on " - " with spaces, so a hyphen inside a name stays intact.
                    // When no co-driver part exists, that field is left unset.
                    String[] crewNames = dataItems.get(3).text().trim().split(" - ");
                    retirement.setDriver(crewNames[0].trim());
                    if (crewNames.length > 1) {
                        retirement.setCoDriver(crewNames[1].trim());
                    }

                    retirement.setCarLogoUrl(dataItems.get(4).select("img").attr("src"));
                    if (dataItems.get(5).select("span").text() != null) {
                        retirement.setTeam(dataItems.get(5).select("span").text().trim());
                    }
                    // The team span is read before it is removed, so the remaining cell text is
                    // only the car.
                    dataItems.get(5).select("span").remove();
                    retirement.setCar(dataItems.get(5).text().trim());
                    // "A B" gives group A and sub-group B; a single word sets only the group.
                    String[] times = dataItems.get(6).text().split("\\s");
                    if (times.length > 1) {
                        retirement.setSubGroup(times[1]);
                        retirement.setGroup(times[0]);
                    } else {
                        retirement.setGroup(times[0]);
                    }
                    retirement.setReason(dataItems.get(7).text().trim());
                    retirements.add(retirement);
                }
                // Incremented for every row, so only the header row, at count 0, is skipped.
                count += 1;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return retirements;
    }

    protected void deliverRetirements(ArrayList results) {
        listener.onLoaded(results);
    }

    @Override
    protected ArrayList doInBackground(String... url) {
        return fetchRetirements(url);
    }

    @Override
    protected void onPostExecute(ArrayList results) {
        deliverRetirements(results);
    }

}
