/*
 * Serves TMDB movie search and credits calls and OpenSubtitles login, search and download calls
 * from JSON files in the panel's data folder, so the app can be pointed at this server instead of
 * those hosts. handle picks a service by the first path segment and returns false for any other
 * path so the caller can answer it. Login tokens, per-user download counts and download link keys
 * live only in memory. A download registers a random link key for the subtitle file, and the
 * os-file path later serves that file by the key.
 */
package com.evlalin.panel;

/*
 * Part of the panel stand-in (see PanelServer): the two outside services the app calls on fixed
 * hosts, answered from the data folder so that a setting can point the app at this server.
 *
 * TMDB (tmdb.json: api_keys, movies with cast and crew), api_key in the query:
 *   GET /3/search/movie?api_key=K&query=TITLE[&year=Y]  {"page":1,"results":[{id,title,...}],...}
 *   GET /3/movie/{id}/credits?api_key=K                 {"id":..,"cast":[{id,name,character,profile_path,order,...}],"crew":[...]}
 *   bad key -> 401 {"status_code":7,...,"success":false}; unknown movie -> 404 {"status_code":34,...}
 * OpenSubtitles REST v1 (opensubtitles.json: api_keys, users, daily_downloads, subtitles), header Api-Key:
 *   POST /api/v1/login {"username","password"}  -> {"user":{...},"base_url":"HOST:PORT","token":"..","status":200}
 *   GET  /api/v1/subtitles?query=|tmdb_id=|parent_tmdb_id=|languages=|season_number=|episode_number=
 *                                               -> {"total_count":n,...,"data":[{"id","type":"subtitle","attributes":{...,"files":[{"file_id",..}]}}]}
 *   POST /api/v1/download {"file_id":N} + Authorization: Bearer TOKEN
 *                                               -> {"link":"http://HOST:PORT/os-file/KEY/NAME.srt","file_name",..,"remaining":n}
 *        406 once the account's daily_downloads are used up (counted per UTC day, in memory)
 *   GET  /os-file/KEY/NAME                      the .srt of a link handed out by /download
 *   bad Api-Key -> 403; wrong login or missing token -> 401.
 */

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class ThirdPartyApis {

    private final PanelServer panel;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();   // token -> OpenSubtitles username
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>(); // username|day -> downloads
    private final Map<String, File> links = new ConcurrentHashMap<>();      // link key -> subtitle file

    ThirdPartyApis(PanelServer panel) {
        this.panel = panel;
    }

    /** Answers the request if it is one of these services' paths; false otherwise. */
    boolean handle(HttpExchange ex, String[] seg, Map<String, String> q) throws Exception {
        if (seg.length >= 1 && seg[0].equals("3")) {
            tmdb(ex, seg, q);
        } else if (seg.length == 3 && seg[0].equals("api") && seg[1].equals("v1")) {
            openSubtitles(ex, seg[2], q);
        } else if (seg.length == 3 && seg[0].equals("os-file")) {
            File f = links.get(seg[1]);
            if (f == null) PanelServer.notFound(ex);
            else PanelServer.sendFile(ex, f);
        } else {
            return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- TMDB

    private void tmdb(HttpExchange ex, String[] seg, Map<String, String> q) throws Exception {
        JSONObject data = panel.object("tmdb.json");
        if (!contains(data.optJSONArray("api_keys"), q.get("api_key"))) {
            PanelServer.json(ex, 401, new JSONObject().put("status_code", 7)
                    .put("status_message", "Invalid API key: You must be granted a valid key.").put("success", false));
            return;
        }
        JSONArray movies = data.getJSONArray("movies");
        if (seg.length == 3 && seg[1].equals("search") && seg[2].equals("movie")) {
            String query = q.getOrDefault("query", ""), year = q.getOrDefault("year", "");
            JSONArray results = new JSONArray();
            for (int i = 0; i < movies.length(); i++) {
                JSONObject m = movies.getJSONObject(i);
                boolean hit = matches(m.optString("title"), query) || matches(m.optString("original_title"), query);
                if (!hit || !m.optString("release_date").startsWith(year)) continue;
                JSONObject r = new JSONObject().put("adult", false);
                for (String k : new String[]{"backdrop_path", "genre_ids", "id", "original_language", "original_title", "overview",
                        "popularity", "poster_path", "release_date", "title", "vote_average", "vote_count"}) {
                    r.put(k, m.has(k) ? m.get(k) : JSONObject.NULL);
                }
                results.put(r.put("video", false));
            }
            // Every hit is returned on page 1 whatever the count, while real TMDB splits search
            // results into pages of 20.
            PanelServer.json(ex, 200, new JSONObject().put("page", 1).put("results", results)
                    .put("total_pages", results.length() == 0 ? 0 : 1).put("total_results", results.length()));
            return;
        }
        JSONObject movie = seg.length == 4 && seg[1].equals("movie") && seg[3].equals("credits")
                ? PanelServer.find(movies, "id", seg[2]) : null;
        if (movie == null) {
            PanelServer.json(ex, 404, new JSONObject().put("status_code", 34)
                    .put("status_message", "The resource you requested could not be found.").put("success", false));
            return;
        }
        JSONArray cast = new JSONArray(), crew = new JSONArray();
        JSONArray srcCast = movie.optJSONArray("cast"), srcCrew = movie.optJSONArray("crew");
        for (int i = 0; srcCast != null && i < srcCast.length(); i++) {
            JSONObject c = srcCast.getJSONObject(i);
            cast.put(person(c).put("known_for_department", "Acting").put("cast_id", i + 1)
                    .put("character", c.optString("character")).put("credit_id", "credit" + movie.getInt("id") + "c" + i).put("order", i));
        }
        for (int i = 0; srcCrew != null && i < srcCrew.length(); i++) {
            JSONObject c = srcCrew.getJSONObject(i);
            crew.put(person(c).put("known_for_department", c.optString("department")).put("credit_id", "credit" + movie.getInt("id") + "w" + i)
                    .put("department", c.optString("department")).put("job", c.optString("job")));
        }
        PanelServer.json(ex, 200, new JSONObject().put("id", movie.getInt("id")).put("cast", cast).put("crew", crew));
    }

    /**
     * adult is always false and popularity always 1.0 here, and credit ids are built from the
     * movie id and list index, where real TMDB returns each person's own values and ids.
     */
    private static JSONObject person(JSONObject c) throws Exception {
        return new JSONObject().put("adult", false).put("gender", c.optInt("gender")).put("id", c.getInt("id"))
                .put("name", c.getString("name")).put("original_name", c.getString("name")).put("popularity", 1.0)
                .put("profile_path", c.isNull("profile_path") ? JSONObject.NULL : c.getString("profile_path"));
    }

    // ---------------------------------------------------------------- OpenSubtitles

    private void openSubtitles(HttpExchange ex, String call, Map<String, String> q) throws Exception {
        JSONObject data = panel.object("opensubtitles.json");
        if (!contains(data.optJSONArray("api_keys"), ex.getRequestHeaders().getFirst("Api-Key"))) {
            error(ex, 403, "You cannot consume this service");
            return;
        }
        boolean post = ex.getRequestMethod().equals("POST");
        int limit = data.optInt("daily_downloads", 20);
        switch (post ? "POST " + call : "GET " + call) {
            case "POST login": {
                JSONObject body = body(ex);
                JSONObject user = null;
                JSONArray users = data.getJSONArray("users");
                for (int i = 0; i < users.length(); i++) {
                    JSONObject u = users.getJSONObject(i);
                    if (u.optString("username").equals(body.optString("username")) && u.optString("password").equals(body.optString("password"))) user = u;
                }
                if (user == null) {
                    error(ex, 401, "Invalid username/password");
                    return;
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, user.getString("username"));
                // User level, vip and allowed translations are fixed values and base_url echoes
                // the request's Host header, where the real service reports the account's own
                // values and its own API host.
                PanelServer.json(ex, 200, new JSONObject()
                        .put("user", new JSONObject().put("allowed_translations", 1).put("allowed_downloads", limit).put("level", "Sub leecher")
                                .put("user_id", user.optInt("user_id")).put("ext_installed", false).put("vip", false))
                        .put("base_url", PanelServer.hostHeader(ex)).put("token", token).put("status", 200));
                return;
            }
            case "GET subtitles": {
                JSONArray subs = data.getJSONArray("subtitles"), found = new JSONArray();
                for (int i = 0; i < subs.length(); i++) {
                    JSONObject s = subs.getJSONObject(i);
                    if (wanted(s, q)) found.put(subtitle(s));
                }
                // All matches come on page 1 whatever their number, even though per_page says 60.
                PanelServer.json(ex, 200, new JSONObject().put("total_pages", found.length() == 0 ? 0 : 1)
                        .put("total_count", found.length()).put("per_page", 60).put("page", 1).put("data", found));
                return;
            }
            case "POST download": {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String user = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7).trim()) : null;
                if (user == null) {
                    error(ex, 401, "You must be logged in to download");
                    return;
                }
                JSONObject sub = PanelServer.find(data.getJSONArray("subtitles"), "file_id", body(ex).opt("file_id") + "");
                if (sub == null) {
                    error(ex, 404, "Invalid file_id");
                    return;
                }
                long now = System.currentTimeMillis(), day = now / 86_400_000L, reset = (day + 1) * 86_400_000L;
                String key = user + "|" + day;
                int used = downloads.merge(key, 1, Integer::sum);
                long left = (reset - now) / 60_000L;
                String resetTime = (left / 60) + " hours and " + (left % 60) + " minutes";
                SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
                utc.setTimeZone(TimeZone.getTimeZone("UTC"));
                JSONObject answer = new JSONObject().put("reset_time", resetTime).put("reset_time_utc", utc.format(new Date(reset)));
                if (used > limit) {
                    downloads.merge(key, -1, Integer::sum);
                    PanelServer.json(ex, 406, answer.put("requests", limit).put("remaining", 0)
                            .put("message", "You have downloaded your allowed " + limit + " subtitles for 24h.Your quota will be renewed in " + resetTime));
                    return;
                }
                String linkKey = UUID.randomUUID().toString().replace("-", "");
                links.put(linkKey, new File(panel.dataDir, sub.getString("file")));
                String link = PanelServer.base(ex) + "/os-file/" + linkKey + "/" + URLEncoder.encode(sub.getString("file_name"), "UTF-8");
                PanelServer.json(ex, 200, answer.put("link", link).put("file_name", sub.getString("file_name")).put("requests", used)
                        .put("remaining", limit - used).put("message", "Your quota will be renewed in " + resetTime));
                return;
            }
            default:
                error(ex, 404, "Not found");
        }
    }

    private static boolean wanted(JSONObject s, Map<String, String> q) {
        String languages = q.getOrDefault("languages", "").toLowerCase(Locale.ROOT);
        if (!languages.isEmpty()) {
            String lang = s.optString("language").toLowerCase(Locale.ROOT);
            boolean ok = false;
            for (String l : languages.split(",")) ok |= l.trim().equals(lang) || l.trim().equals(lang.split("-")[0]);
            if (!ok) return false;
        }
        String tmdb = q.getOrDefault("tmdb_id", q.getOrDefault("parent_tmdb_id", ""));
        if (!tmdb.isEmpty() && !tmdb.equals(s.optString("tmdb_id"))) return false;
        String season = q.getOrDefault("season_number", ""), episode = q.getOrDefault("episode_number", "");
        if (!season.isEmpty() && !season.equals(s.optString("season_number"))) return false;
        if (!episode.isEmpty() && !episode.equals(s.optString("episode_number"))) return false;
        String type = q.getOrDefault("type", "all");
        if (!type.equals("all") && !type.equalsIgnoreCase(s.optString("feature_type"))) return false;
        String query = q.getOrDefault("query", "");
        return (query.isEmpty() || matches(s.optString("title"), query)) && !(query.isEmpty() && tmdb.isEmpty());
    }

    private static JSONObject subtitle(JSONObject s) throws Exception {
        JSONObject feature = new JSONObject().put("feature_id", s.optInt("tmdb_id")).put("feature_type", s.optString("feature_type"))
                .put("year", s.optInt("year")).put("title", s.optString("title")).put("movie_name", s.optInt("year") + " - " + s.optString("title"))
                .put("imdb_id", JSONObject.NULL).put("tmdb_id", s.optInt("tmdb_id"));
        if (s.has("season_number")) feature.put("season_number", s.getInt("season_number")).put("episode_number", s.optInt("episode_number"));
        // download_count, fps, hd, votes, ratings and the trust and translation flags are fixed
        // values here, not each subtitle's real figures.
        JSONObject attributes = new JSONObject().put("subtitle_id", s.getString("subtitle_id")).put("language", s.getString("language"))
                .put("download_count", 0).put("new_download_count", 0).put("hearing_impaired", false).put("hd", true).put("fps", 25.0)
                .put("votes", 0).put("ratings", 0.0).put("from_trusted", true).put("foreign_parts_only", false)
                .put("ai_translated", false).put("machine_translated", false).put("release", s.optString("release"))
                .put("feature_details", feature)
                .put("files", new JSONArray().put(new JSONObject().put("file_id", s.getInt("file_id")).put("cd_number", 1)
                        .put("file_name", s.getString("file_name"))));
        return new JSONObject().put("id", s.getString("subtitle_id")).put("type", "subtitle").put("attributes", attributes);
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject body(HttpExchange ex) {
        try {
            return new JSONObject(new String(PanelServer.readBody(ex), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static void error(HttpExchange ex, int code, String message) throws Exception {
        PanelServer.json(ex, code, new JSONObject().put("message", message).put("status", code));
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; array != null && value != null && i < array.length(); i++) if (value.equals(array.optString(i))) return true;
        return false;
    }

    /** Loose title match: either normalised text holds the other ("The Last Harbor 2019" finds "The Last Harbor"). */
    private static boolean matches(String title, String query) {
        String t = normalise(title), q = normalise(query);
        return !t.isEmpty() && !q.isEmpty() && (t.contains(q) || q.contains(t));
    }

    private static String normalise(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
    }
}
