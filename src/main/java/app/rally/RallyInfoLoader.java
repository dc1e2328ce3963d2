/*
 * Downloads a rally's main page in the background and assembles a RaceDetails from it. This holds
 * the name, date text, flag and logo image URLs, and the links under the page. When one of those
 * links mentions an itinerary, it also holds the stage list with per-section start and end
 * indexes. onPreExecute calls listener.onLoadStarted on the UI thread, parsing runs in
 * doInBackground, and onPostExecute passes the result to the listener. Every value starts with an
 * empty or zero default, so a failed download still delivers a RaceDetails with blank fields.
 */
package app.rally;

import Model.Itinerary;
import Model.RaceDetails;
import Model.RallyInfoItem;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class RallyInfoLoader extends AsyncTask<String, Void, RaceDetails> {

    private String tag = "TASK";

    private final RallyInfoListener listener;

    public RallyInfoLoader(RallyInfoListener listener) {
        this.listener = listener;

    }

    /**
     * Values are gathered in locals and copied into RaceDetails only at the end. This way the
     * object is still built when an IOException ends the try block early.
     */
    protected RaceDetails fetchRallyInfo(String... url) {

        String rallyName = "";
        String venue = "";
        String organizer = "";
        String itRange = "";
        String itNumbers = "";
        // Counters for the itinerary pass. sectionCount counts single-cell heading rows and
        // itineraryCount counts five-cell stage rows.
        int legCount = 0;
        int sectionCount = 0;
        int itineraryCount = 0;
        String logoURL = "";
        String flagUrl = "";
        ArrayList<Itinerary> departuresLocations = new ArrayList<>();
        ArrayList<Itinerary> itineraries = new ArrayList<>();
        ArrayList<RallyInfoItem> results = new ArrayList<>();

        String gotoURL = "http://ewrc-results.com/" + url[0];
        try {

            // Connect to the website
            Document document = Jsoup.connect(gotoURL).timeout(15 * 1000).get();

            // Rally name, dates and flag image
            Elements container = document.select("h1");
            // The first h1 must exist and must contain the flag element. Otherwise first() returns
            // null and the following calls throw.
            Element name = container.first();
            rallyName = name.text();
            Elements dates = document.select("div.podtitulek");
            venue = dates.text();
            Element logoClassTag = container.select("[class=widget-icon-logo2 flag]").first();
            String logoToParse = logoClassTag.attr("style");
            // The flag URL comes from the inline style. The first declaration is taken, then the
            // text between its first and second colon, with "url(" and any "(" removed and
            // whitespace trimmed.
            String flagStyleUrl = logoToParse.split(";")[0].split(":")[1];
            flagStyleUrl = flagStyleUrl.replace("url(", "");
            flagStyleUrl = flagStyleUrl.replace("(", "");
            flagStyleUrl = flagStyleUrl.trim();
            flagUrl = flagStyleUrl;

            // The logo is optional: when no element has exactly this class, logoURL stays empty.
            Elements logoAndFlag = container.select("[class=widget-icon-logo]");
            if (logoAndFlag.size() > 0) {
                Element logoClassTagFull = logoAndFlag.first();
                String logoClassTagFullString = logoClassTagFull.attr("style");
                String logoStyleUrl = logoClassTagFullString.split(";")[0].split(":")[1];
                logoStyleUrl = logoStyleUrl.replace("url(", "");
                logoStyleUrl = logoStyleUrl.replace("(", "");
                logoStyleUrl = logoStyleUrl.trim();
                logoURL = logoStyleUrl;
            }

            Elements bottomSection = document.select("div#horizont");
            Elements extraLinks = bottomSection.select("a");

            // Set when any bottom link's label contains "Itinerary" (case-sensitive). The stage
            // table is parsed only then.
            boolean itineraryPDF = false;

            for (Element extraLink : extraLinks) {

                // Every anchor under div#horizont becomes a label/href pair, whatever its label.
                RallyInfoItem rallyInfoItem = new RallyInfoItem();
                String linkTo = extraLink.attr("href");
                rallyInfoItem.setValue(linkTo);
                String title = extraLink.text();
                rallyInfoItem.setLabel(title);
                if (title.contains("Itinerary")) {
                    itineraryPDF = true;
                }
                results.add(rallyInfoItem);
            }


            if (itineraryPDF) {

                // The first table with this exact class is taken as the itinerary, and get(0)
                // throws if there is none.
                Element itineraryTable = document.select("[class=tablefull table_h]").get(0);
                Elements rows = itineraryTable.select("tr");
                String stageTitle = "";

                // Rows are told apart by cell count, and rows with any count other than one or
                // five add nothing.
                for (Element row : rows) {
                    Itinerary itinerary = new Itinerary();
                    Elements dataItems = row.select("td");

                    // a single-cell row starts a new section of the itinerary
                    if (dataItems.size() == 1) {
                        stageTitle = dataItems.get(0).text();
                        // itNumbers records the zero-based index of each section's first stage,
                        // and itRange the index of the previous section's last stage. Example: a
                        // heading, three stages, a heading and two stages give itNumbers 0/3.
                        // After the loop closes the last section, itRange is 2/4.
                        if (sectionCount == 0) {
                            itNumbers = String.valueOf(itineraryCount);
                        } else {
                            itNumbers = itNumbers + "/" + String.valueOf(itineraryCount);
                        }
                        if (sectionCount != 0) {
                            if (sectionCount == 1) {
                                itRange = String.valueOf(itineraryCount - 1);
                            } else {
                                itRange = itRange + "/" + String.valueOf(itineraryCount - 1);
                            }
                        }
                        sectionCount++;
                    } else if (dataItems.size() == 5) {

                        // The running count of stage rows, which feeds both the stage count and
                        // the section indexes.
                        itineraryCount++;

                        if (dataItems.get(0).text() != null)
                            itinerary.setTitle(dataItems.get(0).text());

                        itinerary.setDescription(dataItems.get(1).text());
                        // The description keeps the whole cell text. The link, if any, is the href
                        // of the first anchor in that cell.
                        Elements linkE = dataItems.get(1).select("a[href]");
                        if (linkE.size() > 0)
                            itinerary.setLink(linkE.first().attr("href"));
                        itinerary.setDate(dataItems.get(2).text());
                        if (dataItems.get(3).text() != null) {
                            itinerary.setData(dataItems.get(3).text());
                        } else {
                            itinerary.setData("");
                        }
                        // Each stage stores the title of the section heading above it. Stages
                        // before the first heading get an empty string.
                        itinerary.setNotes(stageTitle);
                        itinerary.setLocation(dataItems.get(4).text());
                        itineraries.add(itinerary);

                    } else if (dataItems.size() == 3) {

                    }
                }
                // Closes the last section with the index of its final stage, since no heading
                // follows it.
                itRange = itRange + "/" + String.valueOf((itineraryCount - 1));
            }

            // Legs equal the number of section headings, or zero when no itinerary was parsed.
            legCount = sectionCount;


        } catch (IOException e) {
            e.printStackTrace();
        }

        // Filled from the locals whether or not the download succeeded.
        RaceDetails rallyInfo = new RaceDetails();
        rallyInfo.setStages(itineraries);

        rallyInfo.setResults(results);
        rallyInfo.setLogoUrl(logoURL);
        rallyInfo.setFlagUrl(flagUrl);
        rallyInfo.setName(rallyName);
        rallyInfo.setLocation(venue);
        rallyInfo.setLegCount(String.valueOf(legCount));
        // The stage count is the number of five-cell rows seen.
        rallyInfo.setStageCount(String.valueOf(itineraryCount));
        rallyInfo.setLegStarts(itNumbers);
        rallyInfo.setLegEnds(itRange);

        return rallyInfo;
    }

    protected void deliverResult(RaceDetails rallyInfo) {
        listener.onLoaded(rallyInfo);
    }

    @Override
    protected RaceDetails doInBackground(String... url) {
        return fetchRallyInfo(url);
    }

    @Override
    protected void onPostExecute(RaceDetails rallyInfo) {
        deliverResult(rallyInfo);
    }

    @Override
    protected void onPreExecute() {
        listener.onLoadStarted();
    }

}
