/*
 * Downloads the WRC news feed on a background thread. Each item whose webview link is not already
 * known and not on plus.wrc.com becomes a Noticias with title, date, image, guid and description.
 * New items are stored through NoticiaDao, and their source is replaced by the DAO's return value.
 * processNews then fetches the article body for each item without a summary and writes it back
 * under that source. The list is then sorted by date, added to the news manager and broadcast;
 * existingNews is only read.
 */
package com.caltavia.rallyNewsResults.News;

import Model.Noticias;

import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.caltavia.rallyNewsResults.RallyNewsResults;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

public class WrcNewsFetcher extends Thread {

    /**
     * News the caller already holds; hasLink reads it to skip links that are already known.
     */
    private ArrayList existingNews;
    private Context context;

    /**
     * Construtor
     */
    public WrcNewsFetcher(Context ctx, ArrayList existingNews) {
        this.context = ctx;
        this.existingNews = existingNews;
    }

    /**
     * Ir buscar noticias ao website da wrc.com
     */
    private void fetchWrcNews(Context context) {
        String url = "http://www.wrc.com/cache/EN/news.xml";
        // Holds only the items that are new in this run; they are stored, given summaries, sorted
        // and broadcast.
        ArrayList arrayList = new ArrayList();

        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.connect();
            inputStream = conn.getInputStream();

            Document doc = Jsoup.parse(inputStream, "UTF-8", "", Parser.xmlParser());
            Elements items = doc.select("item");
            String page=null;
            for (Element item : items) {
                // The webview text is the article page link; it is the duplicate key and also the
                // page later fetched for the body, so every item must have this element for get(0)
                // to succeed.
                page = item.select("webview").get(0).text().trim();

                // Items are dropped both when their link is on plus.wrc.com and when it is already
                // in existingNews.
                if (hasLink(page) || page.contains("https://plus.wrc.com"))
                    continue;
                Noticias n = new Noticias();
                n.setTitle(item.select("title").get(0).text().trim());
                n.setSubtitle(page);
                Log.v("debug", "wrc news: " + page);
                String dateStr = item.select("pubdate").get(0).text().trim();

                //DEFINICAO DO FORMATO DA DATA
                SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss ZZZ", Locale.UK);
                // The offset in the date string still decides the parsed instant; for example,
                // "10:00:00 +0100" parses to 09:00 UTC.
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
                    Date date = dateFormat.parse(dateStr.trim());
                    n.setTimestamp(String.valueOf(date.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    // On this branch the raw pubdate text is kept as the timestamp instead of
                    // milliseconds.
                    n.setTimestamp(dateStr);
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
                // A fixed suffix is appended to the enclosure URL, so ".../photo" becomes
                // ".../photo_592x333.jpg".
                n.setImage(item.select("enclosure[url]").get(0).attr("url").trim()+"_592x333.jpg");
                // source first holds the guid text; it is replaced by the DAO's return value once
                // the item is stored.
                n.setSource(item.select("guid").get(0).text());
                n.setAuthor(item.select("description").get(0).text());

                n.setUrl("wrc.com");
                // This checks only against this run's list, using Noticias.equals, so an item
                // repeated within one feed is kept once.
                if (!arrayList.contains(n))       // Adiciona a noticia a lista se nao existir
                    arrayList.add(n);
            }
        } catch (java.net.UnknownHostException e) {
        } catch (IOException e) {
        } finally {
            // Disconnect runs on both success and failure; items collected before an IOException
            // are still stored and broadcast.
            if (conn != null) conn.disconnect();
        }
        for (Noticias noticia : (ArrayList<Noticias>) arrayList) {
            // After this loop, source holds the DAO's return value, which processNews passes to
            // updateTextoNoticia to identify the stored item.
            noticia.setSource(NoticiaDao.insertNoticia(this.context, noticia));
        }
        processNews(this.context, arrayList);

    }

    /**
     * Processar as noticias recebidas
     */
    private void processNews(Context context, ArrayList arrayList) {
        // An empty list skips all page fetches but is still sorted, handed to the manager and
        // broadcast.
        if (arrayList != null && arrayList.size() > 0) {
            for (Noticias noticia : (ArrayList<Noticias>) arrayList) {
                // Only items with a null or empty summary trigger a page fetch, one blocking
                // request per item in list order.
                if(noticia.getSummary() == null || noticia.getSummary().equals("")){
                    // getUrl is the "wrc.com" label set in fetchWrcNews, not the article address.
                    if(noticia.getUrl().contains("wrc")) {
                        // An empty summary is stored when the page fetch fails, so the news page
                        // still opens.
                        String summary = fetchArticleHtml(noticia.getSubtitle());
                        noticia.setSummary(summary);
                        // The fetched HTML is written back under the source returned by
                        // insertNoticia, using the application instance as the context.
                        NoticiaDao.updateTextoNoticia(RallyNewsResults.getInstance(), noticia.getSource(), summary);

                    }
                }
            }
        }
        // Sorting happens after the summaries are filled, so the manager and receivers get
        // complete items in date order.
        Collections.sort(arrayList, new NoticiaDateComparator());     // Ordena as noticias pela data

        // ENVIA LISTA DE NOTICIAS PARA MEMORIA
        RallyNewsResults.getInstance().getNewsManager().addNoticias(arrayList);

        // ENVIA A LISTA PARA O ACTIVITY ATRAVES DO BROADCAST RECEIVER
        broadcastNews(arrayList);

        try {
            this.finalize();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Enviar a lista de noticias
     */
    private void broadcastNews(ArrayList arrayList) {
        // ENVIA A LISTA PARA O ACTIVITY ATRAVES DO BROADCAST RECEIVER
        Intent intent = new Intent();
        // This uses the same action and extra key as the ERC fetcher, so one receiver for
        // "action_send_erc_news" gets the lists from both fetchers.
        intent.setAction("action_send_erc_news");
        intent.putExtra("bundleKeyNewsList", arrayList);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Buscar o conteudo de cada artigo noticioso
     */
    private String fetchArticleHtml(String url) {
        // Starts empty, so every failure path returns an empty string.
        String textHtml = "";
        Document doc;

        try {
            doc = Jsoup.connect(url)
                    .timeout(15000)
                    .get();


            // Selects divs whose class attribute is exactly "content_le"; only the first match's
            // inner HTML is returned.
            Elements paragraphs = doc.select("div[class=content_le]");
            // Removing from Elements detaches the nodes from the document, so the html() taken
            // below no longer contains these boxes, ads, pictures or video blocks.
            paragraphs.select("div[class=box]").remove();
            if (paragraphs.select("div[class=bigpic]") != null)
                paragraphs.select("div[class=bigpic]").remove();
            if (paragraphs.select("div[class=box w2 fright]") != null)
                paragraphs.select("div[class=box w2 fright]").remove();
            if (paragraphs.select("div[class=box w2 fleft]") != null)
                paragraphs.select("div[class=box w2 fleft]").remove();
            if (paragraphs.select("div[class=box cad fright]") != null)
                paragraphs.select("div[class=box cad fright]").remove();
            if (paragraphs.select("div[class=box cad fleft]") != null)
                paragraphs.select("div[class=box cad fleft]").remove();
            if (paragraphs.select("p[class=ad]") != null)
                paragraphs.select("p[class=ad]").remove();
            if (paragraphs.select("div[class=bigsize]") != null)
                paragraphs.select("div[class=bigsize]").remove();
            if (paragraphs.select("article[class=video type_20]") != null)
                paragraphs.select("article[class=video type_20]").remove();
            if (paragraphs.select("h2[class=type_20]") != null)
                paragraphs.select("h2[class=type_20]").remove();

            // Without a matching div the text stays empty, as when the page fetch fails.
            if (!paragraphs.isEmpty())
                textHtml = paragraphs.get(0).html();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return textHtml;
    }

    /**
     * Verificar se o link para o conteudo do artigo já existe
     */
    public boolean hasLink(String link) {
        // Scans existingNews linearly, comparing subtitles; every held item needs a non-null
        // subtitle, or this throws NullPointerException.
        for (Noticias old : (ArrayList<Noticias>) existingNews) {
            if (old.getSubtitle().equals(link))
                return true;
        }
        return false;

    }

    /**
     * Correr todas as funçoes em 2nd plano
     */
    @Override
    public void run() {
        super.run();
        // All the work runs on this thread; exceptions other than the IO ones caught in
        // fetchWrcNews end the thread.
        fetchWrcNews(context);     // Vai buscar as noticias
    }

}
