/*
 * Downloads the ERC RSS feed on a background thread and turns each item that has a new link and an
 * English description into a Noticias. A second request to the news page then matches thumbnail
 * images to those items by link. Each new item is stored through NoticiaDao, with its source
 * replaced by the DAO's return value. The items are then sorted by date, added to the app-wide
 * news manager and sent to listeners in a local broadcast. newsList is only read, to skip links
 * that are already known.
 */
package com.caltavia.rallyNewsResults.News;

import Model.Noticias;

import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.caltavia.rallyNewsResults.RallyNewsResults;
import com.caltavia.rallyNewsResults.utils.ServiceHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class ErcNewsFetcher extends Thread {

    /**
     * Items the caller already holds; they are only read here, by hasLink and by the contains
     * check, and never changed.
     */
    private ArrayList newsList;
    private Context context;

    public ErcNewsFetcher(Context ctx, ArrayList newsList) {
        this.context = ctx;
        this.newsList = newsList;
    }

    private void fetchNews() {

        // Holds only the items that are new in this run; this list, not newsList, is stored,
        // sorted and broadcast.
        ArrayList arrayList = new ArrayList();


        URL url = null;
        HttpURLConnection conn = null;
        try {
            url = new URL("http://www.fiaerc.com/rss");
            conn = (HttpURLConnection) url.openConnection();

            conn.setConnectTimeout(15000);
            conn.connect();
            Log.d("debug", "fiaErc.com: " + conn.getResponseCode());

            InputStream inputStream = conn.getInputStream();

            Document doc;

            doc = Jsoup.parse(inputStream, "UTF-8", "", Parser.xmlParser());
            Elements items = doc.select("item");

            try {
                // Profiles are loaded once per run, before any detection in the loop; a
                // LangDetectException is swallowed and the loop still runs.
                ServiceHelper.loadProfiles(context.getFilesDir().getPath() + "/langProfiles");
            } catch (com.cybozu.labs.langdetect.LangDetectException e) {

            }

            for (Element item : items) {


                // Items with no link element are skipped, because the link is the key used for
                // duplicates and for image matching.
                Elements elems = item.select("link");
                if (elems == null || elems.size() <= 0)
                    continue;

                String link = elems.get(0).text();
                // A link already in newsList is skipped before any cleaning or language detection,
                // so known articles cost no further work.
                if (hasLink(link))
                    continue;


                // The description is cleaned down to text plus em, i and u tags; this one string
                // is used for language detection and later stored as the author.
                String articleWebText = Jsoup.clean(item.select("description").get(0).text(), InlineWhitelist.getInlineWhitelist());
                String language = null;
                try {
                    language = ServiceHelper.detectLanguage(articleWebText);
                } catch (com.cybozu.labs.langdetect.LangDetectException ex) {
                    ex.printStackTrace();
                }


                // Created for every item, but filled and kept only in the English branch below.
                Noticias n = new Noticias();


                // Only items whose detected language equals "en" are filled and kept.
                if (language != null && language.equals("en")) {
                    Log.v("debug", "NOTICIA ERC: " + link);

                    n.setTitle(item.select("title").get(0).text().trim());
                    n.setSubtitle(link.trim());

                    // The offset is read with the time, so "Mon, 05 Mar 2018 10:00:00 +0000" is
                    // 10:00 UTC in any device time zone. Locale.UK keeps English day and month
                    // names parseable on any device locale.
                    String dateStr = item.select("pubdate").get(0).text().trim();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.UK);
                    try {
                        Date date = dateFormat.parse(dateStr);
                        // Stores epoch milliseconds as a string; for example, 10:00 UTC on 5 Mar
                        // 2018 becomes "1520244000000".
                        n.setTimestamp(String.valueOf(date.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // On this branch the raw pubdate text is kept as the timestamp instead of
                        // milliseconds.
                        n.setTimestamp(dateStr);
                    } catch (java.text.ParseException e) {
                        e.printStackTrace();
                    }

                    // The author field carries the cleaned description, and the subtitle carries
                    // the link that hasLink and the image matching compare against.
                    n.setAuthor(articleWebText);
                    n.setSubtitle(link);

                    // url holds a source label rather than an address; the pager adapter passes it
                    // on as "fonte".
                    n.setUrl("fiaErc.com");
                    // In jsoup, "content|encoded" selects the namespaced content:encoded element,
                    // so the summary is the full article body cleaned to the basic whitelist.
                    n.setSummary(Jsoup.clean(item.select("content|encoded").get(0).text().trim(), Whitelist.basic()));
                    if (!newsList.contains(n))       // Adiciona a noticia a lista se nao existir
                        arrayList.add(n);
                }
            }

        } catch (java.net.UnknownHostException e) {

        } catch (IOException e) {

        } finally {
            // Disconnect runs on both success and failure; items collected before an IOException
            // still go through the steps below.
            if (conn != null) conn.disconnect();
        }

        // The second request only adds images, so if it fails the collected items are still stored
        // and broadcast without them.
        try {
            Document doc = Jsoup.connect("http://www.fiaerc.com/news/")
                    .timeout(15000)
                    .get();
            // This attribute selector matches only elements whose class attribute is exactly
            // "news-img", not elements that also carry other classes.
            Elements allArticles = doc.select("[class=news-img]");
            if (allArticles != null && !allArticles.isEmpty()) {
                for (Element art : allArticles) {
                    String artUrl = art.select("a").attr("href");
                    String img = art.select("img").attr("data-original");

                    for (Noticias noti : (ArrayList<Noticias>) arrayList) {
                        // An item gets an image only when the page's href equals its feed link
                        // exactly; items with no match keep their image unset.
                        if (noti.getSubtitle().equals(artUrl)) {
                            noti.setImage(img);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        for (Noticias noticia : (ArrayList<Noticias>) arrayList) {
            // After this loop, source holds whatever insertNoticia returned for each stored item.
            noticia.setSource(NoticiaDao.insertNoticia(context, noticia));
        }


        // Sorting happens after images and storage, so listeners and the manager receive the items
        // in date order.
        Collections.sort(arrayList, new NoticiaDateComparator());     // Ordena as noticias pela data


        /**
         * Guardar as noticias na lista de noticias
         */
        RallyNewsResults.getInstance().getNewsManager().addNoticias(arrayList);

        // ENVIA A LISTA PARA O ACTIVITY ATRAVES DO BROADCAST RECEIVER
        Intent intent = new Intent();
        // Receivers registered for this action read the list under the key "bundleKeyNewsList".
        intent.setAction("action_send_erc_news");
        intent.putExtra("bundleKeyNewsList", arrayList);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    /**
     * Scans newsList linearly, comparing subtitles; every held item needs a non-null subtitle, or
     * this throws NullPointerException.
     */
    public boolean hasLink(String link) {
        for (Noticias old : (ArrayList<Noticias>) newsList)
            if (old.getSubtitle().equals(link))
                return true;
        return false;

    }

    //PARA CORRER TODAS AS FUNCOES EM SEGUNDO PLANO
    @Override
    public void run() {
        // Thread.run does nothing when no Runnable was given, so all the work happens in fetchNews
        // on this thread.
        super.run();
        fetchNews();  // Vai buscar as noticias
    }

}
