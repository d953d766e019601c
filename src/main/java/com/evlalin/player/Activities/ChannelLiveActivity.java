package com.evlalin.player.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.GetterSetter.LiveCategoryGetterSetter;
import com.evlalin.player.GetterSetter.LiveEpg;
import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;
import com.evlalin.player.PlayerVlcSky.CustomStyledPlayerViewSky;
import com.evlalin.player.R;
import com.evlalin.player.utility.BaseActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import net.rdrei.android.dirchooser.DirectoryChooserFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.ActionRunnable;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.CallbackRouter;
import unnamed.CategoryListAdapter;
import unnamed.ChannelOptionAction;
import unnamed.ChannelListAdapter;
import unnamed.ClickAction2;
import unnamed.ClickHandler;
import unnamed.DispatchAction;
import unnamed.ChannelLiveTask;
import unnamed.ChannelSearchTask;
import unnamed.EpgSourceManager;
import unnamed.LiveStreamsRequest;
import unnamed.LiveTvDatabaseHelper;
import unnamed.NetworkErrorHandler;
import unnamed.PlaybackAnalyticsListener;
import unnamed.PlayerCallbackHandler;
import unnamed.PreferenceHelper;
import unnamed.RequestQueueProvider;
import unnamed.SettingsHelper;
import unnamed.StreamHelper;
import unnamed.StringUtils2;
import unnamed.TaskRunnable;
import unnamed.TimeParser;

/**
 * The live TV screen: live categories and channels, the channel's player, its programme guide,
 * search, favourites and recently watched, recording and the channel menu.
 */
public class ChannelLiveActivity extends BaseActivity implements DirectoryChooserFragment.OnFragmentInteractionListener {

    public static final String TAG = "ChannelLiveActivity";

    /** The title of the last channel played (used as the recording's title). */
    public static String lastUrl;
    public static boolean hideCategorySelection;
    /** Set while the player's controls are locked; the lock icon clears it. */
    public static boolean pendingIconLock;
    public static String selectedAudioLanguage;
    public static int selectedAudioTrack = -1;
    /** The live player (the same player under each name). */
    public static SimpleExoPlayer player;
    public static SimpleExoPlayer exoPlayer;
    public static SimpleExoPlayer livePlayer;
    public static float playbackSpeed = 1.0f;

    public String baseUrl;
    public String username;
    public String password;
    /** The stream URL's type segment ("live" when empty) and the extension after the stream id. */
    public String liveUrlSegment;
    public String userSuffix;
    /** The URL the player is playing; a recording falls back to it when no panel URL can be built. */
    public String mediaUrl;
    /** The stream id the channel menu picked for recording. */
    public int lastPlayedIndex;
    /** The channel name the channel menu picked for recording. */
    public String lastSearchQuery;
    /** The recording dialog's duration text in minutes (sent as duration_min). */
    public String decoderMode;
    /** The recording dialog's folder field and its folder chooser. */
    public EditText recordingPathText;
    public DirectoryChooserFragment dirChooserFragment;
    public Dialog feedbackDialog;
    public Dialog noWifiDialog;
    /** Counts the live search requests; a response whose id is not the current one is ignored. */
    public int selectedCategoryIndex;
    public TextView noStreamText;

