/*
 * Shows the movie catalogue as a category list beside a poster grid. The list starts with four
 * fixed entries whose ids are -1 to -4, followed by the catalogue's real categories. A category
 * choice goes through selectCategory into loadCategory, which takes one of several paths. It can
 * retry until content is ready, or show a search prompt, or fetch the category from the server, or
 * read favourites and recent items from the local database. Otherwise it hands a MovieQuery to the
 * grid adapter and starts a background task. buildQuery reads the shared filter state
 * (selectedCategory, genre, actor, searchText). Delayed work on loadHandler and pendingHandler,
 * and the static searchResults list, are cleared in onDestroy.
 */
package com.evlalin.player.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.FocusFinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.GetterSetter.FeedbackReason;
import com.evlalin.player.GetterSetter.FilterItem;
import com.evlalin.player.GetterSetter.MovieCategoryGetterSetter;
import com.evlalin.player.GetterSetter.MovieQuery;
import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter;
import com.evlalin.player.R;
import com.evlalin.player.fetch.fetch2.Fetch;
import com.evlalin.player.fetch.fetch2.FetchConfiguration;
import com.evlalin.player.utility.BaseActivity;
import com.evlalin.player.utility.CLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionClickListener;
import unnamed.ActivityHelper;
import unnamed.AppConfig;
import unnamed.AppConfigProvider;
import unnamed.AppState;
import unnamed.Base64Crypto;
import unnamed.CipherKeys;
import unnamed.ColorResolver;
import unnamed.ConstraintParams;
import unnamed.DialogKeyListener;
import unnamed.ErrorListener;
import unnamed.FeedbackListener;
import unnamed.FocusListener;
import unnamed.HexCodec;
import unnamed.ImageLoader;
import unnamed.ImageRequestBuilder;
import unnamed.KeyEventHandler;
import unnamed.LayoutHelper;
import unnamed.LiveStreamsRequest;
import unnamed.LiveTvDatabaseHelper;
import unnamed.LoadRunnable;
import unnamed.MovieCatalogDb;
import unnamed.MovieCategoryAdapter;
import unnamed.MovieListAdapter;
import unnamed.MovieSearchRequest;
import unnamed.MovieStreamsResponseListener;
import unnamed.MultiTaskRunnable;
import unnamed.FilterListAdapter;
import unnamed.PostRunnable;
import unnamed.PreferenceHelper;
import unnamed.ReasonListener;
import unnamed.RecyclerHelper;
import unnamed.RequestQueueProvider;
import unnamed.ResultRunnable;
import unnamed.ScrollListener;
import unnamed.ScrollRunnable;
import unnamed.SelectionClickListener;
import unnamed.SettingsHelper;
import unnamed.SortComparator;
import unnamed.StreamHelper;
import unnamed.CipherUtils;
import unnamed.StringUtils2;
import unnamed.TaskRunnable;
import unnamed.ThemeManager;
import unnamed.UiRunnable;

public class MovieStreamActivity extends BaseActivity implements ReasonListener, FeedbackListener {

    public TextView loadingText;
    public Handler pendingHandler;
    public String password;
    public PostRunnable pendingRunnable;
    public EditText categorySearch;
    public TextView actorsFilter;
    public String searchText = "";
    /**
     * onFilterSelected leaves at most one of these non-null, and loadCategory sets both back to
     * null whenever it reaches the genre and actor reset for ALL or a real category.
     */
    public String genre = null, actor = null;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean searchMode = false;
    public int pageIndex = 0;
    public String username, serverUrl;
    /**
     * Set from the config's playlist mode in onCreate, and again in onResume on the first-run
     * path. When true, loadCategory reads categories from MovieCatalogDb and fetches only those
     * that are empty.
     */
    public boolean useCache = false;
    public CardView filterCard, downloadsItem, sortItem;
    /**
     * Category picked in onCreate for the first load; -1 (ALL) when no real category qualifies.
     */
    public int currentCategoryId = 0;
    public Dialog optionsDialog;
    public Dialog secondaryDialog;
    public RecyclerView categoryRecycler;
    public EditText movieSearch;
    public RecyclerView channelRecycler;
    public final String packageName = "com.evlalin.player";
    public ProgressBar progressBar;
    public TextView noStreamText;
    /**
     * Holds the last list loaded for FAVOURITES, RECENTLY WATCHED or RECENTLY ADDED; the
     * query-driven categories do not set it.
     */
    public List streams;
    public ArrayList<MovieCategoryGetterSetter> categories = new ArrayList<>();
    public MovieListAdapter movieAdapter;
    public CardView refreshItem;
    public RelativeLayout mainLayout;
    public LinearLayout searchLayout, filterLayout;
    public CardView searchItem;

    public ImageView logo, backgroundImage;

    public CardView searchCard;
    public MovieCategoryAdapter categoryAdapter;


    public Dialog reasonDialog;
    public Dialog reportDialog;

    public CardView homeItem;
    public TextView moviesTab;
    public TextView genresFilter;
    public TextView resetFilter;
    public Dialog playerDialog;
    public FilterListAdapter playerAdapter;
    public ArrayList<FilterItem> playerItems = new ArrayList<>();
    public ArrayList<FilterItem> genres = new ArrayList<>();
    public ArrayList<FilterItem> actors = new ArrayList<>();
    public CardView settingsItem;

    public CardView logoutItem;

    public String reportReason = "", reasonDetail = "";
    public boolean allMoviesLoading = false;
    /**
     * onFilterSelected treats 0 as genre and 1 as actor; any other value only dismisses the
     * dialog.
     */
    public int filterType = -1;
    public ArrayList<MovieCategoryGetterSetter> extraCategories = new ArrayList<>();
    public boolean favouritesLoaded = false;
    public boolean recentLoaded = false;
    public LiveTvDatabaseHelper dbHelper = null;

