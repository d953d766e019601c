/*
 * Fills the movie detail screen from a Volley string response holding an "info" object and an
 * optional "movie_data" object. An empty body shows a toast and leaves the screen. Otherwise the
 * JSON is parsed, a one-entry movie list is built when the activity has none, the container
 * extension is copied from movie_data, and a TMDB cast lookup starts when tmdb_id is positive.
 * Each text and image view is then filled from the response, falling back to the activity's first
 * movie and then to a placeholder. Any exception inside the try only hides the progress spinner,
 * so views already set keep their values and the rest stay as they were.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.evlalin.player.Activities.MovieDetailActivity;
import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter;
import com.evlalin.player.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Keeps the detail activity so the response callback can write directly into its fields, list and
 * views.
 */
public final class MovieInfoListener implements Response.Listener {

    public final MovieDetailActivity activity;

    public MovieInfoListener(MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        // The body must arrive as a String; this cast sits outside the try block, so any other
        // type throws from here rather than reaching the catch.
        String response = (String) obj;
        MovieDetailActivity activity = this.activity;
        // A null or empty response shows the server-down toast, hides the spinner
        // and leaves the screen.
        if (response == null || response.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.server_down_error), Toast.LENGTH_SHORT).show();
            activity.detailProgress.setVisibility(View.GONE);
            activity.onBackPressed();
            return;
        }
        try {
            // getJSONObject throws when "info" is missing, which jumps to the catch and only hides
            // the spinner.
            JSONObject root = new JSONObject(response);
            JSONObject info = root.getJSONObject("info");
            root.has("movie_data");
            JSONObject movieData = root.optJSONObject("movie_data");
            if (movieData != null) {
                root.optJSONObject("movie_data").optString("container_extension", "");
            }
            info.optString("container_extension", "");
            ArrayList movies = activity.movieList;
            if (movies == null || movies.isEmpty()) {
                // No stream list was passed in, so build a single entry from the response
                JSONObject streamData = root.optJSONObject("movie_data");
                // The activity's stream id is kept unless movie_data has a positive stream_id; a
                // stream_id of 0 or a missing key keeps the passed id.
                int streamId = activity.streamId;
                if (streamData != null && streamData.optInt("stream_id", 0) > 0) {
                    streamId = streamData.optInt("stream_id", 0);
                }
                // The extension prefers movie_data over info; for example, an empty movie_data
                // value and "mkv" in info give "mkv", and if both are empty the entry below gets
                // "mp4".
                String extension = MovieDetailActivity.firstNonEmpty(MovieDetailActivity.optTrimmed(activity, streamData, "container_extension"), MovieDetailActivity.optTrimmed(activity, info, "container_extension"));
                // The name comes from movie_data first, then info, and the type is fixed to
                // "movie"; the zeros and empty strings fill the fields this response does not
                // supply.
                MovieStreamsGetterSetter movie = new MovieStreamsGetterSetter(0, MovieDetailActivity.firstNonEmpty(MovieDetailActivity.optTrimmed(activity, streamData, "name"), MovieDetailActivity.optTrimmed(activity, info, "name")), MovieDetailActivity.optTrimmed(activity, info, "genre"), MovieDetailActivity.optTrimmed(activity, info, "cast"), "movie", streamId, MovieDetailActivity.optTrimmed(activity, info, "movie_image"), MovieDetailActivity.optTrimmed(activity, info, "rating"), "", MovieDetailActivity.optTrimmed(activity, info, "releasedate"), 0, extension.isEmpty() ? "mp4" : extension, 0, "");
                ArrayList newMovies = new ArrayList();
                newMovies.add(movie);
                activity.movieList = newMovies;
                // Position 0 points at the only entry; the favourite button and the TMDB info are
                // refreshed after the list is replaced.
                activity.position = 0;
                activity.refreshFavoriteButton();
                activity.loadTmdbInfo();
            }
            // A non-blank movie_data extension overwrites the first entry's extension even when
            // the list came from the activity, so the server's value wins over what the list
            // carried.
            if (root.has("movie_data") && movieData != null) {
                ArrayList currentMovies = activity.movieList;
                if (currentMovies != null && !currentMovies.isEmpty()) {
                    String extension = movieData.optString("container_extension", "").trim();
                    if (!extension.isEmpty()) {
                        ((MovieStreamsGetterSetter) activity.movieList.get(0)).setContainer_extension(extension);
                    }
                }
            }
            // optString turns a numeric or string tmdb_id into text; a value that does not parse
            // leaves -1, so the cast lookup below is skipped.
            int tmdbId = -1;
            if (info.has("tmdb_id")) {
                try {
                    tmdbId = Integer.parseInt(info.optString("tmdb_id", "-1").trim());
                } catch (Exception ignored) {
                }
            }
            if (tmdbId > 0) {
                MovieDetailActivity.loadCastById(activity, tmdbId);
            }
            MovieStreamsGetterSetter firstMovie = activity.getFirstMovie();
            TextView titleView = activity.titleText;
            String currentTitle = titleView != null ? titleView.getText().toString() : null;
            // The title already on screen wins unless it is the placeholder text; after it come
            // the movie_data name, the info name, the first movie's name and the intent's "name"
            // extra.
            if (currentTitle != null && currentTitle.trim().equals(activity.getString(R.string.movie_name_placeholder))) {
                currentTitle = null;
            }
            String title = MovieDetailActivity.firstNonEmpty(currentTitle, MovieDetailActivity.optTrimmed(activity, root.optJSONObject("movie_data"), "name"), MovieDetailActivity.optTrimmed(activity, info, "name"), firstMovie != null ? firstMovie.getName() : null, activity.getIntent().getStringExtra("name"));
            // Only a non-empty result replaces the text, so the placeholder stays when every
            // source is blank.
            if (activity.titleText != null && !title.isEmpty()) {
                activity.titleText.setText(title);
            }
            String backdrop = "";
            // The poster falls back from info movie_image to the first movie's stream icon; with
            // neither, the no-poster drawable is set directly and no image request is made.
            String posterUrl = MovieDetailActivity.firstNonEmpty(MovieDetailActivity.optTrimmed(activity, info, "movie_image"), firstMovie != null ? firstMovie.getStream_icon() : null);
            boolean noPoster = posterUrl.isEmpty();
            if (!noPoster) {
                ImageRequestBuilder imageRequest = ImageLoader.instance.with(activity)
                        .load(posterUrl);

                imageRequest.placeholderDrawable = UiUtils.resolveDrawableAttr(activity, R.attr.loading_poster_thumbnail);
                imageRequest.errorDrawable = UiUtils.resolveDrawableAttr(activity, R.attr.no_poster_thumbnail);
                imageRequest.resize(200, 300);

                imageRequest.strategy = com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE;
                imageRequest.thumbnail(0.3f);
                imageRequest.into(activity.posterImage);
            } else {
                activity.posterImage.setImageDrawable(UiUtils.resolveDrawableAttr(activity, R.attr.no_poster_thumbnail));
            }
            String cast = MovieDetailActivity.firstNonEmpty(MovieDetailActivity.optTrimmed(activity, info, "cast"), firstMovie != null ? firstMovie.getActors() : null);
            activity.castText.setText(cast.isEmpty() ? activity.getString(R.string.placeholder_na) : cast);
            // The rating text comes from info or the first movie, but the 5-based rating only from
            // the first movie, so it is null when there is no first movie.
            activity.setRatingValues(MovieDetailActivity.firstNonEmpty(MovieDetailActivity.optTrimmed(activity, info, "rating"), firstMovie != null ? firstMovie.getRating() : null), firstMovie != null ? firstMovie.getRating_5based() : null);
            String director = MovieDetailActivity.optTrimmed(activity, info, "director");
            // Director and duration use isBlankValue rather than an emptiness test, so whatever
            // that check treats as blank also shows the placeholder.
            activity.directorText.setText(MovieDetailActivity.isBlankValue(director) ? activity.getString(R.string.placeholder_na) : director);
            String genre = MovieDetailActivity.firstNonEmpty(MovieDetailActivity.optTrimmed(activity, info, "genre"), firstMovie != null ? firstMovie.getGenre() : null);
            // An empty genre shows the placeholder and passes null to addGenreChips instead of the
            // genre text.
            if (!genre.isEmpty()) {
                activity.genreText.setText(genre);
                activity.addGenreChips(genre);
            } else {
                activity.genreText.setText(activity.getString(R.string.placeholder_na));
                activity.addGenreChips(null);
            }
            // The release date is formatted from info releasedate and falls back to the first
            // movie's added value, formatted the same way.
            String releaseDate = MovieDetailActivity.firstNonEmpty(MovieDetailActivity.formatDate(MovieDetailActivity.optTrimmed(activity, info, "releasedate")), firstMovie != null ? MovieDetailActivity.formatDate(firstMovie.getAdded()) : null);
            activity.releaseDateText.setText(releaseDate.isEmpty() ? activity.getString(R.string.placeholder_na) : releaseDate);
            String duration = MovieDetailActivity.optTrimmed(activity, info, "duration");
            activity.durationText.setText(MovieDetailActivity.isBlankValue(duration) ? activity.getString(R.string.placeholder_na) : duration);
            // startTime is parsed from duration_secs when present, otherwise from the duration
            // text shown above.
            activity.startTime = AppHelpers.parseTimeToMillis(MovieDetailActivity.firstNonEmpty(MovieDetailActivity.optTrimmed(activity, info, "duration_secs"), duration));
            String description = MovieDetailActivity.firstNonEmpty(MovieDetailActivity.optTrimmed(activity, info, "description"), MovieDetailActivity.optTrimmed(activity, info, "plot"));
            if (!description.isEmpty()) {
                // The plot view is hidden when neither description nor plot has
                // text.
                activity.plotText.setVisibility(View.VISIBLE);
                activity.plotText.setText(description);
            } else {
                activity.plotText.setVisibility(View.GONE);
            }
            // backdrop_path is read as an array and only its first element is used; a missing key,
            // an empty array or a non-array value leaves backdrop empty.
            if (info.has("backdrop_path")) {
                try {
                    backdrop = info.getJSONArray("backdrop_path").getString(0);
                } catch (Exception e) {
                }
            }
            // Without a backdrop the first movie's stream icon is used, so the same image can
            // appear as both poster and cover.
            String backdropUrl = MovieDetailActivity.firstNonEmpty(backdrop, firstMovie != null ? firstMovie.getStream_icon() : null);
            if (!backdropUrl.isEmpty()) {
                ImageRequestBuilder backdropRequest = ImageLoader.instance.with(activity)
                        .load(backdropUrl);

                backdropRequest.placeholderDrawable = UiUtils.resolveDrawableAttr(activity, R.attr.loading_poster_backdrop);
                backdropRequest.errorDrawable = UiUtils.resolveDrawableAttr(activity, R.attr.no_poster_backdrop);
                // The cover is requested at 800 by 450, a 16:9 size, against the poster's 200 by
                // 300.
                backdropRequest.resize(800, 450);

                backdropRequest.strategy = com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE;
                backdropRequest.thumbnail(0.3f);
                backdropRequest.into(activity.coverImage);
            } else {
                activity.coverImage.setImageDrawable(UiUtils.resolveDrawableAttr(activity, R.attr.no_poster_backdrop));
            }
            // The spinner is hidden only after every view is filled; the catch hides it as well,
            // so a parse error does not leave it showing.
            activity.detailProgress.setVisibility(View.GONE);
        } catch (Exception e) {
            activity.detailProgress.setVisibility(View.GONE);
        }
    }
}
