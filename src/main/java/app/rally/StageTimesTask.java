/*
 * Scrapes a stage-results page with Jsoup and turns each data row of the first matching table into
 * a Tempos, wrapped in an EntryListHolder. onPreExecute calls onTimesStarted on the main thread
 * before the background fetch, and onPostExecute delivers the holder afterwards. Parsing assumes
 * the table exists and every row after the header has at least ten cells.
 */
package app.rally;

import Model.EntryListHolder;
import Model.Tempos;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class StageTimesTask extends AsyncTask<String, Void, EntryListHolder> {

    private String tag = "TASK";
    private final StageTimesListener listener;

    public StageTimesTask(StageTimesListener listener) {
        this.listener = listener;
    }

    protected EntryListHolder fetchTimes(String... params) {
        // params[0] is a path under the site root, so execute needs at least one argument.
        String url = "http://ewrc-results.com/" + params[0];
        ArrayList times = new ArrayList();
        try {
            Document doc = Jsoup.connect(url).timeout(15000).get();
            // Only the first table is parsed.
            Elements els = doc.select("[class=tablefull table_h]");
            // get(0) throws when no table matches, and only IOException is caught below.
            Element top = els.get(0);

            Elements children = top.select("tr");
            // A table holding only its header row leaves the list empty.
            if (children.size() > 1) {
                int i = 0;
                for (Element child : children
                        ) {
                    // the first row is the table header
                    if (i > 0) {
                        Tempos tempos = new Tempos();
                        Elements car_info = child.select("td");
                        tempos.setNumber(car_info.get(0).text().trim());
                        tempos.setDetails(car_info.get(1).text().trim());
                        tempos.setFlag(car_info.get(2).select("img").attr("src"));
                        // Cell 3 is split on " - ". For example, "A - B" gives driver "A" and detail
                        // "B"; any parts after the second are ignored.
                        String[] driver = car_info.get(3).text().trim().split(" - ");
                        tempos.setDriver(driver[0].trim());
                        if (driver.length > 1)
                            tempos.setDriverDetail(driver[1].trim());
                        tempos.setLogo(car_info.get(4).select("img").attr("src"));
                        String codriver_temp = "";
                        // Crew details are optional: without a span, the co-driver and crew info
                        // stay unset.
                        if (!car_info.get(5).select("span").isEmpty()) {
                            Elements heroes = car_info.get(5).select("span");
                            codriver_temp = heroes.get(0).select("a").text();
                            //ao removermos o a podemos ter os spans
                            try {
                                // Once the link is removed, the span's remaining text becomes
                                // crewInfo. Each "()" left behind is replaced by a space, so "X
                                // ()" ends as "X".
                                heroes.get(0).select("a").remove();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            tempos.setCrewInfo(heroes.get(0).select("span").text().trim().replace("()", " ").trim());
                            tempos.setCoDriver(codriver_temp);
                        }
                        // Stripping every span from cell 5 leaves just the car text.
                        car_info.get(5).select("span").remove();
                        tempos.setCar(car_info.get(5).text().trim());
                        // Cell 6 splits on single whitespace characters. For example, "1:02.3
                        // +4.5" gives time "1:02.3" and gap "+4.5", and any extra tokens are
                        // ignored.
                        String[] aux_str = car_info.get(6).text().split("\\s");
                        if (aux_str.length > 1) {
                            tempos.setGap(aux_str[1]);
                            tempos.setTime(aux_str[0]);
                        } else {
                            tempos.setTime(aux_str[0]);
                        }
                        if (car_info.get(6).select("span").text().trim() != null) {
                            // Position info comes from cell 7's spans, which are then removed, so
                            // the position is the cell's remaining text.
                            tempos.setPositionInfo(car_info.get(7).select("span").text().trim());
                            car_info.get(7).select("span").remove();
                            tempos.setPosition(car_info.get(7).text().trim());
                        } else
                            tempos.setPosition(car_info.get(7).text().trim());
                        // Cell 8 holds the stage gap in spans and the stage time as its remaining
                        // text, so the gap is read before the spans are removed.
                        String temp = car_info.get(8).select("span").text().trim();
                        car_info.get(8).select("span").remove();
                        tempos.setStageTime(car_info.get(8).text().trim());
                        tempos.setStageGap(temp);
                        // The total time and its optional gap are split the same way as cell 6,
                        // with each part trimmed.
                        String[] t = car_info.get(9).text().split("\\s");
                        tempos.setTotalTime(t[0].trim());
                        if (t.length > 1)
                            tempos.setTotalGap(t[1].trim());

                        times.add(tempos);
                    }

                    i += 1;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The holder is built on both the success path and the IOException path, so the listener
        // gets a holder, possibly with no rows, rather than null.
        EntryListHolder holder = new EntryListHolder();
        holder.setEntries(times);
        return holder;
    }

    protected void deliverTimes(EntryListHolder holder) {
        listener.onTimesLoaded(holder);
    }


    @Override
    protected EntryListHolder doInBackground(String... params) {
        return fetchTimes(params);
    }

    @Override
    protected void onPostExecute(EntryListHolder list) {
        deliverTimes(list);
    }

    @Override
    protected void onPreExecute() {
        // This runs on the main thread before doInBackground starts.
        listener.onTimesStarted();

    }
}
