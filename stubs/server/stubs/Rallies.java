// Stand-in for the real sites used in tests and the start: ewrc-results.com pages and the rnr JSON
// backends, rendered from ewrc.txt, backend.txt and online.txt. A stage time is pace (s/km) x length
// with a small fixed spread, so itinerary, stage, final and standings answers always agree.
package stubs;

import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.ToLongFunction;

import static stubs.StandInServer.esc;
import static stubs.StandInServer.q;

final class Rallies {
    private static final String TABLE = "<table class=\"tablefull table_h\">\n";
    private final Data ew, be, on;

    Rallies(Data ew, Data be, Data on) {
        this.ew = ew;
        this.be = be;
        this.on = on;
    }

    /** c = crew|id|driver|flag|co-driver|flag|team|make|car|detail|category|group; out = stage retired on. */
    private record Car(String no, String[] c, double pace, String note, int out, String why) {
        String flag() { return "images/flags/" + c[3] + ".png"; }
        String logo() { return img("images/cars/" + c[7].toLowerCase(Locale.ROOT) + ".png"); }
        /**
         * Without a co-driver the crew is the driver alone.
         */
        String crew() { return esc(c[4].isEmpty() ? c[2] : c[2] + " - " + c[4]); }
        String car() { return esc(c[8]); }
        String team() { return "<span>" + esc(c[6]) + "</span> " + car(); }
        String cls() { return c[10] + " " + c[11]; }
    }

    private List<Car> cars(String r) { // entry|rally|no|crew|pace|note ; ret|rally|no|stage|reason
        List<Car> l = new ArrayList<>();
        for (String[] e : ew.all("entry", r)) {
            String[] x = ew.one("ret", r, e[2]);
            // A car with no ret record gets out = 99, so overall and the retirement lists treat it
            // as running on every stage below 99. A ret record's fourth field is the stage it
            // retired on.
            l.add(new Car(e[2], ew.one("crew", e[3]), Double.parseDouble(e[4]), e[5], x == null ? 99 : Integer.parseInt(x[3]), x == null ? "" : x[4]));
        }
        return l;
    }

    private Car car(String r, String no) {
        // Finds a car by its number among the rally's entries. A number with no entry throws
        // NoSuchElementException, so each pen, ret and info record the pages read must name an
        // entered car.
        return cars(r).stream().filter(c -> c.no().equals(no)).findFirst().orElseThrow();
    }

    private List<String[]> stages(String r) { return ew.all("ss", r); } // ss|rally|leg|name|date|start|km

    private long time(Car c, String r, int s) { // tenths of a second
        // The spread v lies in -5..5 for a non-negative car number; car 3 on stage 2 gives (21 +
        // 26) % 11 - 5 = -2.
        int v = (Integer.parseInt(c.no()) * 7 + s * 13) % 11 - 5;
        // Length times pace, scaled by (200 + v) / 20, gives tenths within ±2.5% of the pace. For
        // example, 10.5 km at pace 40 with v = -2 gives 420 s x 198 / 20 = 4158 tenths, or 6:55.8.
        // Stages are 1-based, so s - 1 indexes the list.
        return Math.round(Double.parseDouble(stages(r).get(s - 1)[6]) * c.pace() * (200 + v) / 20);
    }

    private long pen(String r, Car c, int upTo) { // pen|rally|no|stage|seconds|reason
        long t = 0;
        // Only penalties given on stages up to upTo count, and their seconds become tenths to
        // match time.
        for (String[] p : ew.all("pen", r, c.no())) if (Integer.parseInt(p[3]) <= upTo) t += Long.parseLong(p[4]) * 10;
        return t;
    }

    private long total(String r, Car c, int upTo) {
        long t = pen(r, c, upTo);
        // Adds stage times 1..upTo to the penalties; upTo 0 gives 0.
        for (int s = 1; s <= upTo; s++) t += time(c, r, s);
        return t;
    }

    /** Cars still running after stage s, by overall time. */
    private List<Car> overall(String r, int s) {
        List<Car> l = new ArrayList<>(cars(r));
        // A car out on SS3 is still listed after SS2 and dropped from SS3 on.
        l.removeIf(c -> c.out() <= s);
        // Ties keep entry order, since List.sort is stable.
        l.sort(Comparator.comparingLong(c -> total(r, c, s)));
        return l;
    }

    /**
     * t is in tenths, and hours appear only from 3600 s on: 4158 gives 6:55.8 and 37000 gives
     * 1:01:40.0.
     */
    static String fmt(long t) {
        long s = t / 10;
        return (s >= 3600 ? s / 3600 + ":" + String.format("%02d", s / 60 % 60) : String.valueOf(s / 60)) + String.format(":%02d.%d", s % 60, t % 10);
    }

