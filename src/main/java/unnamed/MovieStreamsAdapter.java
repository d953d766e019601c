/*
 * Drives a RecyclerView of movie rows, binding each row's name, category and poster at once, then
 * filling backdrop, rating and description from a per-stream detail object. The detail object
 * comes from detailCache when present, or else from a get_vod_info request whose "info" member is
 * stored there. The row's itemView is tagged with its stream id so that a late response for a
 * holder that has since been rebound is dropped. prefetchItems warms the image and detail caches
 * for the next rows. When a movie has several backdrops, a main-looper Handler kept on the holder
 * rotates them, and that handler is cancelled on rebind and on recycle.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evlalin.player.Fragments.LatestMoviesFragment;
import com.evlalin.player.GetterSetter.MovieCategoryGetterSetter;
import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter;
import com.evlalin.player.R;

import java.util.Iterator;
import java.util.List;

public final class MovieStreamsAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every adapter instance shares this one list and the most recently constructed
     * adapter's list replaces it for all of them.
     */
    public static List movieStreams;
    /**
     * Number of rows prefetched starting at centerPosition inclusive: with 25 items, center 10
     * covers 10, 11 and 12, and center 23 covers only 23 and 24.
     */
    private static final int PREFETCH_AHEAD = 3;
    public final android.content.Context context;
    public final AppConfig settings;
    public final LatestMoviesFragment fragment;
    public final String username;
    public final String password;
    public final String serverUrl;
    public final String savedUsername;
    /**
     * The four drawables are resolved once from theme attributes here so that each bind reuses
     * them instead of resolving them again.
     */
    public final android.graphics.drawable.Drawable loadingThumbnail;
    public final android.graphics.drawable.Drawable noThumbnail;
    public final android.graphics.drawable.Drawable loadingBackdrop;
    public final android.graphics.drawable.Drawable noBackdrop;

    /**
     * Maps an Integer stream id to that stream's "info" JSONObject; it is filled from both the
     * bind and prefetch response callbacks and nothing in this class evicts entries.
     */
    public final java.util.HashMap detailCache;

    public MovieStreamsAdapter(android.content.Context context, java.util.ArrayList movieStreams, LatestMoviesFragment fragment, String username, String password, String serverUrl) {
        this.detailCache = new java.util.HashMap<>();
        new LiveTvDatabaseHelper(context);
        this.context = context;
        MovieStreamsAdapter.movieStreams = movieStreams;
        settings = AppConfig.Companion.getInstance(context);
        this.fragment = fragment;
        this.username = username;
        this.password = password;
        this.serverUrl = serverUrl;
        savedUsername = PreferenceHelper.getInstance(context).preferences.getString("username", "");

        loadingThumbnail = UiUtils.resolveDrawableAttr(context, R.attr.loading_poster_thumbnail);
        noThumbnail = UiUtils.resolveDrawableAttr(context, R.attr.no_poster_thumbnail);
        loadingBackdrop = UiUtils.resolveDrawableAttr(context, R.attr.loading_poster_backdrop);
        noBackdrop = UiUtils.resolveDrawableAttr(context, R.attr.no_poster_backdrop);
    }

    /**
     * Binds the fetched movie details to the holder
     */
    public final void loadMovieDetails(LatestMovieViewHolder holder, org.json.JSONObject movieInfo, int streamId) {
        // Everything below runs inside one catch-all, so an exception part way through leaves the
        // remaining fields as onBindViewHolder reset them (rating 0, description hidden); the tag
        // check makes a response for stream 42 do nothing once the holder shows stream 57.
        try {
            // Skip if the holder is now bound to another stream
            if (holder.itemView.getTag() == null || (int) holder.itemView.getTag() != streamId) return;

            // Load thumbnail image
            if (movieInfo.has("movie_image")) {
                // A non-empty movie_image replaces the poster loaded from the stream icon, using
                // the same size, cache strategy and placeholders; the text "null" counts as
                // absent.
                String thumbUrl = movieInfo.getString("movie_image");
                if (thumbUrl != null && !thumbUrl.isEmpty() && !thumbUrl.equals("null")) {
                    ImageRequestBuilder cb = ImageLoader.instance.with(context).load(thumbUrl);
                    cb.placeholderDrawable = loadingThumbnail;
                    cb.errorDrawable = noThumbnail;
                    cb.resize(200, 300);
                    cb.strategy = DiskCacheStrategy.RESOURCE;
                    cb.thumbnail(0.3f);
                    cb.into(holder.movieImage);
                }
            }

            // Parse all backdrop URLs from the API response
            java.util.ArrayList backdropUrls = new java.util.ArrayList();
            // backdrop_path may be an array of URLs or a single string; getJSONArray throws for a
            // string, and the catch then takes it as one URL, skipping empty and "null" values in
            // both forms.
            if (movieInfo.has("backdrop_path")) {
                try {
                    org.json.JSONArray backdropArray = movieInfo.getJSONArray("backdrop_path");
                    for (int i = 0; i < backdropArray.length(); i++) {
                        String url = backdropArray.optString(i, "");
                        if (!url.isEmpty() && !url.equals("null")) backdropUrls.add(url);
                    }
                } catch (Exception e) {
                    String singleBackdrop = movieInfo.optString("backdrop_path", "");
                    if (!singleBackdrop.isEmpty() && !singleBackdrop.equals("null")) backdropUrls.add(singleBackdrop);
                }
            }

            // Load first backdrop and start slideshow if multiple
            if (!backdropUrls.isEmpty()) {
                // The first backdrop is shown straight away; the slideshow only starts for two or
                // more URLs, so a single backdrop stays static.
                ImageRequestBuilder bx = ImageLoader.instance.with(context).load((String) backdropUrls.get(0));
                bx.placeholderDrawable = loadingBackdrop;
                bx.errorDrawable = noBackdrop;
                bx.resize(600, 340);
                bx.strategy = DiskCacheStrategy.RESOURCE;
                bx.into(holder.coverImage);

                if (backdropUrls.size() > 1) {
                    startBackdropSlideshow(holder, backdropUrls);
                }
            } else {
                // No usable backdrop URL replaces the loading placeholder set during bind with the
                // no-backdrop drawable.
                holder.coverImage.setImageDrawable(UiUtils.resolveDrawableAttr(context, R.attr.no_poster_backdrop));
            }

            // Load rating
            if (movieInfo.has("rating")) {
                try {
                    String ratingStr = movieInfo.getString("rating");
                    // A rating string such as "7.5" becomes 7.5f; a non-numeric value such as
                    // "null" throws NumberFormatException and sets 0.
                    float rating = Float.parseFloat(ratingStr);
                    holder.ratingBar.setRating(rating);
                } catch (NumberFormatException e) {
                    holder.ratingBar.setRating(0);
                }
            } else {
                holder.ratingBar.setRating(0);
            }

            // Load description
            if (movieInfo.has("description")) {
                String description = movieInfo.getString("description");
                // An empty or literal "null" description hides the text view rather than showing
                // an empty line.
                if (description != null && !description.isEmpty() && !description.equals("null")) {

                    holder.movieInfoText.setVisibility(View.VISIBLE);

                    holder.movieInfoText.setText(description.replaceAll("", "").replaceAll("", ""));
                } else {
                    holder.movieInfoText.setVisibility(View.GONE);
                }
            } else {
                holder.movieInfoText.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
    }


    /**
     * Warms caches for rows ahead of centerPosition: each poster is preloaded through the
     * application context, and each detail object is read from detailCache or else requested and
     * stored, after which its first backdrop is preloaded.
     */
    public final void prefetchItems(int centerPosition) {
        if (movieStreams == null || movieStreams.isEmpty()) return;
        // Clamping to size keeps the loop inside the list near its end; a centerPosition at or
        // past the size gives no iterations.
        int end = Math.min(centerPosition + PREFETCH_AHEAD, movieStreams.size());
        for (int i = centerPosition; i < end; i++) {
            MovieStreamsGetterSetter item = (MovieStreamsGetterSetter) movieStreams.get(i);
            int streamId = item.getStream_id();
            String imgUrl = item.getStream_icon();


            if (imgUrl != null && !imgUrl.isEmpty()) {
                try {
                    // Uses the same 200x300 size and RESOURCE strategy as onBindViewHolder; the
                    // application context keeps the preload independent of the row's context.
                    Context appContext = context.getApplicationContext();
                    ImageRequestBuilder cfg = ImageLoader.instance.with(appContext).load(imgUrl);
                    cfg.strategy = DiskCacheStrategy.RESOURCE;
                    cfg.resize(200, 300);
                    cfg.preload(new PreloadTarget());
                } catch (Exception ignored) {
                }
            }

            // An already cached stream needs no request, only its backdrop preload.
            if (detailCache.containsKey(streamId)) {
                prefetchBackdrop((org.json.JSONObject) detailCache.get(streamId));
                continue;
            }

            final int sid = streamId;
            // Same request as in onBindViewHolder, with username and password escaped by
            // Uri.encode; a stream not yet cached can be requested both here and there, and the
            // later response overwrites the cache entry.
            String url = serverUrl + "/player_api.php?username=" + Uri.encode(username) + "&password=" + Uri.encode(password) + "&action=get_vod_info&vod_id=" + streamId + AppState.getUrlSuffix(context);
            LiveStreamsRequest req = new LiveStreamsRequest(Request.Method.GET, url,
                    response -> {
                        try {
                            // The request hands on the body as text.
                            org.json.JSONObject json = response == null ? null : new org.json.JSONObject((String) response);
                            // Only a response with an "info" member is cached; prefetchBackdrop
                            // then reads the entry, and a missing entry ends in its own catch.
                            if (json != null && json.has("info")) {
                                detailCache.put(sid, json.getJSONObject("info"));
                            }
                            prefetchBackdrop((org.json.JSONObject) detailCache.get(sid));
                        } catch (Exception ignored) {
                        }
                    },
                    error -> {
                    });
            // 30-second timeout with zero retries, so a failed prefetch is tried again only when a
            // later scroll or bind asks again.
            req.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueueProvider.getInstance(context.getApplicationContext()).addToRequestQueue(req);
        }
    }

    /**
     * Preloads only the first backdrop, at the 600x340 size that loadMovieDetails requests; an
     * empty array leaves the URL null and nothing is loaded.
     */
    public final void prefetchBackdrop(org.json.JSONObject movieInfo) {
        try {
            if (movieInfo.has("backdrop_path")) {
                String backdropUrl = null;
                try {
                    org.json.JSONArray arr = movieInfo.getJSONArray("backdrop_path");
                    if (arr.length() > 0) backdropUrl = arr.optString(0, "");
                } catch (Exception e) {
                    backdropUrl = movieInfo.optString("backdrop_path", "");
                }
                if (backdropUrl != null && !backdropUrl.isEmpty() && !backdropUrl.equals("null")) {
                    Context appContext = context.getApplicationContext();
                    ImageRequestBuilder cfg = ImageLoader.instance.with(appContext).load(backdropUrl);
                    cfg.strategy = DiskCacheStrategy.RESOURCE;
                    cfg.resize(600, 340);
                    cfg.preload(new PreloadTarget());
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads the shared static list, so the count follows whichever list the latest constructor
     * stored.
     */
    @Override
    public final int getItemCount() {
        return movieStreams.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Resets every detail-driven field before the cache lookup or request, because recycled
        // holders still show the previous movie until new details arrive.
        LatestMovieViewHolder holder = (LatestMovieViewHolder) viewHolder;
        LayoutHelper.applyLayout(holder.mainLayout);

        MovieStreamsGetterSetter _movie = (MovieStreamsGetterSetter) movieStreams.get(position);
        final int videoid = _movie.getStream_id();
        final String imgUrl = _movie.getStream_icon();

        // The tag must be set before any detail load starts, since loadMovieDetails compares it
        // with the stream id it was given.
        holder.itemView.setTag(Integer.valueOf(videoid));
        holder.movieNameText.setText(_movie.getName());
        int categoryId = _movie.getCategory_id();
        java.util.List movieCatList = AppState.catalogue.getMovieCategoryGetterSetters(context);
        StreamHelper.checkParameterNotNull(movieCatList, "movieCats");
        Iterator movCatItr = movieCatList.iterator();
        MovieCategoryGetterSetter movCat = null;
        // Linear scan of the catalogue categories, taking the first whose id matches the movie's
        // category id.
        while (true) {
            if (!movCatItr.hasNext()) break;
            MovieCategoryGetterSetter mCat = (MovieCategoryGetterSetter) movCatItr.next();
            if (mCat.getCategory_id() == categoryId) {
                movCat = mCat;
                break;
            }
        }
        // With no matching category the numeric id is shown as text, so category 42 displays "42".
        String movCategoryName = movCat == null ? String.valueOf(categoryId) : movCat.getCategory_name().toString();
        // When the name is the text "null", the view keeps whatever text it already had.
        if (movCategoryName != null && !movCategoryName.equals("null")) {
            holder.categoryNameText.setText(movCategoryName);
        }


        // The poster comes from the list item's icon; loadMovieDetails may later replace it with
        // movie_image.
        ImageRequestBuilder cb = ImageLoader.instance.with(context).load(imgUrl);
        cb.placeholderDrawable = loadingThumbnail;
        cb.errorDrawable = noThumbnail;
        cb.resize(200, 300);
        cb.strategy = DiskCacheStrategy.RESOURCE;
        cb.thumbnail(0.3F);
        cb.into(holder.movieImage);

        // Reset slideshow state before assigning a new backdrop to this recycled ViewHolder.
        if (holder.slideshowHandler != null) {
            // removeCallbacksAndMessages(null) drops every pending slideshow step on that handler,
            // not just the next one.
            holder.slideshowHandler.removeCallbacksAndMessages(null);
            holder.slideshowHandler = null;
        }
        // Set placeholder
        holder.coverImage.setImageDrawable(loadingBackdrop);

        // Starting values that loadMovieDetails overwrites only when the details hold a rating or
        // description.
        holder.ratingBar.setRating(0);
        holder.movieInfoText.setVisibility(View.GONE);

        // Check cache or fetch from API
        Integer movieIdKey = videoid;
        // A cached entry binds synchronously; the tag set above already matches, so the check
        // inside passes.
        if (detailCache.containsKey(movieIdKey)) {
            loadMovieDetails(holder, (org.json.JSONObject) detailCache.get(movieIdKey), videoid);
        } else {
            // Fetch movie details from the server
            String apiUrl = serverUrl + "/player_api.php?username=" + Uri.encode(username) + "&password=" + Uri.encode(password) + "&action=get_vod_info&vod_id=" + videoid + AppState.getUrlSuffix(context);
            // The lambda captures holder and videoid; if the holder is rebound before the reply,
            // the tag check in loadMovieDetails discards it.
            LiveStreamsRequest request = new LiveStreamsRequest(Request.Method.GET, apiUrl, response -> {
                org.json.JSONObject movieInfo = null;
                try {
                    // The request hands on the body as text.
                    org.json.JSONObject json = response == null ? null : new org.json.JSONObject((String) response);
                    if (json != null && json.has("info")) {
                        movieInfo = json.getJSONObject("info");
                        detailCache.put(videoid, movieInfo);
                    }
                } catch (Exception e) {
                }
                // A missing or unparsable body still calls loadMovieDetails with an empty object,
                // which shows the no-backdrop drawable while leaving rating 0 and the description
                // hidden.
                loadMovieDetails(holder, movieInfo != null ? movieInfo : new org.json.JSONObject(), videoid);
            }, error -> {
            }
            );
            // Errors are ignored, so a failed request leaves the row on its loading backdrop with
            // no rating or description.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueueProvider.getInstance(context.getApplicationContext()).addToRequestQueue(request);
        }


        // Favourite logic
        if (_movie.isFave()) {
            holder.favouriteBadge.setVisibility(View.VISIBLE);
            holder.iconFavorite.setVisibility(View.VISIBLE);
            holder.iconNotFavorite.setVisibility(View.GONE);
        } else {
            holder.favouriteBadge.setVisibility(View.GONE);
            holder.iconFavorite.setVisibility(View.GONE);
            holder.iconNotFavorite.setVisibility(View.VISIBLE);
        }
        // Hide the favourite icons when they are turned off
        if (AppState.favoritesHidden) {
            fragment.getClass();
            // Hides the whole favourites container whenever the global flag is set, overriding the
            // per-movie icon choice above.
            holder.favoritesIcons.setVisibility(View.GONE);
        }

        if (!settings.hasDownloads()) {
            holder.downloadButton.setVisibility(View.GONE);
        }

        // The last argument tells the listener which button was pressed: 0 for play and 1 for
        // download, both with the position captured at bind time.
        holder.playButton.setOnClickListener(new MovieClickListener(this, position, 0));
        holder.downloadButton.setOnClickListener(new MovieClickListener(this, position, 1));
        // Both favourite icons get a listener with the holder, so the toggle can update this row's
        // icons; 0 is used for the filled icon and 1 for the empty one.
        holder.iconFavorite.setOnClickListener(new FavouriteClickListener(this, position, holder, 0));
        holder.iconNotFavorite.setOnClickListener(new FavouriteClickListener(this, position, holder, 1));
    }

    /**
     * Called only from loadMovieDetails with two or more URLs; the handler is stored on the holder
     * so that rebind and recycle can cancel it.
     */
    private void startBackdropSlideshow(LatestMovieViewHolder holder,
                                        java.util.ArrayList backdropUrls) {
        // Stop any slideshow still running on this holder
        if (holder.slideshowHandler != null) {
            holder.slideshowHandler.removeCallbacksAndMessages(null);
            holder.slideshowHandler = null;
        }
        if (backdropUrls.size() > 1) {
            // The index is passed as a one-element array, a holder that allows the value to be
            // changed in place.
            int[] currentIndex = {0};
            holder.slideshowHandler = new Handler(Looper.getMainLooper());
            // The first swap happens 3000 ms after the first backdrop is shown.
            holder.slideshowHandler.postDelayed(new BackdropSlideshowTask(holder, currentIndex, backdropUrls, context, loadingBackdrop, noBackdrop, 0), 3000L);
        }
    }

    /**
     * Static and given the adapter only for its context; both buttons simply dismiss.
     */
    public static void showDownloadLimitDialog(final MovieStreamsAdapter adapter) {
        Dialog dialog = new Dialog(adapter.context, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.setContentView(R.layout.alert_download_limit);

        // Sizes the dialog to 95% of the screen in each direction, so a 1080x2400 display gives
        // 1026x2280.
        int width = (int) (adapter.context.getResources().getDisplayMetrics().widthPixels * 0.95);
        int height = (int) (adapter.context.getResources().getDisplayMetrics().heightPixels * 0.95);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(width, height);

        // Not cancelable, so back press and outside touches do not close it; only the two buttons
        // do.
        dialog.setCancelable(false);

        TextView message = dialog.findViewById(R.id.txtMessage);
        Button btnYes = dialog.findViewById(R.id.btn_yes);
        Button btnNo = dialog.findViewById(R.id.btn_no);

        message.setText(adapter.context.getString(R.string.msg_provider_not_official));
        btnYes.setText(adapter.context.getString(R.string.action_ok));
        btnNo.setText(adapter.context.getString(R.string.cancel_small));

        dialog.show();

        btnYes.setOnClickListener(v -> dialog.dismiss());
        btnNo.setOnClickListener(v -> dialog.dismiss());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; each view is looked
        // up once here and kept on the holder for every later bind.
        View view = LayoutInflater.from(context).inflate(R.layout.item_latestmovies, viewGroup, false);
        LatestMovieViewHolder viewHolder = new LatestMovieViewHolder(view);
        viewHolder.favoritesIcons = view.findViewById(R.id.favoritesIcons);
        viewHolder.playButton = view.findViewById(R.id.tv_play);
        viewHolder.mainLayout = view.findViewById(R.id.main_layout);
        viewHolder.downloadButton = view.findViewById(R.id.tv_download);
        viewHolder.iconFavorite = view.findViewById(R.id.iconFavorite);
        viewHolder.iconNotFavorite = view.findViewById(R.id.iconNotFavorite);
        viewHolder.movieInfoText = view.findViewById(R.id.tv_movie_info);
        viewHolder.movieNameText = view.findViewById(R.id.tv_movie_name_info);
        viewHolder.categoryNameText = view.findViewById(R.id.tv_category_name_info);
        viewHolder.favouriteBadge = view.findViewById(R.id.iv_favourite);
        viewHolder.movieImage = view.findViewById(R.id.iv_movie_image);
        viewHolder.coverImage = view.findViewById(R.id.coverImage);
        android.widget.ImageView coverImageShadow = view.findViewById(R.id.coverImageShadow);
        viewHolder.ratingBar = view.findViewById(R.id.rating);
        return viewHolder;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        LatestMovieViewHolder holder = (LatestMovieViewHolder) viewHolder;
        // Cancelling here stops pending backdrop swaps for a row that has left the screen, so they
        // do not load into a view waiting for reuse.
        super.onViewRecycled(holder);
        // Stop slideshow when view is recycled
        if (holder.slideshowHandler != null) {
            holder.slideshowHandler.removeCallbacksAndMessages(null);
            holder.slideshowHandler = null;
        }
    }
}
