/*
 * Downloads an entry-list page with Jsoup and turns each qualifying row of the first matching
 * table into an EntryList, then hands the list to the listener on the main thread. params[0] is
 * the path appended to the site root, so execute needs at least one argument. A network failure or
 * a page without the table yields an empty list rather than null.
 */
package app.rally;

import Model.EntryList;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class EntryListTask extends AsyncTask<String, Void, ArrayList> {
    private String tag = "TASK";
    private final EntryListListener listener;

    public EntryListTask(EntryListListener listener) {
        this.listener = listener;
    }

    protected ArrayList fetchEntries(String... params) {
        String url = "http://ewrc-results.com/" + params[0];
        final ArrayList entries = new ArrayList();
        try {
            // The request waits up to 15000 ms. Any IOException, timeouts included, is caught
            // below and leaves the list empty.
            Document doc = Jsoup.connect(url).timeout(15000).get();

            // The attribute selector compares against the whole class attribute text, so a table
            // whose classes differ in order or number does not match.
            if (doc.select("[class=tablefull table_h]").size() > 0) {
                Element one = doc.select("[class=tablefull table_h]").get(0);
                Elements children = one.select("tr");

                // Rows with fewer than ten td cells, such as the header, are skipped.
                for (Element child : children
                        ) {
                    EntryList entry = new EntryList();
                    Elements car_info = child.select("td");
                    if (car_info.size() < 10)
                        continue;
                    entry.setNumber(car_info.get(0).text().trim());
                    entry.setDriverFlag(car_info.get(1).select("img").attr("src"));
                    entry.setDriver(car_info.get(2).text().trim());
                    entry.setCoDriverFlag(car_info.get(3).select("img").attr("src"));
                    entry.setCoDriver(car_info.get(4).text().trim());
                    entry.setTeam(car_info.get(5).text().trim());
                    entry.setCarLogo(car_info.get(6).select("img").attr("src"));
                    if (car_info.get(7).select("span").text() != null)
                        entry.setCarDetails(car_info.get(7).select("span").text().trim());
                    // The span is removed after its text is stored, so the car text read next
                    // excludes those details.
                    car_info.get(7).select("span").remove();
                    entry.setCar(car_info.get(7).text().trim());
                    entry.setCategory(car_info.get(8).text().trim());
                    entry.setGroup(car_info.get(9).text().trim());
                    // An eleventh cell is optional and, when present, becomes the note.
                    if (car_info.size() > 10)
                        entry.setNote(car_info.get(10).text().trim());
                    entries.add(entry);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return entries;
    }

    protected void deliverEntries(ArrayList data) {
        listener.onEntriesLoaded(data);
    }


    @Override
    protected ArrayList doInBackground(String... params) {
        return fetchEntries(params);
    }

    @Override
    protected void onPostExecute(ArrayList list) {
        deliverEntries(list);
    }
}
