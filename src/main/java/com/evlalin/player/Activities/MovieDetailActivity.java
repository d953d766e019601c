/*
 * Shows the detail screen for one VOD movie: it finds the selected movie in local stores or in the
 * Intent extras, fills in the title, rating, genre chips, cast, release date and poster, and then
 * asks the server's player_api get_vod_info endpoint for fuller details. onCreate reads the
 * streamID and position extras and calls loadMovie before any views are bound. Later steps
 * (favourite state, watch progress, the TMDB lookup) read movieList at position, which loadMovie
 * has reset to 0. onResume reads the extras again and reloads the movie and its favourite state.
 * Static helpers take the activity as an argument and work through its public fields to show cast,
 * start playback, load downloads and open dialogs.
 */
package com.evlalin.player.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.evlalin.player.CustomPlayerUI.PlayerActivity;
import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter;
import com.evlalin.player.R;
import com.evlalin.player.fetch.fetch2.Fetch;
import com.evlalin.player.fetch.fetch2.FetchConfiguration;
import com.evlalin.player.utility.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.WatchProgressStore;
import unnamed.DialogClickListener;
import unnamed.AppConfig;
import unnamed.DisplayUtils;
import unnamed.ThemeManager;
import unnamed.TmdbCastFetcher;
import unnamed.UiUtils;
import unnamed.ActionRunnable;
import unnamed.MovieCatalogDb;
import unnamed.BackgroundTask;
import unnamed.AppState;
import unnamed.LiveStreamsRequest;
import unnamed.ImageRequestBuilder;
import unnamed.RatingRunnable;
import unnamed.VisibilityHelper;
import unnamed.MovieDetailCallback;
import unnamed.LayoutListener;
import unnamed.ActivityClickListener;
import unnamed.MovieInfoListener;
import unnamed.CastAdapter;
import unnamed.PostRunnable;
import unnamed.MovieInfoErrorListener;
import unnamed.MovieDownloadsCallback;
import unnamed.StreamHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.SubtitleTask;
import unnamed.ColorResolver;
import unnamed.LiveTvDatabaseHelper;
import unnamed.RequestQueueProvider;
import unnamed.LayoutHelper;
import unnamed.StringUtils2;
import unnamed.ImageLoader;
import unnamed.PreferenceHelper;
import unnamed.SettingsHelper;
import unnamed.DialogButtonClickHandler;
import unnamed.HttpDownloader;

/**
 * Views and loaded state are public fields, so the static helpers below can read and change them
 * through their activity argument.
 */
public class MovieDetailActivity extends BaseActivity {

    public ImageView coverImage, backgroundImage, posterImage, favouriteIcon, favoriteHeart;
    public ProgressBar detailProgress;
    /**
     * Raw list that loadMovie replaces with a list of at most one MovieStreamsGetterSetter. Code
     * that indexes it with position therefore sees index 0 once a movie has loaded.
     */
    public ArrayList movieList = new ArrayList<>();
    public TextView titleText, categoryText, ratingChipText, genreText, castText, directorText, releaseDateText, durationText, plotText, favoriteLabel;
    public SharedPreferences prefs;
    /**
     * Read from preferences in onCreate after loadMovie has already run. They are URI-encoded each
     * time they go into the info URL or the stream URL.
     */
    public String username, password, serverUrl;
    public int streamId;
    /**
     * Set from the "position" extra but overwritten with 0 by every loadMovie call.
     */
    public int position;
    public View backButton, favoriteButton;
    public RelativeLayout mainLayout;
    public CardView playCard, downloadCard;
    /**
     * Read from LPTV_PREF key "UUU" and appended straight after the stream id in the playback URL,
     * with no separator.
     */
    public String deviceUuid = "";
    /**
     * Passed unchanged to StreamHelper.launchExternalPlayer. Nothing in this class assigns it
     * after construction.
     */
    public long startTime = 0;
    /**
     * Recomputed from scratch on each refreshFavoriteButton call.
     */
    public boolean isFavourite = false;
    public View watchProgressBg, watchProgress;
    public RatingBar ratingBar;
    public RecyclerView castRecycler;
    public CastAdapter castAdapter;
    public TextView castHeader;
    /**
     * One-shot action. onRequestPermissionsResult runs it and clears it when a result arrives with
     * STORAGE_PERMISSION_REQUEST_CODE.
     */
    public SubtitleTask permissionCallback;
    public static final int NO_FLAG = 0;

    public MovieDetailActivity() {
    }

