/*
 * Shows the live channels that have an archive (tv_archive equal to "1"), grouped by category, and
 * plays past programmes from a chosen channel through a timeshift URL. onCreate builds the
 * category list: three pseudo-categories come first, then the server categories that hold at least
 * one archive stream, and the first real category is preselected. onCategorySelected replaces
 * visibleStreams and calls updateStreamList, which pushes that list into the shared
 * GuideChannelAdapter fields. onStreamsReady requests a programme table, populateDayChips splits
 * the entries it is given into per-day chips, selectDay filters them, and onStreamDetail builds
 * the playback URLs for a tapped entry.
 */
package com.evlalin.player.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.evlalin.player.GetterSetter.LiveCategoryGetterSetter;
import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;
import com.evlalin.player.GetterSetter.StreamDetailsGetterSetter;
import com.evlalin.player.R;
import com.evlalin.player.fetch.fetch2.Fetch;
import com.evlalin.player.fetch.fetch2.FetchConfiguration;
import com.evlalin.player.utility.BaseActivity;
import com.evlalin.player.utility.CLinearLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import unnamed.AppConfig;
import unnamed.CategoryCallback;
import unnamed.HexCodec;
import unnamed.ActivityHelper;
import unnamed.ChannelCategoryAdapter;
import unnamed.FocusChangeHandler;
import unnamed.ThemeManager;
import unnamed.LiveStreamCallback;
import unnamed.SetHelper;
import unnamed.GuideChannelAdapter;
import unnamed.CollectionUtils;
import unnamed.AppState;
import unnamed.EpgSourceManager;
import unnamed.LiveStreamsRequest;
import unnamed.ClickAction2;
import unnamed.ExpandToggleListener;
import unnamed.StreamHelper;
import unnamed.CardClickListener;
import unnamed.ContentListener;
import unnamed.ColorResolver;
import unnamed.LiveTvDatabaseHelper;
import unnamed.RequestQueueProvider;
import unnamed.SearchTextWatcher;
import unnamed.EpgRowAdapter;
import unnamed.LayoutHelper;
import unnamed.RecyclerHelper;
import unnamed.StringUtils2;
import unnamed.ScrollListener;
import unnamed.CatchUpLiveStreamsListener;
import unnamed.ImageLoader;
import unnamed.LiveStreamsErrorListener;
import unnamed.SimpleDataResponseListener;
import unnamed.KeyEventHandler;
import unnamed.PreferenceHelper;
import unnamed.SimpleDataErrorListener;
import unnamed.SettingsHelper;
import unnamed.GridFocusHelper;
import unnamed.EpgDataRequest;
import unnamed.ImageRequestBuilder;

public class CatchUpActivity extends BaseActivity implements CategoryCallback, LiveStreamCallback, ContentListener {

