/*
 * Drives the TV-guide screen: a category list, a list of channels that carry an EPG channel id,
 * and a programme list for the chosen channel. onCreate binds the views and calls
 * setupCategoriesAndStreams, which puts three fixed entries (ids -1, -2, -3) ahead of the real
 * categories and then fills or requests the channel list for the first real category.
 * onCategorySelected later swaps the channel list, and refreshStreamList sorts it and hands it to
 * the GuideChannelAdapter. onStreamsReady gets a channel's programmes from an assigned EPG source,
 * the server API or the in-memory catalogue, and showEpgRows splits them into day chips that
 * selectCatchupDay filters. The apiMode and useEpgAssignments flags, refreshed in onResume, choose
 * the path these methods take, and streams, epgRows and shownEpgRows hold the lists they share.
 */
package com.evlalin.player.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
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
import com.evlalin.player.R;
import com.evlalin.player.GetterSetter.EpgSource;
import com.evlalin.player.GetterSetter.LiveCategoryGetterSetter;
import com.evlalin.player.GetterSetter.LiveEpg;
import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;
import com.evlalin.player.GetterSetter.StreamDetailsGetterSetter;
import com.evlalin.player.fetch.fetch2.Fetch;
import com.evlalin.player.fetch.fetch2.FetchConfiguration;
import com.evlalin.player.utility.BaseActivity;
import com.evlalin.player.utility.CLinearLayoutManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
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
import unnamed.ActionRunnable;
import unnamed.CollectionUtils;
import unnamed.DelayedRunnable;
import unnamed.AppState;
import unnamed.AppConfigProvider;
import unnamed.EpgSourceManager;
import unnamed.LiveStreamsRequest;
import unnamed.ResultRunnable;
import unnamed.SortComparator;
import unnamed.ClickAction2;
import unnamed.ExpandToggleListener;
import unnamed.StreamHelper;
import unnamed.ContentListener;
import unnamed.ColorResolver;
import unnamed.LiveTvDatabaseHelper;
import unnamed.IndexedClickListener;
import unnamed.RequestQueueProvider;
import unnamed.EpgRowAdapter;
import unnamed.LayoutHelper;
import unnamed.RecyclerHelper;
import unnamed.SearchTextWatcher;
import unnamed.StringUtils2;
import unnamed.LiveStreamsSuccessListener;
import unnamed.ImageLoader;
import unnamed.GuideLiveStreamsErrorListener;
import unnamed.ScrollListener;
import unnamed.KeyEventHandler;
import unnamed.EpgSuccessListener;
import unnamed.PreferenceHelper;
import unnamed.EpgErrorListener;
import unnamed.SettingsHelper;
import unnamed.GridFocusHelper;
import unnamed.EpgDataRequest;
import unnamed.ImageRequestBuilder;

