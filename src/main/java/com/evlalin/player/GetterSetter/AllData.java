package com.evlalin.player.GetterSetter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The catalogue in memory (AppState.catalogue, also called catalog/data/dataStore/instance/allData/appData/
 * database by the screens): the category lists, the live channels, the series, the movies and the latest
 * movies and series, and the live guide by guide channel id. The lists start empty and are never null.
 *
 * <p>Categories and parental control. {@code getXCategoryGetterSetters(context)} is the list the screens
 * show: when adult categories are hidden it leaves out every category whose name holds one of the
 * server's {@code words_lock} words (case-insensitive). Hiding follows the server's {@code hide_adult}
 * (AppConfig prefs, "app_config") while LPTV_PREF {@code checkApiConfig} is true (its default), and the
 * user's own switch LPTV_PREF {@code hideCats} otherwise, as ParentalControlActivity shows it. The boolean
 * of {@code getXCategoryGetterSetters(context, hideAdult)} says whether that filter applies: the splash
 * asks with false whether a load brought any category at all, hidden or not. {@code
 * getHLiveCategoryGetterSetters} is the whole live list, hidden categories included ("H"), which the
 * dashboard sums into its channel total. Categories the user locked (LPTV_PREF boolean keyed by the
 * category id) stay in every list: the screens ask for the PIN when one is opened.
 */
public class AllData {

    private ArrayList<LiveCategoryGetterSetter> liveCategoryGetterSetters = new ArrayList<>();
    private ArrayList<MovieCategoryGetterSetter> movieCategoryGetterSetters = new ArrayList<>();
    private ArrayList<SeriesCategoryGetterSetter> seriesCategoryGetterSetters = new ArrayList<>();
    private ArrayList<LiveStreamGetterSetter> liveStreamGetterSetters = new ArrayList<>();
    private ArrayList<MovieStreamsGetterSetter> movieStreamsGetterSetters = new ArrayList<>();
    private ArrayList<SeriesStreamsGetterSetter> seriesStreamsGetterSetters = new ArrayList<>();
    private ArrayList<MovieStreamsGetterSetter> latestMovieStreamsGetterSetters = new ArrayList<>();
    private ArrayList<SeriesStreamsGetterSetter> latestSeriesStreamsGetterSetters = new ArrayList<>();
    /** The live guide: guide channel id (epg_channel_id) → its programmes, in the guide's order. */
    private HashMap<String, ArrayList<LiveEpg>> liveEpgMap = new HashMap<>();

    public AllData() {
    }

    // ---- categories ----

    public void setLiveCategoryGetterSetters(List<LiveCategoryGetterSetter> list) {
        liveCategoryGetterSetters = asArrayList(list);
    }

    public void setMovieCategoryGetterSetters(List<MovieCategoryGetterSetter> list) {
        movieCategoryGetterSetters = asArrayList(list);
    }

    public void setSeriesCategoryGetterSetters(List<SeriesCategoryGetterSetter> list) {
        seriesCategoryGetterSetters = asArrayList(list);
    }

    /** The live categories to show: adult ones left out when they are hidden. */
    public ArrayList<LiveCategoryGetterSetter> getLiveCategoryGetterSetters(Context context) {
        return getLiveCategoryGetterSetters(context, true);
    }

    /** The live categories, adult ones left out only when hideAdult is true and they are hidden. */
    public ArrayList<LiveCategoryGetterSetter> getLiveCategoryGetterSetters(Context context, boolean hideAdult) {
        ArrayList<LiveCategoryGetterSetter> out = new ArrayList<>();
        Set<String> words = hideAdult ? adultWords(context) : null;
        for (LiveCategoryGetterSetter c : liveCategoryGetterSetters) {
            if (!isAdult(c.getCategory_name(), words)) out.add(c);
        }
        return out;
    }

    /** Every live category, hidden ones included. */
    public ArrayList<LiveCategoryGetterSetter> getHLiveCategoryGetterSetters(Context context) {
        return getLiveCategoryGetterSetters(context, false);
    }

    public ArrayList<MovieCategoryGetterSetter> getMovieCategoryGetterSetters(Context context) {
        return getMovieCategoryGetterSetters(context, true);
    }

    public ArrayList<MovieCategoryGetterSetter> getMovieCategoryGetterSetters(Context context, boolean hideAdult) {
        ArrayList<MovieCategoryGetterSetter> out = new ArrayList<>();
        Set<String> words = hideAdult ? adultWords(context) : null;
        for (MovieCategoryGetterSetter c : movieCategoryGetterSetters) {
            if (!isAdult(c.getCategory_name(), words)) out.add(c);
        }
        return out;
    }