    /** The categories (ALL, FAVOURITES, RECENTLY WATCHED, then the panel's) and their list. */
    public ArrayList categoryList = new ArrayList();
    public RecyclerView categoryView;
    public CategoryListAdapter baseAdapter;
    /** The channels of the category shown, and their list. */
    public ArrayList streamList = new ArrayList();
    public RecyclerView channelView;
    public ChannelListAdapter channelAdapter;
    /** The playback speeds offered, and the picture's resize modes the aspect button goes through. */
    static final float[] SPEEDS = {0.5f, 1.0f, 1.25f, 1.5f, 2.0f};
    static final String[] SPEED_NAMES = {"0.5x", "1x", "1.25x", "1.5x", "2x"};
    static final int[] RESIZE_MODES = {AspectRatioFrameLayout.RESIZE_MODE_FIT, AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_ZOOM};
    static final String[] RESIZE_NAMES = {"Fit", "Fill", "Zoom"};
    public int aspectIndex;
    public int currentChannelIndex = -1;
    /** The channel playing, and the category whose channels were last asked for. */
    private LiveStreamGetterSetter currentStream;
    private int requestedCategoryId = -1;
    public CustomStyledPlayerViewSky playerView;
    public EditText searchView;
    /** The player's track selector (the audio and video track overrides), and the settings popup with its menu. */
    public DefaultTrackSelector trackSelector;
    public AlertDialog settingsPopup;
    public LinearLayout settingsMenu;

    /** The EPG source waiting to be reloaded, and the channel whose guide is fetched once it is. */
    public String epgReloadSource;
    public int epgReloadStreamId = -1;
    public String epgReloadChannelId;
    public Button epgReloadButton;
    /** The EPG sources being reloaded now; their reload button shows "Reloading…". */
    public final java.util.HashSet<String> epgLoadingSources = new java.util.HashSet<>();
    /** The guide side panel: its loader, the programme on air's progress and the programme list. */
    public View epgLoaderLayout;
    public long epgStartMs;
    public long epgEndMs;
    public ProgressBar epgProgressBar;
    public Handler epgLoadHandler = new Handler(Looper.getMainLooper());
    public boolean epgPending;
    public ListView epgListView;
    public ArrayList shownEpg = new ArrayList();

    /** The loading overlay: channel id, download speed (KB/s) and buffer. */
    public TextView loadingContentIdText;
    public TextView loadingSpeedText;
    public TextView loadingBufferText;
    public long loadingStartMs;
    /** Bytes loaded since the overlay's last tick. */
    public AtomicLong loadingElapsedMs = new AtomicLong();
    public double loadingSpeed;
    public long lastSeekMs;
    public boolean firstLoad = true;
    public Handler loadingHandler;

