/*
 * Downloads one stage's results page in the background and gathers everything on it into a
 * StageResults. This covers the heading text, stage links, stage times, split times, and the
 * retirement, penalty and info tables. The page address comes from the path given to the
 * constructor, not from the execute arguments. Each section is parsed in turn from div#page.
 * Values stay at empty defaults when the download fails, so the listener still receives an object
 * after onLoadStarted.
 */
package app.rally;

import Model.Info;
import Model.Itinerary;
import Model.Penalty;
import Model.Retirement;
import Model.StageResults;
import Model.Tempos;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class StageResultsLoader extends AsyncTask<String, Void, StageResults> {

    private String tag = "TASK";

    private final StageResultsListener listener;

    /**
     * Relative page path given at construction. fetchStageResults builds the address from it and
     * ignores its own arguments.
     */
    private final String resultsPath;

    public StageResultsLoader(StageResultsListener listener, String url) {
        this.listener = listener;
        this.resultsPath = url;
    }

    protected StageResults fetchStageResults(String... url) {

        String gotoURL;

        // A path without "results" in it is appended after results.php under the site root, so
        // "?x=1" becomes results.php?x=1. A path that already contains "results" is appended to
        // the root as it is.
        if (!resultsPath.contains("results"))
            gotoURL = "http://ewrc-results.com/" + "results.php";
        else
            gotoURL = "http://ewrc-results.com/";

        gotoURL = gotoURL + resultsPath;

        String name = "";
        String number = "";
        String date = "";

        // tempos holds the rows of the first results table and times holds those of every later
        // table. They become the stage times and split times.
        ArrayList<Tempos> tempos = new ArrayList<>();
        ArrayList<Tempos> times = new ArrayList<>();
        ArrayList<Retirement> retirements = new ArrayList<>();
        ArrayList<Penalty> penalties = new ArrayList<>();
        ArrayList<Info> infos = new ArrayList<>();

        ArrayList<Itinerary> itineraries = new ArrayList<>();

        try {

            // Connect to the website
            Document document = Jsoup.connect(gotoURL).timeout(15 * 1000).get();

            if (document != null) {

                // Every later lookup is scoped to div#page. The first h1 and h2 there must exist,
                // since first() returns null otherwise.
                Elements container = document.select("div#page");

                Element nameItem = container.select("h1").first();
                name = nameItem.text();
                Element dateItem = container.select("h2").first();
                date = dateItem.text();
                Elements secondNumberItem = container.select("div.podtitulek");
                number = secondNumberItem.text();

                // itineraries
                Element itElement = container.select("div[class=rzlist4]").get(0);
                // Only the first div whose class is exactly rzlist4 is read, and get(0) throws if
                // there is none. Each anchor whose title lacks "Service" becomes an Itinerary with
                // its href and title.
                Elements links = itElement.select("a");
                for (Element link : links) {
                    Itinerary itinerary = new Itinerary();
                    String linkHref = link.attr("href");
                    String title = link.attr("title");
                    if (!title.contains("Service")) {
                        itinerary.setLink(linkHref);
                        itinerary.setDescription(title);
                        String style = link.attr("style");
                        // A link with an inline style longer than six characters gets a fixed
                        // marker in its date field. Other links leave the date unset.
                        if (style.length() > 6) {
                            itinerary.setDate("NAO");
                        }
                        itineraries.add(itinerary);
                    }
                }

                // Get the table where results are included
                Elements tableContainer = container.select("[class=tablefull table_h]");

                if (tableContainer == null) {
                    return null;
                }

                int index = 0;

                // index counts the tables. Table 0 is the stage table and every later table holds
                // split times, which changes how the time cell is read and which list the row
                // joins.
                for (Element tableSection : tableContainer) {
                    Elements rows = tableSection.select("tr");

                    int count = 0;

                    for (Element row : rows) {
                        // Skips each table's header row (count 0). Every row of a table with
                        // exactly two rows is skipped.
                        if (count != 0 && rows.size() != 2) {
                            Tempos specialTime = new Tempos();
                            Elements dataItems = row.select("td");
                            // Rows with one cell or none are ignored. Any other row must have at
                            // least seven cells.
                            if (dataItems.size() > 1) {

                                // Dots become spaces and the result is trimmed, so "1." becomes
                                // "1".
                                specialTime.setPosition(dataItems.get(0).text().replace(".", " ").trim());

                                specialTime.setFlagUrl(dataItems.get(1).select("img").attr("src"));

                                // The car logo here comes from the crew cell's inline style, not
                                // from an img. The URL is the text between the first and second
                                // colon of the first declaration, with "url(" and "(" removed.
                                String style = dataItems.get(2).attr("style");
                                String[] res = style.split(";");
                                String[] stylePart = res[0].split(":");
                                String carLogoUrl = stylePart[1];
                                carLogoUrl = carLogoUrl.replace("url(", "");
                                carLogoUrl = carLogoUrl.replace("(", "");
                                carLogoUrl = carLogoUrl.trim();
                                specialTime.setCarLogoUrl(carLogoUrl);

                                // The crew names come from the first link in the cell. ownText
                                // below reads only the cell's own text nodes, so the car string
                                // leaves those names out.
                                Element namesTag = dataItems.get(2).select("a").get(0);
                                String nameBrute = namesTag.text();
                                String[] crewNames = nameBrute.split(" - ");
                                specialTime.setDriver(crewNames[0].trim());

                                if (crewNames.length > 1) {
                                    specialTime.setCoDriver(crewNames[1].trim());
                                }

                                String carBrute = dataItems.get(2).ownText();
                                specialTime.setCar(carBrute);

                                // One word sets only the group. Two words set the category and
                                // then the group, so "A B" gives category A and group B.
                                String[] timeParts = dataItems.get(3).text().split("\\s");

                                if (timeParts.length > 1) {
                                    specialTime.setCategory(timeParts[0]);
                                    specialTime.setGroup(timeParts[1]);
                                } else {
                                    specialTime.setGroup(timeParts[0]);
                                }

                                // Times in the stage table are taken whole. In split-time tables,
                                // any span text is stored as the time note and removed before the
                                // remaining text becomes the time.
                                if (index == 0) {
                                    specialTime.setTime(dataItems.get(4).text().trim());
                                } else {
                                    if (dataItems.get(4).select("span").text().trim() != null) {
                                        specialTime.setTimeNote(dataItems.get(4).select("span").text().trim());
                                        dataItems.get(4).select("span").remove();
                                        specialTime.setTime(dataItems.get(4).text().trim());
                                    } else {
                                        specialTime.setTime(dataItems.get(4).text().trim());
                                    }
                                }

                                // The gap cell's span text is read before it is removed and is
                                // kept as the gap note. The rest of the cell is the gap.
                                String onTop = dataItems.get(5).select("span").text().trim();
                                dataItems.get(5).select("span").remove();
                                specialTime.setGap(dataItems.get(5).text().trim());
                                specialTime.setGapNote(onTop);

                                // "N U" splits into speed N and unit U. Without a unit, only the
                                // speed is set.
                                String[] second = dataItems.get(6).text().split("\\s");
                                specialTime.setSpeed(second[0].trim());
                                if (second.length > 1) {
                                    specialTime.setSpeedUnit(second[1].trim());
                                }

                                if (index == 0) {
                                    tempos.add(specialTime);
                                } else {
                                    times.add(specialTime);
                                }
                            }
                        }
                        count += 1;
                    }

                    index += 1;
                }

                // retirements
                Elements retirementHeadings = container.select("h3:contains(Retirement)");
                // Each side table is the element right after the first h3 whose text contains the
                // word; jsoup's :contains ignores case. Every tr in that table is read, so each
                // row must have the cells used below.
                if (retirementHeadings.size() > 0) {
                    Element retirementHeading = retirementHeadings.first();
                    Element retirementTable = retirementHeading.nextElementSibling();
                    Elements items = retirementTable.select("tr");
                    if (items.size() > 0) {
                        for (Element item : items) {
                            Elements dataItems = item.select("td");
                            Retirement retirement = new Retirement();
                            retirement.setNumber(dataItems.get(0).text().trim());
                            retirement.setFlagUrl(dataItems.get(1).select("img").attr("src").trim());
                            // Crew names come from the first link in cell 2, split on " - ". A
                            // missing co-driver part leaves that field unset.
                            Element namesTag = dataItems.get(2).select("a").get(0);
                            String nameBrute = namesTag.text();
                            String[] crewNames = nameBrute.split(" - ");
                            retirement.setDriver(crewNames[0].trim());
                            if (crewNames.length > 1) {
                                retirement.setCoDriver(crewNames[1].trim());
                            }
                            retirement.setCarLogoUrl(dataItems.get(3).select("img").attr("src").trim());
                            retirement.setCar(dataItems.get(4).text());
                            retirement.setReason(dataItems.get(5).text().trim());
                            retirements.add(retirement);
                        }
                    }
                }

                // penalties
                Elements penaltyHeadings = container.select("h3:contains(Penalty)");
                if (penaltyHeadings.size() > 0) {
                    Element penaltyHeading = penaltyHeadings.first();
                    Element penaltyTable = penaltyHeading.nextElementSibling();
                    // Each penalty row needs seven cells, with the penalty time in cell 5 and the
                    // reason in cell 6.
                    Elements items = penaltyTable.select("tr");
                    if (items.size() > 0) {
                        for (Element item : items) {
                            Elements dataItems = item.select("td");
                            Penalty penalty = new Penalty();
                            penalty.setNumber(dataItems.get(0).text().trim());
                            penalty.setFlagUrl(dataItems.get(1).select("img").attr("src").trim());
                            Element namesTag = dataItems.get(2).select("a").get(0);
                            String nameBrute = namesTag.text();
                            String[] crewNames = nameBrute.split(" - ");
                            penalty.setDriver(crewNames[0].trim());
                            if (crewNames.length > 1) {
                                penalty.setCoDriver(crewNames[1].trim());
                            }
                            penalty.setCarLogoUrl(dataItems.get(3).select("img").attr("src").trim());
                            penalty.setCar(dataItems.get(4).text());
                            penalty.setPenaltyTime(dataItems.get(5).text());
                            penalty.setReason(dataItems.get(6).text().trim());
                            penalties.add(penalty);
                        }
                    }
                }

                // infos
                Elements infoHeadings = container.select("h3:contains(Info)");
                if (infoHeadings.size() > 0) {
                    Element infoHeading = infoHeadings.first();
                    Element infoTable = infoHeading.nextElementSibling();
                    Elements items = infoTable.select("tr");
                    if (items.size() > 0) {
                        for (Element item : items) {
                            Elements dataItems = item.select("td");
                            Info info = new Info();
                            info.setNumber(dataItems.get(0).text().trim());
                            info.setFlagUrl(dataItems.get(1).select("img").attr("src").trim());
                            // Each info row needs four cells, and the crew link must be present in
                            // cell 2.
                            Element namesTag = dataItems.get(2).select("a").get(0);
                            String nameBrute = namesTag.text();
                            String[] crewNames = nameBrute.split(" - ");
                            info.setDriver(crewNames[0].trim());
                            if (crewNames.length > 1) {
                                info.setCoDriver(crewNames[1].trim());
                            }
                            // Only the text before the first "/" is kept, so "A / B" becomes "A".
                            String infoBrute = dataItems.get(3).text().trim();
                            infoBrute = infoBrute.split("/")[0].trim();
                            info.setMessage(infoBrute);
                            infos.add(info);
                        }
                    }
                }


            } else {
                number = "";
                name = "";
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Built from the locals even after an IOException, which leaves empty strings and empty
        // lists.
        StageResults stageResults = new StageResults();
        stageResults.setNumber(number);
        stageResults.setDate(date);
        stageResults.setName(name);
        stageResults.setInfos(infos);
        stageResults.setPenalties(penalties);
        stageResults.setRetirements(retirements);
        stageResults.setTimes(tempos);
        stageResults.setSplitTimes(times);
        stageResults.setItineraries(itineraries);

        return stageResults;
    }

    protected void deliverResults(StageResults results) {
        listener.onLoaded(results);
    }

    @Override
    protected StageResults doInBackground(String... url) {
        // The execute arguments are passed on, but the address comes from resultsPath.
        return fetchStageResults(url);
    }

    @Override
    protected void onPostExecute(StageResults results) {
        deliverResults(results);
    }

    @Override
    protected void onPreExecute() {
        listener.onLoadStarted();
    }

}