    /** A td row; a cell already starting with "<td" is used as it is. */
    private static String tr(Object... cells) {
        StringBuilder b = new StringBuilder("<tr>");
        // Raw td cells let a caller set attributes, as times does for its styled crew cell.
        for (Object o : cells) b.append(o.toString().startsWith("<td") ? o : td(o));
        return b + "</tr>\n";
    }

    private static String td(Object o) { return "<td>" + o + "</td>"; }

    private static String th(String cells) {
        // Each '|' closes one header cell, so an empty piece, as in "No||Driver", gives an empty
        // th.
        return "<tr><th>" + cells.replace("|", "</th><th>") + "</th></tr>\n";
    }

    private static String img(String src) { return "<img src=\"" + src + "\" alt=\"\">"; }

    // ---- ewrc-results.com: harmonogram (rally + itinerary), entries, final, retire, penalty, results (a stage)
    StandInServer.Reply page(String path, Map<String, String> q) {
        // r defaults to empty, which matches no rally record, and sp defaults to "1". a opens a
        // link to the entry list, used around co-driver and crew names.
        String r = q.getOrDefault("r", ""), a = "<a href=\"entries.php?r=" + r + "\">", sp = q.getOrDefault("s", "1");
        String[] ra = ew.one("rally", r); // rally|id|name|dates|surface|flag
        if (ra == null) return null;
        List<String[]> ss = stages(r);
        // n is parsed only from one or two digits and is 0 otherwise, which the results path
        // rejects.
        int last = ss.size(), n = sp.matches("\\d{1,2}") ? Integer.parseInt(sp) : 0;
        StringBuilder b = new StringBuilder("<div id=\"page\">");
        // The four table pages share this heading and an opened table that is closed after the
        // switch. The itinerary writes its own heading and table, and the stage page opens and
        // closes its own tables.
        if (!path.equals("/harmonogram.php") && !path.equals("/results.php")) b.append("<h1>" + esc(ra[2]) + "</h1>\n" + TABLE);
        switch (path) {
            case "/harmonogram.php" -> {
                b.append("<h1><span class=\"widget-icon-logo2 flag\" style=\"background-image:url(images/flags/" + ra[5] + ".png);\"></span> "
                        + esc(ra[2]) + " <span class=\"widget-icon-logo\" style=\"background-image:url(images/rallies/" + r + ".png);\"></span></h1>\n"
                        + "<div class=\"podtitulek\">" + esc(ra[3] + ", " + ra[4] + ", " + last + " stages") + "</div>\n<div id=\"horizont\">");
                for (String l : "harmonogram:Itinerary|entries:Entry list|final:Final results|retire:Retirement|penalty:Penalty|results:Stage results".split("\\|"))
                    b.append("<a href=\"" + l.split(":")[0] + ".php?r=" + r + "\">" + l.split(":")[1] + "</a> ");
                b.append("</div>\n" + TABLE + th("SS|Stage|Date|Length|Start"));
                String leg = "";
                for (int k = 1; k <= last; k++) {
                    String[] s = ss.get(k - 1);
                    // A leg row is written whenever a stage's leg differs from the one before, so
                    // a leg's stages need to be consecutive in the file. The leg's name is the
                    // fourth field of its leg record.
                    if (!s[2].equals(leg)) b.append("<tr><td colspan=\"5\">Leg " + (leg = s[2]) + " - " + esc(ew.one("leg", r, leg)[3]) + "</td></tr>\n");
                    b.append(tr("SS" + k, "<a href=\"results.php?r=" + r + "&amp;s=" + k + "\">" + esc(s[3]) + "</a>", s[4], s[6] + " km", s[5]));
                }
            }
            case "/entries.php" -> {
                b.append(th("No||Driver||Co-driver|Team||Car|Class|Group|Note"));
                for (Car c : cars(r))
                    b.append(tr(c.no(), img(c.flag()), esc(c.c()[2]), img("images/flags/" + c.c()[5] + ".png"), esc(c.c()[4]), esc(c.c()[6]),
                            c.logo(), c.car() + " <span>" + esc(c.c()[9]) + "</span>", c.c()[10], c.c()[11], esc(c.note())));
            }
            case "/final.php" -> {
                b.append(th("No|Class||Driver - Team||Co-driver / Car|Time|Pos|Penalty|Stages"));
                List<Car> fin = overall(r, last);
                for (int i = 0; i < fin.size(); i++) {
                    Car c = fin.get(i);
                    long p = pen(r, c, last), t = total(r, c, last);
                    // The Time cell adds the gap to the leader, the Penalty cell adds the gap to
                    // the car ahead, and Stages is the time without penalties. For example, a
                    // second car on 37250 tenths with 100 tenths of penalty, behind a leader on
                    // 37000, shows 1:02:05.0 +0:25.0, then 0:10.0, then 1:01:55.0.
                    b.append(tr(c.no(), c.c()[10], img(c.flag()), esc(c.c()[2] + " - " + c.c()[6]), c.logo(),
                            (c.c()[4].isEmpty() ? "" : "<span>" + a + esc(c.c()[4]) + "</a> (" + c.c()[11] + ")</span> ") + c.car(),
                            fmt(t) + (i == 0 ? "" : " +" + fmt(t - total(r, fin.get(0), last))), (i + 1) + "<span>" + c.c()[10] + "</span>",
                            (p > 0 ? fmt(p) : "") + "<span>" + (i == 0 ? "" : "+" + fmt(t - total(r, fin.get(i - 1), last))) + "</span>", fmt(t - p)));
                }
                if (cars(r).stream().anyMatch(c -> c.out() <= last)) { // a table only when some car is out
                    b.append("</table>\n<h3>Not classified</h3>\n" + TABLE + th("No|Crew|Car|Stage|Reason"));
                    for (Car c : cars(r)) if (c.out() <= last) b.append(tr(c.no(), c.crew(), c.car(), "SS" + c.out(), esc(c.why())));
                }
            }
            case "/retire.php" -> {
                b.append(th("SS|No||Crew||Team / Car|Class|Reason"));
                // Retirements are listed in entry order, not by stage.
                for (Car c : cars(r))
                    if (c.out() <= last) b.append(tr("SS" + c.out(), c.no(), img(c.flag()), c.crew(), c.logo(), c.team(), c.cls(), esc(c.why())));
            }
            case "/penalty.php" -> {
                b.append(th("SS|No|||Crew||Team / Car|Class|Penalty"));
                for (String[] p : ew.all("pen", r)) {
                    Car c = car(r, p[2]);
                    b.append(tr("SS" + p[3], c.no(), img(c.flag()), img("images/flags/" + c.c()[5] + ".png"), c.crew(), c.logo(), c.team(),
                            c.cls(), fmt(Long.parseLong(p[4]) * 10) + "<br />" + esc(p[5])));
                }
            }
            case "/results.php" -> {
                // A stage outside 1..last gives null.
                if (n < 1 || n > last) return null;
                String[] s = ss.get(n - 1);
                b.append("<h1>" + esc(ra[2]) + "</h1>\n<h2>SS" + n + " " + esc(s[3]) + " - " + s[4] + " " + s[5] + "</h2>\n<div class=\"podtitulek\">SS"
                        + n + ", " + s[6] + " km</div>\n<div class=\"rzlist4\">");
                for (int k = 1; k <= last; k++)
                    b.append("<a href=\"results.php?r=" + r + "&amp;s=" + k + "\" title=\"SS" + k + " " + esc(ss.get(k - 1)[3]) + "\" style=\"\">SS" + k + "</a> ");
                b.append("</div>\n");
                // The stage times table comes first, then the overall standings after that stage.
                times(b, r, n, false);
                times(b, r, n, true);
                for (String[] h : new String[][]{{"ret", "Retirement"}, {"pen", "Penalty"}, {"info", "Info"}}) { // no header rows
                    StringBuilder t = new StringBuilder();
                    for (String[] x : ew.all(h[0], r)) { // TYPE|rally|no|stage|...
                        Car c = car(r, x[2]);
                        // Info rows carry only the text and the stage. Retirements add logo, car
                        // and reason, and penalties add logo, car, time and reason.
                        String tail = h[0].equals("info") ? td(esc(x[4]) + " / SS" + n) : td(c.logo()) + td(c.car())
                                + (h[0].equals("ret") ? td(esc(x[4])) : td(fmt(Long.parseLong(x[4]) * 10)) + td(esc(x[5])));
                        // The record's stage field is compared with the raw s text, not with n, so
                        // s=01 renders stage 1 but matches no record written as 1.
                        if (x[3].equals(sp)) t.append(tr(c.no(), img(c.flag()), a + c.crew() + "</a>", tail));
                    }
                    // A section is written only when it has rows.
                    if (t.length() > 0) b.append("<h3>" + h[1] + "</h3>\n<table class=\"results\">\n" + t + "</table>\n");
                }
            }
            default -> { return null; }
        }
        // The stage page has already closed each of its tables.
        if (!path.equals("/results.php")) b.append("</table>");
        return StandInServer.text(200, StandInServer.HTML, StandInServer.page(ra[2], b + "</div>"));
    }

