package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;

import com.evlalin.player.GetterSetter.LiveCategoryGetterSetter;
import com.evlalin.player.GetterSetter.MovieCategoryGetterSetter;
import com.evlalin.player.GetterSetter.SeriesCategoryGetterSetter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The catalogue's cache under files/data_cache: panel answers as text (KEY.json) and lists as
 * serialized objects (KEY.ser); and the category lists parsed from the panel's answers.
 */
public final class CatalogueCache {

    /** The text view a loaded font goes to. */
    public TextView textView;

    /** A font finished loading: the text view shows it. */
    public final void setTypeface(Typeface typeface) {
        if (textView != null) textView.setTypeface(typeface);
    }

    public static File cacheFile(Context context, String name) {
        return new File(new File(context.getFilesDir(), "data_cache"), name);
    }

    /** Whether an earlier load left the category lists behind. */
    public static boolean hasCachedCategories(Context context) {
        return cacheFile(context, "liveCategories.json").isFile()
                || cacheFile(context, "movieCategories.json").isFile()
                || cacheFile(context, "seriesCategories.json").isFile();
    }

    public static void writeCacheFile(Context context, String key, String text) {
        File file = cacheFile(context, key + ".json");
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.w("CatalogueCache", "cache " + key + " not written: " + e);
        }
    }

    /** The cached answer, or null when there is none. */
    public static String readCacheFile(Context context, String key) {
        File file = cacheFile(context, key + ".json");
        try {
            return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static void deleteCacheFile(Context context, String key) {
        cacheFile(context, key + ".json").delete();
    }

    public static void writeSerializedCache(Context context, String key, Serializable value) {
        File file = cacheFile(context, key + ".ser");
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            Log.w("CatalogueCache", "cache " + key + " not written: " + e);
        }
    }

    public static void deleteSerializedCache(Context context, String key) {
        cacheFile(context, key + ".ser").delete();
    }

    public static void parseLiveCategories(Context context, String json) {
        ArrayList<LiveCategoryGetterSetter> list = new ArrayList<>();
        for (JSONObject o : categories(json)) {
            list.add(new LiveCategoryGetterSetter(o.optInt("category_id"), o.optString("category_name"), o.optInt("parent_id"), 0, ""));
        }
        AppState.catalogue.setLiveCategoryGetterSetters(list);
        writeCacheFile(context, "liveCategories", json);
    }

    public static void parseMovieCategories(Context context, String json) {
        ArrayList<MovieCategoryGetterSetter> list = new ArrayList<>();
        for (JSONObject o : categories(json)) {
            list.add(new MovieCategoryGetterSetter(o.optInt("category_id"), o.optString("category_name"), o.optInt("parent_id"), 0, ""));
        }
        AppState.catalogue.setMovieCategoryGetterSetters(list);
        writeCacheFile(context, "movieCategories", json);
    }

    public static void parseSeriesCategories(Context context, String json) {
        ArrayList<SeriesCategoryGetterSetter> list = new ArrayList<>();
        for (JSONObject o : categories(json)) {
            list.add(new SeriesCategoryGetterSetter(o.optInt("category_id"), o.optString("category_name"), o.optInt("parent_id"), 0, ""));
        }
        AppState.catalogue.setSeriesCategoryGetterSetters(list);
        writeCacheFile(context, "seriesCategories", json);
    }

    /** The category lists of the last load, from the cache; the result's code is the number of lists found. */
    public static CatalogueResult loadAllCategories(Context context) {
        int found = 0;
        String live = readCacheFile(context, "liveCategories");
        if (live != null) {
            parseLiveCategories(context, live);
            found++;
        }
        String movies = readCacheFile(context, "movieCategories");
        if (movies != null) {
            parseMovieCategories(context, movies);
            found++;
        }
        String series = readCacheFile(context, "seriesCategories");
        if (series != null) {
            parseSeriesCategories(context, series);
            found++;
        }
        return new CatalogueResult(found, null);
    }

    /** The objects of a panel's category list; an entry without a numeric category_id is left out. */
    static ArrayList<JSONObject> categories(String json) {
        ArrayList<JSONObject> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                if (o.optString("category_id").trim().matches("-?\\d+")) list.add(o);
            }
        } catch (Exception e) {
            Log.w("CatalogueCache", "category list not read: " + e);
        }
        return list;
    }


    /** A size for people to read, such as "1.2 GB". */
    public static String formatBytes(long bytes) {
        if (bytes < 1024) return bytes + " B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(java.util.Locale.US, "%.1f %s", value, units[unit]);
    }

    /**
     * The file path the MediaStore DATA column ("_data") holds for this uri, or null when the
     * provider gives no row, no such column or refuses the query.
     */
    public static String getDataPathFromUri(Context context, android.net.Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) return null;
        String column = android.provider.MediaStore.MediaColumns.DATA;
        try (android.database.Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) return cursor.getString(index);
            }
        } catch (RuntimeException e) {
            Log.w("CatalogueCache", "no data path for " + uri + ": " + e.getMessage());
        }
        return null;
    }

    /**
     * Copies the content behind uri into the app's files dir, under its display name (or the uri's
     * last path segment), and returns the copy's path; null when it cannot be read.
     */
    public static String copyUriToCache(android.net.Uri uri, Context context) {
        String name = null;
        try (android.database.Cursor cursor = context.getContentResolver().query(uri, new String[]{android.provider.OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        } catch (RuntimeException ignored) {
        }
        if (name == null || name.trim().isEmpty()) name = uri.getLastPathSegment();
        if (name == null || name.trim().isEmpty()) name = "picked_image";
        // Only the last path part is kept, so the copy stays inside the files dir.
        File file = new File(context.getFilesDir(), new File(name).getName());
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new java.io.FileNotFoundException("no stream");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (java.io.IOException | RuntimeException e) {
            Log.w("CatalogueCache", "copy of " + uri + " failed: " + e.getMessage());
            file.delete();
            return null;
        }
        return file.getPath();
    }

    /**
     * A category's answer merged into the stored answer under key (a JSON list): entries with the
     * same idKey value are replaced, new ones added after the stored ones.
     */
    public static String mergeStreamsJson(Context context, java.util.Map<String, String> cache, String key, String json, String idKey) throws org.json.JSONException {
        String stored = cache.get(key);
        JSONArray merged = stored == null || stored.trim().isEmpty() ? new JSONArray() : new JSONArray(stored);
        java.util.HashMap<String, Integer> index = new java.util.HashMap<>();
        for (int i = 0; i < merged.length(); i++) {
            index.put(merged.getJSONObject(i).optString(idKey), i);
        }
        JSONArray fresh = new JSONArray(json);
        for (int i = 0; i < fresh.length(); i++) {
            JSONObject entry = fresh.getJSONObject(i);
            Integer at = index.get(entry.optString(idKey));
            if (at != null) {
                merged.put(at, entry);
            } else {
                index.put(entry.optString(idKey), merged.length());
                merged.put(entry);
            }
        }
        return merged.toString();
    }
}
