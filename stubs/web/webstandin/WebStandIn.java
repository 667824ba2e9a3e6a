/*
 * Stand-in for the three outside web hosts the app reads; stubs/hosts points their names at
 * 127.0.0.1 and this server listens there on port 80:
 *  - www.livescore.com, the score site read by it.calrezo.parser.Parser and DetailsParser:
 *    /soccer/<yyyy-MM-dd>/ (and /soccer/ or /soccer// for today) that day's matches, headed per
 *    league by "row row-tall mt4" with a country and a league link; /soccer/live/ the matches in
 *    play or at half-time; /soccer/<league path>/[fixtures/7-days/] the league's matches from today
 *    to six days on, headed per day by "row row-tall" whose "tright fs11" holds "Month day";
 *    /soccer/<league path>/<home>-vs-<away>/1-<yyyyMMdd>/ one match's details (".md": header row,
 *    half-time row "row-gray bn", one row per goal or card). Doubled slashes are read as one.
 *    Kick-off times are listed in UTC; scores are counted from the goal events.
 *  - www.host.example/sched/getcommenti.php (POST link) and inscom.php (POST usr, foto, commento,
 *    link): the match comments, kept in memory for the life of the JVM.
 *  - www.pronostici.example/sched/getpron.php (GET rischio, num, 0, 1, 2, ...): the predictions.
 * Anything else (e.g. the hits.example counter) gets 200 with an empty body.
 *
 * Data file, re-read on every request; blank lines and lines starting with # are skipped; one
 * match per line:
 *   dayOffset|league path|country|league name|kick-off HH:mm UTC|status|home|away|events
 * dayOffset counts days from today (-1 yesterday). status: NS (not started), Postp., a minute in
 * play such as 67', HT, FT or AET. events: comma-separated minute:type:side[:player], minute like
 * 23 or 45+2, type G goal, Y yellow card, R red card, YR second yellow, side H or A; the player
 * defaults to the team's name. Half-time goals are those up to minute 45 (stoppage included).
 *
 * Prediction rules, for every pair asked, from each team's finished (FT or AET) matches in any
 * league (a team with none counts zero matches, wins and goals, and 0.00 per match). The query's
 * team names arrive URL-encoded as UTF-8 (unencoded UTF-8 bytes are read right too):
 *  squadrecomuni: opponents both teams have met, in alphabetical order ("Nessuna" if none);
 *  casawin / ospitewin: matches won; golfatti* / golsubiti*: goals scored / conceded;
 *  mediagolfatti*: goals scored per match (two decimals, 0.00 with no match);
 *  1x2: d = home (scored - conceded) per match less the away one: "1" if d > 0.5, "2" if
 *    d < -0.5, else "X" (rischio is not used);
 *  each side's expected goals = (its goals scored per match + the other's conceded per match) / 2;
 *  underover: "Over 2.5" when the two expected goals add up to more than 2.5, else "Under 2.5";
 *  gng: "Goal" when both expected goals are at least 1, else "NoGoal".
 */
package webstandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebStandIn {

	private static HttpServer server;
	private static volatile Path dataFile;
	/** Stored comments: id, photo URL, user, text, link. */
	private static final List<String[]> comments = new ArrayList<String[]>();
	private static int lastId = 0;

	static class Event {
		int base, extra;
		String minute, type, player, score = "";
		boolean home;
	}

	static class Match {
		LocalDate day;
		String league, country, name, kick, status, home, away;
		List<Event> events = new ArrayList<Event>();
		int goalsH, goalsA, htH, htA;

		boolean started() { return !status.equals("NS") && !status.equals("Postp."); }
		boolean inPlay() { return status.equals("HT") || status.endsWith("'"); }
		boolean finished() { return status.equals("FT") || status.equals("AET"); }
		boolean pastHalf() {
			return status.equals("HT") || finished()
					|| (status.endsWith("'") && Integer.parseInt(status.replaceAll("\\D.*", "")) > 45);
		}
		String score() { return started() ? goalsH + " - " + goalsA : "? - ?"; }
		String link() {
			return "/soccer/" + league + "/" + slug(home) + "-vs-" + slug(away) + "/1-"
					+ day.format(DateTimeFormatter.BASIC_ISO_DATE) + "/";
		}
	}

	public static synchronized void start(Path data) {
		dataFile = data;
		if (server != null) return;
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "web-stand-in");
			t.setDaemon(true);
			return t;
		}));
		server.createContext("/", WebStandIn::handle);
		server.start();
	}

	public static void main(String[] a) {
		start(Paths.get(a.length > 0 ? a[0] : "stubs/web/matches.txt").toAbsolutePath());
		System.out.println("Web stand-in on 127.0.0.1:80, data " + dataFile);
	}

	private static void handle(HttpExchange ex) throws IOException {
		int code = 200;
		String body = "";
		try {
			String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
			String path = ex.getRequestURI().getPath();
			if (host.equals("www.livescore.com") && path.startsWith("/soccer")) {
				body = scorePage(path, load());
				if (body == null) {
					code = 404;
					body = "<html><body>Not found</body></html>";
				}
			} else if (host.equals("www.host.example") && path.startsWith("/sched/")) {
				body = comments(path, form(ex));
			} else if (host.equals("www.pronostici.example") && path.equals("/sched/getpron.php")) {
				String raw = String.valueOf(ex.getRequestURI().getRawQuery()); // unencoded bytes would arrive one char each
				body = predictions(decode(new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), StandardCharsets.UTF_8), load());
			}
		} catch (Exception e) {
			code = 500;
			body = String.valueOf(e);
		}
		byte[] out = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	static List<Match> load() throws IOException {
		LocalDate today = LocalDate.now();
		List<Match> list = new ArrayList<Match>();
		for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
			String[] f = line.split("\\|", -1);
			Match m = new Match();
			m.day = today.plusDays(Integer.parseInt(f[0].trim()));
			m.league = f[1].trim();
			m.country = f[2].trim();
			m.name = f[3].trim();
			m.kick = f[4].trim();
			m.status = f[5].trim();
			m.home = f[6].trim();
			m.away = f[7].trim();
			for (String e : f.length > 8 ? f[8].split(",") : new String[0]) {
				if (e.trim().isEmpty()) continue;
				String[] p = e.trim().split(":", 4);
				Event ev = new Event();
				ev.minute = p[0];
				ev.base = Integer.parseInt(p[0].split("\\+")[0]);
				ev.extra = p[0].contains("+") ? Integer.parseInt(p[0].split("\\+")[1]) : 0;
				ev.type = p[1];
				ev.home = p[2].equals("H");
				ev.player = p.length > 3 ? p[3] : (ev.home ? m.home : m.away);
				m.events.add(ev);
			}
			m.events.sort(Comparator.comparingInt(ev -> ev.base * 100 + ev.extra));
			for (Event ev : m.events) {
				if (!ev.type.equals("G")) continue;
				if (ev.home) m.goalsH++; else m.goalsA++;
				if (ev.base <= 45) { if (ev.home) m.htH++; else m.htA++; }
				ev.score = m.goalsH + " - " + m.goalsA;
			}
			list.add(m);
		}
		return list;
	}

	// ---- score site ----

	static String scorePage(String path, List<Match> all) {
		String p = path.replaceFirst("^/soccer", "").replaceAll("/+", "/").replaceAll("^/|/$", "");
		LocalDate today = LocalDate.now();
		if (p.matches(".+/.+-vs-.+/1-\\d{8}")) {
			for (Match m : all)
				if (m.link().equals("/soccer/" + p + "/")) return details(m);
			return null;
		}
		p = p.replaceFirst("/?fixtures/7-days$", "");
		List<Match> sel = new ArrayList<Match>();
		boolean byDay = false;
		if (p.isEmpty() || p.matches("\\d{4}-\\d{2}-\\d{2}")) {
			LocalDate day = p.isEmpty() ? today : LocalDate.parse(p);
			for (Match m : all) if (m.day.equals(day)) sel.add(m);
		} else if (p.equals("live")) {
			for (Match m : all) if (m.inPlay()) sel.add(m);
		} else {
			byDay = true;
			for (Match m : all)
				if (m.league.equals(p) && !m.day.isBefore(today) && m.day.isBefore(today.plusDays(7))) sel.add(m);
		}
		Map<Object, List<Match>> groups = byDay ? new TreeMap<Object, List<Match>>() : new LinkedHashMap<Object, List<Match>>();
		for (Match m : sel) groups.computeIfAbsent(byDay ? m.day : m.league, k -> new ArrayList<Match>()).add(m);
		StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><div class=\"content\">");
		for (List<Match> g : groups.values()) {
			g.sort(Comparator.comparing(m -> m.kick));
			Match f = g.get(0);
			String leagueLinks = "<a href=\"/soccer/" + slug(f.country) + "/\">" + esc(f.country) + "</a> - <a href=\"/soccer/"
					+ f.league + "/\">" + esc(f.name) + "</a>";
			if (byDay)
				b.append("<div class=\"row row-tall\"><div class=\"left\">").append(leagueLinks)
						.append("</div><div class=\"tright fs11\">")
						.append(f.day.format(DateTimeFormatter.ofPattern("MMMM d", Locale.ENGLISH))).append("</div></div>");
			else
				b.append("<div class=\"row row-tall mt4\"><div class=\"left\">").append(leagueLinks).append("</div></div>");
			for (int i = 0; i < g.size(); i++) {
				Match m = g.get(i);
				b.append("<div class=\"row-gray ").append(i % 2 == 0 ? "even" : "").append("\"><div class=\"min\">")
						.append(m.status.equals("NS") ? m.kick : esc(m.status))
						.append("</div><div class=\"ply tright name\">").append(esc(m.home))
						.append("</div><div class=\"sco\"><a href=\"").append(m.link()).append("\" class=\"scorelink\">")
						.append(m.score()).append("</a></div><div class=\"ply name\">").append(esc(m.away)).append("</div></div>");
			}
		}
		return b.append("</div></body></html>").toString();
	}

	static String details(Match m) {
		StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><div class=\"content\"><div class=\"md\">");
		b.append("<div class=\"row row-tall\"><div class=\"min\">").append(m.status.equals("NS") ? m.kick : esc(m.status))
				.append("</div><div class=\"ply tright\">").append(esc(m.home)).append("</div><div class=\"sco\">")
				.append(m.score()).append("</div><div class=\"ply\">").append(esc(m.away)).append("</div></div>");
		String half = "<div class=\"row-gray bn\"><div class=\"min\"></div><div class=\"ply tright\">Half-time</div><div class=\"sco\">"
				+ m.htH + " - " + m.htA + "</div><div class=\"ply\"></div></div>";
		boolean halfShown = !m.pastHalf();
		int i = 0;
		for (Event e : m.events) {
			if (!halfShown && e.base > 45) {
				b.append(half);
				halfShown = true;
			}
			String icon = "<span class=\"inc " + (e.type.equals("G") ? "goal" : e.type.equals("Y") ? "yellowcard"
					: e.type.equals("R") ? "redcard" : "redyellowcard") + "\"></span>";
			String name = "<span class=\"name\">" + esc(e.player) + "</span>";
			b.append("<div class=\"").append(i++ % 2 == 0 ? "even row-gray" : " row-gray").append("\"><div class=\"min\">")
					.append(e.minute).append("'</div><div class=\"ply tright\">")
					.append(e.home ? name + icon : "<span class=\"name\"></span>").append("</div><div class=\"sco\">")
					.append(e.score).append("</div><div class=\"ply\">").append(e.home ? "" : icon + name).append("</div></div>");
		}
		if (!halfShown) b.append(half);
		return b.append("</div></div></body></html>").toString();
	}

	// ---- comments ----

	static String comments(String path, Map<String, String> f) {
		synchronized (comments) {
			if (path.equals("/sched/getcommenti.php")) {
				if (f.get("link") == null || f.get("link").isEmpty()) return "false;link mancante";
				StringBuilder b = new StringBuilder("true");
				for (int i = comments.size() - 1; i >= 0; i--) {
					String[] c = comments.get(i);
					if (c[4].equals(f.get("link")))
						b.append(";endline;").append(c[0]).append(";end;").append(c[1]).append(";end;").append(c[2]).append(";end;").append(c[3]);
				}
				return b.toString();
			}
			if (path.equals("/sched/inscom.php")) {
				for (String k : new String[] {"usr", "foto", "commento", "link"})
					if (f.get(k) == null || f.get(k).isEmpty()) return "false;" + k + " mancante";
				comments.add(new String[] {String.valueOf(++lastId), f.get("foto"), f.get("usr"), f.get("commento"), f.get("link")});
				return "true;" + lastId;
			}
			return "";
		}
	}

	/** The form fields of a POST body, in the charset its Content-Type names, else UTF-8 (ISO-8859-1 if not valid UTF-8). */
	static Map<String, String> form(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		Matcher cs = Pattern.compile("charset=\"?([\\w.:-]+)").matcher(type);
		if (cs.find()) return decode(body, Charset.forName(cs.group(1)));
		Map<String, String> f = decode(body, StandardCharsets.UTF_8);
		return f.toString().contains("\ufffd") ? decode(body, StandardCharsets.ISO_8859_1) : f;
	}

	static Map<String, String> decode(String query, Charset cs) {
		Map<String, String> map = new HashMap<String, String>();
		if (query == null) return map;
		for (String pair : query.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), cs),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), cs));
		}
		return map;
	}

	// ---- predictions ----

	static class Stats {
		int played, won, scored, conceded;
		TreeSet<String> opponents = new TreeSet<String>();
	}

	static Stats stats(String team, List<Match> all) {
		Stats s = new Stats();
		for (Match m : all) {
			if (!m.finished() || !(m.home.equals(team) || m.away.equals(team))) continue;
			boolean home = m.home.equals(team);
			int gf = home ? m.goalsH : m.goalsA, gs = home ? m.goalsA : m.goalsH;
			s.played++;
			s.scored += gf;
			s.conceded += gs;
			if (gf > gs) s.won++;
			s.opponents.add(home ? m.away : m.home);
		}
		return s;
	}

	static String predictions(Map<String, String> q, List<Match> all) {
		StringBuilder b = new StringBuilder("<html><body>");
		int num = q.containsKey("num") ? Integer.parseInt(q.get("num").trim()) : 0;
		for (int i = 0; i < num; i++) {
			String h = q.get(String.valueOf(2 * i)), a = q.get(String.valueOf(2 * i + 1));
			if (h == null || a == null) continue;
			Stats sh = stats(h, all), sa = stats(a, all);
			TreeSet<String> common = new TreeSet<String>(sh.opponents);
			common.retainAll(sa.opponents);
			common.remove(h);
			common.remove(a);
			double scH = (double) sh.scored / Math.max(1, sh.played), coH = (double) sh.conceded / Math.max(1, sh.played);
			double scA = (double) sa.scored / Math.max(1, sa.played), coA = (double) sa.conceded / Math.max(1, sa.played);
			double d = (scH - coH) - (scA - coA), expH = (scH + coA) / 2, expA = (scA + coH) / 2;
			b.append("<div id=\"partita\">");
			String[][] fields = {{"casa", h}, {"ospite", a},
					{"squadrecomuni", common.isEmpty() ? "Nessuna" : String.join(", ", common)},
					{"casawin", "" + sh.won}, {"ospitewin", "" + sa.won},
					{"golfatticasa", "" + sh.scored}, {"golfattiospite", "" + sa.scored},
					{"golsubiticasa", "" + sh.conceded}, {"golsubitiospite", "" + sa.conceded},
					{"mediagolfatticasa", String.format(Locale.ROOT, "%.2f", scH)},
					{"mediagolfattiospite", String.format(Locale.ROOT, "%.2f", scA)},
					{"1x2", d > 0.5 ? "1" : d < -0.5 ? "2" : "X"},
					{"underover", expH + expA > 2.5 ? "Over 2.5" : "Under 2.5"},
					{"gng", expH >= 1 && expA >= 1 ? "Goal" : "NoGoal"}};
			for (String[] f : fields) b.append("<span id=\"").append(f[0]).append("\">").append(esc(f[1])).append("</span>");
			b.append("</div>");
		}
		return b.append("</body></html>").toString();
	}

	static String slug(String s) {
		return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