    public ArrayList<SeriesCategoryGetterSetter> getSeriesCategoryGetterSetters(Context context) {
        return getSeriesCategoryGetterSetters(context, true);
    }

    public ArrayList<SeriesCategoryGetterSetter> getSeriesCategoryGetterSetters(Context context, boolean hideAdult) {
        ArrayList<SeriesCategoryGetterSetter> out = new ArrayList<>();
        Set<String> words = hideAdult ? adultWords(context) : null;
        for (SeriesCategoryGetterSetter c : seriesCategoryGetterSetters) {
            if (!isAdult(c.getCategory_name(), words)) out.add(c);
        }
        return out;
    }

    // ---- streams ----

    public ArrayList<LiveStreamGetterSetter> getLiveStreamGetterSetters() {
        return liveStreamGetterSetters;
    }

    public void setLiveStreamGetterSetters(List<LiveStreamGetterSetter> list) {
        liveStreamGetterSetters = asArrayList(list);
    }

    public ArrayList<MovieStreamsGetterSetter> getMovieStreamsGetterSetters() {
        return movieStreamsGetterSetters;
    }

    public ArrayList<SeriesStreamsGetterSetter> getSeriesStreamsGetterSetters() {
        return seriesStreamsGetterSetters;
    }

    public void setSeriesStreamsGetterSetters(List<SeriesStreamsGetterSetter> list) {
        seriesStreamsGetterSetters = asArrayList(list);
    }

    public ArrayList<MovieStreamsGetterSetter> getLatestMovieStreamsGetterSetters() {
        return latestMovieStreamsGetterSetters;
    }

    public void setLatestMovieStreamsGetterSetters(List<MovieStreamsGetterSetter> list) {
        latestMovieStreamsGetterSetters = asArrayList(list);
    }

    public ArrayList<SeriesStreamsGetterSetter> getLatestSeriesStreamsGetterSetters() {
        return latestSeriesStreamsGetterSetters;
    }

    public void setLatestSeriesStreamsGetterSetters(List<SeriesStreamsGetterSetter> list) {
        latestSeriesStreamsGetterSetters = asArrayList(list);
    }

    // ---- live guide ----

    /** Replaces the guide with these programmes, grouped by their guide channel id. */
    public void setLiveEpgGetterSetters(List<LiveEpg> programmes) {
        HashMap<String, ArrayList<LiveEpg>> map = new HashMap<>();
        if (programmes != null) {
            for (LiveEpg epg : programmes) {
                if (epg == null || epg.getChannelId() == null) continue;
                ArrayList<LiveEpg> list = map.get(epg.getChannelId());
                if (list == null) {
                    list = new ArrayList<>();
                    map.put(epg.getChannelId(), list);
                }
                list.add(epg);
            }
        }
        liveEpgMap = map;
    }

    /** The programmes of one guide channel id; empty when the guide has none. */
    public ArrayList<LiveEpg> getLiveEpgGetterSetters(String epgChannelId) {
        ArrayList<LiveEpg> list = epgChannelId == null ? null : liveEpgMap.get(epgChannelId);
        return list == null ? new ArrayList<>() : list;
    }

    /** The whole guide, guide channel id → programmes (what the "liveEpg" cache file holds). */
    public HashMap<String, ArrayList<LiveEpg>> getFullLiveEpgMap() {
        return liveEpgMap;
    }

    // ---- helpers ----

    private static <T> ArrayList<T> asArrayList(List<T> list) {
        if (list == null) return new ArrayList<>();
        return list instanceof ArrayList ? (ArrayList<T>) list : new ArrayList<>(list);
    }

    /** The lower-cased words_lock words when adult categories are hidden now; null when nothing is hidden. */
    private static Set<String> adultWords(Context context) {
        if (context == null) return null;
        SharedPreferences lptv = context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE);
        SharedPreferences config = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        boolean hide = lptv.getBoolean("checkApiConfig", true)
                ? config.getBoolean("hide_adult", false)
                : lptv.getBoolean("hideCats", false);
        if (!hide) return null;
        Set<String> words = new HashSet<>();
        Set<String> stored = config.getStringSet("words_lock", null);
        if (stored != null) {
            for (String w : stored) {
                if (w != null && !w.trim().isEmpty()) words.add(w.trim().toLowerCase(Locale.ROOT));
            }
        }
        return words;
    }

    private static boolean isAdult(String categoryName, Set<String> words) {
        if (words == null || words.isEmpty() || categoryName == null) return false;
        String name = categoryName.toLowerCase(Locale.ROOT);
        for (String w : words) {
            if (name.contains(w)) return true;
        }
        return false;
    }
}