    public TextView noStreamText;
    public TextView noRecordText;
    public String username;
    public String password;
    public String serverUrl;
    public ProgressBar loader, loader2;
    public static final int DEFAULT_INT = 0;
    public RelativeLayout mainLayout;
    public LinearLayout streamSearchLayout;
    public LinearLayout categorySearchLayout;
    public CardView searchCard;
    public CardView homeCard;
    public CardView refreshAllCard;
    public CardView refreshEpgCard;
    public CardView sortCard;
    public CardView settingsCard;
    public CardView logoutCard;
    public EditText streamSearchView;
    public EditText categorySearchView;
    public ImageView logoImage;
    public ImageView backgroundImage;
    public Dialog infoDialog;
    public Dialog confirmDialog;
    public RecyclerView categoryRecycler;
    /**
     * Indices 0 to 2 always hold the ALL, FAVOURITES and RECENTLY WATCHED pseudo-categories, so
     * the first real category is at index 3 and a size of 3 or less means there are no real
     * categories.
     */
    public ArrayList categories = new ArrayList<>();
    public RecyclerView streamRecycler;
    public GuideChannelAdapter streamAdapter;
    /**
     * List shown in the channel column; it is replaced rather than mutated, and updateStreamList
     * gives this same reference to the adapter.
     */
    public ArrayList visibleStreams = new ArrayList<>();
    public String searchText = "";
    public LiveTvDatabaseHelper dbHelper = null;
    public boolean hasPendingLoad = false;
    public boolean isRefreshing = false;
    public SharedPreferences preferences;
    public final KeyEventHandler keyHandler = new KeyEventHandler(this);
    public RecyclerView detailsRecycler;
    public EpgRowAdapter detailsAdapter;
    public ArrayList detailsList = new ArrayList<>();
    public ChannelCategoryAdapter categoryAdapter;
    /**
     * Every programme entry of the selected channel; selectDay filters from this full list, so
     * switching days never loses entries.
     */
    public ArrayList catchupEntries = new ArrayList<>();
    public LinearLayout dayChipsLayout;
    public HorizontalScrollView dayScrollView;
    public Button reloadEpgButton;
    public View catchupTabView;
    public SharedPreferences.Editor prefsEditor = null;
    /**
     * Copied from AppConfig.isPlaylistMode; when true, a category with no locally known streams is
     * requested from the server instead of being shown empty.
     */
    public boolean catchupEnabled = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // When the helper redirects, the method returns before setContentView, so none of the view
        // fields below are assigned.
        if (ActivityHelper.redirectIfNeeded(this)) {
            return;
        }
        setContentView(R.layout.activity_catch_up);
        ActivityHelper.setup(this);
        streamSearchView = findViewById(R.id.search_view_streams);
        categorySearchView = findViewById(R.id.search_view_cats);
        if (categorySearchView != null) {
            categorySearchView.setOnFocusChangeListener(new FocusChangeHandler(0));
        }
        if (streamSearchView != null) {
            streamSearchView.setOnFocusChangeListener(new FocusChangeHandler(0));
        }
        logoImage = findViewById(R.id.logo);
        backgroundImage = findViewById(R.id.rootBgImage);
        AppConfig config = AppConfig.provider.getInstance(getApplicationContext());
        String backgroundUrl = config.getBackgroundUrl();
        // An empty URL leaves whatever background the layout already provides.
        if (!backgroundUrl.isEmpty()) {
            ImageLoader.instance.with(this)
                    .load(backgroundUrl)
                    .into(backgroundImage);
        }
        String logoUrl = config.getLogoUrl();
        // The bundled logo serves as both placeholder and error image for a remote logo, and is
        // set directly when no URL is configured.
        if (!logoUrl.isEmpty()) {
            ImageRequestBuilder logoRequest = ImageLoader.instance.with(this).load(logoUrl);
            logoRequest.errorResId = R.drawable.logo;
            logoRequest.placeholderResId = R.drawable.logo;
            logoRequest.into(logoImage);
        } else {
            logoImage.setImageResource(R.drawable.logo);
        }
        catchupEnabled = config.isPlaylistMode();
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ColorResolver.getColor(this, R.color.colorPrimaryDark));
        // The assignment to mainLayout happens inside the call, and onResume reuses this field to
        // reapply the background.
        LayoutHelper.applyBackground(mainLayout = (RelativeLayout) findViewById(R.id.main_layout));
        preferences = PreferenceHelper.getInstance(this).preferences;
        // Credentials default to empty strings; they are URI-encoded into every API and timeshift
        // URL this screen builds.
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        serverUrl = AppConfig.provider.getInstance(this).getServerUrl();
        ((RelativeLayout) findViewById(R.id.main_layout)).setSystemUiVisibility(
                AppState.isTv ? (View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) : (View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE)
        );
        ((RelativeLayout) findViewById(R.id.main_layout)).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        noStreamText = findViewById(R.id.tv_noStream);
        noRecordText = findViewById(R.id.tv_no_record_found);
        loader = findViewById(R.id.pb_loader);
        loader2 = findViewById(R.id.pb_loader2);
        detailsRecycler = findViewById(R.id.streamsDetailsRecycler);
        dayScrollView = findViewById(R.id.catchupDayScroll);
        dayChipsLayout = findViewById(R.id.catchupDayChips);
        // Top tab bar: Live / EPG / Catch Up
        int[] topTabIds = {R.id.tabJumpLive, R.id.tabJumpEpg, R.id.tabJumpCatchup};
        Class<?>[] topTargets = {ChannelLiveActivity.class, EpgCategoryActivity.class, CatchUpActivity.class};
        for (int i = 0; i < topTabIds.length; i++) {
            View btn = findViewById(topTabIds[i]);
            // The catch-up tab gets no listener because it opens this screen; it is kept in
            // catchupTabView so dispatchKeyEvent can move focus to it.
            if (btn == null || topTabIds[i] == R.id.tabJumpCatchup) continue;
            final Class<?> target = topTargets[i];
            btn.setOnClickListener(new ExpandToggleListener(0, this, target));
        }
        catchupTabView = findViewById(R.id.tabJumpCatchup);
        streamRecycler = findViewById(R.id.streams_rcv);
        categoryRecycler = findViewById(R.id.cats_rcv);
        StreamHelper.setupSearchFocus(categorySearchView, streamSearchView, categoryRecycler, streamRecycler, false);
        streamSearchLayout = findViewById(R.id.searchLayout1);
        categorySearchLayout = findViewById(R.id.searchLayout0);
        searchCard = findViewById(R.id.itemSearch);
        homeCard = findViewById(R.id.itemHome);
        refreshAllCard = findViewById(R.id.itemRefreshAll);
        refreshEpgCard = findViewById(R.id.itemRefreshTvGuide);
        sortCard = findViewById(R.id.itemSort);
        settingsCard = findViewById(R.id.itemSettings);
        logoutCard = findViewById(R.id.itemLogout);
        reloadEpgButton = findViewById(R.id.btn_reload_epg);
        reloadEpgButton.setOnClickListener(new ClickAction2(3, this));
        // Archive streams are those whose tv_archive equals "1"; every later list on this screen
        // is derived from this filter.
        List allStreams = AppState.catalogue.getLiveStreamGetterSetters();
        Iterable streams = allStreams;
        Collection archiveStreams = new ArrayList();
        for (Object element : streams) {
            if (StreamHelper.areEqual(((LiveStreamGetterSetter) element).getTv_archive(), "1")) {
                archiveStreams.add(element);
            }
        }
        ArrayList archiveList = (ArrayList) archiveStreams;
        categories = new ArrayList<>();
        // Negative ids cannot clash with server category ids, and onCategorySelected branches on
        // -1, -2 and -3.
        categories.add(new LiveCategoryGetterSetter(-1, "ALL", 0, 0, ""));
        categories.add(new LiveCategoryGetterSetter(-2, "FAVOURITES", 0, 0, ""));
        categories.add(new LiveCategoryGetterSetter(-3, "RECENTLY WATCHED", 0, 0, ""));
        ArrayList catList = categories;
        List allCategories = AppState.catalogue.getLiveCategoryGetterSetters(this);
        Iterable catIterable = allCategories;
        // Collects the category id of each archive stream and turns them into a set; for example,
        // archive streams in categories 5, 5 and 9 give {5, 9}, so a server category 7 with no
        // archive stream is dropped.
        Collection catIds = new ArrayList(CollectionUtils.sizeOrDefault(archiveList));
        Iterator archiveIter = archiveList.iterator();
        while (archiveIter.hasNext()) {
            catIds.add(((LiveStreamGetterSetter) archiveIter.next()).getCategory_id());
        }
        Set catIdSet = SetHelper.toSet(catIds);
        Collection filteredCats = new ArrayList();
        for (Object element : catIterable) {
            if (catIdSet.contains(((LiveCategoryGetterSetter) element).getCategory_id())) {
                filteredCats.add(element);
            }
        }
        // Real categories are appended after the three pseudo-categories in the server's order.
        catList.addAll((ArrayList) filteredCats);
        GridFocusHelper.hideSkeleton(categoryRecycler);
        CategoryCallback categoryCallback = this;
        categoryAdapter = new ChannelCategoryAdapter(this, categories, this);
        categoryRecycler.setAdapter(categoryAdapter);
        RecyclerHelper.configure(categoryRecycler);
        RecyclerView.LayoutManager catLayoutManager = new CLinearLayoutManager(1);
        categoryRecycler.setLayoutManager(catLayoutManager);
        categoryRecycler.setNestedScrollingEnabled(false);
        if (!AppState.isTv) {
            categoryRecycler.setFocusable(false);
        }
        categoryRecycler.addOnScrollListener(new ScrollListener(categoryCallback, 0));
        GridFocusHelper.hideSkeleton(streamRecycler);
        streamAdapter = new GuideChannelAdapter(this, visibleStreams, this);
        streamRecycler.setAdapter(streamAdapter);
        RecyclerHelper.configure(streamRecycler);
        streamRecycler.addOnScrollListener(new ScrollListener(categoryCallback, 1));
        // The label lets the empty-catalogue branch below leave the block without filling the
        // stream list.
        firstCategory:
        if (categories != null && categories.size() > 3) {
            visibleStreams = new ArrayList<>();
            // Index 3 is the first real category, and the guard above ensures it exists.
            int firstCatId = ((LiveCategoryGetterSetter) categories.get(3)).getCategory_id();
            // In playlist mode, an empty result for this category triggers fetchLiveStreams, and
            // the break skips updateStreamList, so visibleStreams stays empty until that request
            // is handled.
            if (catchupEnabled) {
                List preloadStreams = AppState.catalogue.getLiveStreamGetterSetters();
                Iterable preloadIterable = preloadStreams;
                Collection preloadFiltered = new ArrayList();
                for (Object element : preloadIterable) {
                    LiveStreamGetterSetter stream = (LiveStreamGetterSetter) element;
                    if (stream.getCategory_id() == firstCatId && StreamHelper.areEqual(stream.getTv_archive(), "1")) {
                        preloadFiltered.add(element);
                    }
                }
                if (((ArrayList) preloadFiltered).isEmpty()) {
                    fetchLiveStreams(firstCatId);
                    break firstCategory;
                }
            }
            // Otherwise the stream list is narrowed to archive streams of the first category; for
            // example, with archive streams in categories {5, 9}, only those in category 5 are
            // shown.
            Collection firstCatStreams = new ArrayList();
            for (Object element : archiveList) {
                LiveStreamGetterSetter stream = (LiveStreamGetterSetter) element;
                if (stream.getCategory_id() == firstCatId && StreamHelper.areEqual(stream.getTv_archive(), "1")) {
                    firstCatStreams.add(element);
                }
            }
            visibleStreams = (ArrayList) firstCatStreams;
            updateStreamList();
        }
        // The details adapter starts with the empty detailsList; populateDayChips and selectDay
        // later replace its items.
        detailsAdapter = new EpgRowAdapter(this, detailsList, this);
        detailsRecycler.setAdapter(detailsAdapter);
        categoryAdapter.notifyDataSetChanged();
        // With no real category to preselect, the list left at the end of onCreate holds every
        // archive stream.
        if (categories.size() <= 3) {
            // A copy is made so later reassignments of visibleStreams do not alias archiveList.
            visibleStreams = new ArrayList<>(archiveList);
            updateStreamList();
        }
        searchCard.setOnClickListener(new CardClickListener(this, 5));
        homeCard.setOnClickListener(new CardClickListener(this, 6));
        refreshAllCard.setOnClickListener(new CardClickListener(this, 7));
        refreshEpgCard.setOnClickListener(new CardClickListener(this, 8));
        sortCard.setOnClickListener(new CardClickListener(this, 9));
        settingsCard.setOnClickListener(new CardClickListener(this, 10));
        logoutCard.setOnClickListener(new CardClickListener(this, 11));
        logoImage.setOnClickListener(new CardClickListener(this, 0));
        // Index 0 watches the stream search box and index 1 the category search box.
        streamSearchView.addTextChangedListener(new SearchTextWatcher(this, 0));
        categorySearchView.addTextChangedListener(new SearchTextWatcher(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Shared state is rebuilt only when the global Fetch instance is missing: TV detection, a
        // Fetch with at most 3 concurrent downloads, and the theme.
        if (AppState.fetch == null) {
            AppState.isTv = AppState.isTvDevice(this);
            FetchConfiguration fetchConfiguration = StringUtils2.buildConfiguration(
                    new FetchConfiguration.Builder(this)
                            .enableLogging(true)
                            .setDownloadConcurrentLimit(3), 1000L);
            AppState.fetch = Fetch.Impl.getInstance(fetchConfiguration);
            // Theme mode 1 selects night mode 2 with the saved "darkImage"; any other mode selects
            // night mode 1 with "lightImage", and both default to "default".
            if (AppConfig.provider.getInstance(this).getThemeMode() == 1) {
                ThemeManager.setNightMode(2);
                String s = getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("darkImage", "default");
                AppState.themeImage = s;
            } else {
                ThemeManager.setNightMode(1);
                String s = getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("lightImage", "default");
                AppState.themeImage = s;
            }
            LayoutHelper.applyBackground(mainLayout);
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ColorResolver.getColor(this, R.color.colorPrimaryDark));
        findViewById(R.id.main_layout).setSystemUiVisibility(
                AppState.isTv ? (View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) : (View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE)
        );
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.get(Calendar.MONTH);
        calendar.get(Calendar.DAY_OF_MONTH);
        ((SharedPreferences) SettingsHelper.getInstance(this).preferences).getString("setTimeShiftEPG", "+0");
        // Re-read on every resume so a playlist-mode change made on another screen applies when
        // the user returns.
        catchupEnabled = AppConfig.provider.getInstance(this).isPlaylistMode();
        EpgSourceManager.getInstance(this).getSources().isEmpty();
    }

    /**
     * Requests the live streams of one category from player_api.php; the response goes to
     * CatchUpLiveStreamsListener and failures to LiveStreamsErrorListener.
     */
    public final void fetchLiveStreams(int categoryId) {
        String url = serverUrl + "/player_api.php?username="
                + Uri.encode(username) + "&password=" + Uri.encode(password)
                + "&action=get_live_streams&category_id=" + categoryId
                + AppState.getUrlSuffix(this);
        LiveStreamsRequest request = new LiveStreamsRequest(Request.Method.GET, url,
                new CatchUpLiveStreamsListener(this),
                new LiveStreamsErrorListener(this));
        StringUtils2.applyRetryPolicy(120000, 1, 1.0F, request);
        try {
            RequestQueueProvider q = RequestQueueProvider.getInstance(getApplicationContext());
            q.addToRequestQueue(request);
        } catch (Exception exception) {
            // ignore
        }
    }

    @Override
    public final void onCategorySelected(int position, int categoryId) {
        // The skeleton and the secondary loader are cleared first, so no loading state remains
        // visible on any of the branches below.
        GridFocusHelper.hideSkeleton(streamRecycler);
        loader2.setVisibility(View.GONE);
        HexCodec.syncCategoryFocus(categoryRecycler, streamRecycler, position);
        // Favourites and recently watched come from the local database for the current username
        // and are shown without the archive filter; the helper is created on first use and then
        // reused.
        if (categoryId == -2) {
            if (dbHelper == null) {
                dbHelper = new LiveTvDatabaseHelper(this);
            }
            visibleStreams = dbHelper.getLiveFavorites(username);
            updateStreamList();
        } else if (categoryId == -3) {
            if (dbHelper == null) {
                dbHelper = new LiveTvDatabaseHelper(this);
            }
            visibleStreams = dbHelper.getLiveRecentWatch(username);
            updateStreamList();
        } else {
            visibleStreams = new ArrayList<>();
            ArrayList archiveStreams = StreamHelper.filterArchivedLiveStreams(AppState.catalogue.getLiveStreamGetterSetters());
            // For a real category in playlist mode, the unfiltered catalogue is checked; if it has
            // no stream in the category at all, the server is queried and the method returns
            // without calling updateStreamList.
            if (categoryId != -1 && catchupEnabled) {
                List categoryStreams = StreamHelper.filterLiveStreamsByCategory(categoryId, AppState.catalogue.getLiveStreamGetterSetters());
                if (categoryStreams.isEmpty()) {
                    fetchLiveStreams(categoryId);
                    return;
                }
            }
            // ALL (-1) shows every archive stream.
            if (categoryId == -1) {
                visibleStreams = archiveStreams;
            } else {
                // Any other id narrows the archive list to that category; for example, id 9 keeps
                // only archive streams whose category_id is 9.
                visibleStreams = StreamHelper.filterLiveStreamsByCategory(categoryId, archiveStreams);
            }
            updateStreamList();
        }
    }

    @Override
    public final void onStreamDetail(StreamDetailsGetterSetter entry) {
        // The timeshift URL has the form server/timeshift/user/pass/duration/start/stream_id,
        // followed by the extension from the "CatchupFormat" setting, which defaults to ".ts".
        SharedPreferences prefs = (SharedPreferences) SettingsHelper.getInstance(this).preferences;
        String extensionTs = prefs.getString("CatchupFormat", ".ts");
        String baseUrl = serverUrl + "/timeshift/" + Uri.encode(username) + "/" + Uri.encode(password) + "/"
                + entry.getDuration() + "/" + entry.getStart() + "/" + entry.getStream_id();
        // The alternative URL uses the other format: ".ts" gives ".m3u8", and any other setting
        // gives ".ts". For example, the setting ".m3u8" sends url ending ".m3u8" and urlAlt ending
        // ".ts".
        String fallbackExt = extensionTs.equals(".ts") ? ".m3u8" : ".ts";
        String catchupPlayer = ((SharedPreferences) SettingsHelper.getInstance(this).preferences).getString("catchupValue", "Build-In Player");
        // An external player is tried only when the setting is non-blank and not "Build-In
        // Player"; if the launch returns false, control falls through to the built-in player.
        if (catchupPlayer != null && !catchupPlayer.trim().isEmpty()
                && !catchupPlayer.equals("Build-In Player")) {
            String streamUrl = StringUtils2.concatStrings(baseUrl, extensionTs);
            if (StreamHelper.launchExternalPlayer(this, streamUrl, catchupPlayer, null, -1, 0L)) {
                return;
            }
        }
        // The built-in player receives both URLs, so it has a second format to fall back on.
        Intent intent = new Intent(this, VideoViewActivity.class);
        intent.putExtra("title", entry.getTitle());
        intent.putExtra("url", baseUrl + extensionTs);
        intent.putExtra("urlAlt", baseUrl + fallbackExt);
        startActivity(intent);
    }

    /**
     * Always ends with the loaders hidden and either the list shown or the empty-category message
     * in place of the recycler.
     */
    public final void updateStreamList() {
        GridFocusHelper.hideSkeleton(streamRecycler);
        loader2.setVisibility(View.GONE);
        GridFocusHelper.attachAdapter(streamRecycler, streamAdapter);
        // Hand the new list to the adapter and clear its selection and filter
        GuideChannelAdapter.allStreams = visibleStreams;
        streamAdapter.streams = visibleStreams;
        streamAdapter.selectedPosition = -1;
        streamAdapter.isFiltered = false;
        GuideChannelAdapter.filteredStreams = null;
        streamAdapter.notifyDataSetChanged();
        loader2.setVisibility(View.GONE);
        // An empty list, for example a category whose channels have no archive, shows the
        // catch-up-specific empty message.
        if (visibleStreams.size() > 0) {
            noStreamText.setVisibility(View.GONE);
            return;
        } else {
            noStreamText.setText(R.string.no_catchup_channel_in_category);
            GridFocusHelper.showEmpty(streamRecycler, noStreamText);
            return;
        }
    }

    /**
     * Only the int argument received as itemHeightDp is sent to the server, as stream_id, and it
     * is also handed to the response listener; the other arguments are not read here.
     */
    @Override
    public final void onStreamsReady(LiveStreamGetterSetter stream, int itemWidthDp, int itemHeightDp, String gridId, boolean isPortrait) {
        // The reload button and the no-record text are hidden while the skeleton rows stand in for
        // the programme list until the response arrives.
        reloadEpgButton.setVisibility(View.GONE);
        String user = Uri.encode(username);
        String pass = Uri.encode(password);
        GridFocusHelper.showSkeleton(detailsRecycler, R.layout.item_epg_row_skeleton, false);
        loader.setVisibility(View.GONE);
        noRecordText.setVisibility(View.GONE);
        String url = serverUrl + "/player_api.php?username=" + user
                + "&password=" + pass
                + "&action=get_simple_data_table&stream_id="
                + itemHeightDp + AppState.getUrlSuffix(this);
        EpgDataRequest request = new EpgDataRequest(Request.Method.GET, url,
                new SimpleDataResponseListener(this, itemHeightDp),
                new SimpleDataErrorListener(this));
        // Volley's DefaultRetryPolicy with an 80000 ms initial timeout, one retry and a backoff
        // multiplier of 1.
        request.setRetryPolicy(new DefaultRetryPolicy(80000, 1, 1));
        RequestQueueProvider.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    public final void populateDayChips(ArrayList source) {
        // A null source is treated as an empty list, so the loops below and selectDay never
        // iterate over null.
        catchupEntries = source != null ? source : new ArrayList<>();
        GridFocusHelper.attachAdapter(detailsRecycler, detailsAdapter);
        // When the chip views are missing from the layout, every entry is shown in one list.
        if (dayChipsLayout != null && dayScrollView != null) {
            dayChipsLayout.removeAllViews();
            // Distinct non-blank dates are kept in first-seen order, which is the order the chips
            // appear in.
            ArrayList uniqueDays = new ArrayList<>();
            for (StreamDetailsGetterSetter s : (ArrayList<StreamDetailsGetterSetter>) catchupEntries) {
                String d = s.getDate();
                if (d != null && !d.trim().isEmpty() && !uniqueDays.contains(d)) {
                    uniqueDays.add(d);
                }
            }
            // With fewer than two distinct dates, a chip strip adds nothing; the strip is hidden
            // and each row shows its own date. For example, entries all dated the same day produce
            // one date, so no chips appear.
            if (uniqueDays.size() < 2) {
                dayScrollView.setVisibility(View.GONE);
                detailsAdapter.showDates = true;
                detailsAdapter.setItems(catchupEntries);
            } else {
                // Padding is converted from dp to pixels; at density 2.0, 14 dp gives 28 px
                // horizontally and 6 dp gives 12 px vertically.
                float density = getResources().getDisplayMetrics().density;
                int hPad = (int) (14 * density);
                int vPad = (int) (6 * density);
                for (int i = 0; i < uniqueDays.size(); i++) {
                    String day = (String) uniqueDays.get(i);
                    TextView chip = new TextView(this);
                    chip.setText(day);
                    chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    chip.setBackgroundResource(R.drawable.bg_catchup_day_chip);
                    chip.setPadding(hPad, vPad, hPad, vPad);
                    chip.setMaxLines(1);
                    chip.setFocusable(true);
                    chip.setClickable(true);
                    chip.setTextColor(ColorResolver.getColor(this, R.color.palette_gray_250));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Each chip after the first is spaced from the previous one by the vertical
                    // padding value.
                    if (i > 0) {
                        lp.setMarginStart(vPad);
                    }
                    chip.setLayoutParams(lp);
                    chip.setOnClickListener(new ExpandToggleListener(1, this, day));
                    dayChipsLayout.addView(chip);
                }
                // Rows hide their dates because the selected chip already names the day.
                detailsAdapter.showDates = false;
                dayScrollView.setVisibility(View.VISIBLE);
                // The first date in entry order is selected, which highlights its chip and fills
                // the list.
                selectDay((String) uniqueDays.get(0));
            }
        } else {
            detailsAdapter.setItems(catchupEntries);
        }
    }

    /**
     * Requires dayChipsLayout to be non-null, since it is read without a check; populateDayChips
     * calls this only when the layout exists.
     */
    public final void selectDay(String day) {
        for (int i = 0; i < dayChipsLayout.getChildCount(); i++) {
            View v = dayChipsLayout.getChildAt(i);
            // The chip whose text equals the day is selected and shown in white, and all other
            // chips return to gray, so at most one chip looks active after each call.
            boolean sel = v instanceof TextView && day.equals(((TextView) v).getText().toString());
            v.setSelected(sel);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(ColorResolver.getColor(this,
                        sel ? R.color.palette_white : R.color.palette_gray_250));
            }
        }
        ArrayList filtered = new ArrayList<>();
        for (StreamDetailsGetterSetter s : (ArrayList<StreamDetailsGetterSetter>) catchupEntries) {
            // Exact string match against the full entry list; entries with a null date never match
            // any day.
            if (day.equals(s.getDate())) filtered.add(s);
        }
        detailsAdapter.setItems(filtered);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (StreamHelper.handleDpadUpFocus(event, getCurrentFocus(), categoryRecycler, catchupTabView, categorySearchView)) return true;
        if (keyHandler.handle(event)) return true;
        if (AppState.isTv && event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            // On TV, a key-down of Enter, numpad Enter or D-pad centre clicks the focused view and
            // consumes the key; text fields are excluded so they keep their own Enter handling,
            // and key-up events go to the default dispatch.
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
}