    /**
     * Sets an exact pixel width on the view and stretches its first
     * LinearLayout child to MATCH_PARENT, leaving it alone if it already is.
     */
    public static void applyWidth(int px, View view) {
        // Layout params are reassigned only when the width differs, so an unchanged width does not
        // trigger another layout request; a view with null params keeps its size.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.width != px) {
            lp.width = px;
            view.setLayoutParams(lp);
        }
        // Only the first LinearLayout child is touched, and the break stops the scan even when
        // that child is already MATCH_PARENT. For children [TextView, LinearLayout A, LinearLayout
        // B], only A is changed.
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                if (child instanceof LinearLayout) {
                    ViewGroup.LayoutParams clp = child.getLayoutParams();
                    if (clp != null && clp.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                        clp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        child.setLayoutParams(clp);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returns without change when the activity is finishing or destroyed, or when the list is
     * empty, so any cast already shown stays as it is.
     */
    public static void showCast(MovieDetailActivity activity, ArrayList list) {
        list.size();
        if (activity.isFinishing() || activity.isDestroyed() || list.isEmpty()) {
            return;
        }
        CastAdapter adapter = activity.castAdapter;
        if (adapter == null) {
            return;
        }
        try {
            // The adapter's list is refilled in place rather than replaced. Any throw here,
            // including a failed cast of items, lands in the catch, which hides the whole cast
            // row.
            ArrayList items = (ArrayList) adapter.items;
            items.clear();
            items.addAll(list);
            adapter.notifyDataSetChanged();
            // Header and recycler are made visible only after the adapter has the new items.
            if (activity.castHeader != null) {
                activity.castHeader.setVisibility(View.VISIBLE);
            }
            if (activity.castRecycler != null) {
                activity.castRecycler.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            Log.e("CastRow", "showCast failed, hiding row: " + e.getMessage());
            if (activity.castHeader != null) {
                activity.castHeader.setVisibility(View.GONE);
            }
            if (activity.castRecycler != null) {
                activity.castRecycler.setVisibility(View.GONE);
            }
        }
    }

    public static void loadCastById(MovieDetailActivity activity, int tmdbId) {
        // Needs both cast views and a positive TMDB id. An id of 0 or below returns before any
        // fetcher is touched.
        if (activity.castRecycler == null || activity.castAdapter == null || tmdbId <= 0) return;
        TmdbCastFetcher fetcher = TmdbCastFetcher.getInstance();
        MovieDetailCallback callback = new MovieDetailCallback(activity, 0);
        if (fetcher.enabled && tmdbId > 0) {
            AppConfig config = AppConfig.instance.forContext(fetcher.context);
            SharedPreferences tmdbPrefs = (SharedPreferences) config.prefs;
            // The user's own TMDB switch wins once set; otherwise TMDB is on by default
            if (tmdbPrefs.getBoolean("tmdb_user_has_set", false) ? tmdbPrefs.getBoolean("tmdb_user_enabled", false) : true) {
                String apiKey = config.getTmdbApiKey();
                // The lookup goes to the fetcher's executor instead of running inline; the
                // callback is built with code 0, the same as in loadTmdbInfo.
                fetcher.executor.submit(new BackgroundTask(fetcher, tmdbId, apiKey, callback, 7));
            }
        }
    }

    public static String optTrimmed(MovieDetailActivity activity, JSONObject object, String key) {
        // A null object gives "", and a missing key also gives "" through optString's default. The
        // result is always trimmed.
        return object != null ? object.optString(key, "").trim() : "";
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // On TV, Enter, numpad Enter or D-pad center on key-down clicks the focused view and
        // consumes the event. EditText is left out so it keeps its own Enter handling, and key-up
        // events always reach super.
        if (AppState.isTv && event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                View currentFocus = getCurrentFocus();
                if (currentFocus != null && !(currentFocus instanceof EditText)) {
                    currentFocus.performClick();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_movie_details);

        Window win = getWindow();
        // Translucent status has to be cleared and system-bar background drawing enabled, or
        // setStatusBarColor has no visible effect.
        win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        win.setStatusBarColor(ColorResolver.resolve(this, R.color.colorPrimaryDark));

        new LiveTvDatabaseHelper(this);

        mainLayout = findViewById(R.id.main_layout);
        LayoutHelper.applyLayout(mainLayout);
        // Edge-to-edge is enabled only on API 31 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            androidx.activity.EdgeToEdge.enable(this);
        }

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new ActivityClickListener(this, 0));

        position = getIntent().getIntExtra("position", 0);
        streamId = getIntent().getIntExtra("streamID", 0);
        // Runs before username is read from prefs, so loadMovie sees a null username and reads the
        // stored one itself. It also resets position to 0.
        loadMovie(); // Robust offline data load

        prefs = PreferenceHelper.get(this).prefs;
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        AppConfig config = AppConfig.instance.forContext(this);
        serverUrl = config.getServerUrl();

        titleText = findViewById(R.id.tv_movie_name);

        // Category label below the title; hidden when no category was passed in.
        categoryText = findViewById(R.id.tv_category);
        String incomingCategory = getIntent().getStringExtra("categoryName");
        if (categoryText != null) {
            // A null or whitespace-only category hides the label; any other value is shown
            // trimmed.
            if (incomingCategory != null && !incomingCategory.trim().isEmpty()) {
                categoryText.setText(incomingCategory.trim());
                categoryText.setVisibility(View.VISIBLE);
            } else {
                categoryText.setVisibility(View.GONE);
            }
        }
        detailProgress = findViewById(R.id.tv_detail_ProgressBar);
        playCard = findViewById(R.id.tv_play);
        downloadCard = findViewById(R.id.tv_download);
        watchProgressBg = findViewById(R.id.watchNowProgressBg);
        watchProgress = findViewById(R.id.watchNowProgress);
        castRecycler = findViewById(R.id.rv_cast);
        castHeader = findViewById(R.id.tv_cast_header);
        // If the layout has no rv_cast, castAdapter stays null. showCast, loadCastById and
        // loadTmdbInfo then all return early.
        if (castRecycler != null) {
            castRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            castAdapter = new CastAdapter(this);
            castRecycler.setAdapter(castAdapter);
        }
        favoriteButton = findViewById(R.id.btnFavorite);
        favoriteHeart = findViewById(R.id.ivFavoriteHeart);
        favoriteLabel = findViewById(R.id.tvFavoriteLabel);

        // Only hides the card; its click listener is still attached further down.
        if (!config.hasDownloads()) {
            downloadCard.setVisibility(View.GONE);
        }

        // Attach the layout listener for the action buttons to the first one present
        final View[] allBtns = {playCard, downloadCard, favoriteButton};
        View firstBtn = null;
        for (View btn : allBtns) {
            if (btn != null) {
                firstBtn = btn;
                break;
            }
        }
        if (firstBtn != null) {
            List<View> btnList = Arrays.asList(allBtns);
            VisibilityHelper helper = new VisibilityHelper(0, btnList);
            // One-element array starting at 0, handed to the listener as a mutable value.
            int[] layoutPasses = {0};
            firstBtn.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(0, helper, layoutPasses));
        }

        directorText = findViewById(R.id.tv_director_info);
        releaseDateText = findViewById(R.id.tv_release_date_info);
        plotText = findViewById(R.id.tv_movie_info);
        durationText = findViewById(R.id.tv_movie_duration_info);
        genreText = findViewById(R.id.tv_genre_info);
        castText = findViewById(R.id.tv_cast_info);
        favouriteIcon = findViewById(R.id.iv_favourite);
        posterImage = findViewById(R.id.iv_movie_image);
        coverImage = findViewById(R.id.coverImage);
        deviceUuid = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("UUU", "");
        ratingBar = findViewById(R.id.rating);
        ratingChipText = findViewById(R.id.tv_rating_chip);
        // Index 0 of movieList, from whichever source loadMovie matched. It is null when nothing
        // matched and no fallback could be built, and then only the "name" extra can set the
        // title.
        MovieStreamsGetterSetter movie = getFirstMovie();
        if (movie == null) {
            String fallbackTitle = getIntent().getStringExtra("name");
            if (titleText != null && fallbackTitle != null && !fallbackTitle.trim().isEmpty())
                titleText.setText(fallbackTitle);
        } else {
            try {
                if (titleText != null && !isBlankValue(movie.getName()))
                    titleText.setText(movie.getName());

                // The 10-point rating is preferred; rating_5based is used only when rating is
                // blank.
                setRatingValues(movie.getRating(), movie.getRating_5based());

                // With a single argument, firstNonEmpty only turns blank markers such as "n/a" or
                // "null" into "", so the chips and text are skipped.
                String genre = firstNonEmpty(movie.getGenre());
                if (genreText != null && !genre.isEmpty()) {
                    genreText.setText(genre);
                    addGenreChips(genre);
                }

                String castNames = firstNonEmpty(movie.getActors());
                if (castText != null && !castNames.isEmpty())
                    castText.setText(castNames);

                // Accepts Unix seconds or a yyyy-MM-dd prefix and returns "" for blank markers,
                // which leaves the layout's default text.
                String release = formatDate(movie.getAdded());
                if (releaseDateText != null && !release.isEmpty())
                    releaseDateText.setText(release);

                // Poster is resized to 200x300, its decoded resource is cached on disk, and a
                // 0.3-scale thumbnail shows while it loads.
                if (posterImage != null && !isBlankValue(movie.getStream_icon())) {
                    ImageRequestBuilder request = ImageLoader.instance
                            .with(this)
                            .load(movie.getStream_icon());
                    request.placeholderDrawable = UiUtils.resolveDrawableAttr(this, R.attr.loading_poster_thumbnail);
                    request.errorDrawable = UiUtils.resolveDrawableAttr(this, R.attr.no_poster_thumbnail);
                    request.resize(200, 300);
                    request.strategy = DiskCacheStrategy.RESOURCE;
                    request.thumbnail(0.3f);
                    request.into(posterImage);
                }

            } catch (Exception e) {
            }
        }

        // All three read movieList at position, which is 0 after loadMovie.
        refreshFavoriteButton();
        updateWatchProgress();
        loadTmdbInfo();

        if (playCard != null && downloadCard != null && favoriteButton != null) {
            // Posted only when all three action buttons exist, so it runs later from playCard's
            // message queue instead of inline.
            playCard.post(new PostRunnable(22, this));
        }

        backgroundImage = findViewById(R.id.rootBgImage);
        // The background image is loaded only for a non-empty configured URL; otherwise
        // rootBgImage keeps its layout drawable.
        if (!config.getBackgroundUrl().isEmpty()) {
            ImageLoader.instance
                    .with(this)
                    .load(config.getBackgroundUrl())
                    .into(backgroundImage);
        }

        // Encoded for the query string; for example, a space in the password becomes %20.
        String user = Uri.encode(username);
        String pass = Uri.encode(password);
        int id = this.streamId;
        detailProgress.setVisibility(View.VISIBLE);
        // For streamId 42 the URL is serverUrl +
        // "/player_api.php?username=U&password=P&action=get_vod_info&vod_id=42" followed by
        // AppState's API suffix. The progress bar is shown just before the request is queued.
        LiveStreamsRequest vodStreamsRequest = new LiveStreamsRequest(Request.Method.GET, new StringBuilder(this.serverUrl).append("/player_api.php?username=").append(user).append("&password=").append(pass).append("&action=get_vod_info&vod_id=").append(id).append(AppState.getApiSuffix(this)).toString(), new MovieInfoListener(this), new MovieInfoErrorListener(this));
        // Volley waits 120000 ms on the first attempt and allows one retry. With multiplier 1.0
        // the retry waits 120000 + 120000×1.0 = 240000 ms.
        vodStreamsRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        RequestQueueProvider.getInstance(getApplicationContext()).add(vodStreamsRequest);

        downloadCard.setOnClickListener(new ActivityClickListener(this, 2));

        playCard.setOnClickListener(new ActivityClickListener(this, 3));

        if (favoriteButton != null) {
            favoriteButton.setOnClickListener(new ActivityClickListener(this, 4));
        }

        // Being focusable in touch mode lets requestFocus succeed on TV, so D-pad navigation
        // starts on the play card.
        if (AppState.isTv) {
            playCard.setFocusableInTouchMode(true);
        }
        playCard.requestFocus();
    }

    public final void setRatingValues(String rating, String rating5based) {
        if (ratingBar == null) return;

        // rating wins over rating_5based; when both are blank, the bar is set to 0 and the chip is
        // hidden.
        String usedRating = firstNonEmpty(rating, rating5based);
        if (usedRating.isEmpty()) {
            ratingBar.setRating(0f);
            if (ratingChipText != null) ratingChipText.setVisibility(View.GONE);
            return;
        }

        try {
            float ratingValue = Float.parseFloat(usedRating);
            ratingBar.setRating(ratingValue);
            if (ratingChipText != null && ratingValue > 0) {
                // Rounds to one decimal for the chip only; the bar gets the raw value. Example:
                // "7.46" gives 74.6, which rounds to 75, so the chip shows "★ 7.5".
                float displayed = Math.round(ratingValue * 10.0f) / 10.0f;
                ratingChipText.setText("★ " + displayed);
                ratingChipText.setVisibility(View.VISIBLE);
            } else if (ratingChipText != null) {
                ratingChipText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ratingBar.setRating(0f);
            if (ratingChipText != null) ratingChipText.setVisibility(View.GONE);
        }
    }

    /**
     * Matched in onRequestPermissionsResult to decide whether permissionCallback should run.
     */
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 7301;

    public final void addGenreChips(String genreText) {
        LinearLayout chips = findViewById(R.id.genre_chips);
        if (chips == null) return;
        // Existing chips are removed first so repeated calls do not stack rows; a null genre
        // string leaves the row empty.
        chips.removeAllViews();
        if (genreText == null) return;
        // Splits on comma, slash or pipe. "Action, Drama|Comedy" gives three chips after trimming.
        String[] parts = genreText.split("[,/|]");
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to px and truncates. At density 2.0 the margin is 16 px, the horizontal
        // padding 26 px and the vertical padding 10 px.
        int margin = (int) (8 * density);
        int hPad = (int) (13 * density);
        int vPad = (int) (5 * density);
        boolean first = true;
        for (String part : parts) {
            String genre = part.trim();
            if (genre.isEmpty() || genre.equalsIgnoreCase("n/a")) continue;
            TextView chip = new TextView(this);
            chip.setText(genre);
            chip.setTextColor(ColorResolver.resolve(this, R.color.clr_light_white));
            // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
            // scaling it twice.
            chip.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.detail_chip_size));
            chip.setBackgroundResource(R.drawable.bg_chip);
            chip.setPadding(hPad, vPad, hPad, vPad);
            chip.setMaxLines(1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only chips after the first get a start margin, so the row lines up with its
            // container's edge.
            if (!first) params.setMarginStart(margin);
            chip.setLayoutParams(params);
            chips.addView(chip);
            first = false;
        }
    }

    public final void refreshFavoriteButton() {
        if (favoriteButton == null || favoriteHeart == null || favoriteLabel == null) {
            return;
        }
        // With no movie at position, the button is hidden rather than left showing a stale state.
        if (movieList == null || position < 0 || position >= movieList.size()) {
            favoriteButton.setVisibility(View.GONE);
            return;
        }

        favoriteButton.setVisibility(View.VISIBLE);
        // Reset before the scan so a movie removed from favourites shows as not favourite.
        isFavourite = false;

        int id = ((MovieStreamsGetterSetter) movieList.get(position)).getStream_id();
        LiveTvDatabaseHelper db = new LiveTvDatabaseHelper(this);
        // Favourites are stored per user; a match is by stream id alone.
        ArrayList favorites = db.getMovieFavorites(username);

        for (int i = 0; i < favorites.size(); i++) {
            if (((MovieStreamsGetterSetter) favorites.get(i)).getStream_id() == id) {
                isFavourite = true;
                break;
            }
        }

        if (isFavourite) {
            favoriteHeart.setColorFilter(ColorResolver.resolve(this, R.color.yellow));
            favoriteLabel.setText(R.string.remove_from_favourite);
            if (favouriteIcon != null) favouriteIcon.setVisibility(View.VISIBLE);
        } else {
            favoriteHeart.setColorFilter(ColorResolver.resolve(this, R.color.white));
            favoriteLabel.setText(R.string.add_to_favourite);
            if (favouriteIcon != null) favouriteIcon.setVisibility(View.GONE);
        }
    }


    public static String firstNonEmpty(String... values) {
        // Returns the first value that is not a blank marker, trimmed. (" ", " 4.5 ") gives "4.5";
        // ("n/a", null) gives "".
        for (int i = 0; i < values.length; i++) {
            if (!isBlankValue(values[i])) return values[i].trim();
        }
        return "";
    }

    public static boolean isBlankValue(String value) {
        // Checked case-insensitively after trimming: empty, "n/a", "na" and "null". "0000-00-00"
        // must match exactly.
        return value == null || value.trim().isEmpty()
                || value.trim().equalsIgnoreCase("n/a")
                || value.trim().equalsIgnoreCase("na")
                || value.trim().equalsIgnoreCase("null")
                || value.trim().equals("0000-00-00");
    }

    /** Formats a Unix timestamp (seconds) or a yyyy-MM-dd date as dd-MM-yyyy. */
    public static String formatDate(String dateStr) {
        if (isBlankValue(dateStr)) return "";
        dateStr = dateStr.trim();
        // An all-digit string of six or more digits is read as Unix seconds and multiplied by 1000
        // for Date's milliseconds. Shorter digit strings go to the yyyy-MM-dd parse.
        if (dateStr.matches("\\d{6,}")) {
            try {
                long timestamp = Long.parseLong(dateStr);
                // SimpleDateFormat uses the device's default time zone, so the same timestamp can
                // show a different day on different devices.
                return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(timestamp * 1000L));
            } catch (Exception e) {
                return "";
            }
        }
        if (dateStr.trim().isEmpty()) return dateStr;
        String formatted = dateStr.trim();
        try {
            // Only the first ten characters are parsed, so a value with a time part after the date
            // still works. If parsing fails, the trimmed input is returned unchanged.
            String datePart = formatted.length() >= 10 ? formatted.substring(0, 10) : formatted;
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(datePart);
            if (date != null) {
                return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(date);
            }
        } catch (Exception ignored) {
        }
        return formatted;
    }

