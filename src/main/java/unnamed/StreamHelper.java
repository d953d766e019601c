package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.GetterSetter.AppInfo;
import com.evlalin.player.GetterSetter.FilterItem;
import com.evlalin.player.GetterSetter.LiveCategoryGetterSetter;
import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;
import com.evlalin.player.GetterSetter.MovieCategoryGetterSetter;
import com.evlalin.player.GetterSetter.SeriesCategoryGetterSetter;
import com.evlalin.player.GetterSetter.SeriesStreamsGetterSetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Helpers over the catalogue's stream lists: per-category counts, the latest series, argument checks. */
public final class StreamHelper {

    /** The latest-additions lists hold this many entries. */
    public static final int LATEST_LIMIT = 100;

    /** What a panel sent instead of a JSON list, for the splash's error detail. */
    public static String describeNonJsonResponse(String key, String body) {
        String text = body == null ? "" : body.trim();
        String kind = text.startsWith("<") ? "an HTML page" : text.startsWith("{") ? "a JSON object" : "text";
        String start = text.length() > 80 ? text.substring(0, 80) + "…" : text;
        return key + ": " + kind + " instead of a list (" + text.length() + " chars): " + start;
    }

    /** Stores the number of channels of each live category, read by the category lists as tv_ID_USER. */
    public static void saveLiveCategoryCounts(SharedPreferences.Editor editor, String username, List categories, List streams) {
        Map<Integer, Integer> counts = new HashMap<>();
        for (Object stream : streams) {
            counts.merge(((LiveStreamGetterSetter) stream).getCategory_id(), 1, Integer::sum);
        }
        for (Object category : categories) {
            int id = ((LiveCategoryGetterSetter) category).getCategory_id();
            editor.putString("tv_" + id + "_" + username, String.valueOf(counts.getOrDefault(id, 0)));
        }
        editor.apply();
    }

    /** Stores the number of movies of each category as movie_ID_USER. */
    public static void saveMovieCategoryCounts(SharedPreferences.Editor editor, String username, List categories,
                                               Map<Integer, Integer> countsByCategory) {
        for (Object category : categories) {
            int id = ((MovieCategoryGetterSetter) category).getCategory_id();
            editor.putString("movie_" + id + "_" + username, String.valueOf(countsByCategory.getOrDefault(id, 0)));
        }
        editor.apply();
    }

    /** Stores the number of series of each category, read by the series categories as series_ID_USER. */
    public static void saveSeriesCategoryCounts(SharedPreferences.Editor editor, String username, List categories, List series) {
        Map<Integer, Integer> counts = new HashMap<>();
        for (Object item : series) {
            counts.merge(((SeriesStreamsGetterSetter) item).getCategory_id(), 1, Integer::sum);
        }
        for (Object category : categories) {
            int id = ((SeriesCategoryGetterSetter) category).getCategory_id();
            editor.putString("series_" + id + "_" + username, String.valueOf(counts.getOrDefault(id, 0)));
        }
        editor.apply();
    }

    public static int countDistinctSeries(List series) {
        HashSet<Integer> ids = new HashSet<>();
        for (Object item : series) ids.add(((SeriesStreamsGetterSetter) item).getSeries_id());
        return ids.size();
    }

    /** The most recently changed series first, at most {@link #LATEST_LIMIT}. */
    public static List selectLatestSeries(List series) {
        ArrayList<SeriesStreamsGetterSetter> sorted = new ArrayList<>(series);
        sorted.sort((a, b) -> Long.compare(parseTime(b.getLast_modified()), parseTime(a.getLast_modified())));
        return new ArrayList<>(sorted.subList(0, Math.min(LATEST_LIMIT, sorted.size())));
    }

    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static String buildParameterNullMessage(String name) {
        return "Parameter specified as non-null is null: " + name;
    }

    /** Drops the stack frames up to the last one of classNameToDrop, so the trace begins at its caller. */
    public static Throwable trimStackTrace(Throwable error, String classNameToDrop) {
        StackTraceElement[] frames = error.getStackTrace();
        int last = -1;
        for (int i = 0; i < frames.length; i++) {
            if (classNameToDrop.equals(frames[i].getClassName())) last = i;
        }
        error.setStackTrace(java.util.Arrays.copyOfRange(frames, last + 1, frames.length));
        return error;
    }

