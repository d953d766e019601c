/*
 * Handles the movie-streams response for one category. It parses the JSON array into stream
 * objects, merges the raw response into the cached movieStreams entry by stream_id, and hands the
 * parsed list to a new thread. Any parsing or cache failure is caught and only hides the
 * activity's progress bar, so no thread is started in that case.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.evlalin.player.Activities.MovieStreamActivity;
import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MovieStreamsResponseListener implements Response.Listener {

    public final int categoryId;
    public final MovieStreamActivity activity;

    public MovieStreamsResponseListener(
        MovieStreamActivity activity,
        int categoryId
    ) {
        this.activity = activity;
        this.categoryId = categoryId;
    }

    @Override
    public final void onResponse(Object object) {
        final String movieStreamsResponse = (String) object;
        final MovieStreamActivity activity = this.activity;

        try {
            final ArrayList streams = new ArrayList();
            // A null or empty body skips parsing and the cache update but still starts the worker
            // thread with an empty list.
            if ((movieStreamsResponse != null) && !movieStreamsResponse.isEmpty()) {
                final JSONArray jsonArray = new JSONArray(movieStreamsResponse);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    final JSONObject jSONObject = jsonArray.getJSONObject(i);
                    final String categoryId = jSONObject.getString("category_id");

                    // Rows whose category_id is empty or the text null are skipped, so getInt
                    // below only sees rows that carry a value.
                    if (!categoryId.isEmpty() && !"null".equals(categoryId)) {
                        // Required keys use get methods and throw when missing, which drops the
                        // whole response through the catch; optional keys use opt methods or has
                        // checks and fall back to an empty string or 0.
                        final int parsedCategoryId = jSONObject.getInt("category_id");
                        final int num = jSONObject.getInt("num");
                        String name = jSONObject.optString("name");
                        String genre = jSONObject.has("genre") ? jSONObject.getString("genre") : "";
                        String actors = jSONObject.has("actors") ? jSONObject.getString("actors") : "";

                        final String streamType = jSONObject.getString("stream_type");
                        final int streamId = jSONObject.getInt("stream_id");
                        final String streamIcon = jSONObject.getString("stream_icon");
                        final String rating = jSONObject.optString("rating");
                        final String added = jSONObject.getString("added");
                        final int customSid = jSONObject.optInt("custom_sid");
                        final String rating5based = jSONObject.getString("rating_5based");
                        final String directSource = jSONObject.optString("direct_source");
                        final String containerExtension = jSONObject.getString("container_extension");

                        // Single quotes are removed from the name; for example, It's Here becomes
                        // Its Here.
                        if (name.contains("'")) {
                            name = name.replaceAll("'", "");
                        }

                        final MovieStreamsGetterSetter stream = new MovieStreamsGetterSetter(
                            num,
                            name,
                            genre,
                            actors,
                            streamType,
                            streamId,
                            streamIcon,
                            rating,
                            rating5based,
                            added,
                            parsedCategoryId,
                            containerExtension,
                            customSid,
                            directSource
                        );

                        streams.add(stream);
                    }
                }

                // The merge uses the whole raw response, including rows skipped above, with
                // stream_id as the merge key.
                final String mergedStreams = CatalogueCache.mergeStreamsJson(
                    activity,
                    AppState.cache,
                    "movieStreams",
                    movieStreamsResponse,
                    "stream_id"
                );
                AppState.cache.put("movieStreams", mergedStreams);
            }

            // Parsing runs on this callback's thread; only the finished list, this listener and
            // the category id go to the new thread.
            new Thread(new MultiTaskRunnable(this, this.categoryId, streams, 8)).start();
        }
        catch (Exception e) {
            // On failure any streams parsed so far are dropped and only the progress bar is
            // hidden.
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