public class EpgCategoryActivity extends BaseActivity implements CategoryCallback, LiveStreamCallback, ContentListener {
    public RecyclerView catsRecycler, streamsRecycler, streamsDetailsRecycler;
    public LinearLayout searchLayoutTop, searchLayoutBottom;
    public EditText searchViewStreams, searchViewCats;
    public ProgressBar loader;
    public TextView noStreamText, noRecordFoundText;
    public Dialog dialog, extraDialog;
    public ChannelCategoryAdapter categoryAdapter;
    public GuideChannelAdapter streamAdapter;
    public EpgRowAdapter epgRowAdapter;
    public ArrayList categories = new ArrayList();
    public ArrayList streams = new ArrayList();
    public ArrayList epgRows = new ArrayList();
    public ArrayList shownEpgRows = new ArrayList();
    public boolean apiMode = false;
    public String selectedDate = "";
    public LiveTvDatabaseHelper databaseHelper = null;
    public int dayOfMonth = 0, monthOfYear = 0;
    public boolean pendingLoad = false;
    public ProgressBar loader2 = null;
    public boolean epgLoading = false;
    public boolean useEpgAssignments = false;
    public String assignedEpgSource = null;
    public int assignedStreamId = -1;
    public String assignedEpgChannel = null;
    public Button reloadEpgButton;
    public SharedPreferences prefs;
    public String username, password, baseUrl;
    public CardView itemSearchCard, itemHomeCard, itemRefreshAllCard, itemRefreshTvGuideCard, itemSortCard, itemSettingsCard, itemLogoutCard;
    public LinearLayout channelDayChips;
    public ImageView logoImage;
    public ImageView rootBgImage;
    public HorizontalScrollView catchupDayScroll;
    public android.widget.RelativeLayout mainLayout;
    public SharedPreferences.Editor prefsEditor = null;
    public final KeyEventHandler keyHandler = new KeyEventHandler(this);
    public Handler handler;
    public View tabJumpEpgView;
    /**
     * Key format for each programme row's date string. No time zone is set on it, so it formats in
     * the device default zone, unlike the display formats in onStreamsReady, which use the zone
     * from settings.
     */
    public static final SimpleDateFormat EPG_TIME_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US);

    // Length of the programme in whole minutes, or "" when unknown or not positive.
    public static String formatDurationMinutes(Date date, Date date1) {
        // Integer division truncates, so a start at 20:00 and an end at 21:30 give 5,400,000 ms /
        // 60000 = 90, giving "90", while 89.9 minutes gives "89". An end at or before the start,
        // or less than a minute after it, gives 0 or less, giving "".
        if (date != null && date1 != null) {
            long diffMs = date1.getTime() - date.getTime();
            long minutes = diffMs / 60000L;
            return minutes > 0 ? String.valueOf(minutes) : "";
        }
        return "";
    }

    /**
     * Replaces the channel list for the picked category. Id -2 loads favourites and -3 loads
     * recent watches from the database for the current username. Id -1 shows every catalogue
     * stream that has EPG data, and other ids show that subset filtered by category. In apiMode, a
     * real category with no catalogue streams at all is fetched from the server instead. For
     * example, id 5 with nothing local calls fetchLiveStreamsForCategory(5) and returns without
     * refreshing, leaving streams as a new empty list.
     */
    @Override
    public void onCategorySelected(int position, int categoryId) {
        GridFocusHelper.hideSkeleton(streamsRecycler);
        loader2.setVisibility(View.GONE);
        HexCodec.syncCategoryFocus(catsRecycler, streamsRecycler, position);
        if (categoryId == -2) {
            // The database helper is created on first use and then reused for later selections.
            if (this.databaseHelper == null) this.databaseHelper = new LiveTvDatabaseHelper(this);
            ArrayList fav = this.databaseHelper.getLiveFavorites(this.username);
            this.streams = fav;
            refreshStreamList();
            return;
        }
        if (categoryId == -3) {
            if (this.databaseHelper == null) this.databaseHelper = new LiveTvDatabaseHelper(this);
            List recentWatch = this.databaseHelper.getLiveRecentWatch(this.username);
            // The cast requires the helper to return an ArrayList, because streams is declared as
            // one.
            this.streams = (ArrayList) recentWatch;
            refreshStreamList();
            return;
        }
        this.streams = new ArrayList();
        List filteredStreams;
        List local = StreamHelper.filterLiveStreamsWithEpg(AppState.catalogue.getLiveStreamGetterSetters());
        // The emptiness test runs on all catalogue streams, not the EPG-filtered list. A category
        // whose streams exist locally but all lack EPG ids therefore skips the fetch and ends up
        // empty.
        if (categoryId != -1 && this.apiMode) {
            if (StreamHelper.filterLiveStreamsByCategory(categoryId, AppState.catalogue.getLiveStreamGetterSetters()).isEmpty()) {
                fetchLiveStreamsForCategory(categoryId);
                return;
            }
        }
        if (categoryId == -1) {
            filteredStreams = local;
        } else {
            filteredStreams = StreamHelper.filterLiveStreamsByCategory(categoryId, local);
        }
        this.streams = (ArrayList) filteredStreams;
        refreshStreamList();
    }

    /**
     * Implements the callback with an empty body, so programme-detail selections cause no action
     * on this screen.
     */
    @Override
    public void onStreamDetail(StreamDetailsGetterSetter epgRow) {
    }

    /**
     * Order matters here: the D-pad-up helper gets the event first, then the shared key handler,
     * and only after both decline does the TV branch act. On TV, Enter, numpad Enter and D-pad
     * centre click the focused view themselves. EditText is excluded so that Enter still reaches
     * the text field. Anything unhandled goes to the default dispatch.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (StreamHelper.handleDpadUpFocus(event, getCurrentFocus(), this.catsRecycler, this.tabJumpEpgView, this.searchViewCats)) {
            return true;
        }
        if (this.keyHandler.handle(event)) {
            return true;
        }
        if (AppState.isTv && event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                View focused = this.getCurrentFocus();
                if (focused != null && !(focused instanceof EditText)) {
                    focused.performClick();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Fills the programme list for the selected channel through one of three paths. With EPG
     * assignments enabled, it uses the stream's stored source or shows nothing. In apiMode it
     * queues a server request. Otherwise it builds rows from the in-memory catalogue for the
     * stream's EPG channel id.
     */
    @Override
    public void onStreamsReady(LiveStreamGetterSetter epgStream, int position, int streamId, String streamName, boolean selected) {
        this.reloadEpgButton.setVisibility(View.GONE);
        if (this.useEpgAssignments) {
            // Assignments are stored per stream in the "EPG_ASSIGNMENTS" preferences, for example
            // keys "epg_42_source" and "epg_42_channel" for stream 42.
            String epgSource = this.getSharedPreferences("EPG_ASSIGNMENTS", Context.MODE_PRIVATE)
                    .getString("epg_" + streamId + "_source", null);
            String epgChannel = this.getSharedPreferences("EPG_ASSIGNMENTS", Context.MODE_PRIVATE)
                    .getString("epg_" + streamId + "_channel", null);
            // Both values must be non-empty. The assignment is remembered in the three fields, and
            // loading continues in loadEpgFromSource off the main thread.
            if (epgSource != null && !epgSource.isEmpty() && epgChannel != null && !epgChannel.isEmpty()) {
                this.assignedEpgSource = epgSource;
                this.assignedStreamId = streamId;
                this.assignedEpgChannel = epgChannel;
                loadEpgFromSource(epgSource, epgChannel);
                return;
            }
            // When assignments are enabled but this stream has none, there is no fallback to the
            // server or the catalogue. The assignment fields are cleared, an empty list is shown
            // and the method returns.
            this.assignedEpgSource = null;
            this.assignedStreamId = -1;
            this.assignedEpgChannel = null;
            this.loader.setVisibility(View.GONE);
            GridFocusHelper.showEmptyState(this.streamsDetailsRecycler, this.noRecordFoundText);
            this.epgRows = new ArrayList();
            showEpgRows(epgRows);
            // Focus goes back to the last focused channel row so that D-pad navigation stays in
            // the channel list after the programme pane changes.
            if (AppState.isTv) {
                View focusedView = GuideChannelAdapter.focusedView;
                if (focusedView != null) {
                    focusedView.setFocusableInTouchMode(true);
                    GuideChannelAdapter.focusedView.requestFocus();
                }
            }
            return;
        }

        this.assignedEpgSource = null;
        this.assignedStreamId = -1;
        this.assignedEpgChannel = null;
        // The username and password are URI-encoded before going into the query string. The
        // skeleton stays in the programme pane until the success or error listener handles the
        // response.
        if (this.apiMode) {
            String username = Uri.encode(this.username);
            String password = Uri.encode(this.password);
            GridFocusHelper.showSkeleton(this.streamsDetailsRecycler, R.layout.item_epg_row_skeleton, false);
            this.loader.setVisibility(View.GONE);
            this.noRecordFoundText.setVisibility(View.GONE);
            EpgDataRequest postEpgRequest = new EpgDataRequest(
                    Request.Method.GET,
                    this.baseUrl
                            + "/player_api.php?username="
                            + username
                            + "&password="
                            + password
                            + "&action=get_simple_data_table&stream_id="
                            + streamId
                            + AppState.urlSuffix(this),
                    new EpgSuccessListener(this),
                    new EpgErrorListener(this));
            // The timeout is 80000 ms (50000 + 30000), with Volley's default retry count and
            // backoff multiplier.
            postEpgRequest.setRetryPolicy(
                    new DefaultRetryPolicy(
                            50000 + 30000,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueueProvider.getInstance(this.getApplicationContext()).add(postEpgRequest);
            return;
        }

        // The current time is taken once, so every row in the loop is tested against the same
        // instant.
        Date now = Calendar.getInstance().getTime();
        GridFocusHelper.showSkeleton(this.streamsDetailsRecycler, R.layout.item_epg_row_skeleton, false);
        this.loader.setVisibility(View.GONE);
        this.noRecordFoundText.setVisibility(View.GONE);
        this.epgRows = new ArrayList();
        // The channel id must be non-empty and not the literal text "null" or "NULL"; otherwise
        // the empty state is shown.
        if (epgStream.getEpg_channel_id() != null && !epgStream.getEpg_channel_id().isEmpty()
                && !epgStream.getEpg_channel_id().equals("null") && !epgStream.getEpg_channel_id().equals("NULL")) {
            List epgEvents = AppState.catalogue.getLiveEpgGetterSetters(epgStream.getEpg_channel_id());
            if (!epgEvents.isEmpty()) {
                for (int i = 0; i < epgEvents.size(); i++) {
                    String dayLabel = "";
                    String timeRange = "";
                    String durationStr = "";
                    String dateStr = "";
                    int nowPlaying = 0;
                    try {
                        TimeZone tz = SettingsHelper.getTimeZone(this);

                        // Input times are fourteen digits followed by a zone offset such as +0100.
                        // The offset fixes the instant, and the output formats below render it in
                        // the zone from settings.
                        DateFormat inputFmt = new SimpleDateFormat("yyyyMMddHHmmss Z");
                        Date start = inputFmt.parse(((LiveEpg)epgEvents.get(i)).getStart());
                        Date end  = inputFmt.parse(((LiveEpg)epgEvents.get(i)).getStop());

                        // time format
                        DateFormat timeFmt = new SimpleDateFormat(AppState.getDatePattern(this));
                        timeFmt.setTimeZone(tz);

                        // date format
                        DateFormat dateFmtOut = new SimpleDateFormat("MMM dd");
                        dateFmtOut.setTimeZone(tz);

                        dayLabel = dateFmtOut.format(start);
                        timeRange = timeFmt.format(start) + " - " + timeFmt.format(end);
                        durationStr = formatDurationMinutes(start, end);
                        dateStr = EPG_TIME_FORMAT.format(start);
                        // A row is marked playing only when the current time falls strictly
                        // between start and end, so a programme starting exactly now is not
                        // marked.
                        if (now.after(start) && now.before(end)) {
                            nowPlaying = 1;
                        }
                    } catch (Exception e) {
                        StringUtils2.logError(e, new StringBuilder("Exception: "), "call");
                    }
                    // Rows are added even when parsing failed, with the fields that could be filled.
                    this.epgRows.add(new StreamDetailsGetterSetter(0,
                            ((LiveEpg)epgEvents.get(i)).getTitle(),
                            ((LiveEpg)epgEvents.get(i)).getDesc(),
                            dayLabel,
                            timeRange,
                            String.valueOf(nowPlaying),
                            durationStr,
                            dateStr));
                }
                this.noRecordFoundText.setVisibility(View.GONE);
            } else {
                GridFocusHelper.showEmptyState(this.streamsDetailsRecycler, this.noRecordFoundText);
            }
        } else {
            GridFocusHelper.showEmptyState(this.streamsDetailsRecycler, this.noRecordFoundText);
        }

        // Called even when the list is empty, so the rows of the previously selected channel are
        // replaced.
        showEpgRows(this.epgRows);
        loader.setVisibility(View.GONE);
        if (AppState.isTv) {
            View focusedView = GuideChannelAdapter.focusedView;
            if (focusedView != null) {
                focusedView.setFocusableInTouchMode(true);
                GuideChannelAdapter.focusedView.requestFocus();
            }
        }
    }

    /**
     * Keeps the given rows as shownEpgRows and decides how to present them. Without the chip
     * views, or with fewer than two distinct non-blank dates, the full list goes to the adapter in
     * single-day mode. Otherwise it builds one chip per date and selects the first one.
     */
    public void showEpgRows(ArrayList epgRows) {
        this.shownEpgRows = epgRows != null ? epgRows : new ArrayList();
        GridFocusHelper.restoreAdapter(this.streamsDetailsRecycler, this.epgRowAdapter);
        // Either chip view missing means no day grouping, so all rows are shown unfiltered.
        if (this.channelDayChips == null || this.catchupDayScroll == null) {
            this.epgRowAdapter.setItems(this.shownEpgRows);
            return;
        }
        this.channelDayChips.removeAllViews();
        ArrayList uniqueDates = new ArrayList();
        // Dates are collected in order of first appearance, skipping null or blank values and
        // duplicates. Rows ordered by time therefore give chips in day order.
        for (int i = 0; i < this.shownEpgRows.size(); i++) {
            String row = ((StreamDetailsGetterSetter)this.shownEpgRows.get(i)).getDate();
            if (row != null && !row.trim().isEmpty() && !uniqueDates.contains(row)) {
                uniqueDates.add(row);
            }
        }
        // With zero or one distinct date, a chip bar adds nothing. It is hidden, and the adapter
        // shows every row.
        if (uniqueDates.size() < 2) {
            this.catchupDayScroll.setVisibility(View.GONE);
            EpgRowAdapter rowAdapter = this.epgRowAdapter;
            rowAdapter.singleDayMode = true;
            rowAdapter.setItems(this.shownEpgRows);
            return;
        }

        // Today is formatted as "MMM dd" in the zone from settings. A chip whose date equals that
        // text is labelled with the "today" string instead.
        DateFormat fmt = new SimpleDateFormat("MMM dd", Locale.getDefault());
        fmt.setTimeZone(SettingsHelper.getTimeZone(this));
        String todayDate = fmt.format(new Date());

        // Padding is converted from dp to pixels. At density 2.0 this gives 28 px horizontal and
        // 12 px vertical padding, and the vertical value is reused as the gap before every chip
        // after the first.
        int padH = (int)(14f * getResources().getDisplayMetrics().density);
        int padV = (int)(6f * getResources().getDisplayMetrics().density);
        for (int i = 0; i < uniqueDates.size(); i++) {
            String dayValue = (String)uniqueDates.get(i);
            TextView chip = new TextView(this);
            String label = dayValue.equals(todayDate) ? this.getString(R.string.epg_today) : dayValue;
            chip.setText(label);
            chip.setTag(dayValue);
            chip.setTextSize(2, 12f);
            chip.setBackgroundResource(R.drawable.bg_catchup_day_chip);
            chip.setPadding(padH, padV, padH, padV);
            chip.setMaxLines(1);
            chip.setFocusable(true);
            chip.setClickable(true);
            chip.setTextColor(ColorResolver.getColor(this, R.color.palette_gray_250));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            if (i > 0) {
                lp.setMarginStart(padV);
            }
            chip.setLayoutParams(lp);
            // The chip's date value is handed to the click listener, and the same value is kept as
            // the tag that selectCatchupDay matches against.
            chip.setOnClickListener(new ExpandToggleListener(7, this, dayValue));
            this.channelDayChips.addView(chip);
        }

        // Single-day mode is cleared before selecting a day, so the adapter gets the filtered list
        // that selectCatchupDay passes it.
        this.epgRowAdapter.singleDayMode = false;
        this.catchupDayScroll.setVisibility(View.VISIBLE);
        // The first date in appearance order is selected, which is not necessarily today.
        this.selectCatchupDay((String)uniqueDates.get(0));
    }

    /**
     * Binds views, configures the window and loads the optional background and logo images. It
     * wires the tab, menu and search listeners and then builds the lists through
     * setupCategoriesAndStreams.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It has to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // When the helper reports a redirect, the method returns before setContentView, so none of
        // the view fields are assigned.
        if (ActivityHelper.checkAndRedirect(this)) {
            return;
        }
        this.setContentView(R.layout.activity_epg_categories_new_flow);
        ActivityHelper.setupActivity(this);

        this.searchViewStreams = this.findViewById(R.id.search_view_streams);
        this.searchViewCats = this.findViewById(R.id.search_view_cats);
        if (this.searchViewCats != null) {
            this.searchViewCats.setOnFocusChangeListener(new FocusChangeHandler(0));
        }

        if (this.searchViewStreams != null) {
            this.searchViewStreams.setOnFocusChangeListener(new FocusChangeHandler(0));
        }
        this.logoImage = this.findViewById(R.id.logo);
        rootBgImage = this.findViewById(R.id.rootBgImage);
        AppConfig appConfig = AppConfig.provider.get(this.getApplicationContext());
        // Remote images are loaded only when their URLs are non-empty. The logo falls back to the
        // bundled drawable, both while loading and on error.
        if (!appConfig.getBackgroundUrl().isEmpty()) {
            ImageLoader.instance.with(this).load(appConfig.getBackgroundUrl()).into(rootBgImage);
        }
        if (!appConfig.getLogoUrl().isEmpty()) {
            ImageRequestBuilder logoRequest = ImageLoader.instance.with(this).load(appConfig.getLogoUrl());
            logoRequest.placeholderResId = R.drawable.logo;
            logoRequest.errorResId = R.drawable.logo;
            logoRequest.into(this.logoImage);
        } else {
            this.logoImage.setImageResource(R.drawable.logo);
        }
        // Read here so that setupCategoriesAndStreams can use it; onResume reads it again.
        this.apiMode = appConfig.isPlaylistMode();
        Window window2 = this.getWindow();
        window2.clearFlags(67108864);
        window2.addFlags(Integer.MIN_VALUE);
        window2.setStatusBarColor(ColorResolver.getColor(this, R.color.colorPrimaryDark));
        this.mainLayout = (android.widget.RelativeLayout)this.findViewById(R.id.main_layout);
        LayoutHelper.applyBackground(this.mainLayout);
        // Credentials default to "" when not stored, and are later URI-encoded into the server
        // URLs.
        this.prefs = PreferenceHelper.getInstance(this).preferences;
        this.username = this.prefs.getString("username", "");
        this.password = this.prefs.getString("password", "");
        this.baseUrl = AppConfig.provider.get(this).getBaseUrl();
        this.findViewById(R.id.main_layout).setSystemUiVisibility((AppState.isTv ? 4096 : 2048) | 1 | 2 | 4 | 256 | 512);
        this.noStreamText = this.findViewById(R.id.tv_noStream);
        this.noRecordFoundText = this.findViewById(R.id.tv_no_record_found);
        this.loader = this.findViewById(R.id.pb_loader);
        this.loader2 = this.findViewById(R.id.pb_loader2);
        this.streamsDetailsRecycler = this.findViewById(R.id.streamsDetailsRecycler);
        this.catchupDayScroll = this.findViewById(R.id.catchupDayScroll);
        this.channelDayChips = this.findViewById(R.id.catchupDayChips);
        // Ids and target activities are paired by array index. The EPG tab, which is this screen,
        // gets no click listener, and any tab view missing from the layout is skipped.
        int[] tabJumpIds = { R.id.tabJumpLive, R.id.tabJumpEpg, R.id.tabJumpCatchup };
        Class[] tabJumpTargets = { ChannelLiveActivity.class, EpgCategoryActivity.class, CatchUpActivity.class };
        for (int i = 0; i < 3; ++i) {
            View tabJumpView = this.findViewById(tabJumpIds[i]);
            if (tabJumpView == null || tabJumpIds[i] == R.id.tabJumpEpg) continue;
            Class targetClass = tabJumpTargets[i];
            tabJumpView.setOnClickListener(new ExpandToggleListener(6, this, targetClass));
        }
        // Kept so dispatchKeyEvent can pass it to the D-pad-up focus helper.
        this.tabJumpEpgView = this.findViewById(R.id.tabJumpEpg);
        this.streamsRecycler = this.findViewById(R.id.streams_rcv);
        this.catsRecycler = this.findViewById(R.id.cats_rcv);
        StreamHelper.setupSearchFocus(this.searchViewCats, this.searchViewStreams, this.catsRecycler, this.streamsRecycler, false);
        this.searchLayoutTop = this.findViewById(R.id.searchLayout1);
        this.searchLayoutBottom = this.findViewById(R.id.searchLayout0);
        this.itemSearchCard = this.findViewById(R.id.itemSearch);
        this.itemHomeCard = this.findViewById(R.id.itemHome);
        this.itemRefreshAllCard = this.findViewById(R.id.itemRefreshAll);
        this.itemRefreshTvGuideCard = this.findViewById(R.id.itemRefreshTvGuide);
        this.itemSortCard = this.findViewById(R.id.itemSort);
        this.itemSettingsCard = this.findViewById(R.id.itemSettings);
        this.itemLogoutCard = this.findViewById(R.id.itemLogout);
        this.reloadEpgButton = this.findViewById(R.id.btn_reload_epg);
        this.reloadEpgButton.setOnClickListener(new ClickAction2(9, this));
        // Must run after loader2, noStreamText, the three recyclers and the chip views are bound
        // above, because it uses them immediately.
        this.setupCategoriesAndStreams();
        this.itemSearchCard.setOnClickListener(new IndexedClickListener(this, 5));
        this.itemHomeCard.setOnClickListener(new IndexedClickListener(this, 6));
        this.itemRefreshAllCard.setOnClickListener(new IndexedClickListener(this, 7));
        this.itemRefreshTvGuideCard.setOnClickListener(new IndexedClickListener(this, 8));
        this.itemSortCard.setOnClickListener(new IndexedClickListener(this, 9));
        this.itemSettingsCard.setOnClickListener(new IndexedClickListener(this, 10));
        this.itemLogoutCard.setOnClickListener(new IndexedClickListener(this, 11));
        this.logoImage.setOnClickListener(new IndexedClickListener(this, 0));
        this.searchViewStreams.addTextChangedListener(new SearchTextWatcher(this, 0));
        this.searchViewCats.addTextChangedListener(new SearchTextWatcher(this, 1));
    }

    /**
     * Removes any pending callbacks, including the 500 ms retry posted by
     * setupCategoriesAndStreams, so none of them run on a destroyed activity.
     */
    public void onDestroy() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        super.onDestroy();
    }

    /**
     * Refreshes per-visit state: window and system-UI flags, today's month and day, apiMode, and
     * whether EPG assignments are in use.
     */
    public void onResume() {
        AppConfigProvider configProvider = AppConfig.provider;
        super.onResume();
        // A null fetch instance means the shared app state is not yet set up. The block detects a
        // TV device, builds Fetch with a limit of three concurrent downloads, and picks the night
        // mode and theme image from the theme mode.
        if (AppState.fetch == null) {
            AppState.isTv = AppState.isTvDevice(this);
            FetchConfiguration.Builder fetchConfigurationBuilder = new FetchConfiguration.Builder(this).enableLogging(true).setDownloadConcurrentLimit(3);
            FetchConfiguration fetchConfiguration = StringUtils2.buildConfiguration(fetchConfigurationBuilder, 1000L);
            AppState.fetch = Fetch.Impl.getInstance(fetchConfiguration);
            if (configProvider.get(this).getThemeMode() == 1) {
                ThemeManager.setNightMode(2);
                AppState.themeImage = this.getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("darkImage", "default");
            } else {
                ThemeManager.setNightMode(1);
                AppState.themeImage = this.getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("lightImage", "default");
            }
            LayoutHelper.applyBackground(this.mainLayout);
        }
        Window window = this.getWindow();
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(ColorResolver.getColor(this, R.color.colorPrimaryDark));
        this.findViewById(R.id.main_layout).setSystemUiVisibility((AppState.isTv ? 4096 : 2048) | 1 | 2 | 4 | 256 | 512);
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        // Calendar.MONTH counts from zero, so January is stored as 1.
        this.monthOfYear = calendar.get(Calendar.MONTH) + 1;
        this.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        SharedPreferences prefs = (SharedPreferences) SettingsHelper.getInstance(this).preferences;
        prefs.getString("setTimeShiftEPG", "+0");
        this.apiMode = configProvider.get(this).isPlaylistMode();
        // Assignments count as enabled as soon as at least one EPG source is configured. This flag
        // sends onStreamsReady down the source-based path for every stream.
        this.useEpgAssignments = !EpgSourceManager.getInstance(this).getSources().isEmpty();
    }

    /**
     * Requests one category's live streams from the server with an encoded username and password.
     * The success and error listeners get this activity.
     */
    public void fetchLiveStreamsForCategory(int categoryId) {
        String liveCatId = String.valueOf(categoryId);
        LiveStreamsRequest liveStreamRequest = new LiveStreamsRequest(Request.Method.GET, (this.baseUrl + "/player_api.php?username=" + Uri.encode(this.username) + "&password=" + Uri.encode(this.password) + "&action=get_live_streams&category_id=" + liveCatId) + AppState.urlSuffix(this), new LiveStreamsSuccessListener(this), new GuideLiveStreamsErrorListener(this));
        StringUtils2.applyRetryPolicy(50000 + 70000, 1, 1.0f, liveStreamRequest);
        try {
            RequestQueueProvider.getInstance(this.getApplicationContext()).add(liveStreamRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the category list and the channel and programme adapters. It then either fills the
     * channel list for the first real category from local data or requests it from the server.
     */
    public void setupCategoriesAndStreams() {
        // Outside apiMode, nothing can be built until the catalogue is loaded. The method shows a
        // wait message, posts a runnable on the main looper after 500 ms and returns, leaving all
        // three adapters unset.
        if (!this.apiMode && !AppState.contentLoaded) {
            GridFocusHelper.hideSkeleton(this.streamsRecycler);
            this.loader2.setVisibility(View.GONE);
            this.noStreamText.setVisibility(View.VISIBLE);
            this.noStreamText.setText(this.getString(R.string.msg_content_loading_please_wait));
            this.streamsRecycler.setVisibility(View.GONE);
            this.handler = new Handler(Looper.getMainLooper());
            this.handler.postDelayed(new DelayedRunnable(22, this), 500L);
            return;
        }

        List liveStreams = AppState.catalogue.getLiveStreamGetterSetters();
        Iterable iterable = liveStreams;
        Collection collection = new ArrayList<>();
        for (Object element : iterable) {
            LiveStreamGetterSetter it = (LiveStreamGetterSetter)element;
            // A stream is kept only when its EPG channel id is non-empty and not "null". The check
            // is case-sensitive, so an id of "NULL" passes here, although onStreamsReady rejects
            // it.
            if (it.getEpg_channel_id() == null || it.getEpg_channel_id().length() == 0 || StreamHelper.areEqual(it.getEpg_channel_id(), "null")) continue;
            collection.add(element);
        }
        List allowedStreams = (List)collection;
        this.categories = new ArrayList<>();
        // The three fixed entries occupy indices 0 to 2, so the first real category is at index 3.
        // onCategorySelected recognises them by these negative ids.
        this.categories.add(new LiveCategoryGetterSetter(-1, "ALL", 0, 0, ""));
        this.categories.add(new LiveCategoryGetterSetter(-2, "FAVOURITES", 0, 0, ""));
        this.categories.add(new LiveCategoryGetterSetter(-3, "RECENTLY WATCHED", 0, 0, ""));
        // In apiMode every server category is listed. Otherwise only categories with at least one
        // EPG-capable stream are kept: for example, streams in categories 4, 4 and 7 keep
        // categories 4 and 7 and drop 9.
        if (this.apiMode) {
            this.categories.addAll(AppState.catalogue.getLiveCategoryGetterSetters(this));
        } else {
            List targetList = this.categories;
            List live = AppState.catalogue.getLiveCategoryGetterSetters(this);
            Iterable streams = allowedStreams;
            List categoryIds = new ArrayList(CollectionUtils.sizeOrDefault(streams));
            for (LiveStreamGetterSetter stream : (List<LiveStreamGetterSetter>)allowedStreams) {
                categoryIds.add(stream.getCategory_id());
            }
            Set allowedCategoryIds = SetHelper.toSet(categoryIds);
            Iterable iterable2 = live;
            Collection collection2 = new ArrayList<>();
            for (Object element : iterable2) {
                LiveCategoryGetterSetter it = (LiveCategoryGetterSetter)element;
                if (!allowedCategoryIds.contains(it.getCategory_id())) continue;
                collection2.add(element);
            }
            List allowedCategories = (List)collection2;
            targetList.addAll(allowedCategories);
        }
        GridFocusHelper.hideSkeleton(this.catsRecycler);
        this.categoryAdapter = new ChannelCategoryAdapter(this, this.categories, this);
        CLinearLayoutManager catsLayoutManager = new CLinearLayoutManager(1);
        this.catsRecycler.setLayoutManager(catsLayoutManager);
        this.catsRecycler.setAdapter(this.categoryAdapter);
        RecyclerHelper.applyDefaults(this.catsRecycler);
        this.catsRecycler.setNestedScrollingEnabled(false);
        // On touch devices the category list itself does not take focus.
        if (!AppState.isTv) {
            this.catsRecycler.setFocusable(false);
        }

        this.catsRecycler.addOnScrollListener(new ScrollListener(this, 0));
        GridFocusHelper.hideSkeleton(this.streamsRecycler);
        this.streamAdapter = new GuideChannelAdapter(this, this.streams, this);
        this.streamsRecycler.setAdapter(this.streamAdapter);
        RecyclerHelper.applyDefaults(this.streamsRecycler);
        this.streamsRecycler.addOnScrollListener(new ScrollListener(this, 1));

        // A size above 3 means at least one real category exists after the fixed entries.
        if (this.categories != null && !this.categories.isEmpty() && this.categories.size() > 3) {
            this.streams = new ArrayList();
            int firstRealCat = ((LiveCategoryGetterSetter)this.categories.get(3)).getCategory_id();
            boolean firstCatHasLocalData = false;
            // In apiMode the first real category is looked up among all catalogue streams,
            // ignoring EPG ids. Only when none exist is it fetched from the server.
            if (this.apiMode) {
                List<LiveStreamGetterSetter> allLive = AppState.catalogue.getLiveStreamGetterSetters();
                Iterable it = allLive;
                Collection result = new ArrayList<>();
                for (Object element : it) {
                    LiveStreamGetterSetter stream = (LiveStreamGetterSetter)element;
                    if (stream.getCategory_id() != firstRealCat) continue;
                    result.add(element);
                }
                firstCatHasLocalData = !((List<LiveStreamGetterSetter>)result).isEmpty();
            }
            // Outside apiMode, and in apiMode when local data exists, the channel list comes from
            // the EPG-filtered streams of that category.
            if (this.apiMode && !firstCatHasLocalData) {
                this.fetchLiveStreamsForCategory(firstRealCat);
            } else {
                List<LiveStreamGetterSetter> categoryStreams = allowedStreams;
                Iterable it = categoryStreams;
                Collection result = new ArrayList();
                for (Object element : it) {
                    LiveStreamGetterSetter stream = (LiveStreamGetterSetter)element;
                    if (stream.getCategory_id() != firstRealCat) continue;
                    result.add(element);
                }
                this.streams = (ArrayList<LiveStreamGetterSetter>)result;
                this.refreshStreamList();
            }
        }
        // The programme adapter is created after the channel setup, sharing the epgRows list at
        // this point.
        this.epgRowAdapter = new EpgRowAdapter(this, this.epgRows, this);
        EpgRowAdapter epgRowAdapter = this.epgRowAdapter;
        epgRowAdapter.displayMode = 1;
        this.streamsDetailsRecycler.setAdapter(this.epgRowAdapter);
        // Runs in every case, so the local path refreshes twice. In the fetch path it shows the
        // empty-category message until new streams are set.
        this.refreshStreamList();
    }

    /**
     * Returns true when the named source has no last-updated text, when that text fails to parse
     * as "dd/MM/yyyy HH:mm", or when it is at least 24 whole hours old. Only the first source with
     * a matching name is checked, and an unknown name returns false.
     */
    public boolean isEpgSourceStale(String sourceName) {
        EpgSourceManager manager = EpgSourceManager.getInstance(this);
        List<EpgSource> sources = manager.getSources();
        for (EpgSource source : sources) {
            if (source.getName().equals(sourceName)) {
                String lastUpdated = source.getLastUpdated();
                if (lastUpdated == null || lastUpdated.isEmpty()) return true;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
                    Date lastDate = sdf.parse(lastUpdated);
                    if (lastDate == null) return false;
                    // Integer division floors the age: 23 h 59 min gives 23 and is not stale,
                    // while 30 h gives 30 and is stale.
                    long diffHours = (System.currentTimeMillis() - lastDate.getTime()) / (1000 * 60 * 60);
                    return diffHours >= 24;
                } catch (ParseException e) {
                    Log.e("EpgCategoryActivity", "Error parsing lastUpdated: " + e.getMessage());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts loading programmes for a channel from a named EPG source. The skeleton is shown
     * first, and epgRows is reset so that rows from the previous channel are not reused.
     */
    public void loadEpgFromSource(String sourceName, String channelId) {
        GridFocusHelper.showSkeleton(this.streamsDetailsRecycler, R.layout.item_epg_row_skeleton, false);
        this.loader.setVisibility(View.GONE);
        this.noRecordFoundText.setVisibility(View.GONE);
        this.epgRows = new ArrayList();

        // An absent, empty, "null" or "NULL" channel id cannot be looked up, so the empty state is
        // shown straight away and no thread is started.
        if (channelId == null || channelId.isEmpty() || channelId.equals("null") || channelId.equals("NULL")) {
            this.loader.setVisibility(View.GONE);
            GridFocusHelper.showEmptyState(this.streamsDetailsRecycler, this.noRecordFoundText);
            showEpgRows(this.epgRows);
            return;
        }

        EpgSourceManager manager = EpgSourceManager.getInstance(this);
        // The lookup runs on a new background thread. Any view update that follows has to be
        // posted back to the main thread.
        new Thread(new ActionRunnable(this, manager, sourceName, channelId, 2)).start();
    }

    /**
     * Sorts the current stream list, hands it to the streams adapter and manages the empty state.
     */
    public void refreshStreamList() {
        // Hides the channel skeleton and the second loader before the list is rebuilt.
        GridFocusHelper.hideSkeleton(this.streamsRecycler);
        this.loader2.setVisibility(View.GONE);

        if (this.streams != null) {
            // Records each stream's position as it arrived, before the sort below reorders it.
            for (int i = 0; i < this.streams.size(); i++) {
                ((LiveStreamGetterSetter) this.streams.get(i)).setApiOrder(i);
            }
        }

        if (this.streams != null && !this.streams.isEmpty()) {
            // The "epgSort" setting selects the comparator: "A-Z", "Z-A", or anything else,
            // including the unset default "", which uses the third one.
            String sortOrder = ((SharedPreferences) SettingsHelper.getInstance(this).preferences).getString("epgSort", "");
            if ("A-Z".equals(sortOrder)) {
                Collections.sort(this.streams, new SortComparator(13));
            } else if ("Z-A".equals(sortOrder)) {
                Collections.sort(this.streams, new SortComparator(14));
            } else {
                Collections.sort(this.streams, new SortComparator(15));
            }
        }

        GridFocusHelper.restoreAdapter(this.streamsRecycler, this.streamAdapter);
        // The static list and the adapter's own list point to the same object. Resetting the
        // selection and the static focused view stops focus from being restored to a row of the
        // old list.
        GuideChannelAdapter.allStreams = (ArrayList<LiveStreamGetterSetter>)this.streams;
        this.streamAdapter.streams = (ArrayList<LiveStreamGetterSetter>)this.streams;
        this.streamAdapter.selectedPosition = -1;
        this.streamAdapter.focusRestored = false;
        GuideChannelAdapter.focusedView = null;
        this.streamAdapter.notifyDataSetChanged();
        this.loader2.setVisibility(View.GONE);

        // An empty list shows the no-channels message in place of the channel list.
        if (this.streams.isEmpty()) {
            this.noStreamText.setText(R.string.no_epg_channel_in_category);
            GridFocusHelper.showEmptyState(this.streamsRecycler, this.noStreamText);
        } else {
            this.noStreamText.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights the chip whose tag equals dayValue, using white text for it and gray for the
     * rest. It then shows only the rows for that day and scrolls to the programme playing now.
     */
    public void selectCatchupDay(String dayValue) {
        for (int i = 0; i < this.channelDayChips.getChildCount(); i++) {
            View child = this.channelDayChips.getChildAt(i);
            boolean selected = dayValue.equals(child.getTag());
            child.setSelected(selected);
            if (child instanceof TextView) {
                ((TextView)child).setTextColor(ColorResolver.getColor(this, selected ? R.color.palette_white : R.color.palette_gray_250));
            }
        }

        // Records the index of the first playing row within the filtered list, not within
        // shownEpgRows, so it matches the positions the adapter receives.
        ArrayList filteredRows = new ArrayList();
        int firstNowPlayingIdx = -1;
        for (StreamDetailsGetterSetter row : (ArrayList<StreamDetailsGetterSetter>) this.shownEpgRows) {
            if (!dayValue.equals(row.getDate())) continue;
            if (firstNowPlayingIdx < 0 && "1".equals(row.getNowPlaying())) {
                firstNowPlayingIdx = filteredRows.size();
            }
            filteredRows.add(row);
        }

        this.epgRowAdapter.setItems(filteredRows);
        // The scroll is posted so it runs after the new items are laid out. Index 0 is skipped
        // because that row is already at the top; for example, three finished programmes followed
        // by the playing one give index 3.
        if (firstNowPlayingIdx > 0 && this.streamsDetailsRecycler != null) {
            // Scroll to the row that is playing now
            this.streamsDetailsRecycler.post(new ResultRunnable(firstNowPlayingIdx, 1, this));
        }
    }
}
