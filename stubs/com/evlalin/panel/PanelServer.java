package com.evlalin.panel;

/*
 * Stand-in for the IPTV provider's panel: an Xtream-style server (player_api.php, xmltv.php and the
 * /live, /movie, /series and /timeshift stream URLs), plus the TMDB (/3/...) and OpenSubtitles
 * (/api/v1/...) calls the app makes (see ThirdPartyApis). It is not the real panel: every answer is
 * computed from the JSON files and small media files of a data folder (stubs/panel-data), read
 * again whenever a file changes. JDK HTTP server and org.json only.
 *
 * Start: java -cp <classes>:<org.json jar> com.evlalin.panel.PanelServer [--port 8080]
 *        [--host 127.0.0.1] [--data stubs/panel-data]          (port 0 = any free port)
 * Tests: PanelServer p = PanelServer.start("127.0.0.1", 0, dataDir); p.baseUrl(); ... p.stop();
 *
 * URL forms (U = username, P = password; unknown query parameters such as mac=, appname= are ignored):
 *   GET  /player_api.php?username=U&password=P              login: {"user_info":{...},"server_info":{...}}
 *        wrong or missing credentials -> {"user_info":{"auth":0}} (HTTP 200), which is also the answer
 *        to every action below for such credentials or for an account that is not Active (Banned,
 *        Disabled, or Expired: an Active account whose exp_date is past).
 *   GET  /player_api.php?...&action=get_live_categories | get_vod_categories | get_series_categories
 *        get_live_streams | get_vod_streams | get_series            [&category_id=N]
 *        get_vod_latest | get_series_latest   newest first by added / last_modified, [&limit=N]
 *                                             (default: server.json latest_limit)
 *        get_vod_info&vod_id=N  get_series_info&series_id=N  get_simple_data_table&stream_id=N
 *        search&type=live|movies|series&context=TEXT   (query= and search= also read)
 *        feedback&reason=..&custom_msg=..&type=..&stream_id=..  (GET or POST) -> {"status":"success"}
 *   GET  /player_api.php?action=getactivecodepass           (no credentials: the app sends none)
 *        -> JSON array, one entry per activation code, for the app's ActivationResponseListener to
 *        find the typed code in:
 *        [{"code":"1234567890","username":"demo","password":"demo123","status":"Active",
 *          "exp_date":"4102444800"}, ...]
 *        status is the account's effective status (Active, Banned, Disabled, Expired), exp_date
 *        unix seconds as a string or null.
 *   GET  /xmltv.php?username=U&password=P                   XMLTV of all programmes (401 if not active)
 *   GET  /live/U/P/ID.ts | /live/U/P/ID.m3u8 | /U/P/ID      live stream (media/sample.ts, or a playlist)
 *   GET  /movie/U/P/ID.EXT   /series/U/P/EPISODE_ID.EXT     EXT must be the item's container_extension
 *   GET  /timeshift/U/P/MINUTES/yyyy-MM-dd:HH-mm/ID.ts|.m3u8 start in the panel's timezone, inside the
 *        channel's archive (tv_archive "1", tv_archive_duration days)
 *        Streams: 401 wrong credentials, 403 account not active, 404 unknown id; Range requests -> 206.
 *        Digits right after the id before the extension dot are the id; anything after them (the
 *        app may append a device suffix there) is ignored.
 *   GET  /images/NAME.png                                   images the data's URLs point at
 *   GET  /app.apk                                           an installable-looking app update (a small zip)
 * Programme times: epg.json holds minutes counted from the current hour (now rounded down to the hour).
 * Data strings may hold {base}: it becomes this server's base URL as the client reached it.
 */

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PanelServer {

    private static final String AUTH_FAILED = "{\"user_info\":{\"auth\":0}}";
    private static final Pattern LEADING_ID = Pattern.compile("^(\\d+)");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    private static final Pattern ADULT = Pattern.compile("(?i)\\b(xxx|adult|18\\+)");

    final File dataDir;
    private final HttpServer http;
    private final ExecutorService pool;
    private final File feedbackFile;
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());
    private final List<JSONObject> feedback = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object[]> cache = new ConcurrentHashMap<>();
    private final ThirdPartyApis thirdParty = new ThirdPartyApis(this);

    private PanelServer(String host, int port, File dataDir) throws IOException {
        if (!new File(dataDir, "users.json").isFile()) {
            throw new FileNotFoundException("no panel data (users.json) in " + dataDir.getAbsolutePath());
        }
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "panel-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        feedbackFile = Files.createTempFile("panel-feedback", ".log").toFile();
        feedbackFile.deleteOnExit();
    }

    public static PanelServer start(String host, int port, File dataDir) throws IOException {
        PanelServer server = new PanelServer(host, port, dataDir);
        server.http.start();
        System.out.println("Panel stand-in listening on " + server.baseUrl() + " (data " + dataDir.getAbsolutePath() + ")");
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        String host = http.getAddress().getAddress().getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Every request received, as "METHOD /path?query", in order. */
    public List<String> requestLog() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    /** The feedback reports received (action=feedback), each {time, username, reason, type, stream_id, custom_msg}. */
    public List<JSONObject> feedbackReports() {
        synchronized (feedback) {
            return new ArrayList<>(feedback);
        }
    }

    /** The temporary file the feedback reports are appended to, one JSON object a line. */
    public File feedbackLogFile() {
        return feedbackFile;
    }

    public static void main(String[] args) throws Exception {
        int port = 8080;
        String host = "127.0.0.1";
        File data = new File("stubs/panel-data");
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--host": host = args[i + 1]; break;
                case "--data": data = new File(args[i + 1]); break;
                default: throw new IllegalArgumentException("unknown option " + args[i] + " (use --port N --host H --data DIR)");
            }
        }
        PanelServer server = start(host, port, data);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) {
        try {
            requestLog.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            String[] seg = segments(path);
            if (path.equals("/player_api.php")) {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if ("POST".equals(ex.getRequestMethod()) && type != null && type.contains("form-urlencoded")) {
                    params(new String(readBody(ex), StandardCharsets.UTF_8)).forEach(q::putIfAbsent);
                }
                playerApi(ex, q);
            } else if (path.equals("/xmltv.php")) {
                xmltv(ex, q);
            } else if (seg.length == 2 && seg[0].equals("images") && seg[1].matches("[\\w-]+\\.(png|jpg)")) {
                sendFile(ex, new File(dataDir, "media/" + seg[1]));
            } else if (path.equals("/app.apk")) {
                java.io.ByteArrayOutputStream apk = new java.io.ByteArrayOutputStream();
                try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(apk)) {
                    zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
                }
                // The app.apk answer is a zip holding a single empty AndroidManifest.xml entry. It
                // has no code and no signature, so unlike a real app update it only passes a
                // content-type or download check, and an Android package installer would reject
                // it.
                send(ex, 200, "application/vnd.android.package-archive", apk.toByteArray());
            } else if (!thirdParty.handle(ex, seg, q)) {
                stream(ex, seg);
            }
        } catch (Exception e) {
            try {
                send(ex, 500, "text/plain; charset=UTF-8", ("panel stand-in error: " + e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                // the answer had already started
            }
        } finally {
            ex.close();
        }
    }

    private void playerApi(HttpExchange ex, Map<String, String> q) throws Exception {
        String action = q.getOrDefault("action", "");
        if (action.equals("getactivecodepass")) {
            json(ex, 200, activationCodes());
            return;
        }
        JSONObject user = user(q.get("username"), q.get("password"));
        if (action.isEmpty()) {
            json(ex, 200, user == null ? AUTH_FAILED : login(ex, user));
            return;
        }
        if (user == null || !status(user).equals("Active")) {
            json(ex, 200, AUTH_FAILED);
            return;
        }
        Object answer;
        switch (action) {
            case "get_live_categories": answer = categories("live_categories.json"); break;
            case "get_vod_categories": answer = categories("vod_categories.json"); break;
            case "get_series_categories": answer = categories("series_categories.json"); break;
            case "get_live_streams": answer = inCategory(liveItems(), q.get("category_id")); break;
            case "get_vod_streams": answer = inCategory(vodItems(), q.get("category_id")); break;
            case "get_series": answer = inCategory(seriesItems(), q.get("category_id")); break;
            case "get_vod_latest": answer = latest(vodItems(), "added", "stream_id", q.get("limit")); break;
            case "get_series_latest": answer = latest(seriesItems(), "last_modified", "series_id", q.get("limit")); break;
            case "get_vod_info": answer = vodInfo(q.get("vod_id")); break;
            case "get_series_info": answer = seriesInfo(q.get("series_id")); break;
            case "get_simple_data_table": answer = dataTable(q.get("stream_id")); break;
            case "search": answer = search(q); break;
            case "feedback": answer = feedback(user, q); break;
            default:
                json(ex, 400, new JSONObject().put("error", "unknown action " + action));
                return;
        }
        json(ex, 200, answer);
    }

    // ---------------------------------------------------------------- accounts

    JSONObject user(String username, String password) throws Exception {
        if (username == null || password == null) return null;
        JSONArray users = array("users.json");
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (u.optString("username").equals(username) && u.optString("password").equals(password)) return u;
        }
        return null;
    }

    /** The stored status, except that an Active account whose exp_date has passed is Expired. */
    static String status(JSONObject u) {
        String stored = u.optString("status", "Active");
        boolean past = !u.isNull("exp_date") && u.optLong("exp_date", Long.MAX_VALUE / 1000) * 1000L < System.currentTimeMillis();
        return stored.equalsIgnoreCase("Active") && past ? "Expired" : stored;
    }

    private static Object expDate(JSONObject u) {
        return u.isNull("exp_date") ? JSONObject.NULL : String.valueOf(u.optLong("exp_date"));
    }

    private JSONObject login(HttpExchange ex, JSONObject u) throws Exception {
        JSONObject server = object("server.json");
        // Unlike a real Xtream-style panel, which reports an account's current connections,
        // active_cons here is always "0". max_connections is only echoed back and is never checked
        // when a stream is requested, so any number of players can stream on one account at once.
        JSONObject info = new JSONObject()
                .put("username", u.getString("username"))
                .put("password", u.getString("password"))
                .put("message", server.optString("message", ""))
                .put("auth", 1)
                .put("status", status(u))
                .put("exp_date", expDate(u))
                .put("is_trial", u.optBoolean("is_trial") ? "1" : "0")
                .put("active_cons", "0")
                .put("created_at", String.valueOf(u.optLong("created_at")))
                .put("max_connections", String.valueOf(u.optInt("max_connections", 1)))
                .put("allowed_output_formats", server.optJSONArray("allowed_output_formats") != null
                        ? server.optJSONArray("allowed_output_formats") : new JSONArray());
        String hostHeader = hostHeader(ex);
        String host = hostHeader.startsWith("[") ? hostHeader.substring(0, hostHeader.indexOf(']') + 1)
                : hostHeader.split(":")[0];
        long now = System.currentTimeMillis();
        JSONObject serverInfo = new JSONObject()
                .put("url", host)
                .put("port", String.valueOf(port()))
                .put("https_port", server.optString("https_port", "443"))
                .put("server_protocol", server.optString("server_protocol", "http"))
                .put("rtmp_port", server.optString("rtmp_port", "8880"))
                .put("timezone", timeZone().getID())
                .put("timestamp_now", now / 1000)
                .put("time_now", format(now, "yyyy-MM-dd HH:mm:ss"))
                .put("process", true);
        return new JSONObject().put("user_info", info).put("server_info", serverInfo);
    }

    private JSONArray activationCodes() throws Exception {
        JSONArray codes = array("activation_codes.json"), users = array("users.json"), out = new JSONArray();
        for (int i = 0; i < codes.length(); i++) {
            JSONObject c = codes.getJSONObject(i);
            JSONObject u = find(users, "username", c.optString("username"));
            if (u == null) continue;
            out.put(new JSONObject().put("code", c.getString("code")).put("username", u.getString("username"))
                    .put("password", u.getString("password")).put("status", status(u)).put("exp_date", expDate(u)));
        }
        return out;
    }

    private JSONObject feedback(JSONObject user, Map<String, String> q) throws Exception {
        String reason = q.getOrDefault("reason", "").trim();
        if (reason.isEmpty()) return new JSONObject().put("status", "error").put("message", "reason is required");
        JSONObject report = new JSONObject().put("time", System.currentTimeMillis() / 1000)
                .put("username", user.getString("username")).put("reason", reason)
                .put("type", q.getOrDefault("type", "")).put("stream_id", q.getOrDefault("stream_id", ""))
                .put("custom_msg", q.getOrDefault("custom_msg", ""));
        feedback.add(report);
        synchronized (feedbackFile) {
            try (FileWriter w = new FileWriter(feedbackFile, StandardCharsets.UTF_8, true)) {
                w.write(report + "\n");
            }
        }
        return new JSONObject().put("status", "success");
    }

    // ---------------------------------------------------------------- catalogue

    private JSONArray categories(String file) throws Exception {
        JSONArray src = array(file), out = new JSONArray();
        for (int i = 0; i < src.length(); i++) {
            JSONObject c = src.getJSONObject(i);
            out.put(new JSONObject().put("category_id", String.valueOf(c.getInt("category_id")))
                    .put("category_name", c.getString("category_name")).put("parent_id", c.optInt("parent_id", 0)));
        }
        return out;
    }

    private boolean adultCategory(String file, int categoryId) throws Exception {
        JSONObject c = find(array(file), "category_id", String.valueOf(categoryId));
        return c != null && ADULT.matcher(c.optString("category_name")).find();
    }

    private JSONArray liveItems() throws Exception {
        JSONArray src = array("live_streams.json"), out = new JSONArray();
        for (int i = 0; i < src.length(); i++) {
            JSONObject s = src.getJSONObject(i);
            int cat = s.getInt("category_id");
            String epg = s.optString("epg_channel_id", "");
            out.put(new JSONObject().put("num", i + 1).put("name", s.getString("name")).put("stream_type", "live")
                    .put("stream_id", s.getInt("stream_id")).put("stream_icon", s.optString("icon", ""))
                    .put("epg_channel_id", epg.isEmpty() ? JSONObject.NULL : epg).put("added", s.optString("added", "0"))
                    .put("is_adult", adultCategory("live_categories.json", cat) ? 1 : 0)
                    .put("category_id", String.valueOf(cat)).put("category_ids", new JSONArray().put(cat))
                    .put("custom_sid", "").put("tv_archive", s.optString("tv_archive", "0")).put("direct_source", "")
                    .put("tv_archive_duration", s.optString("tv_archive_duration", "0")));
        }
        return out;
    }

    private JSONArray vodItems() throws Exception {
        JSONArray src = array("vod_streams.json"), out = new JSONArray();
        for (int i = 0; i < src.length(); i++) {
            JSONObject s = src.getJSONObject(i);
            int cat = s.getInt("category_id");
            out.put(new JSONObject().put("num", i + 1).put("name", s.getString("name")).put("stream_type", "movie")
                    .put("stream_id", s.getInt("stream_id")).put("stream_icon", s.optString("icon", ""))
                    .put("rating", s.optString("rating", "0")).put("rating_5based", fiveBased(s.optString("rating")))
                    .put("added", s.optString("added", "0")).put("is_adult", adultCategory("vod_categories.json", cat) ? 1 : 0)
                    .put("category_id", String.valueOf(cat)).put("category_ids", new JSONArray().put(cat))
                    .put("container_extension", s.getString("container_extension")).put("custom_sid", "")
                    .put("direct_source", "").put("genre", s.optString("genre", "")).put("actors", s.optString("cast", "")));
        }
        return out;
    }

    private JSONObject vodInfo(String id) throws Exception {
        JSONObject s = find(array("vod_streams.json"), "stream_id", id);
        if (s == null) return new JSONObject().put("info", new JSONArray()).put("movie_data", new JSONArray());
        int secs = s.optInt("duration_secs");
        JSONObject info = new JSONObject().put("kinopoisk_url", "").put("tmdb_id", s.isNull("tmdb_id") ? "" : s.get("tmdb_id").toString())
                .put("name", s.getString("name")).put("o_name", s.getString("name"))
                .put("cover_big", s.optString("icon", "")).put("movie_image", s.optString("icon", ""))
                .put("releasedate", s.optString("releasedate", "")).put("episode_run_time", String.valueOf(secs / 60))
                .put("youtube_trailer", s.optString("youtube_trailer", "")).put("director", s.optString("director", ""))
                .put("actors", s.optString("cast", "")).put("cast", s.optString("cast", ""))
                .put("description", s.optString("plot", "")).put("plot", s.optString("plot", ""))
                .put("age", s.optString("age", "")).put("mpaa_rating", "").put("rating_count_kinopoisk", 0)
                .put("country", s.optString("country", "")).put("genre", s.optString("genre", ""))
                .put("backdrop_path", s.optJSONArray("backdrop") != null ? s.optJSONArray("backdrop") : new JSONArray())
                .put("duration_secs", secs).put("duration", hms(secs)).put("video", new JSONObject()).put("audio", new JSONObject())
                .put("bitrate", 0).put("rating", s.optString("rating", "0"))
                .put("container_extension", s.getString("container_extension"));
        int cat = s.getInt("category_id");
        JSONObject movieData = new JSONObject().put("stream_id", s.getInt("stream_id")).put("name", s.getString("name"))
                .put("added", s.optString("added", "0")).put("category_id", String.valueOf(cat))
                .put("category_ids", new JSONArray().put(cat)).put("container_extension", s.getString("container_extension"))
                .put("custom_sid", "").put("direct_source", "");
        return new JSONObject().put("info", info).put("movie_data", movieData);
    }

    private JSONObject seriesItem(JSONObject s) throws Exception {
        long lastModified = 0;
        JSONArray seasons = s.getJSONArray("seasons");
        for (int i = 0; i < seasons.length(); i++) {
            JSONArray eps = seasons.getJSONObject(i).getJSONArray("episodes");
            for (int j = 0; j < eps.length(); j++) lastModified = Math.max(lastModified, eps.getJSONObject(j).optLong("added"));
        }
        int cat = s.getInt("category_id");
        return new JSONObject().put("name", s.getString("name")).put("series_id", s.getInt("series_id"))
                .put("cover", s.optString("cover", "")).put("plot", s.optString("plot", "")).put("cast", s.optString("cast", ""))
                .put("director", s.optString("director", "")).put("genre", s.optString("genre", ""))
                .put("releaseDate", s.optString("releaseDate", "")).put("last_modified", String.valueOf(lastModified))
                .put("rating", s.optString("rating", "0")).put("rating_5based", fiveBased(s.optString("rating")))
                .put("backdrop_path", s.optJSONArray("backdrop") != null ? s.optJSONArray("backdrop") : new JSONArray())
                .put("youtube_trailer", s.optString("youtube_trailer", "")).put("episode_run_time", s.optString("episode_run_time", ""))
                .put("category_id", String.valueOf(cat)).put("category_ids", new JSONArray().put(cat));
    }

    private JSONArray seriesItems() throws Exception {
        JSONArray src = array("series.json"), out = new JSONArray();
        for (int i = 0; i < src.length(); i++) out.put(seriesItem(src.getJSONObject(i)).put("num", i + 1));
        return out;
    }

    private JSONObject seriesInfo(String id) throws Exception {
        JSONObject s = find(array("series.json"), "series_id", id);
        if (s == null) return new JSONObject().put("seasons", new JSONArray()).put("info", new JSONArray()).put("episodes", new JSONArray());
        JSONArray seasons = new JSONArray(), src = s.getJSONArray("seasons");
        JSONObject episodes = new JSONObject();
        String cover = s.optString("cover", "");
        for (int i = 0; i < src.length(); i++) {
            JSONObject season = src.getJSONObject(i);
            int n = season.getInt("season_number");
            JSONArray eps = season.getJSONArray("episodes"), list = new JSONArray();
            seasons.put(new JSONObject().put("air_date", season.optString("air_date", "")).put("episode_count", eps.length())
                    .put("id", s.getInt("series_id") * 100 + n).put("name", season.optString("name", "Season " + n))
                    .put("overview", season.optString("overview", "")).put("season_number", n).put("vote_average", 0)
                    .put("cover", cover).put("cover_big", cover));
            for (int j = 0; j < eps.length(); j++) {
                JSONObject e = eps.getJSONObject(j);
                int secs = e.optInt("duration_secs");
                JSONObject info = new JSONObject().put("tmdb_id", 0).put("name", e.getString("title"))
                        .put("releasedate", e.optString("releasedate", "")).put("plot", e.optString("plot", ""))
                        .put("duration_secs", secs).put("duration", hms(secs)).put("movie_image", cover).put("cover_big", cover)
                        .put("bitrate", 0).put("rating", s.optString("rating", "0")).put("season", n);
                list.put(new JSONObject().put("id", String.valueOf(e.getInt("id"))).put("episode_num", j + 1)
                        .put("title", String.format(Locale.ROOT, "%s - S%02dE%02d - %s", s.getString("name"), n, j + 1, e.getString("title")))
                        .put("container_extension", e.getString("container_extension")).put("info", info)
                        .put("custom_sid", "").put("added", e.optString("added", "0")).put("season", n).put("direct_source", ""));
            }
            episodes.put(String.valueOf(n), list);
        }
        return new JSONObject().put("seasons", seasons).put("info", seriesItem(s)).put("episodes", episodes);
    }

    private static JSONArray inCategory(JSONArray items, String categoryId) throws Exception {
        if (categoryId == null || categoryId.isEmpty()) return items;
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).optString("category_id").equals(categoryId)) out.put(items.getJSONObject(i));
        }
        return out;
    }

    private JSONArray latest(JSONArray items, String dateKey, String idKey, String limitParam) throws Exception {
        int limit = object("server.json").optInt("latest_limit", 100);
        try {
            if (limitParam != null) limit = Integer.parseInt(limitParam.trim());
        } catch (NumberFormatException ignored) {
            // keep the default
        }
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) list.add(items.getJSONObject(i));
        list.sort((a, b) -> a.optLong(dateKey) != b.optLong(dateKey) ? Long.compare(b.optLong(dateKey), a.optLong(dateKey))
                : Integer.compare(b.optInt(idKey), a.optInt(idKey)));
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.size() && i < limit; i++) out.put(list.get(i));
        return out;
    }

    private JSONArray search(Map<String, String> q) throws Exception {
        String text = q.getOrDefault("context", q.getOrDefault("query", q.getOrDefault("search", ""))).trim().toLowerCase(Locale.ROOT);
        String type = q.getOrDefault("type", "");
        JSONArray items = type.equals("live") ? liveItems() : type.equals("movies") || type.equals("movie") || type.equals("vod") ? vodItems()
                : type.equals("series") ? seriesItems() : new JSONArray();
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length() && !text.isEmpty(); i++) {
            if (items.getJSONObject(i).optString("name").toLowerCase(Locale.ROOT).contains(text)) out.put(items.getJSONObject(i));
        }
        return out;
    }

    // ---------------------------------------------------------------- EPG

    /** One channel's programmes as {start, stop (ms), title, desc}, sorted by start. */
    private List<JSONObject> programmes(String epgId) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        JSONArray src = epgId == null || epgId.isEmpty() ? null : object("epg.json").optJSONArray(epgId);
        long hour = System.currentTimeMillis() / 3_600_000L * 3_600_000L;
        for (int i = 0; src != null && i < src.length(); i++) {
            JSONObject p = src.getJSONObject(i);
            long start = hour + p.getLong("start") * 60_000L;
            out.add(new JSONObject().put("start", start).put("stop", start + p.getLong("length") * 60_000L)
                    .put("title", p.optString("title")).put("desc", p.optString("desc")));
        }
        out.sort((a, b) -> Long.compare(a.optLong("start"), b.optLong("start")));
        return out;
    }

    private JSONObject dataTable(String streamId) throws Exception {
        JSONArray listings = new JSONArray();
        JSONObject s = find(array("live_streams.json"), "stream_id", streamId);
        if (s != null) {
            String epgId = s.optString("epg_channel_id", "");
            boolean archive = s.optString("tv_archive").equals("1");
            long now = System.currentTimeMillis(), keep = days(s) * 86_400_000L;
            List<JSONObject> list = programmes(epgId);
            for (int i = 0; i < list.size(); i++) {
                JSONObject p = list.get(i);
                long start = p.getLong("start"), stop = p.getLong("stop");
                Base64.Encoder b64 = Base64.getEncoder();
                listings.put(new JSONObject().put("id", String.valueOf(s.getInt("stream_id") * 1000 + i)).put("epg_id", String.valueOf(i + 1))
                        .put("title", b64.encodeToString(p.getString("title").getBytes(StandardCharsets.UTF_8))).put("lang", "en")
                        .put("start", format(start, "yyyy-MM-dd HH:mm:ss")).put("end", format(stop, "yyyy-MM-dd HH:mm:ss"))
                        .put("description", b64.encodeToString(p.getString("desc").getBytes(StandardCharsets.UTF_8)))
                        .put("channel_id", epgId).put("start_timestamp", String.valueOf(start / 1000))
                        .put("stop_timestamp", String.valueOf(stop / 1000)).put("now_playing", start <= now && now < stop ? 1 : 0)
                        .put("has_archive", archive && stop <= now && start >= now - keep ? 1 : 0));
            }
        }
        return new JSONObject().put("epg_listings", listings);
    }

    private void xmltv(HttpExchange ex, Map<String, String> q) throws Exception {
        JSONObject user = user(q.get("username"), q.get("password"));
        if (user == null || !status(user).equals("Active")) {
            send(ex, 401, "text/plain; charset=UTF-8", "invalid or inactive account".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder channels = new StringBuilder(), programmes = new StringBuilder();
        JSONArray streams = array("live_streams.json");
        List<String> seen = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (int i = 0; i < streams.length(); i++) {
            JSONObject s = streams.getJSONObject(i);
            String id = s.optString("epg_channel_id", "");
            if (id.isEmpty() || seen.contains(id)) continue;
            seen.add(id);
            channels.append("  <channel id=\"").append(xml(id)).append("\"><display-name>").append(xml(s.getString("name")))
                    .append("</display-name></channel>\n");
            for (JSONObject p : programmes(id)) {
                programmes.append("  <programme start=\"").append(f.format(new Date(p.getLong("start")))).append("\" stop=\"")
                        .append(f.format(new Date(p.getLong("stop")))).append("\" channel=\"").append(xml(id)).append("\"><title>")
                        .append(xml(p.getString("title"))).append("</title><desc>").append(xml(p.getString("desc")))
                        .append("</desc></programme>\n");
            }
        }
        String doc = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n" + channels + programmes + "</tv>\n";
        send(ex, 200, "application/xml; charset=UTF-8", doc.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- streams

    private void stream(HttpExchange ex, String[] seg) throws Exception {
        String kind;
        if (seg.length == 4 && (seg[0].equals("live") || seg[0].equals("movie") || seg[0].equals("series"))) kind = seg[0];
        else if (seg.length == 6 && seg[0].equals("timeshift")) kind = "timeshift";
        else if (seg.length == 3) kind = "native";
        else {
            notFound(ex);
            return;
        }
        int o = kind.equals("native") ? 0 : 1;
        String last = seg[seg.length - 1];
        int dot = last.lastIndexOf('.');
        String ext = dot < 0 ? "" : last.substring(dot + 1).toLowerCase(Locale.ROOT);
        Matcher m = LEADING_ID.matcher(dot < 0 ? last : last.substring(0, dot));
        if (!m.find()) {
            notFound(ex);
            return;
        }
        String id = m.group(1);
        JSONObject user = user(seg[o], seg[o + 1]);
        if (user == null || !status(user).equals("Active")) {
            send(ex, user == null ? 401 : 403, "text/plain; charset=UTF-8",
                    (user == null ? "invalid credentials" : "account " + status(user)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        switch (kind) {
            case "live":
            case "native": {
                JSONObject s = find(array("live_streams.json"), "stream_id", id);
                // A real panel streams the channel asked for, but here every known live id gets
                // the same media/sample.ts bytes. A .m3u8 request gets a one-segment playlist
                // pointing back at that file. Only the id's presence in live_streams.json and the
                // extension change the answer.
                if (s == null || !(ext.isEmpty() || ext.equals("ts") || ext.equals("m3u8"))) notFound(ex);
                else if (ext.equals("m3u8")) playlist(ex, id + ".ts", false);
                else sendFile(ex, new File(dataDir, "media/sample.ts"));
                return;
            }
            case "movie": {
                JSONObject s = find(array("vod_streams.json"), "stream_id", id);
                if (s == null || !s.optString("container_extension").equalsIgnoreCase(ext)) notFound(ex);
                else sendFile(ex, new File(dataDir, "media/sample." + ext));
                return;
            }
            case "series": {
                JSONObject e = episode(id);
                if (e == null || !e.optString("container_extension").equalsIgnoreCase(ext)) notFound(ex);
                else sendFile(ex, new File(dataDir, "media/sample." + ext));
                return;
            }
            default:
                timeshift(ex, seg[3], seg[4], id, ext);
        }
    }

    private void timeshift(HttpExchange ex, String minutes, String startText, String id, String ext) throws Exception {
        JSONObject s = find(array("live_streams.json"), "stream_id", id);
        long start, duration;
        try {
            duration = Long.parseLong(minutes);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.ROOT);
            f.setTimeZone(timeZone());
            f.setLenient(false);
            start = f.parse(startText).getTime();
        } catch (Exception e) {
            notFound(ex);
            return;
        }
        long now = System.currentTimeMillis();
        boolean inArchive = s != null && s.optString("tv_archive").equals("1") && duration > 0
                && start <= now && start >= now - days(s) * 86_400_000L - 3_600_000L;
        if (!inArchive || !(ext.equals("ts") || ext.equals("m3u8"))) notFound(ex);
        else if (ext.equals("m3u8")) playlist(ex, id + ".ts", true);
        else sendFile(ex, new File(dataDir, "media/sample.ts"));
    }

    /** An HLS playlist of one segment, the .ts beside it (a relative URI). */
    private static void playlist(HttpExchange ex, String segment, boolean ended) throws IOException {
        // This playlist always claims one 10-second segment whatever the sample file's real
        // length, and it is the same for every channel. Only the ended flag differs, adding
        // EXT-X-ENDLIST for timeshift so players treat it as a finished recording rather than a
        // live window.
        String text = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:10.0,\n"
                + segment + "\n" + (ended ? "#EXT-X-ENDLIST\n" : "");
        send(ex, 200, "application/vnd.apple.mpegurl", text.getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject episode(String id) throws Exception {
        JSONArray series = array("series.json");
        for (int i = 0; i < series.length(); i++) {
            JSONArray seasons = series.getJSONObject(i).getJSONArray("seasons");
            for (int j = 0; j < seasons.length(); j++) {
                JSONObject e = find(seasons.getJSONObject(j).getJSONArray("episodes"), "id", id);
                if (e != null) return e;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- data

    private Object load(String name) throws Exception {
        File f = new File(dataDir, name);
        Object[] c = cache.get(name);
        if (c != null && (Long) c[0] == f.lastModified()) return c[1];
        String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim();
        Object value = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
        cache.put(name, new Object[]{f.lastModified(), value});
        return value;
    }

    JSONArray array(String name) throws Exception {
        return (JSONArray) load(name);
    }

    JSONObject object(String name) throws Exception {
        return (JSONObject) load(name);
    }

    /** The first object of the array whose key, as text, equals value. */
    static JSONObject find(JSONArray array, String key, String value) throws Exception {
        for (int i = 0; value != null && i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            if (o.has(key) && o.get(key).toString().equals(value.trim())) return o;
        }
        return null;
    }

    private TimeZone timeZone() throws Exception {
        return TimeZone.getTimeZone(object("server.json").optString("timezone", "UTC"));
    }

    private String format(long millis, String pattern) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(timeZone());
        return f.format(new Date(millis));
    }

    private static long days(JSONObject stream) {
        try {
            return Long.parseLong(stream.optString("tv_archive_duration", "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double fiveBased(String rating) {
        try {
            return Math.round(Double.parseDouble(rating) * 5) / 10.0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String hms(int secs) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60);
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- HTTP helpers

    static String hostHeader(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null || host.isEmpty() ? ex.getLocalAddress().getAddress().getHostAddress() + ":" + ex.getLocalAddress().getPort() : host;
    }

    /** The base URL as this client reached the server. */
    static String base(HttpExchange ex) {
        return "http://" + hostHeader(ex);
    }

    static Map<String, String> params(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.putIfAbsent(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String[] segments(String rawPath) {
        List<String> out = new ArrayList<>();
        for (String s : rawPath.split("/")) if (!s.isEmpty()) out.add(decode(s.replace("+", "%2B")));
        return out.toArray(new String[0]);
    }

    static byte[] readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    /** A JSON answer; {base} in it becomes this server's base URL. */
    static void json(HttpExchange ex, int code, Object value) throws IOException {
        String quoted = JSONObject.quote(base(ex));
        String text = value.toString().replace("{base}", quoted.substring(1, quoted.length() - 1));
        send(ex, code, "application/json; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "ts": return "video/mp2t";
            case "mp4": return "video/mp4";
            case "mkv": return "video/x-matroska";
            case "srt": return "application/x-subrip; charset=UTF-8";
            case "png": return "image/png";
            case "jpg": return "image/jpeg";
            default: return "application/octet-stream";
        }
    }

    /** Sends a file whole (200) or the byte range asked for (206; 416 when outside the file). */
    static void sendFile(HttpExchange ex, File file) throws IOException {
        if (!file.isFile()) {
            notFound(ex);
            return;
        }
        long length = file.length(), from = 0, to = length - 1;
        int code = 200;
        Headers h = ex.getResponseHeaders();
        h.set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            try {
                if (m.group(1).isEmpty()) {
                    from = Math.max(0, length - Long.parseLong(m.group(2)));
                } else {
                    from = Long.parseLong(m.group(1));
                    if (!m.group(2).isEmpty()) to = Math.min(to, Long.parseLong(m.group(2)));
                }
            } catch (NumberFormatException e) {
                from = length;
            }
            if (from >= length || from > to) {
                h.set("Content-Range", "bytes */" + length);
                send(ex, 416, "text/plain; charset=UTF-8", new byte[0]);
                return;
            }
            code = 206;
            h.set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        h.set("Content-Type", contentType(file.getName()));
        long count = to - from + 1;
        if (ex.getRequestMethod().equals("HEAD")) {
            h.set("Content-Length", String.valueOf(count));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, count);
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(from);
            OutputStream out = ex.getResponseBody();
            byte[] buf = new byte[8192];
            while (count > 0) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, count));
                if (n < 0) break;
                out.write(buf, 0, n);
                count -= n;
            }
        }
    }
}