    static long parseTime(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    /** The channels that have guide data. */
    public static ArrayList filterLiveStreamsWithEpg(List streams) {
        ArrayList out = new ArrayList();
        for (Object stream : streams) {
            String epgId = ((LiveStreamGetterSetter) stream).getEpg_channel_id();
            if (epgId != null && !epgId.isEmpty() && !"null".equals(epgId)) out.add(stream);
        }
        return out;
    }

    public static ArrayList filterLiveStreamsByCategory(int categoryId, List streams) {
        ArrayList out = new ArrayList();
        for (Object stream : streams) {
            if (((LiveStreamGetterSetter) stream).getCategory_id() == categoryId) out.add(stream);
        }
        return out;
    }

    /**
     * The live channels an ALL list shows: those of a locked category (LPTV_PREF boolean keyed by
     * its id) or of a hidden adult category are left out, as the movie and series ALL lists do.
     */
    public static ArrayList filterOpenLiveStreams(Context context, List streams) {
        SharedPreferences locks = context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE);
        HashSet<Integer> hidden = new HashSet<>();
        for (LiveCategoryGetterSetter c : AppState.catalogue.getHLiveCategoryGetterSetters(context)) hidden.add(c.getCategory_id());
        for (LiveCategoryGetterSetter c : AppState.catalogue.getLiveCategoryGetterSetters(context)) hidden.remove(c.getCategory_id());
        ArrayList out = new ArrayList();
        for (Object stream : streams) {
            int categoryId = ((LiveStreamGetterSetter) stream).getCategory_id();
            if (!hidden.contains(categoryId) && !locks.getBoolean(String.valueOf(categoryId), false)) out.add(stream);
        }
        return out;
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** D-pad down from each search field goes to its list (with focus navigation on). */
    public static void setupSearchFocus(EditText categorySearch, EditText streamSearch, RecyclerView categories,
                                        RecyclerView streams, boolean focusNavigation) {
        if (!focusNavigation) return;
        categorySearch.setNextFocusDownId(categories.getId());
        streamSearch.setNextFocusDownId(streams.getId());
    }

    /** D-pad up from the list's first row goes to the tab strip; true when it was handled. */
    public static boolean handleDpadUpFocus(KeyEvent event, View focused, RecyclerView list, View tab, EditText search) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_UP || event.getAction() != KeyEvent.ACTION_DOWN || focused == null) {
            return false;
        }
        View row = list.findContainingItemView(focused);
        if (row == null || list.getChildAdapterPosition(row) != 0) return false;
        tab.requestFocus();
        return true;
    }

    /** The catch-up channels: tv_archive "1". */
    public static ArrayList filterArchivedLiveStreams(List streams) {
        ArrayList out = new ArrayList();
        for (Object stream : streams) {
            if ("1".equals(((LiveStreamGetterSetter) stream).getTv_archive())) out.add(stream);
        }
        return out;
    }

    /**
     * Opens the URL in the external player saved under that app name (the ExternalPlayer table), from
     * position ms when above 0; false when no such player is saved or it can't be started.
     */
    public static boolean launchExternalPlayer(Context context, String url, String player, String type, int id, long position) {
        for (Object app : new LiveTvDatabaseHelper(context).getExternalPlayers()) {
            if (!((AppInfo) app).getAppName().equals(player)) continue;
            Intent intent = new Intent(Intent.ACTION_VIEW).setPackage(((AppInfo) app).getPkgName())
                    .setDataAndType(Uri.parse(url), "video/*").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (position > 0) intent.putExtra("position", (int) position);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    /** The genres named by the listed series (comma-separated), A to Z, each with how many series name it. */
    public static ArrayList<FilterItem> getGenres(List series) {
        return seriesFilterItems(series, true);
    }

    /** The cast members named by the listed series, as getGenres. */
    public static ArrayList<FilterItem> getActors(List series) {
        return seriesFilterItems(series, false);
    }

    static ArrayList<FilterItem> seriesFilterItems(List series, boolean genre) {
        TreeMap<String, Integer> counts = new TreeMap<>();
        for (Object item : series) {
            String raw = genre ? ((SeriesStreamsGetterSetter) item).getGenre() : ((SeriesStreamsGetterSetter) item).getCast();
            if (raw == null) continue;
            for (String part : raw.split(",")) {
                if (!part.trim().isEmpty()) counts.merge(part.trim(), 1, Integer::sum);
            }
        }
        ArrayList<FilterItem> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) list.add(new FilterItem(e.getKey(), String.valueOf(e.getValue())));
        return list;
    }
}
