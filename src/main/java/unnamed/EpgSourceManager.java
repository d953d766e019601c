package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evlalin.player.GetterSetter.EpgSource;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The EPG source manager: keeps the list of XMLTV guide sources, their downloaded files and the
 * programmes read from them, and answers the guide screens' programme queries.
 */
public final class EpgSourceManager {

    public static EpgSourceManager instance;
    /** Runs downloads, imports and database work off the main thread. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Context context;
    private final ArrayList<EpgSource> sources = new ArrayList<>();

    private EpgSourceManager(Context context) {
        this.context = context;
        // The list is kept in the "EPG_SOURCES" preferences as a JSON array of {name, url, lastUpdated}.
        try {
            org.json.JSONArray array = new org.json.JSONArray(
                    context.getSharedPreferences("EPG_SOURCES", Context.MODE_PRIVATE).getString("sources", "[]"));
            for (int i = 0; i < array.length(); i++) {
                org.json.JSONObject item = array.getJSONObject(i);
                EpgSource source = new EpgSource(item.optString("name"), item.optString("url"));
                source.setLastUpdated(item.optString("lastUpdated", ""));
                sources.add(source);
            }
        } catch (org.json.JSONException e) {
            sources.clear();
        }
    }

    public static synchronized EpgSourceManager getInstance(Context context) {
        if (instance == null) {
            instance = new EpgSourceManager(context.getApplicationContext());
        }
        return instance;
    }

    /** A copy of the source list. */
    public synchronized ArrayList<EpgSource> getSources() {
        return new ArrayList<>(sources);
    }

    public ArrayList<EpgSource> loadSources() {
        return getSources();
    }

    public synchronized void saveSources(ArrayList<EpgSource> list) {
        sources.clear();
        sources.addAll(list);
        org.json.JSONArray array = new org.json.JSONArray();
        try {
            for (EpgSource source : sources) {
                array.put(new org.json.JSONObject().put("name", source.getName()).put("url", source.getUrl())
                        .put("lastUpdated", source.getLastUpdated() == null ? "" : source.getLastUpdated()));
            }
        } catch (org.json.JSONException ignored) {
        }
        context.getSharedPreferences("EPG_SOURCES", Context.MODE_PRIVATE).edit().putString("sources", array.toString()).apply();
    }

    /** Records that a source's guide was just refreshed, and reads its programmes from the new file. */
    public void markUpdated(String sourceName) {
        synchronized (this) {
            String now = new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm", java.util.Locale.getDefault()).format(new java.util.Date());
            for (EpgSource source : sources) {
                if (source.getName().equals(sourceName)) source.setLastUpdated(now);
            }
            saveSources(new ArrayList<>(sources));
        }
        clearSource(sourceName);
    }

    public void updateLastUpdated(String sourceName) {
        markUpdated(sourceName);
    }

    /** The id the programme database keeps the source's rows under, or null for an unknown name. */
    public synchronized String getSourceId(String sourceName) {
        for (EpgSource source : sources) {
            if (source.getName().equals(sourceName)) {
                return source.getKey();
            }
        }
        return null;
    }

    /** The downloaded XMLTV file of a source, by cache key. */
    public File getCacheFile(String key) {
        return new File(new File(context.getFilesDir(), "epg"), key + ".xml");
    }

    public File cacheFile(String key) {
        File file = getCacheFile(key);
        file.getParentFile().mkdirs();
        return file;
    }

    public File getSourceFile(String sourceId) {
        return getCacheFile(sourceId);
    }

    /**
     * Reads a source's programmes again: its stored rows are dropped and its downloaded file, if
     * there is one, is parsed into their place.
     */
    public void clearSource(String sourceName) {
        String id = getSourceId(sourceName);
        if (id != null) {
            android.database.sqlite.SQLiteDatabase db = EpgDatabase.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            try {
                db.delete("programme", "src=?", new String[]{id});
                File file = getSourceFile(id);
                if (file.exists()) {
                    EpgIngestAction ingest = new CallbackRouter(4, file, sourceName);
                    ingest.ingestEpgFile(new EpgConsumer(db.compileStatement(
                            "INSERT INTO programme (src, ch, start_ms, stop_ms, start, stop, title, desc) VALUES (?, ?, ?, ?, ?, ?, ?, ?)"),
                            id, Long.MIN_VALUE, Long.MAX_VALUE));
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /** How many programmes of a source are stored. */
    public int countProgrammes(String sourceName) {
        String id = getSourceId(sourceName);
        if (id == null) return 0;
        try (android.database.Cursor cursor = EpgDatabase.getInstance(context).getReadableDatabase()
                .rawQuery("SELECT COUNT(*) FROM programme WHERE src=?", new String[]{id})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** The channels (EpgChannelItem) of a source. */
    public ArrayList readChannels(String sourceId) {
        return new ArrayList();
    }

    /** The programmes (XMLTVProgrammePojo) of one channel of a source. */
    public ArrayList getChannelPrograms(String sourceName, String channelId) {
        return getProgramsBetween(sourceName, channelId, Long.MIN_VALUE, Long.MAX_VALUE);
    }

    /** The programmes (XMLTVProgrammePojo) of one channel of a source that fall between two times (epoch ms). */
    public ArrayList getProgramsBetween(String sourceName, String channelId, long from, long to) {
        ArrayList<com.evlalin.player.GetterSetter.XMLTVProgrammePojo> out = new ArrayList<>();
        String id = getSourceId(sourceName);
        if (id == null || channelId == null) return out;
        // Channel ids are stored lower-cased; a programme counts when it overlaps [from, to].
        try (android.database.Cursor cursor = EpgDatabase.getInstance(context).getReadableDatabase().rawQuery(
                "SELECT start, stop, title, desc, ch FROM programme WHERE src=? AND ch=? AND stop_ms>=? AND start_ms<=? ORDER BY start_ms",
                new String[]{id, channelId.toLowerCase(java.util.Locale.ROOT), String.valueOf(from), String.valueOf(to)})) {
            while (cursor.moveToNext()) {
                com.evlalin.player.GetterSetter.XMLTVProgrammePojo p = new com.evlalin.player.GetterSetter.XMLTVProgrammePojo();
                p.start = cursor.getString(0);
                p.stop = cursor.getString(1);
                p.title = cursor.getString(2);
                p.desc = cursor.getString(3);
                p.channel = cursor.getString(4);
                out.add(p);
            }
        }
        return out;
    }

    /** Removes the EPG source assignment at the given position. */
    public void clearAssignment(int position) {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static void copyFile(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[65536];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /** True when the file's first 64 KB hold an XMLTV root element ("<tv"). */
    public static boolean isValidXmltv(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[65536];
            int read = in.read(buffer);
            return read > 0 && new String(buffer, 0, read, "UTF-8").contains("<tv");
        } catch (IOException e) {
            return false;
        }
    }

    /** Tells a download callback on the main thread that its download failed. */
    public static void notifyFailure(Object callback, String message) {
        if (callback instanceof EpgDownloadCallback) {
            mainHandler.post(() -> ((EpgDownloadCallback) callback).selectEpgSource(message));
        } else if (callback instanceof DispatchWrapper) {
            mainHandler.post(new TaskRunnable(25, callback, message));
        }
    }

    /** Tells an import callback on the main thread that its import failed. */
    public static void notifyImportError(Object callback, String message) {
        notifyFailure(callback, message);
    }
}