    /**
     * Static, so it outlives this activity instance. loadCategory keeps it while ALL stays
     * selected, so cached search results can be shown again. It is cleared on switching to any
     * other category and in onDestroy.
     */
    public static final ArrayList<MovieStreamsGetterSetter> searchResults = new ArrayList<>();
    /**
     * A grid position to restore; onResume consumes it once and resets it to -1.
     */
    public static int pendingScrollPosition = -1;
    public static boolean keepSearchResults = false;
    public static boolean keepFavourites = false;
    /**
     * Id of the category currently shown, using the same negative ids as the fixed entries.
     * onFilterSelected rebuilds its query from it, and onResume reloads when it is -3.
     */
    public int selectedCategory = 0;
    public final KeyEventHandler keyHandler = new KeyEventHandler(this);

    /**
     * Parses a JSON array of stream objects into MovieStreamsGetterSetter items, in input order. A
     * null or empty string gives an empty list. Text that is not an array, or an element that is
     * not an object, throws JSONException. Missing numeric fields become 0 and missing strings
     * become "".
     */
    public static ArrayList parseStreams(MovieStreamActivity movieStreamActivity, String srtings) throws JSONException {
        ArrayList<MovieStreamsGetterSetter> movieGetterSetter = new ArrayList<>();

        if (srtings == null || srtings.isEmpty()) return movieGetterSetter;

        JSONArray jsonArray = new JSONArray(srtings);

        HashSet<Integer> seen = new HashSet<>();

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject obj = jsonArray.getJSONObject(i);
            // Entries without a stream_id are skipped rather than stored with id 0.
            if (!obj.has("stream_id")) continue;

            int streamId = obj.optInt("stream_id");

            // HashSet.add returns false for an id already seen, so only the first entry per
            // stream_id is kept. For example, [{"stream_id":5,"name":"Tom's"},{"stream_id":5}]
            // yields one item, named "Toms".
            if (!seen.add(streamId)) continue;

            int categoryId = obj.optInt("category_id", 0);
            int num = obj.optInt("num");
            String name = obj.optString("name");

            String genre = "";
            if (obj.has("genre")) {
                genre = obj.optString("genre");
            }

            String actors = "";
            if (obj.has("actors")) {
                actors = obj.optString("actors");
            }

            String streamType = obj.optString("stream_type");
            String streamIcon = obj.optString("stream_icon");
            String rating = obj.optString("rating");
            String added = obj.optString("added");
            int customSid = obj.optInt("custom_sid");
            String rating5 = obj.optString("rating_5based");
            String directSource = obj.optString("direct_source");
            String extension = obj.optString("container_extension");

            // Apostrophes are stripped from every name; the pattern is a single literal quote, so
            // nothing else in the name changes.
            if (name.contains("'")) {
                name = name.replaceAll("'", "");
            }

            movieGetterSetter.add(new MovieStreamsGetterSetter(
                    num, name, genre, actors,
                    streamType, streamId,
                    streamIcon, rating, rating5,
                    added, categoryId,
                    extension, customSid, directSource
            ));
        }
        return movieGetterSetter;
    }

    public MovieStreamActivity() {

    }

    /**
     * Sorts the list in place. "A-Z" and "Z-A" each select their own comparator mode, and any
     * other value, including the "Server" default read elsewhere, falls through to the third mode.
     */
    public static void sortStreams(ArrayList list, String sort) {
        if ("A-Z".equals(sort)) {
            Collections.sort(list, new SortComparator(22));
            return;
        }
        if ("Z-A".equals(sort)) {
            Collections.sort(list, new SortComparator(23));
            return;
        }
        Collections.sort(list, new SortComparator(24));
    }


    /**
     * Handles a pick from the report-reason list. It needs both reasonDialog and reportDialog to
     * exist: the first shows the chosen title, and the second is the list that gets closed.
     */
    @Override
    public final void onReasonSelected(FeedbackReason reason) {

        reportReason = reason.getValue();
        TextView txtReason = reasonDialog.findViewById(R.id.txtReason);
        txtReason.setText(reason.getTitle());

        // Only the "other" reason reveals the free-text question and its label. Every other reason
        // hides them.
        if (reason.getValue().equals("other")) {

            reasonDialog.findViewById(R.id.edtQuery).setVisibility(View.VISIBLE);
            reasonDialog.findViewById(R.id.txtQuery).setVisibility(View.VISIBLE);
        } else {

            reasonDialog.findViewById(R.id.edtQuery).setVisibility(View.GONE);
            reasonDialog.findViewById(R.id.txtQuery).setVisibility(View.GONE);
        }
        // The free-text field is emptied on every pick, so text typed for "other" does not carry
        // over to a later choice.
        EditText edtQuery = reasonDialog.findViewById(R.id.edtQuery);
        edtQuery.setText("");
        reportDialog.dismiss();
    }


    /**
     * Applies a picked genre or actor filter. Choosing one clears the other and resets its label,
     * so the rebuilt query for selectedCategory carries a single filter at a time.
     */
    @Override
    public final void onFilterSelected(FilterItem item) {

        switch (filterType) {
            case 0: // GENRE
                actorsFilter.setText(getString(R.string.select_actor));
                genresFilter.setText(item.getName());

                genre = item.getName();
                actor = null;
                movieAdapter.setQuery(buildQuery(selectedCategory));
                break;


            case 1: // ACTOR
                genresFilter.setText(getString(R.string.select_genre));
                actorsFilter.setText(item.getName());

                genre = null;
                actor = item.getName();
                movieAdapter.setQuery(buildQuery(selectedCategory));
                break;
        }

        playerDialog.dismiss();
    }

    /**
     * Builds a fresh filter dialog on each call and stores it, with its adapter, on the activity.
     * The adapter lists activity.playerItems as it stands at call time. The genres and actors
     * lists are not read here.
     */
    public static void showFilterDialog(MovieStreamActivity activity, int type) {
        activity.playerDialog = new Dialog(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        activity.playerDialog.setContentView(R.layout.selector_player);
        // Dialog width is 45% of screen width; for example, 1920 px gives 864 px.
        int playerDialogWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.45);
        activity.playerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        activity.playerDialog.getWindow().setLayout(playerDialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        activity.playerDialog.setOnKeyListener(new DialogKeyListener(activity, 0));
        activity.playerAdapter = new FilterListAdapter(activity, activity.playerItems, activity);

        ((RecyclerView) activity.playerDialog.findViewById(R.id.playersRecycler)).setAdapter(activity.playerAdapter);
        TextView dialogTitle = activity.playerDialog.findViewById(R.id.dialog_title);
        TextView dialogEyebrow = activity.playerDialog.findViewById(R.id.dialog_eyebrow);
        // Title and eyebrow views are optional in the layout, so each is set only when found. A
        // type of 0 gives the genre title, and any other value gives the actor title.
        if (dialogTitle != null) {
            dialogTitle.setText(activity.getString(type == 0 ? R.string.select_genre : R.string.select_actor));
        }
        if (dialogEyebrow != null) {
            dialogEyebrow.setText("FILTER");
        }
        android.view.View close = activity.playerDialog.findViewById(R.id.btn_close_modal);
        if (close != null) {
            close.setOnClickListener(new SelectionClickListener(activity, 2));
        }
        activity.playerDialog.setCanceledOnTouchOutside(true);
        activity.playerDialog.show();
    }

    /**
     * Key handling runs in a fixed order. StreamHelper's D-pad-up focus rule runs first, then
     * keyHandler, then the TV-only handling below. Any of them returning true stops the event
     * before the default dispatch.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (StreamHelper.handleDpadUpFocus(event, getCurrentFocus(), categoryRecycler, moviesTab, categorySearch)) {
            return true;
        }
        if (keyHandler.handle(event)) return true;

        if (AppState.isTv && event.getAction() == KeyEvent.ACTION_DOWN) {

            int key = event.getKeyCode();

            // On TV, Enter, numpad Enter and D-pad centre click the focused view. EditText is
            // excluded, so those keys still reach a text field.
            if (key == KeyEvent.KEYCODE_ENTER
                    || key == KeyEvent.KEYCODE_NUMPAD_ENTER
                    || key == KeyEvent.KEYCODE_DPAD_CENTER) {

                View w = getCurrentFocus();

                if (w != null
                        && w instanceof android.widget.EditText == false) {
                    w.performClick();
                    return true;
                }
            }
            // D-pad left from inside the poster grid is redirected only when the next left focus
            // lands outside the grid. Moves that stay within the grid keep their normal behaviour.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {

                if (channelRecycler != null
                        && categoryRecycler != null
                        && categoryAdapter != null) {


                    View current = getCurrentFocus();

                    if (current != null && channelRecycler != null) {

                        ViewParent p = current.getParent();

                        boolean insideChannels = false;
                        // Walks up every ancestor of the focused view to tell whether it sits
                        // anywhere inside channelRecycler, not only as a direct child.
                        while (p != null) {
                            if (p == channelRecycler) {
                                insideChannels = true;
                                break;
                            }
                            p = p.getParent();
                        }

                        if (insideChannels) {

                            View next = FocusFinder.getInstance().findNextFocus((ViewGroup) getWindow().getDecorView(), current, View.FOCUS_LEFT);

                            boolean goingToChannels = false;

                            if (next != null && channelRecycler != null) {

                                ViewParent p2 = next.getParent();

                                while (p2 != null) {
                                    if (p2 == channelRecycler) {
                                        goingToChannels = true;
                                        break;
                                    }
                                    p2 = p2.getParent();
                                }
                            }

                            // Focus is sent to the highlighted category row rather than wherever
                            // FocusFinder points. If no row is selected (index below 0), the key
                            // falls through to the default dispatch.
                            if (!goingToChannels) {
                                int pos = categoryAdapter.selectedIndex;

                                if (pos >= 0) {
                                    // Scrolling first makes sure the row's view exists before the
                                    // posted runnable acts on that position.
                                    categoryRecycler.scrollToPosition(pos);
                                    categoryRecycler.post(new ResultRunnable(pos, 6, this));
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Sets up the screen: window styling, branding images, both recyclers, the category list with
     * its starting selection, click handlers, and the first loadCategory call.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String appLabel = "abc";
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        // When the helper reports the activity as blocked, onCreate returns before any layout or
        // field is bound.
        if (ActivityHelper.isBlocked(this)) return;
        setContentView(R.layout.activity_movie_streams);
        getWindow().getDecorView().post(
                new UiRunnable(this, 0));
        ActivityHelper.setupWindow(this);
        categorySearch = findViewById(R.id.search_view_cat);
        movieSearch = findViewById(R.id.search_view_movies);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ColorResolver.resolveColor(this, R.color.colorPrimaryDark));

        String appName;
        try {
            ApplicationInfo appInfo = getApplicationInfo();
            // A labelRes of 0 means the label was given as a literal string, so nonLocalizedLabel
            // is used. Any failure falls back to "abc".
            appName = appInfo.labelRes == 0 ? appInfo.nonLocalizedLabel.toString() : getString(appInfo.labelRes);
        } catch (Exception e) {
            appName = "abc";
        }
        // Flag the install when neither the package nor the app label match the expected ones.
        String cipherKey = CipherKeys.key;
        String expectedName = CipherUtils.decrypt("hWaeCWdzuX87JsH0tWbKT/3yxJ5+dFcJLvL6cA==", cipherKey);
        if (!CipherUtils.decrypt("okanHlc8nQoOUfTKbOk1YuyEk4rdxGBewl49c0xZrFc=", cipherKey).equals(packageName) && !expectedName.equals(appName)) {
            SharedPreferences sharedPref = getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("ID", "1");
            editor.apply();
        }

        mainLayout = findViewById(R.id.main_layout);
        LayoutHelper.applyLayout(mainLayout);

        HashMap preferences = AppState.cache;
        logo = findViewById(R.id.logo);
        backgroundImage = findViewById(R.id.rootBgImage);

        AppConfigProvider provider = AppConfig.provider;
        AppConfig appConfig = provider.getConfig(getApplicationContext());
        // The background image is loaded only when the config gives a non-empty URL. Otherwise the
        // layout's own background stays.
        if (!appConfig.getBackgroundUrl().isEmpty()) {
            ImageLoader.instance.with(this).load(appConfig.getBackgroundUrl()).into(backgroundImage);
        }

        if (!appConfig.getLogoUrl().isEmpty()) {
            // When a remote logo URL exists, the bundled logo serves as both placeholder and error
            // image. Without a URL, the bundled logo is set directly.
            ImageRequestBuilder logoRequest = ImageLoader.instance.with(this).load(appConfig.getLogoUrl());
            logoRequest.placeholderResId = R.drawable.logo;
            logoRequest.errorResId = R.drawable.logo;
            logoRequest.into(logo);
        } else {
            logo.setImageResource(R.drawable.logo);
        }

        this.serverUrl = appConfig.getServerUrl();
        useCache = appConfig.isPlaylistMode();
        logo.setOnClickListener(new ActionClickListener(this, 4));
        categoryRecycler = findViewById(R.id.category_rcv);
        channelRecycler = findViewById(R.id.channel_rcv);
        StreamHelper.setupSearchFocus(categorySearch, movieSearch, categoryRecycler, channelRecycler, false);
        channelRecycler.setItemViewCacheSize(20);
        int screenWidthDp = getResources().getConfiguration().smallestScreenWidthDp;

        // Grid columns: TV, or any device whose smallest width is 600 dp or more, uses 7. Phones
        // divide the longer screen side in dp by 65 and clamp the result to 3..6. For example,
        // 2400 px at density 2.75 is about 872 dp, which gives 13 and is clamped to 6. A 640 px
        // side at density 2 is 320 dp, which gives 4.
        int columns = 7; // TV default

        if (!AppState.isTv && screenWidthDp < 600) {

            DisplayMetrics dm = getResources().getDisplayMetrics();
            int dpWidth = (int) (Math.max(dm.widthPixels, dm.heightPixels) / dm.density);

            columns = Math.max(3, Math.min(6, dpWidth / 65));
        }

        channelRecycler.setLayoutManager(new GridLayoutManager(this, columns));
        progressBar = findViewById(R.id.pb_loader);
        noStreamText = findViewById(R.id.tv_noStream);

        MovieCatalogDb catalogDb = MovieCatalogDb.getInstance(this);

        movieAdapter = new MovieListAdapter(this, catalogDb, this, this);
        channelRecycler.setAdapter(movieAdapter);

        channelRecycler.addOnScrollListener(new ScrollListener(this, 0));

        RelativeLayout appLayout = findViewById(R.id.layout_app);
        searchCard = findViewById(R.id.searchLayout2);
        searchLayout = findViewById(R.id.searchLayout1);
        filterLayout = findViewById(R.id.filterLayout);
        genresFilter = findViewById(R.id.genresFilter);
        actorsFilter = findViewById(R.id.actorsFilter);
        resetFilter = findViewById(R.id.resetFilter);
        searchItem = findViewById(R.id.itemSearch);
        filterCard = findViewById(R.id.itemFilter);
        homeItem = findViewById(R.id.itemHome);
        refreshItem = findViewById(R.id.itemRefreshAll);
        downloadsItem = findViewById(R.id.itemDownloads);

        sortItem = findViewById(R.id.itemSort);

        // The downloads entry is hidden when the config reports no download support.
        if (!appConfig.hasDownloads()) {
            downloadsItem.setVisibility(View.GONE);
        }
        settingsItem = findViewById(R.id.itemSettings);
        logoutItem = findViewById(R.id.itemLogout);

        // These stored credentials go into the player_api URL built by fetchMovies.
        username = PreferenceHelper.get(this).prefs.getString("username", "").toString();
        password = PreferenceHelper.get(this).prefs.getString("password", "").toString();
        getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("ID", "");


        // The four fixed entries must stay at indexes 0..3 with ids -1..-4. loadCategory
        // dispatches on these ids, and the category scan below starts at index 4.
        this.categories = new ArrayList<>();
        this.categories.add(new MovieCategoryGetterSetter(-1, "ALL", 0, 0, ""));
        this.categories.add(new MovieCategoryGetterSetter(-2, "FAVOURITES", 0, 0, ""));
        this.categories.add(new MovieCategoryGetterSetter(-3, "RECENTLY WATCHED", 0, 0, ""));
        this.categories.add(new MovieCategoryGetterSetter(-4, "RECENTLY ADDED", 0, 0, ""));

        this.categories.addAll(AppState.catalogue.getMovieCategoryGetterSetters(this));

        List<MovieStreamsGetterSetter> movieStreams = AppState.catalogue.getLatestMovieStreamsGetterSetters();

        // Passes the real categories and the latest-stream count, using 0 when that list is null.
        Base64Crypto.saveCategoryCounts(
                this,
                AppState.catalogue.getMovieCategoryGetterSetters(this),
                movieStreams == null ? 0 : movieStreams.size()
        );

        // Real categories start at index 4, after the four fixed entries. The loop stops at the
        // first one whose per-category-id flag (the parental lock) in LPTV_PREF is false. If every
        // real category is locked, or there is none, the screen opens on ALL (index 0).
        this.currentCategoryId = -1;
        for (int i = 4; i < this.categories.size(); i++) {
            if (!getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getBoolean(String.valueOf(this.categories.get(i).getCategory_id()), false)) {
                this.currentCategoryId = this.categories.get(i).getCategory_id();
                this.firstUnloadedIndex = i;
                break;
            }
        }
        // The adapter shares this.categories as both its full and filtered list, and this activity
        // is both its listener and its selection listener.
        MovieCategoryAdapter adapter = new MovieCategoryAdapter();
        adapter.selectedIndex = -1;
        adapter.activity = this;
        adapter.categories = this.categories;
        adapter.filteredCategories = this.categories;
        adapter.listener = this;
        adapter.selectionListener = this;
        adapter.username = PreferenceHelper.get(this).prefs.getString("username", "");
        PreferenceHelper.get(this).prefs.getString("password", "");
        new LiveTvDatabaseHelper(this);
        adapter.appConfig = provider.getConfig(this);
        // The highlighted row matches the scan above. firstUnloadedIndex keeps its default of 0
        // (ALL) when no real category was picked, which matches currentCategoryId staying -1.
        adapter.selectedIndex = this.firstUnloadedIndex;

        try {
            ApplicationInfo appInfo = getApplicationInfo();
            appLabel = appInfo.labelRes == 0 ? appInfo.nonLocalizedLabel.toString() : getString(appInfo.labelRes);
        } catch (Exception ignored) {
        }
        // Repeats the package and label comparison, this time against the literal package name and
        // the label just read again, and records the same "ID" flag in LPTV_PREF.
        String labelKey = CipherKeys.key;
        String expectedLabel = CipherUtils.decrypt("hWaeCWdzuX87JsH0tWbKT/3yxJ5+dFcJLvL6cA==", labelKey);
        if (!CipherUtils.decrypt("okanHlc8nQoOUfTKbOk1YuyEk4rdxGBewl49c0xZrFc=", labelKey).equals("com.evlalin.player") && !expectedLabel.equals(appLabel)) {
            getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().putInt("ID", 1).apply();
        }
        categoryAdapter = adapter;
        CLinearLayoutManager linearLayoutManager = new CLinearLayoutManager(1);


        categoryRecycler.setLayoutManager(linearLayoutManager);
        categoryRecycler.setAdapter(categoryAdapter);

        RecyclerHelper.configure(categoryRecycler);
        categoryRecycler.setNestedScrollingEnabled(false);
        // On non-TV devices the category list itself does not take focus; its rows are used by
        // touch.
        if (!AppState.isTv) {
            categoryRecycler.setFocusable(false);
        }
        categoryAdapter.notifyDataSetChanged();
        categoryRecycler.addOnScrollListener(new ScrollListener(this, 1));

        // Loads the category chosen by the scan above, or ALL when none was chosen.
        loadCategory(this.currentCategoryId);
        genresFilter.setOnClickListener(new ActionClickListener(this, 5));

        actorsFilter.setOnClickListener(new ActionClickListener(this, 6));

        resetFilter.setOnClickListener(new ActionClickListener(this, 7));

        searchItem.setOnClickListener(new ActionClickListener(this, 10));

        filterCard.setOnClickListener(new ActionClickListener(this, 13));
        homeItem.setOnClickListener(new ActionClickListener(this, 14));
        TextView tabLive = findViewById(R.id.tabLive);
        moviesTab = findViewById(R.id.tabMovies);
        TextView tabSeries = findViewById(R.id.tabSeries);

        if (tabLive != null) tabLive.setOnClickListener(new SelectionClickListener(this, 0));


        if (tabSeries != null) tabSeries.setOnClickListener(new SelectionClickListener(this, 1));


        refreshItem.setOnClickListener(new ActionClickListener(this, 15));
        downloadsItem.setOnClickListener(new ActionClickListener(this, 16));
        sortItem.setOnClickListener(new ActionClickListener(this, 17));
        settingsItem.setOnClickListener(new ActionClickListener(this, 18));
        logoutItem.setOnClickListener(new ActionClickListener(this, 0));
        // Each search box gets its own text watcher: mode 0 for the category field and mode 1 for
        // the movie field.
        categorySearch.addTextChangedListener(new MovieSearchRequest(this, 0));

        categorySearch.setOnFocusChangeListener(new FocusListener(2));
        movieSearch.setOnFocusChangeListener(new FocusListener(3));
        getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE);
        movieSearch.addTextChangedListener(new MovieSearchRequest(this, 1));
    }

    /**
     * Cancels every pending delayed task so none runs after the activity is gone. It also clears
     * the static search results and stops the grid adapter's executor, using shutdownNow, which
     * interrupts running tasks.
     */
    @Override
    public final void onDestroy() {
        if (pendingHandler != null) {
            pendingHandler.removeCallbacksAndMessages(null);
            pendingHandler = null;
        }
        if (pendingRunnable != null) {
            mainHandler.removeCallbacks(pendingRunnable);
        }
        if (delayedRunnable != null) {
            mainHandler.removeCallbacks(delayedRunnable);
        }
        loadHandler.removeCallbacksAndMessages(null);

        searchResults.clear();

        if (movieAdapter != null) movieAdapter.executor.shutdownNow();
        super.onDestroy();

    }


    /**
     * Restores a saved scroll position, performs first-run setup of the shared download engine and
     * theme, re-applies immersive mode, and refreshes both lists.
     */
    @Override
    public final void onResume() {
        AppConfigProvider provider = AppConfig.provider;
        super.onResume();
        if (pendingScrollPosition >= 0) {
            // The static position is reset to -1 before posting, so a later resume does not scroll
            // again. Posting lets the scroll run after the recycler's layout pass.
            int pos = pendingScrollPosition;
            pendingScrollPosition = -1;
            RecyclerView rv = channelRecycler;
            if (rv != null && pos >= 0) {
                rv.post(new ScrollRunnable(rv, pos, 0));
            }
        }
        // Runs only while AppState.fetch is still null, so this engine and theme setup happens
        // once per process. The download concurrency limit is set to 3.
        if (AppState.fetch == null) {
            AppState.isTv = AppState.isTvDevice(this);
            FetchConfiguration fetchConfiguration = StringUtils2.buildConfiguration(new FetchConfiguration.Builder(this)
                    .enableLogging(true)
                    .setDownloadConcurrentLimit(3), 1000L);
            AppState.fetch = Fetch.Impl.getInstance(fetchConfiguration);
            // Theme mode 1 switches night mode on and takes the image from the "darkImage"
            // preference. Any other mode turns night mode off and uses "lightImage". Both default
            // to "default".
            if (provider.getConfig(this).getThemeMode() == 1) {
                ThemeManager.setMode(2); // night mode on
                AppState.themeImage = getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("darkImage", "default");
            } else {
                ThemeManager.setMode(1); // night mode off
                AppState.themeImage = getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("lightImage", "default");
            }
            LayoutHelper.applyLayout(mainLayout);
            useCache = provider.getConfig(this).isPlaylistMode();
        }
        // TV uses sticky immersive mode; other devices use plain immersive mode. Both hide the
        // status and navigation bars.
        int immersiveFlag = AppState.isTv ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_IMMERSIVE;
        findViewById(R.id.main_layout).setSystemUiVisibility(immersiveFlag | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        if (this.categoryAdapter != null) this.categoryAdapter.notifyDataSetChanged();

        if (this.movieAdapter != null) {
            // Clears the grid's selected position, so no poster stays highlighted after returning
            // to this screen.
            this.movieAdapter.selectedPosition = -1;
            this.movieAdapter.notifyDataSetChanged();
        }
        // RECENTLY WATCHED is read again from the database on every resume while it is the shown
        // category.
        if (selectedCategory == -3 && this.movieAdapter != null) {
            loadCategory(-3);
        }
    }

    /**
     * Index into categories chosen in onCreate as the starting highlighted row; 0 (ALL) unless a
     * real category was picked.
     */
    public int firstUnloadedIndex = 0;


    /**
     * Builds a query from the current searchText, genre and actor, and from the "movieSort"
     * setting, which defaults to "Server". Only ALL (-1) gets a category-id list; every other id
     * passes null.
     */
    public final MovieQuery buildQuery(int categoryId) {
        String searchText = this.searchText;
        String genre = this.genre;
        String actor = this.actor;
        String movieSort = ((SharedPreferences) SettingsHelper.get(this).prefs).getString("movieSort", "Server");
        ArrayList<Integer> selectedCategoryIds = null;
        if (categoryId == -1) {
            // ALL is filtered by the categories marked as loaded.
            selectedCategoryIds = new ArrayList<>();
            // For example, if catalogue categories 10, 11 and 12 have LPTV_PREF flags false, true
            // and false, the list is [11]. If no category is flagged, the list is empty rather
            // than null.
            for (MovieCategoryGetterSetter category : AppState.catalogue.getMovieCategoryGetterSetters(this)) {
                if (getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE)
                        .getBoolean(String.valueOf(category.getCategory_id()), false)) {
                    selectedCategoryIds.add(category.getCategory_id());
                }
            }
        }
        return new MovieQuery(categoryId, searchText, genre, actor, movieSort, selectedCategoryIds);
    }

    /**
     * Creates the database helper on first use and reuses it afterwards.
     */
    public final LiveTvDatabaseHelper getDbHelper() {
        if (dbHelper == null) dbHelper = new LiveTvDatabaseHelper(this);
        return dbHelper;
    }

    /**
     * Sends a GET to player_api.php with action get_vod_streams for one category. The username and
     * password are URL-encoded, and the user-agent suffix is appended. The result goes to
     * MovieStreamsResponseListener and any failure to ErrorListener.
     */
    public final void fetchMovies(int categoryId) {
        LiveStreamsRequest req = new LiveStreamsRequest(
                0, // GET
                this.serverUrl
                        + "/player_api.php?username=" + Uri.encode(this.username)
                        + "&password=" + Uri.encode(this.password)
                        + "&action=get_vod_streams&category_id=" + categoryId
                        + AppState.getUserAgentSuffix(this),
                new MovieStreamsResponseListener(this, categoryId),
                new ErrorListener(this)
        );
        // The retry settings passed are 120000, 1 and 1f.
        StringUtils2.applyRetryPolicy(120000, 1, 1f, req);
        // An exception while enqueuing is swallowed, so neither listener runs and the screen gets
        // no response for that category.
        try {
            RequestQueueProvider.getQueue(this.getApplicationContext()).add(req);
        } catch (Exception ignored) {
        }
    }

    /**
     * Marks the first catalogue stream with a matching id as favourite or not, and does nothing
     * when no id matches. It then refreshes the category list, not the poster grid.
     */
    public final void setFavourite(int streamId, boolean isFav) {
        List<MovieStreamsGetterSetter> movieStreams = AppState.catalogue.getMovieStreamsGetterSetters();
        MovieStreamsGetterSetter movieStream = null;
        for (MovieStreamsGetterSetter stream : movieStreams) {
            if (stream.getStream_id() == streamId) {
                movieStream = stream;
                break;
            }
        }
        if (movieStream != null) {
            movieStream.setFave(isFav);
        }
        categoryAdapter.notifyDataSetChanged();
    }

    public Handler loadHandler_placeholder;
    /**
     * Main-thread handler for skeleton timing. loadCategory and showSkeleton both clear it before
     * posting, so at most their latest task stays pending.
     */
    public final Handler loadHandler = new Handler(Looper.getMainLooper());
    public TaskRunnable delayedRunnable;

    /**
     * Handles a user's category choice. The skeleton is shown first, the category is recorded, and
     * a non-empty movie search is cleared. Then the category loads and focus is synced to the
     * adapter's selected row, or -1 when there is no adapter.
     */
    public final void selectCategory(int catId) {
        showSkeleton(false);
        selectedCategory = catId;
        if (movieSearch != null && movieSearch.getText().length() > 0)
            movieSearch.setText("");
        loadCategory(catId);
        HexCodec.syncCategoryFocus(categoryRecycler, channelRecycler, categoryAdapter == null ? -1 : categoryAdapter.selectedIndex);
    }

    public final void loadCategory(int catId) {
        // Clears pending skeleton timers from the previous load. An empty grid gets the skeleton
        // at once; otherwise the skeleton is posted 180 ms later.
        loadHandler.removeCallbacksAndMessages(null);

        if (movieAdapter != null && movieAdapter.getItemCount() == 0) {
            showSkeleton(false);
        } else {
            loadHandler.postDelayed(
                    new UiRunnable(this, 1),
                    180L
            );
        }
        // With the cache off and the catalog not ready, the grid is hidden and a loading message
        // is shown. The same category is retried after 500 ms, and this repeats until
        // AppState.contentLoaded is true.
        if (!useCache && !AppState.contentLoaded) {

            showSkeleton(false);
            channelRecycler.setVisibility(View.GONE);

            if (loadingText == null) {
                // The loading message is created once and reused on later retries.
                loadingText = new TextView(this);
                loadingText.setId(View.generateViewId());
                loadingText.setText(getString(R.string.msg_content_loading_please_wait));
                loadingText.setTextColor(Color.WHITE);
                loadingText.setGravity(Gravity.CENTER);
                loadingText.setTextSize(14);

                // Align with the progress bar, centered horizontally (0 = parent).
                ViewGroup root = (ViewGroup) progressBar.getParent();

                // The message is added to the layout only when the progress bar's parent is a
                // ConstraintLayout. It sits 8 dp below the progress bar's top edge, which is 16 px
                // at density 2.
                if (root instanceof ConstraintLayout) {
                    ConstraintParams lp = new ConstraintParams();
                    lp.topToTop = progressBar.getId();
                    lp.startToStart = 0;
                    lp.endToEnd = 0;
                    lp.topMargin = (int) (8 * getResources().getDisplayMetrics().density);

                    root.addView(loadingText, lp);
                }
            }

            loadingText.setVisibility(View.VISIBLE);


            if (pendingHandler == null) pendingHandler = new Handler(Looper.getMainLooper());
            // Old retries are removed before posting, so only one retry for the latest category is
            // pending at a time.
            pendingHandler.removeCallbacksAndMessages(null);

            final int selectedCatId = catId;

            pendingHandler.postDelayed(
                    new LoadRunnable(selectedCatId, 5, this),
                    500L);
            return;
        }

        // From here content is ready. Search text and the favourites and recent flags are reset
        // for every category.
        selectedCategory = catId;
        searchText = "";
        favouritesLoaded = false;
        recentLoaded = false;
        // Leaving ALL drops search mode and the shared results. Staying on ALL keeps them for the
        // cached search view below.
        if (catId != -1) {
            searchMode = false;
            searchResults.clear();
        }

        boolean allLoaded = getSharedPreferences(
                "LPTV_PREF", Context.MODE_PRIVATE)
                .getBoolean("isMoviesAllLoaded", false);
        // In cache mode, ALL is not queried until the "isMoviesAllLoaded" flag is set. Instead,
        // the filters are cleared and the search bar is shown. Earlier results are restored from a
        // copy of searchResults, or a hint is shown if there are none, and focus moves to the
        // movie search box.
        if (useCache && catId == -1 && !allLoaded) {
            searchMode = true;
            selectedCategory = -1;
            genre = null;
            actor = null;
            progressBar.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
            filterCard.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            searchCard.setVisibility(View.VISIBLE);
            allMoviesLoading = true;
            if (searchResults != null && !searchResults.isEmpty()) {
                movieAdapter.setStreams(new ArrayList<>(searchResults), false, false);
                noStreamText.setVisibility(View.GONE);
            } else {
                movieAdapter.setStreams(new ArrayList<>(), false, false);
                noStreamText.setText(getString(R.string.search_movies_hint));
                noStreamText.setVisibility(View.VISIBLE);
            }
            movieSearch.requestFocus();
            return;
        }

        // If cache is on but the DB has nothing for this category, fetch it from the API.
        if (useCache && catId != -1 && catId != -2 && catId != -3 && catId != -4) {
            // The count uses only the category id: no search, no filters and an empty sort.
            int dbCount = MovieCatalogDb.getInstance(this).countStreams(
                    new MovieQuery(catId, null, null, null, "", null));
            if (dbCount == 0) {
                fetchMovies(catId);
                return;
            }
        }
        progressBar.setVisibility(View.GONE);
        // FAVOURITES come from the local database by username, all marked favourite, and sorted by
        // the "movieSort" setting. The filter bar and card are hidden for this and the other two
        // fixed lists below.
        if (catId == -2) {
            favouritesLoaded = true;
            ArrayList<MovieStreamsGetterSetter> favs =
                    getDbHelper().getMovieFavorites(username);
            for (MovieStreamsGetterSetter m : favs) m.setFave(true);
            sortStreams(favs, ((SharedPreferences) SettingsHelper.get(this).prefs).getString("movieSort", "Server"));
            streams = favs;
            movieAdapter.setStreams(favs, true, false);
            filterLayout.setVisibility(View.GONE);
            filterCard.setVisibility(View.GONE);
            updateEmptyState(catId, favs.size());
            return;
        }
        // RECENTLY WATCHED is read from the local database by username and sorted the same way.
        // Its adapter call sets the third flag, whereas favourites set the second.
        if (catId == -3) {
            recentLoaded = true;
            ArrayList<MovieStreamsGetterSetter> recent =
                    getDbHelper().getMovieRecentWatch(username);
            sortStreams(recent, ((SharedPreferences) SettingsHelper.get(this).prefs).getString("movieSort", "Server"));
            streams = recent;
            movieAdapter.setStreams(recent, false, true);
            filterLayout.setVisibility(View.GONE);
            filterCard.setVisibility(View.GONE);
            updateEmptyState(catId, recent.size());
            return;
        }
        // RECENTLY ADDED uses the catalogue's latest list as it is, unsorted. A null list counts
        // as 0 for the empty message.
        if (catId == -4) {
            List<MovieStreamsGetterSetter> recentlyAdded = AppState.catalogue.getLatestMovieStreamsGetterSetters();
            this.streams = recentlyAdded;
            movieAdapter.setStreams(recentlyAdded, false, false);
            filterLayout.setVisibility(View.GONE);
            filterCard.setVisibility(View.GONE);
            updateEmptyState(catId, recentlyAdded == null ? 0 : recentlyAdded.size());
            return;
        }

        // ALL and real categories start with no genre or actor filter, and the labels return to
        // their prompts.
        genre = null;
        actor = null;
        genresFilter.setText(getString(R.string.select_genre));
        actorsFilter.setText(getString(R.string.select_actor));
        // For a real category, each filter label appears only if the database has items for it.
        // The filter card is hidden when neither genres nor actors exist. ALL never shows filters.
        if (catId != -1) {
            genres      = MovieCatalogDb.getInstance(this).getFilterItems(catId, "genre");
            actors      = MovieCatalogDb.getInstance(this).getFilterItems(catId, "actors");
            boolean hasGenre = !genres.isEmpty();
            boolean hasActor = !actors.isEmpty();
            genresFilter.setVisibility(hasGenre ? View.VISIBLE : View.GONE);
            actorsFilter.setVisibility(hasActor ? View.VISIBLE : View.GONE);
            if (!hasGenre && !hasActor) {
                filterLayout.setVisibility(View.GONE);
                filterCard.setVisibility(View.GONE);
            } else {
                filterCard.setVisibility(View.VISIBLE);
            }
        } else {
            filterLayout.setVisibility(View.GONE);
            filterCard.setVisibility(View.GONE);
        }
        // The query is built after the filter and search resets, so it carries only the category
        // and sort. The adapter gets it before the background task starts.
        MovieQuery q = buildQuery(catId);
        movieAdapter.setQuery(q);
        new Thread(
                new MultiTaskRunnable(
                        this,
                        q,
                        catId,
                        7
                )
        ).start();
    }

    /**
     * Fills the grid with placeholder posters sized to cover the visible area. With
     * preserveLoading set, it does nothing while the adapter is already loading.
     */
    public final void showSkeleton(boolean preserveLoading) {

        if (movieAdapter == null || channelRecycler == null) return;

        if (preserveLoading && movieAdapter.loading) return;

        // Wait until layout exists
        if (channelRecycler.getWidth() == 0) {

            // Before layout the width is 0 and no tile size can be computed, so the work is posted
            // to run after the recycler is laid out.
            channelRecycler.post(
                    new UiRunnable(this, 2)
            );
            return;
        }

        int columns = 1;
        RecyclerView.LayoutManager lm =
                channelRecycler.getLayoutManager();

        // The column count comes from the grid's span count, with a minimum of 1. Any other layout
        // manager counts as a single column.
        if (lm instanceof GridLayoutManager) {

            columns = Math.max(
                    1,
                    ((GridLayoutManager) lm).getSpanCount()
            );
        }

        // Stop spinner
        progressBar.setVisibility(View.GONE);
        channelRecycler.setVisibility(View.VISIBLE);

        MovieListAdapter adapter = movieAdapter;
        // One skeleton tile is inflated and measured at exactly one column's width with unbounded
        // height. Its measured height sets the row height.
        View skeletonItemView = LayoutInflater.from(this).inflate(
                R.layout.item_poster_skeleton,
                channelRecycler,
                false
        );

        // measure it once
        skeletonItemView.measure(
                View.MeasureSpec.makeMeasureSpec(Math.max(1, channelRecycler.getWidth() / columns), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );

        int itemHeight = skeletonItemView.getMeasuredHeight();
        int availableHeight = channelRecycler.getHeight();
        // When the recycler has no height yet, the screen height is used instead.
        if (availableHeight <= 0) availableHeight = getResources().getDisplayMetrics().heightPixels;

        // Rows are rounded up, and one extra row is added so the grid stays full while scrolling.
        // For example, a height of 1000 with 300 px tiles gives 4 rows, so 5 × 7 = 35 tiles with 7
        // columns.
        int rows = (int) Math.ceil(availableHeight / (double) Math.max(1, itemHeight));
        int count = Math.max(columns, (rows + 1) * columns);

        // enable skeleton
        adapter.skeletonActive = true;
        adapter.skeletonCount = Math.max(0, count);

        if (columns > 0)
            adapter.skeletonSpan = columns;

        adapter.notifyDataSetChanged();

        // Removes any other pending loadHandler task, including the 180 ms one from loadCategory,
        // before scheduling the 12-second task.
        loadHandler.removeCallbacksAndMessages(null);

        loadHandler.postDelayed(
                new UiRunnable(this, 3),
                12000L
        );
    }

    /**
     * Shows "no content" message when list is empty, hides it otherwise.
     */
    public final void updateEmptyState(int catId, int count) {
        // FAVOURITES (-2) and RECENTLY WATCHED (-3) use the no-record message; every other
        // category uses the no-video message.
        if (count == 0) {
            noStreamText.setText(getString(
                    (catId == -3 || catId == -2)
                            ? R.string.no_record_found
                            : R.string.no_video_found));
            noStreamText.setVisibility(View.VISIBLE);
        } else {
            noStreamText.setVisibility(View.GONE);
        }
    }
}