    /** Stage page table (stage times, or overall after it): pos, flag, car logo + crew link + car, class, time, gap, speed. */
    private void times(StringBuilder b, String r, int n, boolean overall) {
        // overall drops cars retired on or before stage n, so a car that retired on this stage is
        // absent from both tables. The list is then re-sorted by the chosen time.
        List<Car> l = overall(r, n);
        ToLongFunction<Car> time = c -> overall ? total(r, c, n) : time(c, r, n);
        l.sort(Comparator.comparingLong(time));
        b.append(TABLE + th("Pos||Crew / Car|Class|Time|Gap|Speed"));
        for (int i = 0; i < l.size(); i++) {
            Car c = l.get(i);
            // Penalties show only in the overall table, where total already includes them.
            long t = time.applyAsLong(c), p = overall ? pen(r, c, n) : 0;
            // Gap shows the distance to the first car and, in a span, to the car ahead. Speed is
            // km x 36000 / tenths, since an hour is 36000 tenths, so 10.5 km in 4158 tenths gives
            // 90.9 km/h; the overall table shows - instead.
            b.append(tr((i + 1) + ".", img(c.flag()), "<td style=\"background-image:url(images/cars/" + c.c()[7].toLowerCase(Locale.ROOT)
                            + ".png);\"><a href=\"entries.php?r=" + r + "\">" + c.crew() + "</a>" + c.car() + "</td>", c.cls(),
                    fmt(t) + (p > 0 ? "<span>+" + fmt(p) + " pen.</span>" : ""),
                    i == 0 ? "" : "+" + fmt(t - time.applyAsLong(l.get(0))) + "<span>+" + fmt(t - time.applyAsLong(l.get(i - 1))) + "</span>",
                    overall ? "-" : String.format(Locale.ROOT, "%.1f km/h", Double.parseDouble(stages(r).get(n - 1)[6]) * 36000 / t)));
        }
        b.append("</table>\n");
    }

