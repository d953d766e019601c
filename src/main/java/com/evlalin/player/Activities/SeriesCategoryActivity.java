/*
 * Shows the series catalogue as a category list beside a poster grid and fills the grid for
 * whichever category is selected. selectCategory, onCreate and onResume all go through loadSeries,
 * which builds a fresh streams list from the shared AppState catalogue, the local database
 * (favourites, recently watched) or, in playlist mode, a server request. It then stamps each
 * item's arrival order, sorts by the saved seriesSort preference and hands the list to the poster
 * adapter. parseSeries turns a server JSON array into series objects, and showFilterDialog with
 * onFilterSelected narrows the grid by genre or actor. timeoutHandler and loadingHandler hold the
 * delayed skeleton and retry tasks, and each new load and onDestroy clear them.
 */
package com.evlalin.player.Activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.evlalin.player.R;
import com.evlalin.player.GetterSetter.EpisodeGetterSetter;
import com.evlalin.player.GetterSetter.FilterItem;
import com.evlalin.player.GetterSetter.SeriesCategoryGetterSetter;
import com.evlalin.player.GetterSetter.SeriesStreamsGetterSetter;
import com.evlalin.player.fetch.fetch2.Fetch;
import com.evlalin.player.fetch.fetch2.FetchConfiguration;
import com.evlalin.player.utility.BaseActivity;
import com.evlalin.player.utility.CLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.FilterListAdapter;
import unnamed.ActivityHelper;
import unnamed.ScrollRunnable;
import unnamed.ThemeManager;
import unnamed.SeriesCategoryAdapter;
import unnamed.CatalogueCache;
import unnamed.CategoryRowScroller;
import unnamed.AppConfigProvider;
import unnamed.ResultRunnable;
import unnamed.ConstraintParams;
import unnamed.SeriesAdapterHolder;
import unnamed.StreamHelper;
import unnamed.FocusListener;
import unnamed.ActivityRunnable;
import unnamed.TabClickListener;
import unnamed.ButtonClickListener;
import unnamed.SearchTextWatcher;
import unnamed.ScrollListener;
import unnamed.CipherKeys;
import unnamed.CipherUtils;
import unnamed.AppState;
import unnamed.KeyEventHandler;
import unnamed.LiveTvDatabaseHelper;
import unnamed.LayoutHelper;
import unnamed.RecyclerHelper;
import unnamed.SortComparator;
import unnamed.Base64Crypto;
import unnamed.ErrorRunnable;
import unnamed.KeyDismissListener;
import unnamed.ImageLoader;
import unnamed.PreferenceHelper;
import unnamed.SettingsHelper;
import unnamed.FeedbackListener;
import unnamed.LiveStreamsRequest;
import unnamed.LoadingRunnable;
import unnamed.SeriesResponseListener;
import unnamed.SeriesErrorListener;
import unnamed.ImageRequestBuilder;
import unnamed.ColorResolver;
import unnamed.StringUtils2;
import unnamed.RequestQueueProvider;

/**
 * Implements FeedbackListener so the filter list shown by showFilterDialog can report the chosen
 * entry back through onFilterSelected.
 */
public class SeriesCategoryActivity extends BaseActivity implements FeedbackListener {

    /**
     * Scroll target for the poster grid that onResume consumes once; -1 means nothing is pending.
     * It is static, so it can be set before this screen resumes without holding an instance.
     */
    public static int pendingScrollPosition = -1;
    public static boolean reloadRequired = false;
    public static boolean refreshRequired = false;
    /**
     * Chooses the branch in onFilterSelected: 0 applies a genre filter and 1 an actor filter. With
     * the initial -1, a selection only dismisses the dialog.
     */
    public int filterType;
    /**
     * Main-thread handler for the delayed skeleton tasks; loadSeries, showSkeleton and onDestroy
     * all empty it, so only the newest load's tasks survive.
     */
    public final Handler timeoutHandler;
    public final KeyEventHandler keyEventHandler;
    public RecyclerView posterRecycler;
    public SeriesAdapterHolder posterAdapter;
    public SettingsHelper prefsHelper;
    public SeriesCategoryAdapter categoryAdapter;
    public RecyclerView categoryRecycler;
    public SharedPreferences.Editor prefsEditor;
    /**
     * loadSeries replaces this with a new list on every load and passes it to posterAdapter; the
     * list given to the adapter's constructor is only the initial empty one.
     */
    public ArrayList<SeriesStreamsGetterSetter> streams = new ArrayList<>();
    /**
     * Indexes 0 to 3 always hold the synthetic entries with ids -1 to -4, and server categories
     * start at index 4; both the initial-selection loop and loadSeries rely on this layout.
     */
    public ArrayList<SeriesCategoryGetterSetter> categories = new ArrayList<>();
    public LiveTvDatabaseHelper dbHelper = null;
    public CardView searchCard, filterCard, homeCard, refreshCard, downloadsCard, sortCard, settingsCard, logoutCard;
    public RelativeLayout mainLayout;
    public ImageView logoImage, backgroundImage;
    public boolean showingSearch = false;
    /**
     * Kept while ALL is reloaded so the search page can show earlier results again; loading any
     * other category clears it.
     */
    public final ArrayList<SeriesStreamsGetterSetter> searchResults = new ArrayList<>();
    public boolean searchActive;
    /**
     * Copied from the config's playlist mode. When true, ALL becomes a search page unless
     * isSeriesAllLoaded is set, and server categories with no cached series are fetched on demand.
     */
    public boolean searchEnabled = false;
    public EditText categorySearch, seriesSearch;
    public ProgressBar loadingBar;
    public TextView noStreamText, seriesTab;
    public Handler loadingHandler;
    public Dialog dialog, alertDialog;
    public ErrorRunnable errorRunnable;