    public final MovieStreamsGetterSetter getFirstMovie() {
        // Reads index 0, not position; the two agree because loadMovie always sets position to 0.
        if (this.movieList != null && !this.movieList.isEmpty()) {
            return (MovieStreamsGetterSetter) this.movieList.get(0);
        }
        return null;
    }

    public final void loadTmdbInfo() {
        if (castRecycler == null || castAdapter == null) return;
        // Looks up by title rather than id, so it needs a loaded movie with a non-empty name.
        if (movieList == null || position < 0 || position >= movieList.size()) return;
        String movieName = ((MovieStreamsGetterSetter) movieList.get(position)).getName();
        if (movieName == null || movieName.isEmpty()) return;
        TmdbCastFetcher fetcher = TmdbCastFetcher.getInstance();
        MovieDetailCallback callback = new MovieDetailCallback(this, 0);
        if (fetcher.enabled) {
            AppConfig config = AppConfig.instance.forContext(fetcher.context);
            SharedPreferences tmdbPrefs = (SharedPreferences) config.prefs;
            // The user's own TMDB switch wins once set; otherwise TMDB is on by default
            if (tmdbPrefs.getBoolean("tmdb_user_has_set", false) ? tmdbPrefs.getBoolean("tmdb_user_enabled", false) : true) {
                String apiKey = config.getTmdbApiKey();
                // If cleanTitle reduces the name to an empty string, nothing is submitted and the
                // cast row stays as it was.
                String title = TmdbCastFetcher.cleanTitle(movieName);
                if (!title.isEmpty()) {
                    fetcher.executor.submit(new ActionRunnable(fetcher, apiKey, title, callback, 11));
                }
            }
        }
    }

