/*
 * Turns a Volley string response into episode items for an EpisodeActivity and shows them. The
 * body's "episodes" object maps season keys to arrays of episode objects. Entries from every
 * season, or only from the one matching activity.selectedSeason, become EpisodeGetterSetter items
 * appended to activity.episodeItems. After parsing, a new EpisodeAdapter is attached to the
 * recycler in a five-column grid and the loading view is hidden. The list is then re-sorted if the
 * "episodeSort" preference names a known order, while a JSONException shows a toast instead.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.android.volley.Response;
import com.evlalin.player.Activities.EpisodeActivity;
import com.evlalin.player.GetterSetter.EpisodeGetterSetter;

import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries the activity whose fields it fills and the series id stamped on every item built from
 * the response.
 */
public final class EpisodeResponseListener implements Response.Listener {
    public final EpisodeActivity activity;
    /**
     * Passed unchanged into each EpisodeGetterSetter built here.
     */
    public final int seriesId;

    public EpisodeResponseListener(EpisodeActivity activity, int seriesId) {
        this.activity = activity;
        this.seriesId = seriesId;
    }

    @Override
    public final void onResponse(Object result) {
        // Volley passes the body as Object, and the cast relies on the request producing a String.
        String response = (String) result;
        // The local copy shadows the field, and every activity reference below is this same
        // object.
        EpisodeActivity activity = this.activity;
        // A null or empty body does nothing: no items are added, no adapter is set and the loading
        // view stays visible.
        if (response != null && !response.isEmpty()) {
            try {
                JSONObject playerApiResponse = new JSONObject(response);
                // getJSONObject throws when "episodes" is missing or is not an object (an empty
                // array, for example), which lands in the catch and shows the toast.
                JSONObject episodes = playerApiResponse.getJSONObject("episodes");
                // Season keys are read as they appear in the response, so keys such as "0" or
                // numbers after a gap are read as well.
                Iterator<String> seasonKeys = episodes.keys();
                while (seasonKeys.hasNext()) {
                    String seasonKey = seasonKeys.next();
                    // Each season value must be an array; a non-array throws, which skips the
                    // seasons after it while items already appended stay in the list.
                    JSONArray episodeList = episodes.getJSONArray(seasonKey);
                    // 500 selects every season, any other value only the matching one
                    if (activity.selectedSeason == 500) {
                        for (int episodeIndex = 0; episodeIndex < episodeList.length(); episodeIndex++) {
                            JSONObject episodeInfo = episodeList.getJSONObject(episodeIndex);
                            // optInt yields 0 and optString yields an empty string when a key is
                            // absent, so missing fields never throw here.
                            int episodeId = episodeInfo.optInt("id");
                            String episodeTitle = episodeInfo.optString("title");
                            int seasonNumber = episodeInfo.optInt("season");
                            String episodeExtension = episodeInfo.optString("container_extension");
                            String episodeAdded = episodeInfo.optString("added");
                            String episodeSource = episodeInfo.optString("direct_source");
                            int episodeCustomSid = episodeInfo.optInt("custom_sid");
                            // Like the optX reads, a missing or non-object "info" falls back to
                            // an empty object, so its fields take their defaults.
                            JSONObject episodeData = episodeInfo.optJSONObject("info") != null ? episodeInfo.optJSONObject("info") : new JSONObject();
                            String kinopoiskUrl = episodeData.optString("kinopoisk_url");
                            int tmdbId = episodeData.optInt("tmdb_id");
                            String name = episodeData.optString("name");
                            String originalName = episodeData.optString("o_name");
                            String coverBig = episodeData.optString("cover_big");
                            String movieImage = episodeData.optString("movie_image");
                            String releasedate = episodeData.optString("releasedate");
                            String duration = episodeData.optString("episode_run_time");
                            String youtube = episodeData.optString("youtube_trailer");
                            String director = episodeData.optString("director");
                            String actors = episodeData.optString("actors");
                            String cast = episodeData.optString("cast");
                            String description = episodeData.optString("description");
                            String plot = episodeData.optString("plot");
                            String age = episodeData.optString("age");
                            String mpaaRating = episodeData.optString("mpaa_rating");
                            String ratingCountKinopoisk = episodeData.optString("rating_count_kinopoisk");
                            String country = episodeData.optString("country");
                            String genre = episodeData.optString("genre");
                            String durationSecs = episodeData.optString("duration_secs");
                            String durationCheck = episodeData.optString("duration");
                            String bitrate = episodeData.optString("bitrate");
                            String rating = episodeData.optString("rating");
                            int infoCustomSid = episodeData.optInt("custom_sid");
                            String infoAdded = episodeData.optString("added");
                            int infoSeason = episodeData.optInt("season");
                            String infoDirectSource = episodeData.optString("direct_source");
                            // The item's season comes from the entry's own "season" field, not
                            // from seasonKey, and seriesId comes from this listener rather than
                            // from the response.
                            EpisodeGetterSetter episodeGetterSetter = new EpisodeGetterSetter(
                                    -1,
                                    episodeId,
                                    episodeTitle,
                                    kinopoiskUrl,
                                    tmdbId,
                                    coverBig,
                                    movieImage,
                                    seasonNumber,
                                    seriesId,
                                    episodeExtension
                            );
                            // duration_secs is used unless it is blank, whitespace-only or the
                            // text "null", which optString returns for a JSON null; otherwise
                            // "duration" is used even if it is empty. Example: a duration_secs of
                            // "  " trims to "", so a duration of "00:42:10" is stored.
                            if (durationSecs != null && !durationSecs.trim().isEmpty() && !durationSecs.equalsIgnoreCase("null")) {
                                episodeGetterSetter.setDuration(durationSecs);
                            } else {
                                episodeGetterSetter.setDuration(durationCheck);
                            }
                            // Items are appended without clearing the list first, so a later
                            // response for the same activity adds its episodes again.
                            activity.episodeItems.add(episodeGetterSetter);
                        }
                    } else if (seasonKey.equals(String.valueOf(activity.selectedSeason))) {
                        // Builds items exactly as the all-seasons branch does, but only for the
                        // selected season's array.
                        for (int episodeIndex = 0; episodeIndex < episodeList.length(); episodeIndex++) {
                            JSONObject episodeInfo = episodeList.getJSONObject(episodeIndex);
                            int episodeId = episodeInfo.optInt("id");
                            String episodeTitle = episodeInfo.optString("title");
                            int seasonNumber = episodeInfo.optInt("season");
                            String episodeExtension = episodeInfo.optString("container_extension");
                            String episodeAdded = episodeInfo.optString("added");
                            String episodeSource = episodeInfo.optString("direct_source");
                            int episodeCustomSid = episodeInfo.optInt("custom_sid");
                            JSONObject episodeData = episodeInfo.optJSONObject("info") != null ? episodeInfo.optJSONObject("info") : new JSONObject();
                            String kinopoiskUrl = episodeData.optString("kinopoisk_url");
                            int tmdbId = episodeData.optInt("tmdb_id");
                            String name = episodeData.optString("name");
                            String originalName = episodeData.optString("o_name");
                            String coverBig = episodeData.optString("cover_big");
                            String movieImage = episodeData.optString("movie_image");
                            String releasedate = episodeData.optString("releasedate");
                            String duration = episodeData.optString("episode_run_time");
                            String youtube = episodeData.optString("youtube_trailer");
                            String director = episodeData.optString("director");
                            String actors = episodeData.optString("actors");
                            String cast = episodeData.optString("cast");
                            String description = episodeData.optString("description");
                            String plot = episodeData.optString("plot");
                            String age = episodeData.optString("age");
                            String mpaaRating = episodeData.optString("mpaa_rating");
                            String ratingCountKinopoisk = episodeData.optString("rating_count_kinopoisk");
                            String country = episodeData.optString("country");
                            String genre = episodeData.optString("genre");
                            String durationSecs = episodeData.optString("duration_secs");
                            String durationCheck = episodeData.optString("duration");
                            String bitrate = episodeData.optString("bitrate");
                            String rating = episodeData.optString("rating");
                            int infoCustomSid = episodeData.optInt("custom_sid");
                            String infoAdded = episodeData.optString("added");
                            int infoSeason = episodeData.optInt("season");
                            String infoDirectSource = episodeData.optString("direct_source");
                            EpisodeGetterSetter episodeGetterSetter = new EpisodeGetterSetter(
                                    -1,
                                    episodeId,
                                    episodeTitle,
                                    kinopoiskUrl,
                                    tmdbId,
                                    coverBig,
                                    movieImage,
                                    seasonNumber,
                                    seriesId,
                                    episodeExtension
                            );
                            // Same duration fallback as in the all-seasons branch.
                            if (durationSecs != null && !durationSecs.trim().isEmpty() && !durationSecs.equalsIgnoreCase("null")) {
                                episodeGetterSetter.setDuration(durationSecs);
                            } else {
                                episodeGetterSetter.setDuration(durationCheck);
                            }
                            // Both branches append to the one shared list.
                            activity.episodeItems.add(episodeGetterSetter);
                        }
                    }
                }
                // A new adapter over the same episodeItems list is created on every successful
                // parse and replaces any earlier one on the recycler.
                activity.episodeAdapter = new EpisodeAdapter(activity, activity.episodeItems, activity, activity);
                // Episodes are laid out five per row.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 5);
                activity.episodeRecycler.setLayoutManager(gridLayoutManager);
                activity.episodeRecycler.setAdapter(activity.episodeAdapter);
                // With nested scrolling disabled, the recycler takes no part in nested scrolls
                // with an enclosing scrolling parent.
                activity.episodeRecycler.setNestedScrollingEnabled(false);
                // The recycler itself is made unfocusable only off TV; on TV its focusability is
                // left as it is.
                if (!AppState.isTv) {
                    activity.episodeRecycler.setFocusable(false);
                }
                // Notified before sorting, so the items show in response order even when no known
                // sort is stored.
                activity.episodeAdapter.notifyDataSetChanged();
                // GONE rather than INVISIBLE, so the loading view also releases its layout space.
                activity.loadingView.setVisibility(View.GONE);
                // A missing "episodeSort" reads as "", which matches none of the three names, so
                // the list keeps response order; each match sorts in place and notifies again so
                // the grid redraws in the new order.
                if (((SharedPreferences) SettingsHelper.getInstance(activity).preferences).getString("episodeSort", "").equals("Normal")) {
                    Collections.sort(activity.episodeItems, new EpisodeSortComparator(26));
                    activity.episodeAdapter.notifyDataSetChanged();
                } else if (((SharedPreferences) SettingsHelper.getInstance(activity).preferences).getString("episodeSort", "").equals("A-Z")) {
                    Collections.sort(activity.episodeItems, new EpisodeSortComparator(27));
                    activity.episodeAdapter.notifyDataSetChanged();
                } else if (((SharedPreferences) SettingsHelper.getInstance(activity).preferences).getString("episodeSort", "").equals("Z-A")) {
                    Collections.sort(activity.episodeItems, new EpisodeSortComparator(28));
                    activity.episodeAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                // The exception message is appended with no separator. Items parsed before the
                // failure stay in episodeItems, but no adapter is attached by this call.
                Toast.makeText(activity, "Failed" + e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
