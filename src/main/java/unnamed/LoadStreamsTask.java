/*
 * Background job for the splash screen that loads categories first. It then either parses the
 * cached latest-movie and latest-series files into the shared catalogue or replays stream data
 * already held in AppState.cache through the activity. Categories go back to the caller through
 * serverInfos[0], and counts go to preferences as strings. The work ends by posting a
 * DelayedAction that wraps this task to the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter;
import com.evlalin.player.GetterSetter.SeriesStreamsGetterSetter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoadStreamsTask extends BaseTask {
    /**
     * A shared handler on the main looper hands the finishing step back to the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final SplashActivity activity;
    /**
     * Caller-owned array used as output: slot 0 receives the loaded categories.
     */
    public final CatalogueResult[] serverInfos;
    /**
     * True parses the latest-movie and latest-series cache files; false replays the in-memory
     * stream cache.
     */
    public final boolean useLatest;

    public LoadStreamsTask(SplashActivity activity, CatalogueResult[] serverInfos, boolean useLatest) {
        this.activity = activity;
        this.serverInfos = serverInfos;
        this.useLatest = useLatest;
    }

    @Override
    public final void run() {
        // Priority 10 is Android's background thread priority, keeping this parsing behind UI
        // work.
        android.os.Process.setThreadPriority(10);
        SplashActivity act = activity;

        // Load categories
        CatalogueResult newCat = CatalogueCache.loadAllCategories(act);
        serverInfos[0] = newCat;

        if (useLatest) {
            // Load latest movie streams from cache
            String movieJson = CatalogueCache.readCacheFile(act, "latestMovieStreams");
            int defaultValue = SplashActivity.defaultValue;
            ArrayList movieList = new ArrayList();
            try {
                // A missing or empty file leaves the catalogue's latest movies and the saved count
                // untouched.
                if (movieJson != null && !movieJson.isEmpty()) {
                    JSONArray jsonArray = new JSONArray(movieJson);
                    Set<Integer> set = new HashSet();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        String categoryIdLatest = item.getString("category_id");
                        // Items with an empty or "null" category are skipped before the duplicate
                        // check, so they do not reserve their stream id.
                        if (categoryIdLatest.isEmpty() || categoryIdLatest.equals("null")) {
                            continue;
                        }
                        int latestStreamId = item.optInt("stream_id");
                        // Set.add returns false for an id already seen, so only the first item
                        // with each stream_id is kept.
                        if (!set.add(Integer.valueOf(latestStreamId))) {
                            continue;
                        }
                        int categoryId = item.getInt("category_id");
                        int num = item.getInt("num");
                        String name = item.optString("name");
                        String genre = item.has("genre") ? item.getString("genre") : "";
                        String cast = item.has("actors") ? item.getString("actors") : "";
                        // Single quotes are stripped from the name only. A missing required field
                        // throws, and the outer catch then logs it and drops the whole movie list.
                        movieList.add( name.contains("'") ? new MovieStreamsGetterSetter(num, name.replaceAll("'", ""), genre, cast, item.getString("stream_type"), item.getInt("stream_id"), item.getString("stream_icon"), item.optString("rating"), item.getString("rating_5based"), item.getString("added"), categoryId, item.getString("container_extension"), item.optInt("custom_sid"), item.optString("direct_source")) : new MovieStreamsGetterSetter(num, name, genre, cast, item.getString("stream_type"), item.getInt("stream_id"), item.getString("stream_icon"), item.optString("rating"), item.getString("rating_5based"), item.getString("added"), categoryId, item.getString("container_extension"), item.optInt("custom_sid"), item.optString("direct_source")));
                    }
                    // Reached only when the whole array parsed; the count is saved as text, for
                    // example "42".
                    AppState.catalogue.setLatestMovieStreamsGetterSetters(movieList);
                    act.getPrefsEditor().putString("latestMoviesCount", "" + movieList.size()).apply();
                }
            } catch (Exception e) {
                StringUtils2.logError(e, new StringBuilder("Latest Movie Parse Error: "), "SplashActivity");
            }

            // Load latest series streams from cache
            String seriesJson = CatalogueCache.readCacheFile(act, "latestSeriesStreams");
            ArrayList seriesList = new ArrayList();
            try {
                // Unlike the movie file, the literal text "null" also counts as no data here.
                if (seriesJson != null && !seriesJson.isEmpty() && !seriesJson.equals("null")) {
                    JSONArray jsonArray2 = new JSONArray(seriesJson);
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject item = jsonArray2.getJSONObject(i);
                        String categoryId2Str = item.optString("category_id", "");
                        if (!categoryId2Str.isEmpty() && !categoryId2Str.equals("null")) {
                            // A non-numeric category throws here and ends the loop, but rows
                            // already added stay in seriesList.
                            int category_id = Integer.parseInt(categoryId2Str);
                            int num2 = item.optInt("num");
                            String name2 = item.optString("name");
                            int series_id = item.optInt("series_id");
                            String cover = item.optString("cover");
                            String plot = item.optString("plot");
                            String cast2 = item.optString("cast");
                            String director = item.optString("director");
                            String genre2 = item.optString("genre");
                            String releaseDate = item.optString("releaseDate");
                            String last_modified = item.optString("last_modified");
                            String rating2 = item.optString("rating");
                            String rating_5based = item.optString("rating_5based");
                            String youtube_trailer = item.optString("youtube_trailer");
                            String episode_run_time = item.optString("episode_run_time");
                            String backdrop_path = "";
                            try {
                                // backdrop_path may be an array or a plain value; an array is kept
                                // as its JSON text so both forms fit one string field.
                                JSONArray backdropArray = item.optJSONArray("backdrop_path");
                                if (backdropArray != null) {
                                    backdrop_path = backdropArray.toString();
                                } else {
                                    backdrop_path = item.optString("backdrop_path", "");
                                }
                            } catch (Exception e) {
                                backdrop_path = item.optString("backdrop_path", "");
                            }

                            // If any of the five text fields holds a single quote, all five go
                            // through replaceAll, which leaves quote-free fields unchanged; the
                            // remaining fields are passed as read.
                            if (!name2.contains("'") && !plot.contains("'") && !cast2.contains("'") && !director.contains("'") && !genre2.contains("'")) {
                                seriesList.add(new SeriesStreamsGetterSetter(num2, name2, series_id, cover, plot, cast2, director, genre2, releaseDate, last_modified, rating2, rating_5based, backdrop_path, youtube_trailer, episode_run_time, category_id));
                            } else {
                                seriesList.add(new SeriesStreamsGetterSetter(num2, name2.replaceAll("'", ""), series_id, cover, plot.replaceAll("'", ""), cast2.replaceAll("'", ""), director.replaceAll("'", ""), genre2.replaceAll("'", ""), releaseDate, last_modified, rating2, rating_5based, backdrop_path, youtube_trailer, episode_run_time, category_id));
                            }
                        }
                    }
                } else {
                    Log.e("SplashActivity", "Latest Series Response is Empty or Null!");
                }
            } catch (Exception e) {
                StringUtils2.logError(e, new StringBuilder("Latest Series Parse Error: "), "SplashActivity");
            }
            // This sits after the try, so the series list replaces the catalogue's even when it is
            // empty or parsing stopped part way, unlike the movie list.
            AppState.catalogue.setLatestSeriesStreamsGetterSetters(seriesList);
            act.getPrefsEditor().putString("latestSeriesCount", "" + seriesList.size()).apply();
        } else {
            // Hand the stream data cached in memory to the activity
            int defaultValue = SplashActivity.defaultValue;
            // Each non-empty cached entry is handled as if it had just arrived from the network,
            // then flagged as cached content.
            String[] categoryKeys = new String[]{"liveStreams", "movieStreams", "seriesStreams", "liveEpg"};
            for (String key : categoryKeys) {
                String cached = (String) AppState.cache.get(key);
                if (cached != null && !cached.isEmpty()) {
                    act.handleResponse(key, cached);
                    SplashActivity.markCachedContent(key);
                }
            }
            // The whole cache is cleared after replay, so its contents are handed over once.
            AppState.cache.clear();
        }

        // Reached on both branches once loading is done, and run on the main thread through
        // mainHandler.
        Runnable navigateTask = new DelayedAction(19, this);
        mainHandler.post(navigateTask);
    }
}