    public final void updateWatchProgress() {
        if (watchProgressBg == null || watchProgress == null || playCard == null) return;

        WatchProgressStore wps = WatchProgressStore.instance();
        // Progress is kept per stream id and the "movie" type.
        float fraction = wps.getProgress(streamId, "movie");

        // At 1% or less both bars are hidden, so a barely started movie shows no progress.
        if (fraction <= 0.01f) {
            watchProgressBg.setVisibility(View.GONE);
            watchProgress.setVisibility(View.GONE);
            return;
        }
        // The bar update is posted to playCard's queue with the fraction, so it runs later on the
        // UI thread rather than inline.
        playCard.post(new RatingRunnable(this, fraction));
    }

    public static void playMovie2(MovieDetailActivity activity) {
        if (activity.movieList != null && !activity.movieList.isEmpty()) {
            if (SettingsHelper.forContext(activity).prefs.getString("movieValue", "") != null || !SettingsHelper.forContext(activity).prefs.getString("movieValue", "").equals("")) {
                // An empty extension becomes "mp4" for the URL only; the intent extra still
                // carries the raw container_extension.
                String ext = ((MovieStreamsGetterSetter) activity.movieList.get(activity.position)).getContainer_extension();
                if (ext == null || ext.trim().isEmpty()) {
                    ext = "mp4";
                }
                MovieStreamsGetterSetter mssub = (MovieStreamsGetterSetter) activity.movieList.get(activity.position);
                // For id 42, an empty deviceUuid and "mkv", the URL is serverUrl/movie/U/P/42.mkv
                // followed by AppState's stream suffix.
                String url = activity.serverUrl + "/movie/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + ((MovieStreamsGetterSetter) activity.movieList.get(activity.position)).getStream_id() + activity.deviceUuid + "." + ext + AppState.getStreamSuffix(activity);
                mssub.getStream_id();
                SettingsHelper.forContext(activity).prefs.getString("movieValue", "");
                // The setting "Build-In Player", compared case-insensitively, selects
                // PlayerActivity; any other value tries an external player with the URL.
                if (SettingsHelper.forContext(activity).prefs.getString("movieValue", "").equalsIgnoreCase("Build-In Player")) {
                    activity.sendBroadcast(new Intent("closeNoInternetActivity"));
                    AppState.fragmentManager = activity.getSupportFragmentManager();
                    Intent i = new Intent(activity, PlayerActivity.class);
                    i.putExtra("id", ((MovieStreamsGetterSetter) activity.movieList.get(activity.position)).getStream_id());
                    i.putExtra("name", ((MovieStreamsGetterSetter) activity.movieList.get(activity.position)).getName());
                    i.putExtra("container_extension", ((MovieStreamsGetterSetter) activity.movieList.get(activity.position)).getContainer_extension());
                    i.putExtra("stream_icon", ((MovieStreamsGetterSetter) activity.movieList.get(activity.position)).getStream_icon());
                    i.putExtra("position", activity.position);
                    i.putExtra("isLive", false);
                    i.putExtra("LiveCheck", "Nothing");
                    i.putExtra("type", "movie");
                    activity.startActivity(i);
                } else if (!StreamHelper.launchExternalPlayer(activity, url, SettingsHelper.forContext(activity).prefs.getString("movieValue", ""), "movie", ((MovieStreamsGetterSetter) activity.movieList.get(activity.position)).getStream_id(), activity.startTime)) {
                    // External player could not be launched: fall back to the built-in one
                    Toast.makeText(activity,
                            activity.getString(R.string.player_external_unavailable_fallback),
                            Toast.LENGTH_SHORT).show();
                    activity.sendBroadcast(new Intent("closeNoInternetActivity"));
                    AppState.fragmentManager = activity.getSupportFragmentManager();
                    Intent i2 = new Intent(activity, PlayerActivity.class);
                    i2.putExtra("id", ((MovieStreamsGetterSetter) activity.movieList.get(activity.position)).getStream_id());
                    i2.putExtra("name", ((MovieStreamsGetterSetter) activity.movieList.get(activity.position)).getName());
                    i2.putExtra("container_extension", ((MovieStreamsGetterSetter) activity.movieList.get(activity.position)).getContainer_extension());
                    i2.putExtra("stream_icon", ((MovieStreamsGetterSetter) activity.movieList.get(activity.position)).getStream_icon());
                    i2.putExtra("position", activity.position);
                    i2.putExtra("isLive", false);
                    i2.putExtra("LiveCheck", "Nothing");
                    i2.putExtra("type", "movie");
                    activity.startActivity(i2);
                }
            }
        } else {
            // With an empty movieList nothing is launched; the only trace is this log line.
            Log.e("MOVIEDBG", "playMovie() ABORT: movie not found for streamID=" + activity.streamId
                    + " (loadSelectedMovie returned empty) — THIS is why nothing plays");
        }
    }