    /** Debug overlay counters. */
    public int errorCount;
    public int reconnectCount;
    public int droppedFrames;
    public String decoderName;
    public String formatName;
    public TextView debugOverlayText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_live);
        username = PreferenceHelper.getInstance(this).prefs.getString("username", "");
        password = PreferenceHelper.getInstance(this).prefs.getString("password", "");
        baseUrl = AppConfig.provider.get(this).getBaseUrl();
        userSuffix = AppState.getUserSuffix(this);
        noStreamText = findViewById(R.id.tv_noStream);
        playerView = findViewById(R.id.player_view);
        epgReloadButton = findViewById(R.id.btn_reload_epg);
        epgLoaderLayout = findViewById(R.id.epgLoaderLayout);
        epgProgressBar = findViewById(R.id.epgProgress);
        epgListView = findViewById(R.id.epg_list);
        loadingContentIdText = findViewById(R.id.loadingContentId);
        loadingSpeedText = findViewById(R.id.loadingSpeed);
        loadingBufferText = findViewById(R.id.loadingBuffer);
        debugOverlayText = findViewById(R.id.debugOverlay);

        categoryList.add(new LiveCategoryGetterSetter(-1, "ALL", 0, 0, ""));
        categoryList.add(new LiveCategoryGetterSetter(-2, "FAVOURITES", 0, 0, ""));
        categoryList.add(new LiveCategoryGetterSetter(-3, "RECENTLY WATCHED", 0, 0, ""));
        categoryList.addAll(AppState.catalogue.getLiveCategoryGetterSetters(this));
        CategoryListAdapter.categories = categoryList;
        CategoryListAdapter.filteredCategories = categoryList;
        baseAdapter = new CategoryListAdapter();
        baseAdapter.activity = this;
        baseAdapter.liveActivity = this;
        baseAdapter.channelActivity = this;
        baseAdapter.profileId = username;
        baseAdapter.selectedPosition = 0;
        categoryView = findViewById(R.id.cats_rcv);
        categoryView.setLayoutManager(new LinearLayoutManager(this));
        categoryView.setAdapter(baseAdapter);

        channelAdapter = new ChannelListAdapter(this);
        channelView = findViewById(R.id.channel_rcv);
        channelView.setLayoutManager(new LinearLayoutManager(this));
        channelView.setAdapter(channelAdapter);

        playerView.setAspectRatioListener(new PlayerCallbackHandler(0, playerView));
        findViewById(R.id.btn_speed).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(SPEED_NAMES, (dialog, which) -> {
                    new PlayerCallbackHandler(0, SPEEDS).onSpeedChanged(which);
                    ((Button) v).setText(SPEED_NAMES[which]);
                }).show());
        findViewById(R.id.btn_aspect).setOnClickListener(v -> {
            aspectIndex = (aspectIndex + 1) % RESIZE_MODES.length;
            playerView.setResizeMode(RESIZE_MODES[aspectIndex]);
            ((Button) v).setText(RESIZE_NAMES[aspectIndex]);
        });
        // The lock icon locks the player's controls; while locked it unlocks them (ClickAction2 5).
        findViewById(R.id.btn_lock).setOnClickListener(v -> {
            if (pendingIconLock) {
                new ClickAction2(5, playerView).onClick(v);
            } else {
                pendingIconLock = true;
                playerView.setIconLock(true);
            }
        });

        settingsMenu = new LinearLayout(this);
        settingsMenu.setOrientation(LinearLayout.VERTICAL);
        settingsPopup = new AlertDialog.Builder(this).setTitle(R.string.dash_settings).setView(settingsMenu).create();
        findViewById(R.id.btn_settings).setOnClickListener(v -> {
            populateSettingsMenu();
            refreshSettingsPopup();
        });

        searchView = findViewById(R.id.search_view_streams);
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            runSearch(0, v.getText().toString());
            return true;
        });
        loadChannels(-1);
    }

    @Override
    protected void onDestroy() {
        epgLoadHandler.removeCallbacksAndMessages(null);
        if (loadingHandler != null) {
            loadingHandler.removeCallbacksAndMessages(null);
            loadingHandler = null;
        }
        releasePlayer();
        super.onDestroy();
    }

    /** The recording dialog's folder chooser picked a folder: it goes in the folder field. */
    @Override
    public void onSelectDirectory(String path) {
        recordingPathText.setText(path);
        dirChooserFragment.dismiss();
    }

    @Override
    public void onCancelChooser() {
        dirChooserFragment.dismiss();
    }

    /** Marks the given EPG source as no longer loading. */
    public static void clearEpgLoading(ChannelLiveActivity activity, String sourceName) {
        activity.epgLoadingSources.remove(sourceName);
    }

    /** Shows the channel list panel. */
    public void showChannelList() {
        channelView.setVisibility(View.VISIBLE);
    }

    /** Sends a live search for the given text. */
    public void runSearch(int mode, String query) {
        new TaskRunnable(3, new ChannelSearchTask(this), query).run();
    }

    /** Shows the channels of a live search answer (a JSON array of live streams). */
    public void showSearchResults(String response) {
        ArrayList found = new ArrayList();
        try {
            JSONArray items = new JSONArray(response);
            for (int i = 0; i < items.length(); i++) {
                found.add(parseStream(items.getJSONObject(i)));
            }
        } catch (Exception e) {
            found.clear();
        }
        channelAdapter.recentMode = false;
        streamList = found;
        refreshStreamList();
    }

    /** One live stream of a panel answer, with the fields get_live_streams gives. */
    static LiveStreamGetterSetter parseStream(JSONObject o) {
        return new LiveStreamGetterSetter(o.optInt("num"), o.optString("name").replace("'", ""), o.optString("stream_type", "live"),
                o.optInt("stream_id"), o.optString("stream_icon"), o.optString("added"), o.optInt("category_id"),
                o.optString("tv_archive"), o.optInt("custom_sid"), o.optString("epg_channel_id"),
                o.optString("tv_archive_duration"), o.optString("direct_source"));
    }

    /** Loads the guide of one channel from one EPG source, off the main thread. */
    public void fetchEpgForChannel(String sourceName, String channelId) {
        epgLoaderLayout.setVisibility(View.VISIBLE);
        epgReloadSource = sourceName;
        epgReloadChannelId = channelId;
        EpgSourceManager.executor.execute(new ActionRunnable(this, EpgSourceManager.getInstance(this), sourceName, channelId, 0));
    }

    /** The URI the player is playing, or null. */
    public String currentUriString() {
        return player == null ? null : mediaUrl;
    }

    /** Starts the current channel again from the beginning of its stream. */
    public static void restartPlayback() {
        if (player != null) {
            player.prepare();
        }
    }

    /** Called when the programme on air has ended, so the guide moves on. */
    public static void onEpgProgramEnded(ChannelLiveActivity activity) {
        if (activity.currentStream != null) {
            activity.showGuide(activity.currentStream);
        }
    }

    /** The id of the channel playing. */
    public int getCurrentStreamId() {
        return epgReloadStreamId;
    }

    /**
     * Shows the channels of a category: ALL (-1) every live channel, FAVOURITES (-2) and RECENTLY
     * WATCHED (-3) the profile's stored ones, else the category's channels.
     */
    public void loadChannels(int categoryId) {
        requestedCategoryId = categoryId;
        List all = AppState.catalogue.getLiveStreamGetterSetters();
        LiveTvDatabaseHelper db = new LiveTvDatabaseHelper(this);
        if (categoryId == -1) {
            streamList = StreamHelper.filterOpenLiveStreams(this, all);
        } else if (categoryId == -2) {
            streamList = db.getLiveFavorites(username);
        } else if (categoryId == -3) {
            streamList = db.getLiveRecentWatch(username);
        } else {
            streamList = StreamHelper.filterLiveStreamsByCategory(categoryId, all);
            // Loading each category on demand, a category not fetched yet comes from the panel.
            if (streamList.isEmpty() && AppConfig.provider.get(this).isPlaylistMode()) {
                loadCategory(categoryId);
                return;
            }
        }
        channelAdapter.recentMode = categoryId == -3;
        refreshStreamList();
    }

    /** Fetches a category's channels from the panel again (get_live_streams), keeps them in the catalogue and shows them. */
    public void loadCategory(int categoryId) {
        requestedCategoryId = categoryId;
        String url = baseUrl + "/player_api.php?username=" + Uri.encode(username) + "&password=" + Uri.encode(password)
                + "&action=get_live_streams&category_id=" + categoryId + AppState.getUserSuffix(this);
        LiveStreamsRequest request = new LiveStreamsRequest(0, url, response -> {
            try {
                JSONArray items = new JSONArray((String) response);
                for (int i = 0; i < items.length(); i++) {
                    AppState.catalogue.getLiveStreamGetterSetters().add(parseStream(items.getJSONObject(i)));
                }
            } catch (Exception notAList) {
            }
            if (categoryId != requestedCategoryId) {
                return;
            }
            channelAdapter.recentMode = false;
            streamList = StreamHelper.filterLiveStreamsByCategory(categoryId, AppState.catalogue.getLiveStreamGetterSetters());
            refreshStreamList();
        }, new NetworkErrorHandler(this));
        StringUtils2.applyRetryPolicy(120000, 1, 1.0f, request);
        RequestQueueProvider.getInstance(getApplicationContext()).add(request);
    }

    /** A category row was picked: shows its channels. */
    public void selectCategory(int position, int categoryId) {
        loadChannels(categoryId);
    }

    /**
     * A channel row was clicked; selected is true when the row already had the selection. Plays
     * the channel in the player, keeps it in the recently watched list and shows its guide.
     */
    public void openStream(LiveStreamGetterSetter stream, int position, int streamId, String name, boolean selected) {
        lastUrl = name;
        epgReloadStreamId = streamId;
        currentChannelIndex = position;
        currentStream = stream;
        mediaUrl = streamUrl(this, baseUrl, username, password, streamId);
        releasePlayer();
        // The audio language picked last (DispatchAction.onTrackSelected) is preferred on every channel.
        trackSelector = new DefaultTrackSelector(this);
        trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredAudioLanguage(selectedAudioLanguage));
        SimpleExoPlayer created = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        player = created;
        exoPlayer = created;
        livePlayer = created;
        created.addAnalyticsListener(new PlaybackAnalyticsListener(this));
        created.setPlaybackParameters(new PlaybackParameters(playbackSpeed));
        playerView.setPlayer(created);
        created.setMediaItem(MediaItem.fromUri(Uri.parse(mediaUrl)));
        created.prepare();
        created.setPlayWhenReady(true);
        loadingStartMs = 0;
        loadingHandler = new Handler(Looper.getMainLooper());
        loadingHandler.post(new ChannelLiveTask(this, 2));
        LiveTvDatabaseHelper db = new LiveTvDatabaseHelper(this);
        if (!db.hasLiveRecentWatch(stream.getName(), username)) {
            db.insertLiveRecentWatch(owned(stream, username));
            baseAdapter.notifyDataSetChanged();
        }
        showGuide(stream);
    }

    /**
     * The live stream URL per the StreamFormat setting: ".m3u8" gives server/live/user/pass/id.m3u8,
     * "native" and the others server/user/pass/id.
     */
    public static String streamUrl(Context context, String server, String user, String pass, int streamId) {
        String format = SettingsHelper.getInstance(context).prefs.getString("StreamFormat", "");
        if (format.equals(".m3u8")) {
            return server + "/live/" + Uri.encode(user) + "/" + Uri.encode(pass) + "/" + streamId + ".m3u8";
        }
        return server + "/" + Uri.encode(user) + "/" + Uri.encode(pass) + "/" + streamId;
    }

    /** A copy of the stream stored under the profile (its direct_source column). */
    public static LiveStreamGetterSetter owned(LiveStreamGetterSetter s, String profile) {
        return new LiveStreamGetterSetter(s.getNum(), s.getName(), s.getStream_type(), s.getStream_id(), s.getStream_icon(),
                s.getAdded(), s.getCategory_id(), s.getTv_archive(), s.getCustom_sid(), s.getEpg_channel_id(),
                s.getTv_archive_duration(), profile);
    }

    void releasePlayer() {
        if (player != null) {
            player.release();
        }
        player = null;
        exoPlayer = null;
        livePlayer = null;
    }

    /**
     * The guide side panel of a channel: its programmes from the EPG source assigned to it in the
     * channel menu (EPG_ASSIGNMENTS epg_ID_source / epg_ID_channel), else from the catalogue's guide.
     */
    void showGuide(LiveStreamGetterSetter stream) {
        epgLoadHandler.removeCallbacksAndMessages(null);
        android.content.SharedPreferences assigned = getSharedPreferences("EPG_ASSIGNMENTS", MODE_PRIVATE);
        String source = assigned.getString("epg_" + stream.getStream_id() + "_source", "");
        String channel = assigned.getString("epg_" + stream.getStream_id() + "_channel", "");
        if (!source.isEmpty() && !channel.isEmpty()) {
            fetchEpgForChannel(source, channel);
            return;
        }
        epgReloadChannelId = stream.getEpg_channel_id();
        renderEpgList(AppState.catalogue.getLiveEpgGetterSetters(stream.getEpg_channel_id()));
    }

    /** Shows the channel list again. */
    public void refreshStreamList() {
        // From here on streamList is the list shown, so a row removed from it leaves the screen too.
        if (streamList != ChannelListAdapter.streams) {
            ChannelListAdapter.streams.clear();
            ChannelListAdapter.streams.addAll(streamList);
            streamList = ChannelListAdapter.streams;
        }
        channelAdapter.favoriteIds = new ArrayList();
        for (Object fav : new LiveTvDatabaseHelper(this).getLiveFavorites(username)) {
            channelAdapter.favoriteIds.add(((LiveStreamGetterSetter) fav).getStream_id());
        }
        channelAdapter.selectedPosition = -1;
        channelAdapter.notifyDataSetChanged();
        noStreamText.setVisibility(streamList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the guide (LiveEpg rows) of the channel playing; the first programme is the one on air,
     * whose progress the bar shows, refreshed each minute.
     */
    public void renderEpgList(ArrayList epg) {
        shownEpg = epg == null ? new ArrayList() : epg;
        ArrayList<String> rows = new ArrayList<>();
        // The times follow the settings' time format and the guide's time shift, as the guide screen's do.
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat(AppState.getDatePattern(this), java.util.Locale.getDefault());
        time.setTimeZone(SettingsHelper.getTimeZone(this));
        epgStartMs = 0;
        epgEndMs = 0;
        for (Object o : shownEpg) {
            LiveEpg programme = (LiveEpg) o;
            long start = TimeParser.parseTimestamp(programme.getStart());
            long stop = TimeParser.parseTimestamp(programme.getStop());
            if (epgEndMs == 0 && stop > System.currentTimeMillis()) {
                epgStartMs = start;
                epgEndMs = stop;
            }
            rows.add(time.format(new java.util.Date(start)) + "  " + programme.getTitle());
        }
        epgListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        epgLoaderLayout.setVisibility(View.GONE);
        epgPending = false;
        epgLoadHandler.removeCallbacksAndMessages(null);
        if (epgEndMs > 0) {
            epgLoadHandler.post(new ChannelLiveTask(this, 1));
        }
    }

    /** True when the given EPG source should be downloaded again: its last update is 24 hours old or unknown. */
    public boolean isEpgUpdateDue(String sourceName) {
        for (com.evlalin.player.GetterSetter.EpgSource source : EpgSourceManager.getInstance(this).getSources()) {
            if (source.getName().equals(sourceName)) {
                try {
                    java.util.Date last = new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm", java.util.Locale.getDefault()).parse(source.getLastUpdated());
                    return System.currentTimeMillis() - last.getTime() >= 24 * 3600_000L;
                } catch (Exception unknown) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Hides the system bars. */
    public void applyImmersiveUi() {
        getWindow().getDecorView().setSystemUiVisibility((AppState.isTv ? 4096 : 2048) | 1 | 2 | 4 | 256 | 512);
    }

    /** Shows the debug overlay (decoder, format and the counters) when the playerDebugOverlay setting is on. */
    public void updateDebugOverlay() {
        if (SettingsHelper.get(this).isDebugOverlayEnabled()) {
            debugOverlayText.setVisibility(View.VISIBLE);
            debugOverlayText.setText(decoderName + "  " + formatName + "\nErrors " + errorCount + "  Reconnects " + reconnectCount + "  Dropped frames " + droppedFrames);
        }
    }

    /** Forces the audio track group at the index; clear (or an index out of range) goes back to the automatic choice. */
    public void setAudioTrackOverride(int trackIndex, boolean clear) {
        overrideTrack(C.TRACK_TYPE_AUDIO, clear ? -1 : trackIndex, 0);
    }

    /** Forces the video track (format) at the index of the first video track group. */
    public void setVideoTrackOverride(int trackIndex) {
        overrideTrack(C.TRACK_TYPE_VIDEO, 0, trackIndex);
    }

    /** The index of the player's renderer of the track type that has tracks, or -1. */
    public int rendererOf(int type) {
        DefaultTrackSelector.MappedTrackInfo info = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        for (int r = 0; info != null && r < info.getRendererCount(); r++) {
            if (info.getRendererType(r) == type && info.getTrackGroups(r).length > 0) return r;
        }
        return -1;
    }

    /** Sets the selection override of the renderer of the type to the track of the group; a group out of range clears it. */
    void overrideTrack(int type, int group, int track) {
        int r = rendererOf(type);
        if (r < 0) return;
        TrackGroupArray groups = trackSelector.getCurrentMappedTrackInfo().getTrackGroups(r);
        DefaultTrackSelector.ParametersBuilder parameters = trackSelector.buildUponParameters().clearSelectionOverrides(r);
        if (group >= 0 && group < groups.length) {
            parameters.setSelectionOverride(r, groups, new DefaultTrackSelector.SelectionOverride(group, track));
        }
        trackSelector.setParameters(parameters);
    }

    /**
     * Fills the settings menu from the player's current tracks: the audio track groups (chosen through
     * DispatchAction.onTrackSelected) and the first video group's tracks (CallbackRouter kind 1), the forced one ticked.
     */
    public void populateSettingsMenu() {
        settingsMenu.removeAllViews();
        int audio = rendererOf(C.TRACK_TYPE_AUDIO);
        if (audio >= 0) {
            TrackGroupArray groups = trackSelector.getCurrentMappedTrackInfo().getTrackGroups(audio);
            ArrayList<Integer> indices = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            for (int i = 0; i < groups.length; i++) {
                Format f = groups.get(i).getFormat(0);
                indices.add(i);
                names.add((f.label != null ? f.label : f.language != null ? f.language : "Audio " + (i + 1)) + (f.channelCount > 0 ? " " + f.channelCount + "ch" : ""));
            }
            DefaultTrackSelector.SelectionOverride forced = trackSelector.getParameters().getSelectionOverride(audio, groups);
            addOption("Audio", names, forced == null ? -1 : forced.groupIndex, position -> new DispatchAction(this, indices, 0, groups).onTrackSelected(position));
        }
        int video = rendererOf(C.TRACK_TYPE_VIDEO);
        if (video >= 0) {
            TrackGroupArray groups = trackSelector.getCurrentMappedTrackInfo().getTrackGroups(video);
            TrackGroup group = groups.get(0);
            ArrayList<Integer> indices = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            for (int i = 0; i < group.length; i++) {
                indices.add(i);
                names.add(group.getFormat(i).width + "x" + group.getFormat(i).height);
            }
            DefaultTrackSelector.SelectionOverride forced = trackSelector.getParameters().getSelectionOverride(video, groups);
            addOption("Video", names, forced == null || forced.groupIndex != 0 ? -1 : forced.tracks[0], position -> new CallbackRouter(1, this, indices).onItemSelected(position));
        }
    }

    /** One option of the settings menu: its title, then its values, the chosen one ticked; a value picked goes to the option (ClickHandler 0). */
    void addOption(String title, ArrayList<String> names, int chosen, ChannelOptionAction option) {
        TextView head = new TextView(this);
        head.setText(title);
        settingsMenu.addView(head);
        for (int i = 0; i < names.size(); i++) {
            TextView item = new TextView(this);
            item.setText((i == chosen ? "\u2713 " : "   ") + names.get(i));
            item.setFocusable(true);
            item.setOnClickListener(new ClickHandler(this, option, i, 0));
            settingsMenu.addView(item);
        }
    }

    /** Shows the settings popup with its menu as now filled. */
    public void refreshSettingsPopup() {
        if (!settingsPopup.isShowing()) {
            settingsPopup.show();
        }
    }
}
