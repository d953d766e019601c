package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The OpenSubtitles client of the players (search and download of a subtitle file, with its own
 * user agent and results on the main thread); the EPG sources screen also uses this name for a
 * delete-source owner holding its activity.
 */
public final class EpgSourceDeleteTask {

    public static EpgSourceDeleteTask instance;

    public Activity activity;
    public Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public String userAgent;
    /** Guards closed. */
    public final Object lock = new Object();
    public boolean closed;

    public EpgSourceDeleteTask(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    private EpgSourceDeleteTask() {
    }

    public static synchronized EpgSourceDeleteTask getInstance() {
        if (instance == null) {
            instance = new EpgSourceDeleteTask();
        }
        return instance;
    }

    /** Binds the client to the app and sets its user agent. */
    public void start(Activity activity) {
        this.context = activity.getApplicationContext();
        this.userAgent = activity.getPackageName();
    }

    /**
     * The subtitle file of a video in one language, in the cache's "subtitles" folder (a folder,
     * so that clearing the cache's loose files keeps it); null if the folder can't be made.
     */
    public File findCachedFile(String fileName, String langCode) {
        File dir = new File(context.getCacheDir(), "subtitles");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, fileName.replaceAll("[^\\w.-]+", "_") + "." + langCode + ".srt");
    }

    /**
     * One OpenSubtitles API call with its key, the login token (if any) and a JSON body (if any).
     * The setting "os_api_url" (empty: the real host) sends the API calls to another server.
     */
    public CatalogueResult sendRequest(String method, String url, String apiKey, String token, String body) throws Exception {
        String host = AppConfig.provider.get(context).preferences().getString("os_api_url", "");
        if (host != null && !host.isEmpty()) {
            url = host + url.substring(url.indexOf("/api/v1/"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15_000);
            conn.setReadTimeout(15_000);
            conn.setRequestMethod(method);
            conn.setRequestProperty("Api-Key", apiKey);
            conn.setRequestProperty("User-Agent", userAgent);
            conn.setRequestProperty("Accept", "application/json");
            if (token != null) {
                conn.setRequestProperty("Authorization", "Bearer " + token);
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[8192];
                int read;
                while ((read = in.read(buf)) != -1) text.write(buf, 0, read);
                in.close();
            }
            return new CatalogueResult(code, text.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }

    /** The search's query string: the video's title in the wanted language. */
    public static String buildSearchQuery(SubtitleItem item, String langCode) {
        return "query=" + AppState.urlEncode(item.fileName) + "&languages=" + AppState.urlEncode(langCode);
    }

    /** The file id of the first result in the wanted language, or 0 if there is none. */
    public static int parseFirstFileId(String body, String langCode) throws Exception {
        JSONArray data = new JSONObject(body).optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject attributes = data.getJSONObject(i).getJSONObject("attributes");
            JSONArray files = attributes.optJSONArray("files");
            String language = attributes.optString("language").toLowerCase();
            if ((language.equals(langCode.toLowerCase()) || language.startsWith(langCode.toLowerCase() + "-")) && files != null && files.length() > 0) {
                return files.getJSONObject(0).optInt("file_id");
            }
        }
        return 0;
    }

    /** Tells the caller's callback on the main thread that the subtitle could not be had. */
    public void notifyFailure(Object callback, String message) {
        EpgSourceManager.notifyFailure(callback, message);
    }
}