    public static void loadDownloads(MovieDetailActivity activity, boolean flag) {
        Fetch fetch = AppState.fetch;
        // The shared Fetch instance is created lazily with up to three downloads at once. The
        // callback gets code 0 after creation and code 1 when the instance already existed; the
        // flag is passed on unchanged.
        if (fetch == null) {
            AppState.fragmentManager = activity.getSupportFragmentManager();
            AppState.isTv = AppState.isTvDevice(activity);
            FetchConfiguration fetchConfiguration = StringUtils2.buildConfiguration(new FetchConfiguration.Builder(activity).enableLogging(true).setDownloadConcurrentLimit(3), 1000L);
            AppState.fetch = Fetch.Impl.getInstance(fetchConfiguration);
            AppState.fetch.getDownloads(new MovieDownloadsCallback(activity, flag, 0));
            return;
        }
        fetch.getDownloads(new MovieDownloadsCallback(activity, flag, 1));
    }

    /**
     * Kept as a field so the dialog stays reachable after showDownloadLimitDialog returns.
     */
    public Dialog limitDialog;

    public static void showDownloadLimitDialog(MovieDetailActivity activity) {
        // The storage choice defaults to "phone" and is handed to the Yes handler.
        String dpath = activity.getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("path", "phone");
        activity.limitDialog = new Dialog(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        activity.limitDialog.setContentView(R.layout.alert_download_limit);
        // The dialog takes 95% of the screen; a 1920x1080 display gives 1824x1026.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95);
        int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.95);
        activity.limitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        activity.limitDialog.getWindow().setLayout(width, height);
        // Back cannot close the dialog except on TV, where it becomes cancelable.
        activity.limitDialog.setCancelable(false);
        if (AppState.isTv) {
            activity.limitDialog.setCancelable(true);
        }
        Button yesButton = activity.limitDialog.findViewById(R.id.btn_yes);
        Button noButton = activity.limitDialog.findViewById(R.id.btn_no);
        activity.limitDialog.show();
        yesButton.setOnClickListener(new DialogButtonClickHandler(6, activity, dpath));
        noButton.setOnClickListener(new ActivityClickListener(activity, 1));
    }