    public String username, password;
    public String serverUrl;
    public LinearLayout searchLayout, filterLayout;
    public TextView genresFilter, actorsFilter, resetFilter;
    public ArrayList<FilterItem> genreOptions;
    public ArrayList<FilterItem> actorOptions;
    public CardView searchLayoutCard;
    public ArrayList playerOptions;
    public FilterListAdapter playersAdapter;
    /**
     * -1 is ALL, -2 FAVOURITES, -3 RECENTLY WATCHED, -4 RECENTLY ADDED; any other value is a
     * server category id.
     */
    public int selectedCategoryId;
    public Dialog filterDialog;

    public TextView loadingText;
    public String lastQuery = "";
    public int scrollPosition = 0;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final String packageName;

    /**
     * Only sets defaults here; views, preferences and adapters are created in onCreate.
     * keyEventHandler keeps a reference to this activity.
     */
    public SeriesCategoryActivity() {
        this.packageName = "com.evlalin.player";
        this.searchActive = false;
        this.selectedCategoryId = -1;
        this.playerOptions = new ArrayList();
        this.genreOptions = new ArrayList<>();
        this.actorOptions = new ArrayList<>();
        this.filterType = -1;
        this.timeoutHandler = new Handler(Looper.getMainLooper());
        this.prefsEditor = null;
        this.keyEventHandler = new KeyEventHandler(this);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The two helpers get the first chance at every key; whichever returns true consumes it,
        // and only unhandled keys reach the TV-specific handling below.
        if (StreamHelper.handleDpadUpFocus(event, getCurrentFocus(), categoryRecycler, seriesTab, categorySearch)) return true;
        if (keyEventHandler.handle(event)) return true;

        // Enter / OK keys on TV click the focused view
        if (AppState.isTv) {
            // Only ACTION_DOWN is intercepted; the matching ACTION_UP always goes through super.
            if (event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
                int keyCode = event.getKeyCode();
                // 160 is the numpad Enter key
                if (keyCode == android.view.KeyEvent.KEYCODE_ENTER || keyCode == android.view.KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER) {
                    android.view.View currentFocus = getCurrentFocus();
                    if (currentFocus != null) {
                        // Text fields handle the key themselves
                        if (currentFocus instanceof android.widget.EditText) {
                            return super.dispatchKeyEvent(event);
                        }
                        // Returning true after the click keeps the same key from also being
                        // dispatched normally to the focused view.
                        currentFocus.performClick();
                        return true;
                    }
                }
                // Left from the poster grid moves focus back to the selected category
                if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_LEFT &&
                        posterRecycler != null && categoryRecycler != null && categoryAdapter != null) {
                    android.view.View currentFocus = getCurrentFocus();
                    if (currentFocus != null && posterRecycler != null) {

                        // Walks the whole ancestor chain rather than checking the direct parent,
                        // because the focused view may sit several layouts deep inside a grid
                        // item.
                        boolean isInPoster = false;
                        android.view.ViewParent parent = currentFocus.getParent();

                        while (parent != null) {
                            if (parent == posterRecycler) {
                                isInPoster = true;
                                break;
                            }
                            parent = parent.getParent();
                        }

                        if (isInPoster) {
                            android.view.View window = getWindow().getDecorView();
                            // Asks the framework where Left would move focus. Redirection happens
                            // only when that target is outside the grid or missing. For example,
                            // in a 7-column grid focus on column 3 finds column 2 and is left
                            // alone, while focus on column 1 finds something outside and is sent
                            // to the category list.
                            android.view.View nextLeft = android.view.FocusFinder.getInstance().findNextFocus(
                                    (android.view.ViewGroup) window, currentFocus, android.view.View.FOCUS_LEFT);

                            boolean isGoingToPoster = false;
                            if (nextLeft != null && posterRecycler != null) {
                                android.view.ViewParent pParent = nextLeft.getParent();
                                while (pParent != null) {
                                    if (pParent == posterRecycler) {
                                        isGoingToPoster = true;
                                        break;
                                    }
                                    pParent = pParent.getParent();
                                }
                            }

                            if (!isGoingToPoster) {
                                // selectedPosition is an index into categories (onCreate sets it
                                // from selectedIndex), so it is used directly as the list
                                // position.
                                int activeCatId = categoryAdapter.selectedPosition;
                                if (activeCatId >= 0) {
                                    categoryRecycler.scrollToPosition(activeCatId);
                                    // Posted after scrollToPosition so it runs once the list has
                                    // laid out the row at that position; the key is consumed
                                    // whether or not that later step succeeds.
                                    categoryRecycler.post(new ResultRunnable(activeCatId, 9, this));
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
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Returning here happens before setContentView, so every view and adapter field of this
        // activity stays null.
        if (ActivityHelper.shouldBlock(this)) { return; }
        setContentView(R.layout.activity_series_activty_new_flow);
        // Posting to the decor view defers this task until the window has been attached and laid
        // out.
        getWindow().getDecorView().post(new ActivityRunnable(this, 0));
        ActivityHelper.applyWindowSettings(this);

        categorySearch = findViewById(R.id.search_view_cat);
        seriesSearch = findViewById(R.id.search_view_movies);
        loadingBar = findViewById(R.id.pb_loader);
        noStreamText = findViewById(R.id.tv_noStream);
        prefsHelper = SettingsHelper.getInstance(SeriesCategoryActivity.this);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int statusColor = ColorResolver.getColor(this, R.color.colorPrimaryDark);
        window.setStatusBarColor(statusColor);

        // "abc" remains the comparison value if reading the label throws. A labelRes of 0 means
        // the label is a literal string, so nonLocalizedLabel is read instead of a resource.
        String app_name = "abc";
        try {
            ApplicationInfo applicationInfo = this.getApplicationInfo();
            int stringId = applicationInfo.labelRes;
            app_name = (stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : this.getString(stringId));
        } catch (Exception e) {
            // ignore
        }
        // Sets the "ID" flag when neither the package check nor the label check passes
        String key = CipherKeys.key;
        String decodedAppName = CipherUtils.decrypt("hWaeCWdzuX87JsH0tWbKT/3yxJ5+dFcJLvL6cA==", key);
        if (!CipherUtils.decrypt("okanHlc8nQoOUfTKbOk1YuyEk4rdxGBewl49c0xZrFc=", key).equals(packageName)) {
            if (!decodedAppName.equals(app_name)) {
                // Stored in LPTV_PREF with apply(), so the flag is written asynchronously and
                // persists across launches.
                this.getSharedPreferences("LPTV_PREF", MODE_PRIVATE).edit().putInt("ID", 1).apply();
            }
        }

        this.mainLayout = findViewById(R.id.main_layout);
        LayoutHelper.applyBackground(mainLayout);
        HashMap state = AppState.cache;
        this.logoImage = findViewById(R.id.logo);
        this.backgroundImage = findViewById(R.id.rootBgImage);
        AppConfigProvider provider = AppConfig.provider;
        AppConfig config = provider.getInstance(getApplicationContext());
        // An empty URL skips loading and leaves whatever the layout shows. The logo instead falls
        // back to the bundled drawable, both when no URL is set and as the placeholder and error
        // image of the request.
        String root_bg_img = config.getBackgroundUrl();
        if (!root_bg_img.isEmpty()) {
            ImageLoader.instance.with(this).load(root_bg_img).into(backgroundImage);
        }

        String logo_url = config.getLogoUrl();
        if (!logo_url.isEmpty()) {
            ImageRequestBuilder logoRequest = ImageLoader.instance.with(this).load(logo_url);
            logoRequest.placeholderResId = R.drawable.logo;
            logoRequest.errorResId = R.drawable.logo;
            logoRequest.into(logoImage);
        } else {
            logoImage.setImageResource(R.drawable.logo);
        }
        searchEnabled = config.isPlaylistMode();
        serverUrl = config.getServerUrl();

        // Client Branding (Logo/Background) loaded
        logoImage.setOnClickListener(new ButtonClickListener(this, 4));
        // Series poster grid
        posterRecycler = findViewById(R.id.channel_rcv);
        // Keeps up to 20 off-screen poster views bound, so short scrolls back do not rebind and
        // reload images.
        posterRecycler.setItemViewCacheSize(20);
        // Column count: 7 on TV and large screens, otherwise 3 to 6 depending on the long side of the screen
        int smallestWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
        final int gridSpanCount;
        // Phones derive the count from the long side in dp divided by 65, clamped to 3..6. For
        // example, 2340 px at density 2.625 gives 891 dp, 891/65 = 13, clamped to 6. The lower
        // bound of 3 only applies below 195 dp.
        if (AppState.isTv || smallestWidthDp >= 600) {
            gridSpanCount = 7;
        } else {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int longSideDp = (int) (Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) / displayMetrics.density);
            gridSpanCount = Math.max(3, Math.min(6, longSideDp / 65));
        }
        posterRecycler.setLayoutManager(new GridLayoutManager(this, gridSpanCount));
        categoryRecycler = findViewById(R.id.series_category_recycler_view);
        RecyclerView rv = categoryRecycler;
        // Links the two search boxes with the two lists for focus movement; the same helper family
        // handles dpad-up in dispatchKeyEvent.
        StreamHelper.setupSearchFocus(categorySearch, seriesSearch, rv, posterRecycler, false);

        posterAdapter = new SeriesAdapterHolder(SeriesCategoryActivity.this, streams, SeriesCategoryActivity.this);
        posterRecycler.setAdapter(posterAdapter);
        // The same listener class serves both lists, told apart by the mode argument: 0 for the
        // poster grid here and 1 for the category list below.
        posterRecycler.addOnScrollListener(new ScrollListener(this, 0));

        searchLayout = findViewById(R.id.searchLayout1);
        searchLayoutCard = findViewById(R.id.searchLayout2);
        filterLayout = findViewById(R.id.filterLayout);
        genresFilter = findViewById(R.id.genresFilter);
        actorsFilter = findViewById(R.id.actorsFilter);
        resetFilter = findViewById(R.id.resetFilter);
        searchCard = findViewById(R.id.itemSearch);
        filterCard = findViewById(R.id.itemFilter);
        homeCard = findViewById(R.id.itemHome);
        refreshCard = findViewById(R.id.itemRefreshAll);
        downloadsCard = findViewById(R.id.itemDownloads);
        sortCard = findViewById(R.id.itemSort);

        if (!config.hasDownloads()) {
            downloadsCard.setVisibility(View.GONE);
        }
        settingsCard = findViewById(R.id.itemSettings);
        logoutCard = findViewById(R.id.itemLogout);

        this.getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getInt("ID", 0);
        username = PreferenceHelper.getInstance(SeriesCategoryActivity.this).preferences.getString("username", "");
        password = PreferenceHelper.getInstance(SeriesCategoryActivity.this).preferences.getString("password", "");

        // The four synthetic categories are always added first, whatever the server returns, and
        // loadSeries branches on their negative ids.
        categories = new ArrayList<>();
        SeriesCategoryGetterSetter allCategory = new SeriesCategoryGetterSetter(-1, "ALL", 0, 0, "");
        categories.add(allCategory);

        SeriesCategoryGetterSetter favouriteCategory = new SeriesCategoryGetterSetter(-2, "FAVOURITES", 0, 0, "");
        categories.add(favouriteCategory);
        SeriesCategoryGetterSetter recentlyWatchedCategory = new SeriesCategoryGetterSetter(-3, "RECENTLY WATCHED", 0, 0, "");
        categories.add(recentlyWatchedCategory);
        SeriesCategoryGetterSetter recentlyAddedCategory = new SeriesCategoryGetterSetter(-4, "RECENTLY ADDED", 0, 0, "");
        categories.add(recentlyAddedCategory);

        categories.addAll(AppState.catalogue.getSeriesCategoryGetterSetters(this));

        // Counts as 0 when the latest-series list is null; the call below receives the server
        // categories only, without the four synthetic entries.
        int seriesCount = AppState.catalogue.getLatestSeriesStreamsGetterSetters() == null ? 0 : AppState.catalogue.getLatestSeriesStreamsGetterSetters().size();
        Base64Crypto.updateCategories(this, AppState.catalogue.getSeriesCategoryGetterSetters(this), seriesCount);

        // Initialize selection to the first non-hidden category
        int selectedIndex = 0;
        // Starts at 4 to skip the synthetic entries, and reads each category's hidden flag from
        // LPTV_PREF under its id as a string. For example, with [ALL, FAV, RW, RA, 12 hidden, 15],
        // id 15 is selected at index 5. If every server category is hidden or none exist, the
        // selection stays ALL (-1) at index 0.
        for (int i = 4; i < categories.size(); i++) {
            int catId = categories.get(i).getCategory_id();
            boolean isHidden = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getBoolean(String.valueOf(catId), false);
            if (!isHidden) {
                this.selectedCategoryId = catId;
                selectedIndex = i;
                break;
            }
        }

        // categories and filteredCategories are set to the same list object; selectedPosition is
        // first reset to -1 and then set to the index chosen above.
        SeriesCategoryAdapter adapter = new SeriesCategoryAdapter();
        adapter.selectedPosition = -1;
        adapter.activity = this;
        adapter.categories = categories;
        adapter.filteredCategories = categories;
        adapter.username = PreferenceHelper.getInstance(this).preferences.getString("username", "");
        adapter.activityRef = this;
        adapter.selectedPosition = selectedIndex;
        adapter.loader = provider.getInstance(this);
        categoryAdapter = adapter;

        // Category list
        CLinearLayoutManager dmtLayoutManager = new CLinearLayoutManager(1);
        categoryRecycler.setLayoutManager(dmtLayoutManager);
        categoryRecycler.setAdapter(categoryAdapter);
        RecyclerHelper.configure(categoryRecycler);
        categoryRecycler.setNestedScrollingEnabled(true);
        // On touch devices the list itself takes no focus, leaving focus to its rows; on TV the
        // list stays focusable for dpad movement.
        if (!AppState.isTv) {
            categoryRecycler.setFocusable(false);
        }
        categoryAdapter.notifyDataSetChanged();

        categoryRecycler.addOnScrollListener(new ScrollListener(this, 1));

        // Load the initially selected category
        boolean isAllLoaded = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getBoolean("isSeriesAllLoaded", false);
        loadSeries(selectedCategoryId, isAllLoaded);

        // Filter chips: open selector dialogs
        genresFilter.setOnClickListener(new ButtonClickListener(this, 5)
        );
        actorsFilter.setOnClickListener(new ButtonClickListener(this, 6)
        );
        // Reset filters to default
        resetFilter.setOnClickListener(new ButtonClickListener(this, 7)
        );

        // Toolbar actions
        searchCard.setOnClickListener(new ButtonClickListener(this, 9)
        );
        filterCard.setOnClickListener(new ButtonClickListener(this, 10)
        );
        homeCard.setOnClickListener(new ButtonClickListener(this, 11)
        );
        TextView liveTab = findViewById(R.id.tabLive);
        TextView moviesTab = findViewById(R.id.tabMovies);
        seriesTab = findViewById(R.id.tabSeries);

        // The tabs may be absent from the layout, hence the null checks; seriesTab is also passed
        // to the dpad-up helper in dispatchKeyEvent.
        if (liveTab != null) liveTab.setOnClickListener(new TabClickListener(this, 0));
        if (moviesTab != null) moviesTab.setOnClickListener(new TabClickListener(this, 1));
        refreshCard.setOnClickListener(new ButtonClickListener(this, 12)
        );
        downloadsCard.setOnClickListener(new ButtonClickListener(this, 13)
        );
        sortCard.setOnClickListener(new ButtonClickListener(this, 14)
        );
        settingsCard.setOnClickListener(new ButtonClickListener(this, 15)
        );
        logoutCard.setOnClickListener(new ButtonClickListener(this, 0)
        );

        // Modes 4 and 5 separate the category search box from the series search box, as the
        // watcher modes 0 and 1 do below.
        categorySearch.setOnFocusChangeListener(new FocusListener(4));

        seriesSearch.setOnFocusChangeListener(new FocusListener(5));

        categorySearch.addTextChangedListener(new SearchTextWatcher(this, 0));

        seriesSearch.addTextChangedListener(new SearchTextWatcher(this, 1));
    }

    @Override
    public final void onDestroy() {
        // Remove pending load retries so they don't run on a destroyed activity
        timeoutHandler.removeCallbacksAndMessages(null);
        // Nulling the handler also stops loadSeries from clearing a handler that belongs to a
        // finished activity.
        if (loadingHandler != null) {
            loadingHandler.removeCallbacksAndMessages(null);
            loadingHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        AppConfigProvider provider = AppConfig.provider;
        super.onResume();
        // Reset before scrolling so the stored position is applied only once, even if onResume
        // runs again.
        int pos = pendingScrollPosition;
        if (pos >= 0) {
            pendingScrollPosition = -1;
            if (posterRecycler != null && pos >= 0) {
                // Posted so the scroll runs after the grid's pending layout, when the target item
                // can be positioned.
                posterRecycler.post(new ScrollRunnable(posterRecycler, pos, 0));

            }
        }
        if (AppState.fetch == null){
            // Global state is gone; set it up again
            AppState.isTv = AppState.isTvDevice(this);
            // Creates the download client with at most 3 concurrent downloads. Theme mode 1
            // selects night mode 2 and the darkImage preference; any other mode selects 1 and
            // lightImage, each defaulting to "default".
            FetchConfiguration fetchConfiguration = StringUtils2.buildConfiguration(new FetchConfiguration.Builder(this)
                    .enableLogging(true)
                    .setDownloadConcurrentLimit(3), 1000L);
            AppState.fetch = Fetch.Impl.getInstance(fetchConfiguration);

            if (provider.getInstance(this).getThemeMode() == 1) {
                ThemeManager.setNightMode(2);
                AppState.themeImage = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("darkImage", "default");
            } else {
                ThemeManager.setNightMode(1);
                AppState.themeImage = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("lightImage", "default");
            }
            LayoutHelper.applyBackground(mainLayout);
            searchEnabled = provider.getInstance(this).isPlaylistMode();
        }
        // Immersive fullscreen, sticky on TV
        findViewById(R.id.main_layout).setSystemUiVisibility((AppState.isTv ? 4096 : 2048) | 0x307);
        // Update categoryAdapter
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }

        // RECENTLY WATCHED is re-read from the database on every resume, because its entries come
        // from dbHelper.getEpisodes; other categories only rebind the items they already have.
        if (selectedCategoryId == -3 && posterAdapter != null) {
            boolean isAllLoaded = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getBoolean("isSeriesAllLoaded", false);
            loadSeries(-3, isAllLoaded);
        } else if (posterAdapter != null) {
            posterAdapter.notifyDataSetChanged();
        }
    }

    // Fetch the series of one category from the server
    public final void fetchSeriesByCategory(int categoryId) {
        // Username and password are URL-encoded, the category id is appended as a plain number and
        // the API suffix goes last. The response is handled by SeriesResponseListener, which
        // receives the same categoryId, and failures by SeriesErrorListener.
        String url = serverUrl + "/player_api.php?username=" + Uri.encode(username) + "&password=" + Uri.encode(password) + "&action=get_series&category_id=" + categoryId + AppState.getApiSuffix(this);
        // 0 = GET
        LiveStreamsRequest stringRequest = new LiveStreamsRequest(0, url,
                new SeriesResponseListener(this, categoryId), new SeriesErrorListener(this));

        StringUtils2.applyRetryPolicy(120000, 1, 1f, stringRequest);
        try {
            RequestQueueProvider.getInstance(this.getApplicationContext()).add(stringRequest);
        } catch (Exception ignored) {
        }
    }

    /**
     * Marks the first catalogue series with a matching id; with no match it only refreshes the
     * category list. Nothing happens at all before onCreate has built the adapter.
     */
    public final void setSeriesFavourite(int id, boolean status) {
        if (categoryAdapter == null) return;
        List<SeriesStreamsGetterSetter> seriesStreams = AppState.catalogue.getSeriesStreamsGetterSetters();
        SeriesStreamsGetterSetter targetSeries = null;
        for (SeriesStreamsGetterSetter series : seriesStreams) {
            if (series.getSeries_id() == id) {
                targetSeries = series;
                break;
            }
        }

        if (targetSeries != null) {
            targetSeries.setFave(status);
        }
        categoryAdapter.notifyDataSetChanged();
    }

    public final void selectCategory(int newId) {
        boolean isAllLoaded = this.getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getBoolean("isSeriesAllLoaded", false);

        // Picking the already selected category does nothing, with two exceptions: RECENTLY
        // WATCHED always reloads, and ALL reloads in playlist mode while isSeriesAllLoaded is
        // false. For example, newId -1 with searchEnabled true and isAllLoaded false falls through
        // and shows the search page again.
        if (newId == selectedCategoryId && newId != -3) {
            if (newId != -1 || !searchEnabled || isAllLoaded) return;
        }

        selectedCategoryId = newId;
        // Clearing only non-empty text avoids firing the series search watcher when there is
        // nothing to reset.
        if (seriesSearch != null && seriesSearch.getText().length() > 0) {
            seriesSearch.setText("");
        }
        loadSeries(selectedCategoryId, isAllLoaded);
        // Passes -1 when the adapter does not exist yet.
        CategoryRowScroller.updateCategorySelection(categoryRecycler, posterRecycler, categoryAdapter != null ? categoryAdapter.selectedPosition : -1);
    }

    @Override
    public final void onFilterSelected(FilterItem item) {
        // Applying one filter resets the other chip's label and passes an empty string for it, so
        // only one of genre or actor filtering is active at a time.
        switch (this.filterType) {
            case 0:
                actorsFilter.setText(getString(R.string.select_actor));
                genresFilter.setText(item.getName());
                posterAdapter.applyFilter(item.getName(), "");
                break;
            case 1:
                genresFilter.setText(getString(R.string.select_genre));
                actorsFilter.setText(item.getName());
                posterAdapter.applyFilter("", item.getName());
                break;
            default:
                break;
        }
        // Relies on showFilterDialog having created filterDialog before any selection can arrive.
        filterDialog.dismiss();
    }

    public final void loadSeries(int categoryId, boolean isAllLoaded) {
        // Cancels the previous load's skeleton tasks and 500 ms retries, so a quick change of
        // category cannot let an older load finish later.
        timeoutHandler.removeCallbacksAndMessages(null);
        if (loadingHandler != null) loadingHandler.removeCallbacksAndMessages(null);

        // An empty grid gets the skeleton at once; otherwise the skeleton task waits 180 ms. The
        // showSkeleton call further down clears timeoutHandler, so this delayed task survives only
        // if that call returns before laying out the skeleton, for example while the grid still
        // has zero width.
        if (posterAdapter != null && posterAdapter.getItemCount() == 0) {
            showSkeleton(false);
        } else {
            timeoutHandler.postDelayed(new ActivityRunnable(this, 1), 180L);
        }

        // Outside playlist mode nothing is built until AppState.contentLoaded is true; instead
        // LoadingRunnable calls back every 500 ms with the same arguments, each time on a new
        // handler.
        if (!searchEnabled && !AppState.contentLoaded) {
            showSkeleton(false);
            if (loadingText == null) {
                loadingText = new TextView(this);
                loadingText.setId(View.generateViewId());
                loadingText.setText(getString(R.string.msg_content_loading_please_wait));
                loadingText.setTextColor(Color.WHITE);
                loadingText.setGravity(Gravity.CENTER);
                loadingText.setTextSize(14);

                // The text is created only once and attached only when the progress bar's parent
                // is a ConstraintLayout. It is placed below the bar with an 8 dp top margin, for
                // example 16 px at density 2.0.
                ViewGroup parent = (ViewGroup) loadingBar.getParent();
                if (parent instanceof ConstraintLayout) {
                    ConstraintParams lp = new ConstraintParams();
                    lp.topToBottom = loadingBar.getId();
                    lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                    lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                    lp.topMargin = (int) (8 * getResources().getDisplayMetrics().density);
                    parent.addView(loadingText, lp);
                }
            }
            loadingText.setVisibility(View.VISIBLE);

            // Try again in 500 ms
            loadingHandler = new Handler(Looper.getMainLooper());
            loadingHandler.postDelayed(new LoadingRunnable(this, categoryId, isAllLoaded), 500);
            return;
        }

        if (loadingText != null) loadingText.setVisibility(View.GONE);
        // Setup streams and search results
        streams = new ArrayList<>();
        // Search results survive only while ALL is reloaded; any other category drops them.
        if (categoryId != -1) {
            showingSearch = false;
            searchResults.clear();
        }

        showSkeleton(false);

        // Search mode setup
        if (searchEnabled && categoryId == -1 && !isAllLoaded) {
            loadingBar.setVisibility(View.GONE);
            showingSearch = true;
            loadingBar.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            searchLayoutCard.setVisibility(View.VISIBLE);
            searchActive = true;
            if (searchResults != null && !searchResults.isEmpty()) {
                streams = new ArrayList<>(searchResults);
                posterAdapter.setItems(streams, false);
                noStreamText.setVisibility(View.GONE);
            } else {
                streams = new ArrayList<>();
                posterAdapter.setItems(streams, false);
                noStreamText.setText(getString(R.string.search_series_hint));
                noStreamText.setVisibility(View.VISIBLE);
            }

            seriesSearch.requestFocus();

            return;
        }

        // Ensure stream data is fetched if missing for the category
        if (searchEnabled && categoryId != -1 && categoryId != -2 && categoryId != -3 && categoryId != -4) {
            List<SeriesStreamsGetterSetter> allSeries = AppState.catalogue.getSeriesStreamsGetterSetters();
            List<SeriesStreamsGetterSetter> categorySeries = new ArrayList<>();
            for (SeriesStreamsGetterSetter s : allSeries) {
                if (s.getCategory_id() == categoryId) {
                    categorySeries.add(s);
                }
            }
            if (categorySeries.isEmpty()) {
                fetchSeriesByCategory(categoryId);
                return;
            }
        }

        // Build the list from the cached series
        boolean accessNewAdapter = true;
        // With an empty catalogue no branch runs, streams stays empty and the "no series" message
        // is shown, even for FAVOURITES and RECENTLY WATCHED.
        if (AppState.catalogue.getSeriesStreamsGetterSetters().size() > 0) {

            if (categoryId == -1) {
                // ALL category: every series of the visible categories, without duplicates
                ArrayList<SeriesStreamsGetterSetter> allSeries = (ArrayList<SeriesStreamsGetterSetter>) AppState.catalogue.getSeriesStreamsGetterSetters();
                // Each series is kept once, the first time its series_id appears under a visible
                // category. For example, series 7 listed under categories 3 and 5 is added from 3,
                // or from 5 if 3 is hidden. The hidden flag is read from preferences for every
                // series.
                Set<Integer> all_id = new HashSet<>();
                for (int i = 0; i < allSeries.size(); i++) {
                    SeriesStreamsGetterSetter series = allSeries.get(i);
                    int cat_id = series.getCategory_id();
                    String IdString = String.valueOf(cat_id);
                    boolean isCatHidden = this.getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getBoolean(IdString, false);
                    if (!isCatHidden && all_id.add(series.getSeries_id())) {
                        streams.add(series);
                    }
                }
                accessNewAdapter = false;
            } else if (categoryId == -2) {
                // FAVOURITES
                // fetch series those have favorite flag from database table
                if (dbHelper == null)
                    dbHelper = new LiveTvDatabaseHelper(SeriesCategoryActivity.this);
                // Favourites come from the database for the current username, not from the
                // catalogue, so they can include series that the catalogue no longer holds.
                streams = dbHelper.getSeriesFavorites(username);

                // Mark series as favorite in streams
                for (int i = 0; i < streams.size(); i++) {
                    streams.get(i).setFave(true);
                }
            }
            else {
                if (categoryId == -3) {
                    // Recently watched series list from database table
                    if (dbHelper == null)
                        dbHelper = new LiveTvDatabaseHelper(SeriesCategoryActivity.this);

                    // Every episode row returned becomes its own poster entry, with the episode id
                    // as num, the episode's series id and category -3. The cover falls back to
                    // movie_image when cover_big is null or empty.
                    ArrayList<EpisodeGetterSetter> recentlyWatchedSeries = (ArrayList<EpisodeGetterSetter>) dbHelper.getEpisodes(username);

                    // Convert the watched episodes to series entries
                    for (EpisodeGetterSetter series : recentlyWatchedSeries) {
                        String cover = "";
                        if (series.getCover_big() != null && !series.getCover_big().isEmpty()) {
                            cover = series.getCover_big();
                        } else {
                            cover = series.getMovie_image();
                        }

                        // Use the episode title as name, cover as stream icon
                        SeriesStreamsGetterSetter seriesObject = new SeriesStreamsGetterSetter(
                                series.getEpisodeID(),    // num
                                series.getTitle(),      // name or title
                                series.getSeriesID(),         // series id
                                cover,                    // stream_icon (cover)
                                "",                       // description
                                "",              // actors
                                "",                       // director
                                "",                          // genre
                                "",                       // release date
                                "",                       // added
                                "",                       // rating
                                "",               // rating_5based
                                "",                       // backdrop
                                "",                       // youtube_trailer
                                "",                       // episode_run_time
                                -3                        // category_id
                        );

                        streams.add(seriesObject);
                    }
                } else if (categoryId == -4) {
                    // Latest series list
                    if (AppState.catalogue.getLatestSeriesStreamsGetterSetters() != null) streams.addAll(AppState.catalogue.getLatestSeriesStreamsGetterSetters());


                } else {
                    // rest of the stream-list
                    // fetch 'categoryId' wise streams
                    List<SeriesStreamsGetterSetter> allSeries2 = AppState.catalogue.getSeriesStreamsGetterSetters();

                    // Any other id keeps the catalogue series whose category_id equals it exactly,
                    // in catalogue order.
                    for (SeriesStreamsGetterSetter stream : allSeries2) {
                        if (stream.getCategory_id() == categoryId) {
                            streams.add(stream);
                        }
                    }
                }
                accessNewAdapter = false;
            }

            // Reset the filter labels
            genresFilter.setText(getString(R.string.select_genre));
            actorsFilter.setText(getString(R.string.select_actor));

            // Hide filter for ALL; otherwise compute options per category
            if (categoryId != -1) {
                // Filter options come from the series just loaded. With neither genres nor actors
                // the filter card is hidden; otherwise each chip is shown only if it has options.
                // ALL always hides the filters.
                genreOptions = StreamHelper.getGenres(streams);
                actorOptions = StreamHelper.getActors(streams);
                boolean hasFilters = !(genreOptions.isEmpty() && actorOptions.isEmpty());
                if (!hasFilters) {
                    filterLayout.setVisibility(View.GONE);
                    filterCard.setVisibility(View.GONE);
                } else {
                    if (genreOptions.isEmpty()) genresFilter.setVisibility(View.GONE);
                    else genresFilter.setVisibility(View.VISIBLE);
                    if (actorOptions.isEmpty()) actorsFilter.setVisibility(View.GONE);
                    else actorsFilter.setVisibility(View.VISIBLE);
                    filterCard.setVisibility(View.VISIBLE);
                }
            } else {
                filterLayout.setVisibility(View.GONE);
                filterCard.setVisibility(View.GONE);
            }
        } else {
            accessNewAdapter = false;
        }
        // The grid is scrolled to the top only when the list has items.
        posterAdapter.setItems(streams, accessNewAdapter);
        // Scroll back to the top
        if (streams.size() > 0) {
            posterRecycler.smoothScrollToPosition(0);
        }
        loadingBar.setVisibility(View.GONE);
        // Save API fetch order index so we can restore server order deterministically
        for (int i = 0; i < streams.size(); i++) {
            streams.get(i).setApiOrder(i);
        }


        // seriesSort defaults to "Server"; an unrecognised value leaves the build order, which
        // already matches the recorded order.
        if (((SharedPreferences) prefsHelper.preferences).getString("seriesSort", "Server").equals("A-Z")) {
            // Sort the List
            Collections.sort(streams, new SortComparator(16));
        } else if (((SharedPreferences) prefsHelper.preferences).getString("seriesSort", "Server").equals("Normal")) {

            // Sort the List
            Collections.sort(streams, new SortComparator(17));
        } else if (((SharedPreferences) prefsHelper.preferences).getString("seriesSort", "Server").equals("Z-A")) {
            // Sort the List
            Collections.sort(streams, new SortComparator(18));
        } else if (((SharedPreferences) prefsHelper.preferences).getString("seriesSort", "Server").equals("Server")) {
            // Sort the List by API order index
            Collections.sort(streams, new SortComparator(19));
        }

        // Refreshes the grid after sorting, and the empty message then depends on the category:
        // RECENTLY WATCHED gets "no record", every other category gets "no series".
        posterAdapter.notifyDataSetChanged();
        if (streams.size() == 0) {
            // If recently watched is empty, show appropriate message
            if (categoryId == -3) {
                noStreamText.setText(getString(R.string.no_record_found));
            } else {
                noStreamText.setText(getString(R.string.no_series_found));
            }
            noStreamText.setVisibility(View.VISIBLE);
        } else {
            noStreamText.setVisibility(View.GONE);
        }

    }

    /**
     * With hasCache true, a grid that already holds data keeps it. Every call in this activity
     * passes false, so the skeleton always replaces the current items.
     */
    public final void showSkeleton(boolean hasCache) {
        if (posterAdapter == null || posterRecycler == null) return;
        if (hasCache && posterAdapter.hasData) {
            return;
        }

        int viewportWidth = posterRecycler.getWidth();
        // A width of 0 means the grid has not been laid out yet; the same work is retried in a
        // task posted to run after layout.
        if (viewportWidth == 0) {
            posterRecycler.post(new ActivityRunnable(this, 2));
            return;
        }

        RecyclerView.LayoutManager lm =
                posterRecycler.getLayoutManager();
        int span = (lm instanceof GridLayoutManager)
                ? Math.max(1, ((GridLayoutManager) lm).getSpanCount())
                : 1;

        loadingBar.setVisibility(View.GONE);
        posterRecycler.setVisibility(View.VISIBLE);

        int vh = posterRecycler.getHeight();
        if (vh <= 0) vh = getResources().getDisplayMetrics().heightPixels;

        // A single skeleton item is inflated with the grid as parent for its layout params but not
        // attached, then measured at the column width to learn its height.
        View measureSkel = LayoutInflater.from(this)
                .inflate(R.layout.item_poster_skeleton, (ViewGroup) posterRecycler, false);

        int colWidth  = Math.max(1, viewportWidth / span);

        measureSkel.measure(
                View.MeasureSpec.makeMeasureSpec(colWidth,
                        View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int itemH = Math.max(1, measureSkel.getMeasuredHeight());
        // One extra row covers a partly visible last row. For example, width 1400 px with 7
        // columns gives 200 px columns; an item 300 px tall in a 900 px grid gives ceil(3) + 1 = 4
        // rows, so 28 placeholders.
        int rows  = (int) Math.ceil((double) vh / itemH) + 1;
        posterAdapter.skeletonMode = true;
        posterAdapter.skeletonCount = Math.max(0, span * rows);
        if (span > 0) posterAdapter.skeletonSpan = span;
        posterAdapter.notifyDataSetChanged();

        // Replaces any pending task on timeoutHandler with a 12-second one (mode 3); the next
        // loadSeries, showSkeleton or onDestroy cancels it.
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.postDelayed(new ActivityRunnable(this, 3), 12000L);
    }

    public static ArrayList parseSeries(SeriesCategoryActivity act, String responseBody) throws JSONException {
        ArrayList<SeriesStreamsGetterSetter> list = new ArrayList<>();
        // A null or empty body yields an empty list; a body that is not a JSON array, or holds a
        // non-object element, throws JSONException to the caller.
        if (responseBody == null || responseBody.isEmpty()) return list;

        JSONArray jsonArray = new JSONArray(responseBody);
        int len = jsonArray.length();

        java.util.HashSet<Integer> seriesIdSet = new java.util.HashSet<>();

        for (int i = 0; i < len; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // Elements without series_id are skipped. A repeated series_id keeps only its first
            // occurrence, and the output keeps server order.
            if (!jsonObject.has("series_id")) continue;

            int num = jsonObject.optInt("num");
            String name = jsonObject.optString("name");
            int series_id = jsonObject.optInt("series_id");
            if (!seriesIdSet.add(series_id)) continue; // skip duplicates by series_id


            // Server keys map onto differently named constructor parameters: cover to stream_icon,
            // plot to description, genre to category, releaseDate to stream_type and last_modified
            // to added. Missing numbers become 0 and missing strings become empty.
            String stream_icon = jsonObject.optString("cover");
            String description = jsonObject.optString("plot");
            String cast = jsonObject.optString("cast");
            String director = jsonObject.optString("director");
            String category = jsonObject.optString("genre");
            String stream_type = jsonObject.optString("releaseDate");
            String added = jsonObject.optString("last_modified");
            String rating = jsonObject.optString("rating");
            String rating_5based = jsonObject.optString("rating_5based");
            String youtube_trailer = jsonObject.optString("youtube_trailer");
            String episodeRunTime = jsonObject.optString("episode_run_time");
            int category_id = jsonObject.optInt("category_id", 0);

            // Handle backdrop_path - it can be an array or string
            String backdrop = "";
            try {
                // An array-valued backdrop_path is stored as its JSON text, so ["a","b"] becomes
                // that exact string; otherwise the plain string value or "" is stored.
                JSONArray backdropArray = jsonObject.optJSONArray("backdrop_path");
                if (backdropArray != null) {
                    backdrop = backdropArray.toString();
                } else {
                    backdrop = jsonObject.optString("backdrop_path", "");
                }
            } catch (Exception e) {
                backdrop = jsonObject.optString("backdrop_path", "");
            }

            // Strip apostrophes from the name
            if (name.contains("'")) {
                // Removes every apostrophe, so "Grey's" becomes "Greys"; the single quote has no
                // special meaning in the regex.
                name = name.replaceAll("'", "");
            }

            list.add(new SeriesStreamsGetterSetter(num, name, series_id, stream_icon, description, cast, director, category, stream_type, added, rating, rating_5based, backdrop, youtube_trailer, episodeRunTime, category_id));
        }
        return list;
    }

    public static void showFilterDialog(SeriesCategoryActivity activity, int type) {
        // Each call builds a new dialog and replaces activity.filterDialog, which onFilterSelected
        // later dismisses.
        activity.filterDialog = new Dialog(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        activity.filterDialog.setContentView(R.layout.selector_player);

        // Custom transparent background and size
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.45);
        activity.filterDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        activity.filterDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Setup key listener
        activity.filterDialog.setOnKeyListener(new KeyDismissListener(9, activity));

        // Setup adapter
        activity.playersAdapter = new FilterListAdapter(activity, activity.playerOptions, activity);
        RecyclerView playersRecycler = activity.filterDialog.findViewById(R.id.playersRecycler);
        playersRecycler.setAdapter(activity.playersAdapter);

        // Dynamic Title and Eyebrow
        TextView txtTitle = activity.filterDialog.findViewById(R.id.dialog_title);
        TextView txtEyebrow = activity.filterDialog.findViewById(R.id.dialog_eyebrow);

        if (txtTitle != null) {
            txtTitle.setText(activity.getString(type == 0 ? R.string.select_genre : R.string.select_actor));
        }
        if (txtEyebrow != null) {
            txtEyebrow.setText("FILTER");
        }
        View closeBtn = activity.filterDialog.findViewById(R.id.btn_close_modal);
        if (closeBtn != null) {
            // The close button uses TabClickListener mode 2, while touching outside the dialog
            // cancels it.
            closeBtn.setOnClickListener(new TabClickListener(activity, 2));
        }

        activity.filterDialog.setCanceledOnTouchOutside(true);
        activity.filterDialog.show();
    }
}
