// Stand-in for the real sites used in tests and the start: one loopback HTTP server, used as the app's
// http proxy, answering as www.wrc.com, www.fiaerc.com, the rnr backends, ewrc-results.com and ads.example.
// Answers are rendered from the files in -Dstubs.data (default stubs/data); any image path gets one PNG.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.*;
import java.util.zip.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StandInServer {
    static final String HTML = "text/html", XML = "text/xml", JSON = "application/json";

    record Reply(int code, String type, byte[] body) { }

    private static final byte[] PNG = png(8, 0x3366cc);
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<String> requests = new ArrayList<>(), trackerHits = new ArrayList<>();
    private final Data wrc, erc, ads;
    private final Rallies rallies;
    private final AtomicInteger adRequests = new AtomicInteger();

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port, new File(System.getProperty("stubs.data", "stubs/data")));
    }

    /** Serves until killed: java -cp CLASSES stubs.StandInServer [port] */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18089);
    }

    private StandInServer(int port, File dir) throws IOException {
        wrc = new Data(new File(dir, "wrc.txt"));
        erc = new Data(new File(dir, "erc.txt"));
        ads = new Data(new File(dir, "ads.txt"));
        rallies = new Rallies(new Data(new File(dir, "ewrc.txt")), new Data(new File(dir, "backend.txt")), new Data(new File(dir, "online.txt")));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public List<String> requests() {
        synchronized (requests) { return new ArrayList<>(requests); }
    }

    public List<String> trackerHits() {
        synchronized (trackerHits) { return new ArrayList<>(trackerHits); }
    }

    private void handle(HttpExchange ex) throws IOException {
        URI u = ex.getRequestURI(); // absolute, as clients send it to a proxy
        String url = u.toString(), host = Objects.toString(u.getHost(), "").toLowerCase(Locale.ROOT);
        synchronized (requests) { requests.add(url); }
        String path = ("/" + Objects.toString(u.getRawPath(), "")).replaceAll("/{2,}", "/");
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        Map<String, String> q = params(u.getRawQuery());
        Reply r;
        try {
            r = route(host, path, q, url, body);
        } catch (RuntimeException e) {
            r = text(500, HTML, page("Server error", esc(e.toString())));
        }
        ex.getResponseHeaders().set("Content-Type", r.type());
        ex.sendResponseHeaders(r.code(), r.body().length == 0 ? -1 : r.body().length);
        try (OutputStream os = ex.getResponseBody()) { os.write(r.body()); }
    }

    private Reply route(String host, String path, Map<String, String> q, String url, String body) {
        // Any path on any host ending in png, jpg, jpeg or gif, whatever its case, gets the same
        // 8-pixel blue PNG labelled image/png, unlike a real site, which serves each image's own
        // bytes and a JPEG or GIF type to match.
        if (path.matches("(?i).*\\.(png|jpe?g|gif)")) return new Reply(200, "image/png", PNG);
        Reply r = switch (host) {
            case "www.wrc.com" -> wrc(path);
            case "www.fiaerc.com" -> erc(path);
            case "rally-backend.example", "backend.example" -> rallies.backend(host, path, q);
            case "ewrc-results.com", "www.ewrc-results.com" -> rallies.page(path, q);
            case "ads.example" -> ads(path, url, body);
            default -> null;
        };
        return r != null ? r : text(404, HTML, page("404 Not Found", "<h1>Not Found</h1><p>" + esc(url) + "</p>"));
    }

    // www.wrc.com: news|id|article url|pubDate|title|standfirst|description ; p|id|paragraph
    private Reply wrc(String path) {
        StringBuilder s = new StringBuilder();
        for (String[] n : wrc.all("news")) {
            if (path.equals("/cache/EN/news.xml"))
                s.append("<item><title>" + esc(n[4]) + "</title><webview>" + esc(n[2]) + "</webview><pubDate>" + n[3] + "</pubDate>"
                        + "<enclosure url=\"http://www.wrc.com/images/news/" + n[1] + "\" type=\"image/jpeg\"/><guid>wrc-" + n[1]
                        + "</guid><description>" + esc(n[6]) + "</description></item>\n");
            else if (n[2].equals("http://www.wrc.com" + path)) {
                for (String[] p : wrc.all("p", n[1])) s.append("<p>" + esc(p[2]) + "</p>");
                if (s.length() == 0) // a page with no paragraphs is a gallery, without the article body div
                    return text(200, HTML, page(n[4], "<div class=\"gallery\"><h1>" + esc(n[4]) + "</h1></div>"));
                return text(200, HTML, page(n[4], "<div class=\"content_le\"><h1>" + esc(n[4]) + "</h1><h2>" + esc(n[5]) + "</h2>"
                        + s + "<p class=\"ad\">Advertisement</p></div>"));
            }
        }
        return s.length() == 0 ? null : text(200, XML, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel><title>WRC</title>\n"
                + s + "</channel></rss>\n");
    }

    // www.fiaerc.com: news|slug|pubDate|title|description ; the link is http://www.fiaerc.com/news/SLUG/
    private Reply erc(String path) {
        StringBuilder s = new StringBuilder();
        boolean rss = path.matches("/rss/?"), list = path.matches("/news/?");
        for (String[] n : erc.all("news")) {
            String link = "http://www.fiaerc.com/news/" + n[1] + "/", title = esc(n[3]), content = "<p>" + esc(n[4]) + "</p>";
            if (rss) s.append("<item><title>" + title + "</title><link>" + link + "</link><description>" + esc(n[4]) + "</description><pubDate>"
                    + n[2] + "</pubDate><guid>" + link + "</guid><content:encoded><![CDATA[" + content + "]]></content:encoded></item>\n");
            else if (list) s.append("<div class=\"news-img\"><a href=\"" + link + "\"><img data-original=\"http://www.fiaerc.com/images/news/"
                    + n[1] + ".jpg\" src=\"http://www.fiaerc.com/images/blank.gif\" alt=\"\"></a></div><h3><a href=\"" + link + "\">" + title + "</a></h3>\n");
            else if (path.equals("/news/" + n[1] + "/")) return text(200, HTML, page(n[3], "<h1>" + title + "</h1>" + content));
        }
        if (rss) return text(200, XML, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\" xmlns:content=\""
                + "http://purl.org/rss/1.0/modules/content/\"><channel><title>FIA ERC</title><link>http://www.fiaerc.com/</link>\n" + s + "</channel></rss>\n");
        return list ? text(200, HTML, page("News", "<h1>News</h1>\n" + s)) : null;
    }

    // ads.example: ad|id|placement (* = any)|headline|subHeadline|ctaText ; the other URLs are built from the id
    private Reply ads(String path, String url, String body) {
        if (path.startsWith("/track/")) {
            synchronized (trackerHits) { trackerHits.add(url); }
            return text(200, "text/plain", "ok");
        }
        // The landing page is a fixed offer page naming only the ad id taken from the path;
        // nothing is looked up in the ad data.
        if (path.startsWith("/landing/")) return text(200, HTML, page("Offer", "<h1>Offer " + esc(path.substring(9)) + "</h1>"));
        if (!path.equals("/v1/request")) return null;
        String placement = find(body, "\"placement\"\\s*:\\s*\\{([^}]*)\\}", "");
        String name = find(placement, "\"name\"\\s*:\\s*\"([^\"]*)\"", "");
        int slots = Integer.parseInt(find(placement, "\"slots\"\\s*:\\s*(\\d+)", "1")), n = 0;
        StringJoiner list = new StringJoiner(",");
        for (String[] a : ads.all("ad")) {
            if (n == slots || !a[2].equals("*") && !a[2].equals(name)) continue;
            String u = "http://ads.example/", id = a[1];
            list.add("{\"id\":" + q(id) + ",\"headline\":" + q(a[3]) + ",\"subHeadline\":" + q(a[4]) + ",\"ctaText\":" + q(a[5])
                    + ",\"destinationUrl\":" + q(u + "landing/" + id) + ",\"image\":{\"url\":" + q(u + "img/" + id + ".png")
                    + ",\"width\":1200,\"height\":627},\"iconImage\":{\"url\":" + q(u + "img/" + id + "-icon.png") + ",\"width\":80,\"height\":80}"
                    + ",\"trackers\":[{\"type\":\"impression\",\"url\":" + q(u + "track/impression?ad=" + id) + "},"
                    + "{\"type\":\"click\",\"url\":" + q(u + "track/click?ad=" + id) + "}]}");
            n++;
        }
        // The requestId is only a running count per server ("req-1", "req-2", ...) and is not tied
        // to any ad.
        return text(200, JSON, "{\"requestId\":" + q("req-" + adRequests.incrementAndGet()) + ",\"isFilled\":" + (n > 0) + ",\"message\":"
                + q(n > 0 ? "" : "no fill") + ",\"placement\":{\"name\":" + q(name) + "},\"ads\":[" + list + "]}");
    }

    // ---- helpers, also used by Rallies
    static Reply text(int code, String type, String s) {
        return new Reply(code, type + "; charset=utf-8", s.getBytes(UTF_8));
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>\n" + body + "\n</body></html>\n";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    private static String find(String s, String regex, String dflt) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : dflt;
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        for (String p : raw == null ? new String[0] : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(p.substring(0, i), UTF_8), URLDecoder.decode(p.substring(i + 1), UTF_8));
        }
        return m;
    }

    /** A solid-colour square RGB PNG: signature, IHDR, IDAT (zlib rows, filter 0), IEND. */
    private static byte[] png(int size, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes(UTF_8);
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(8 + data.length).putInt(data.length).put(t).put(data).array());
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