    public static void showProviderWarningDialog(final MovieDetailActivity host) {
        final Dialog dlg = new Dialog(host, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        // Reuses the download-limit layout and swaps in the provider message and the OK and Cancel
        // labels.
        dlg.setContentView(R.layout.alert_download_limit);

        int width = (int) (host.getResources().getDisplayMetrics().widthPixels * 0.95);
        int height = (int) (host.getResources().getDisplayMetrics().heightPixels * 0.95);
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.getWindow().setLayout(width, height);
        dlg.setCancelable(false);
        if (AppState.isTv) {
            dlg.setCancelable(true);
        }

        TextView msg = dlg.findViewById(R.id.txtMessage);
        Button ok = dlg.findViewById(R.id.btn_yes);
        Button cancel = dlg.findViewById(R.id.btn_no);

        msg.setText(host.getString(R.string.msg_provider_not_official));
        ok.setText(host.getString(R.string.action_ok));
        cancel.setText(host.getString(R.string.cancel_small));

        dlg.show();
        ok.setOnClickListener(new DialogClickListener(dlg, 13));
        cancel.setOnClickListener(new DialogClickListener(dlg, 14));
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((RelativeLayout) findViewById(R.id.main_layout)).setSystemUiVisibility(AppState.isTv ? 4871 : 2823);
        // The extras are read again because the detail screen reloads on every resume.
        this.position = getIntent().getIntExtra("position", 0);
        this.streamId = getIntent().getIntExtra("streamID", 0);
        updateWatchProgress(); // Update watch progress bar
        // Same lazy Fetch setup as loadDownloads but with HttpDownloader; theme mode and theme
        // image are set only on this first creation.
        if (AppState.fetch == null) {
            AppState.fragmentManager = getSupportFragmentManager();
            AppState.isTv = AppState.isTvDevice(this);
            FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(this).enableLogging(true).setDownloadConcurrentLimit(3).setHttpDownloader(new HttpDownloader()).build();
            AppState.fetch = Fetch.Impl.getInstance(fetchConfiguration);
            // Config theme mode 1 gives ThemeManager mode 2 with the darkImage preference; any
            // other mode gives mode 1 with lightImage.
            if (AppConfig.instance.forContext(this).getThemeMode() == 1) {
                ThemeManager.setMode(2);
                AppState.themeImage = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("darkImage", "default");
            } else {
                ThemeManager.setMode(1);
                AppState.themeImage = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("lightImage", "default");
            }
            LayoutHelper.applyLayout(this.mainLayout);
        }
        // Reloading on resume picks up favourite and recent-watch changes made while the activity
        // was in the background.
        loadMovie();
        refreshFavoriteButton();
    }

    /**
     * Looks the selected movie up in the catalog, then favourites, recently
     * watched and the search list, and stores it as the only entry of movieList.
     */
    public final void loadMovie() {
        // Reset because the rebuilt list holds only the found movie.
        this.position = 0;
        // During onCreate the username field is still null, so the stored username is read
        // directly.
        String u = (this.username != null && !this.username.isEmpty()) ? this.username : PreferenceHelper.get(this).prefs.getString("username", "");
        ArrayList<MovieStreamsGetterSetter> streams = new ArrayList<>();
        // Sources are tried in order: catalog DB, the user's favourites, recent watch, then
        // MovieStreamActivity.searchResults. The first match by stream id wins.
        MovieStreamsGetterSetter ms = MovieCatalogDb.getInstance(this).getStreamById(streamId);
        if (ms == null) {
            ArrayList<MovieStreamsGetterSetter> favs = new LiveTvDatabaseHelper(this).getMovieFavorites(u);
            for (MovieStreamsGetterSetter b : favs) {
                if (b.getStream_id() == streamId) { ms = b; break; }
            }
        }
        if (ms == null) {
            ArrayList<MovieStreamsGetterSetter> recent = new LiveTvDatabaseHelper(this).getMovieRecentWatch(u);
            for (MovieStreamsGetterSetter b : recent) {
                if (b.getStream_id() == streamId) { ms = b; break; }
            }
        }
        if (ms == null) {
            for (Object item : MovieStreamActivity.searchResults) {
                MovieStreamsGetterSetter b = (MovieStreamsGetterSetter) item;
                if (b.getStream_id() == streamId) { ms = b; break; }
            }
        }
        if (ms == null) {
            // Last resort: build a minimal entry from the Intent extras
            // so playback can still start.
            String fallbackName = getIntent().getStringExtra("name");
            String fallbackExt  = getIntent().getStringExtra("container_extension");
            String fallbackIcon = getIntent().getStringExtra("stream_icon");
            // A fallback entry needs a positive streamId and a non-blank "name" extra; its
            // extension defaults to "mp4".
            if (streamId > 0 && fallbackName != null && !fallbackName.trim().isEmpty()) {
                ms = new MovieStreamsGetterSetter(0, fallbackName, "", "",
                        "movie", streamId,
                        fallbackIcon != null ? fallbackIcon : "", "",
                        "", "", 0,
                        (fallbackExt == null || fallbackExt.trim().isEmpty()) ? "mp4" : fallbackExt,
                        0, "");
            }
        }
        if (ms != null) streams.add(ms);
        // The list is replaced even when empty, which hides the favourite button and stops
        // playback.
        this.movieList = streams;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            SubtitleTask callback = this.permissionCallback;
            if (callback != null) {
                // Cleared before running so a later permission result cannot run the same action
                // again. It runs whatever grantResults holds.
                this.permissionCallback = null;
                callback.run();
            }
        }
    }
}