    // ---- rnr backends (JSON); anything unknown is {"success":0}
    StandInServer.Reply backend(String host, String path, Map<String, String> p) {
        // linkRally is read on the stages path and linkCamp otherwise, and the RNR words in it are
        // turned back into ?, =, ; and &.
        String json = null, link = p.getOrDefault(path.contains("stages") ? "linkRally" : "linkCamp", "")
                .replace("RNRinterrogacao", "?").replace("RNRsinaligual", "=").replace("RNRpontoevirgula", ";").replace("RNRecomercial", "&");
        List<String> l = new ArrayList<>();
        // The online list is served only for this host; any other host answers the other four
        // paths.
        if (host.equals("rally-backend.example")) {
            if (path.equals("/rnr_backend/get_rallys_online.php")) { // online|rally|start text
                for (String[] o : on.all("online")) {
                    String[] ra = ew.one("rally", o[1]);
                    l.add(obj("nomeRally", ra[2], "link", "results.php?r=" + o[1], "logo", "images/rallies/" + o[1] + ".png", "datas", ra[3], "inicio", o[2]));
                }
                // Unlike ok, this answers success 1 even with no online records.
                json = "{\"success\":1,\"items\":[" + String.join(",", l) + "]}";
            }
        } else if (path.equals("/rnr_backend/get_season.php")) { // alias|asked|served ; country|season|name|link|flag
            // An alias record maps an asked season to the one served; without one, the asked
            // season is used as it is.
            String[] al = be.one("alias", p.getOrDefault("season", ""));
            for (String[] c : be.all("country", al != null ? al[2] : p.getOrDefault("season", ""))) l.add(obj("paisDesc", c[2], "link", c[3], "pais", c[4]));
            json = ok("listEntidades", l);
        } else if (path.equals("/rnr_backend/get_campeonatos.php")) { // champ|country link|name|link|flag ; '&' arrives as '-'
            for (String[] c : be.all("champ"))
                if (c[1].equals(link) || c[1].replace("&", "-").equals(link)) l.add(obj("paisDesc", c[2], "link", c[3], "pais", c[4]));
            json = ok("listCampeonatos", l);
        } else if (path.equals("/rnr_backend/get_rallys_campeonato.php")) {
            json = calendar(link);
        } else if (path.equals("/rnr_backend/get_rally_stages.php")) { // results.php?r=ID (the app turns harmonogram into results)
            // Strips an optional site prefix and slashes before results.php?r=. When nothing was
            // stripped, r equals link and the loop adds nothing, so the answer becomes
            // {"success":0}, as it does for an unknown rally.
            String r = link.replaceFirst("^(http://(www\\.)?ewrc-results\\.com)?/*results\\.php\\?r=", "");
            for (int k = 1; !r.equals(link) && ew.one("rally", r) != null && k <= stages(r).size(); k++) {
                String[] s = stages(r).get(k - 1);
                // The stage date and start time, read as dd.MM.yyyy HH:mm, become epoch seconds
                // taken as UTC.
                long epoch = LocalDateTime.parse(s[4] + " " + s[5], DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")).toEpochSecond(ZoneOffset.UTC);
                l.add(obj("ss_link", "results.php?r=" + r + "&s=" + k, "data", String.valueOf(epoch), "ss_desc", "SS" + k + " " + s[3]));
            }
            json = ok("listStages", l);
        }
        return StandInServer.text(200, StandInServer.JSON, json == null ? "{\"success\":0}" : json);
    }

    /** {"k1":"v1",...} from alternating keys and values. */
    private static String obj(String... kv) {
        StringJoiner j = new StringJoiner(",", "{", "}");
        // Keys and values must come in pairs; an odd count runs past the array's end.
        for (int i = 0; i < kv.length; i += 2) j.add(q(kv[i]) + ":" + q(kv[i + 1]));
        return j.toString();
    }

    private static String ok(String key, List<String> l) {
        // An empty list gives null, which backend turns into {"success":0}.
        return l.isEmpty() ? null : "{\"success\":1,\"" + key + "\":[" + String.join(",", l) + "]}";
    }

    /** cal|championship link|rally. Standings: 25-18-15-12-10-8-6-4-2-1, a make scores with its best car. */
    private String calendar(String link) {
        List<String> rallies = new ArrayList<>();
        Map<String, Integer> drivers = new LinkedHashMap<>(), makes = new LinkedHashMap<>();
        Map<String, String> flags = new HashMap<>();
        int[] points = {25, 18, 15, 12, 10, 8, 6, 4, 2, 1};
        for (String[] c : be.all("cal", link)) {
            String r = c[2];
            String[] ra = ew.one("rally", r);
            // Only cars classified after the rally's last stage can score.
            List<Car> fin = overall(r, stages(r).size());
            // entriesFinish is entries over classified cars, as in 12/10.
            rallies.add(obj("logo", "images/rallies/" + r + ".png", "logoPais", "images/flags/" + ra[5] + ".png", "nomeRally", ra[2],
                    "link", "final.php?r=" + r, "datas", ra[3], "entriesFinish", cars(r).size() + "/" + fin.size(), "superficie", ra[4]));
            Set<String> scored = new HashSet<>();
            // Only the first ten classified cars score, by the points array.
            for (int i = 0; i < fin.size() && i < points.length; i++) {
                String[] cr = fin.get(i).c();
                // Drivers are keyed by name, so a driver's points add up over every rally in the
                // calendar.
                drivers.merge(cr[2], points[i], Integer::sum);
                flags.put(cr[2], fin.get(i).flag());
                // scored is fresh for each rally, so a make scores once per rally, with its
                // best-placed car. Points still follow position: with makes A, A, B in the first
                // three places, A gets 25 and B gets 15.
                if (scored.add(cr[7])) makes.merge(cr[7], points[i], Integer::sum);
            }
        }
        // No cal records for the link give null, and so {"success":0}.
        return rallies.isEmpty() ? null : "{\"success\":1,\"success_class\":1,\"success_class_manu\":1,\"listRallys\":[" + String.join(",", rallies)
                + "],\"class_pilotos\":[" + standings(drivers, flags, "piloto") + "],\"class_marcas\":[" + standings(makes, null, "marca") + "]}";
    }

    private static String standings(Map<String, Integer> pts, Map<String, String> flags, String key) { // top 6
        List<Map.Entry<String, Integer>> l = new ArrayList<>(pts.entrySet());
        // Highest points come first. Ties keep the order in which names first scored, because the
        // maps are insertion-ordered and the sort is stable.
        l.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        StringJoiner j = new StringJoiner(",");
        // At most six rows are written.
        for (int i = 0; i < l.size() && i < 6; i++) {
            String name = l.get(i).getKey(), pos = String.valueOf(i + 1), p = String.valueOf(l.get(i).getValue());
            // Makes are passed no flag map, so their rows carry no flag.
            j.add(flags == null ? obj("posicao", pos, key, name, "pontos", p) : obj("posicao", pos, key, name, "flag", flags.get(name), "pontos", p));
        }
        return j.toString();
    }
}
