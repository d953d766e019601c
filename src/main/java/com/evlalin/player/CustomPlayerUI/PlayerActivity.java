package com.evlalin.player.CustomPlayerUI;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.player.GetterSetter.EpisodeGetterSetter;
import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter;
import com.evlalin.player.R;
import com.evlalin.player.utility.BaseActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppExecutors;
import unnamed.AppState;
import unnamed.ClickHandler;
import unnamed.DispatchWrapper;
import unnamed.EpgSourceDeleteTask;
import unnamed.EpisodeAdapter;
import unnamed.LiveTvDatabaseHelper;
import unnamed.MovieCatalogDb;
import unnamed.PlayerEngine;
import unnamed.PlayerEventListener;
import unnamed.PlayerOptionAction;
import unnamed.PreferenceHelper;
import unnamed.SubtitleItem;
import unnamed.SubtitleTask;
import unnamed.WatchProgressStore;

/**
 * The movie and episode player (ExoPlayer 2), started with the extras id, name,
 * container_extension, stream_icon, position, isLive, LiveCheck and type.
 */
public class PlayerActivity extends BaseActivity implements PlayerEventListener {

    public static SimpleExoPlayer exoPlayer;
    public static float playbackSpeed = 1.0f;
    /** Set while the player's controls are locked; the lock icon clears it. */
    public static boolean iconLockPending;
    /** The volume booster shared by the player (the same object under both names). */
    public static LoudnessEnhancer loudnessEnhancer;
    public static LoudnessEnhancer sharedEnhancer;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public View overlay;
    public boolean overlayShowing;
    /** Set once playback was retried with the fallback user agent. */
    public boolean useFallbackUa;
    public boolean warmUpDone;
    public int retryCount;
    public int errorCount;
    public int warmUpRetries;
    public StyledPlayerView playerView;
    /** Set while a video is loaded in the player. */
    public boolean playerActive;
    /** The subtitle files added from OpenSubtitles. */
    public final SubtitleController subtitleController = new SubtitleController();
    public PlayerEngine playerEngine;
    /** The movie's stream id or the episode's id, and "movie" or "series". */
    public int streamId;
    public String type;
    public String currentUrl;
    public AlertDialog settingsPopup;
    public LinearLayout settingsMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        playerView = findViewById(R.id.player_view);
        Intent intent = getIntent();
        streamId = intent.getIntExtra("id", 0);
        type = intent.getStringExtra("type");
        String name = intent.getStringExtra("name");
        playerEngine = new PlayerEngine(this);
        playerEngine.eventListener = this;
        exoPlayer = playerEngine.player;
        playerView.setPlayer(exoPlayer);
        settingsMenu = new LinearLayout(this);
        settingsMenu.setOrientation(LinearLayout.VERTICAL);
        settingsPopup = new AlertDialog.Builder(this).setTitle(R.string.dash_settings).setView(settingsMenu).create();
        findViewById(R.id.btn_settings).setOnClickListener(v -> {
            populateSettingsMenu();
            refreshSettingsPopup();
        });
        startPlayback();
        if ("movie".equals(type)) {
            addToRecentlyWatched();
        }
        // A subtitle in the chosen language is fetched from OpenSubtitles when the panel offers it
        // and the user switched it on.
        SharedPreferences config = AppConfig.provider.get(this).preferences();
        if (config.getBoolean("opensubtitles_active", false) && config.getBoolean("os_enabled", false) && name != null) {
            AppExecutors.background.submit(new SubtitleTask(EpgSourceDeleteTask.getInstance(), new SubtitleItem(name), 17, new DispatchWrapper(25, this)));
        }
    }

    /**
     * The stream URL the callers build: a movie from its id and the container_extension extra
     * (mp4 if none) with the device suffix, an episode from its id and the extension in the
     * episode lists.
     */
    public String buildStreamUrl() {
        SharedPreferences prefs = PreferenceHelper.get(this).prefs;
        String account = Uri.encode(prefs.getString("username", "")) + "/" + Uri.encode(prefs.getString("password", "")) + "/";
        String server = AppConfig.provider.get(this).getServerUrl();
        if ("series".equals(type)) {
            // The episode list on screen, else the user's recently watched episodes (where the
            // series screen's "continue watching" takes it from).
            ArrayList<Object> episodes = new ArrayList<>(new LiveTvDatabaseHelper(this).getEpisodes(prefs.getString("username", "")));
            if (EpisodeAdapter.sharedEpisodes != null) episodes.addAll(EpisodeAdapter.sharedEpisodes);
            String ext = "";
            for (Object item : episodes) {
                EpisodeGetterSetter episode = (EpisodeGetterSetter) item;
                if (episode.getEpisodeID() == streamId) ext = episode.getContainer_extension();
            }
            return server + "/series/" + account + streamId + "." + ext;
        }
        String ext = getIntent().getStringExtra("container_extension");
        if (ext == null || ext.trim().isEmpty()) {
            ext = "mp4";
        }
        return server + "/movie/" + account + streamId + getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("UUU", "")
                + "." + ext + AppState.getStreamSuffix(this);
    }

    /**
     * Puts the movie on the user's recently watched list (its row keeps the user in direct_source),
     * once; episodes are put there by the episode list.
     */
    public void addToRecentlyWatched() {
        String username = PreferenceHelper.get(this).prefs.getString("username", "");
        LiveTvDatabaseHelper db = new LiveTvDatabaseHelper(this);
        for (Object watched : db.getMovieRecentWatch(username)) {
            if (((MovieStreamsGetterSetter) watched).getStream_id() == streamId) return;
        }
        MovieStreamsGetterSetter m = MovieCatalogDb.getInstance(this).getStreamById(streamId);
        if (m != null) {
            db.insertMovieRecentWatch(new MovieStreamsGetterSetter(m.getNum(), m.getName(), m.getGenre(), m.getActors(), m.getStream_type(),
                    m.getStream_id(), m.getStream_icon(), m.getRating(), m.getRating_5based(), m.getAdded(), m.getCategory_id(),
                    m.getContainer_extension(), m.getCustom_sid(), username));
        }
    }

    /** Stores how far the video was watched, once its duration is known. */
    public void saveProgress() {
        if (exoPlayer != null && exoPlayer.getDuration() > 0) {
            WatchProgressStore.getInstance().save(streamId, type, exoPlayer.getCurrentPosition(), exoPlayer.getDuration());
        }
    }

    @Override
    public void onPlayerStateChanged(int state) {
        if (state == Player.STATE_ENDED) {
            saveProgress();
        }
    }

    @Override
    public void onPlayerError(Exception error) {
        playerActive = false;
        showError(getString(R.string.player_error_playback));
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveProgress();
        if (exoPlayer != null) exoPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exoPlayer == playerEngine.player) exoPlayer = null;
        playerEngine.player.release();
    }

    public void setOverlayVisible(boolean visible) {
        overlayShowing = visible;
        if (overlay != null) {
            overlay.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Empties the player, keeping how far the video was watched. */
    public void resetPlayer() {
        saveProgress();
        exoPlayer.stop();
        exoPlayer.clearMediaItems();
        playerActive = false;
    }

    /** Plays the stream from where it was left (from the start once watched to the end). */
    public void startPlayback() {
        currentUrl = buildStreamUrl();
        WatchProgressStore store = WatchProgressStore.getInstance();
        long start = store.getProgress(streamId, type) < 1f ? store.getPosition(streamId, type) : 0L;
        exoPlayer.setMediaItem(MediaItem.fromUri(currentUrl), start);
        exoPlayer.setPlaybackSpeed(playbackSpeed);
        exoPlayer.prepare();
        exoPlayer.play();
        playerActive = true;
    }

    /** Stops playback. */
    public void stopPlayback() {
        saveProgress();
        exoPlayer.stop();
        playerActive = false;
    }

    /** True while the stream is in its first seconds, when errors are retried. */
    public boolean isWarmUpActive() {
        return !warmUpDone;
    }

    public void setBuffering(boolean buffering) {
        playerView.setShowBuffering(buffering ? StyledPlayerView.SHOW_BUFFERING_ALWAYS : StyledPlayerView.SHOW_BUFFERING_NEVER);
    }

    /** The URL being played, or null. */
    public String getCurrentUrl() {
        return currentUrl;
    }

    /** Shows an error message over the player. */
    public void showError(String message) {
        playerView.setCustomErrorMessage(message);
    }

    /**
     * Fills the settings menu from the player's tracks: its audio tracks and its subtitles (the
     * OpenSubtitles files among them), the forced one ticked; a pick (ClickHandler 1) forces that track.
     */
    public void populateSettingsMenu() {
        settingsMenu.removeAllViews();
        addTrackOption("Audio", C.TRACK_TYPE_AUDIO);
        addTrackOption("Subtitles", C.TRACK_TYPE_TEXT);
    }

    /** The title, then the track groups of the player's renderer of the type, if it has any. */
    void addTrackOption(String title, int type) {
        DefaultTrackSelector selector = playerEngine.trackSelector;
        MappingTrackSelector.MappedTrackInfo info = selector.getCurrentMappedTrackInfo();
        for (int r = 0; info != null && r < info.getRendererCount(); r++) {
            TrackGroupArray groups = info.getTrackGroups(r);
            if (info.getRendererType(r) != type || groups.length == 0) continue;
            int renderer = r;
            PlayerOptionAction option = position -> selector.setParameters(selector.buildUponParameters()
                    .setSelectionOverride(renderer, groups, new DefaultTrackSelector.SelectionOverride(position, 0)));
            DefaultTrackSelector.SelectionOverride forced = selector.getParameters().getSelectionOverride(r, groups);
            TextView head = new TextView(this);
            head.setText(title);
            settingsMenu.addView(head);
            for (int i = 0; i < groups.length; i++) {
                Format f = groups.get(i).getFormat(0);
                TextView item = new TextView(this);
                item.setText((forced != null && forced.groupIndex == i ? "\u2713 " : "   ") + (f.label != null ? f.label : f.language != null && !f.language.equals("und") ? f.language : title + " " + (i + 1)));
                item.setFocusable(true);
                item.setOnClickListener(new ClickHandler(this, option, i, 1));
                settingsMenu.addView(item);
            }
            return;
        }
    }

    /** Shows the settings popup with its menu as now filled. */
    public void refreshSettingsPopup() {
        if (!settingsPopup.isShowing()) {
            settingsPopup.show();
        }
    }

    /**
     * Reloads the current video with the added subtitle files (as SubRip) at the same position.
     */
    public void refreshSubtitles() {
        if (exoPlayer == null || exoPlayer.getCurrentMediaItem() == null) {
            return;
        }
        List<MediaItem.Subtitle> list = new ArrayList<>();
        for (Uri uri : subtitleController.subtitles) {
            list.add(new MediaItem.Subtitle(uri, MimeTypes.APPLICATION_SUBRIP, null, C.SELECTION_FLAG_DEFAULT, 0, uri.getLastPathSegment()));
        }
        long position = exoPlayer.getCurrentPosition();
        exoPlayer.setMediaItem(exoPlayer.getCurrentMediaItem().buildUpon().setSubtitles(list).build(), position);
        exoPlayer.prepare();
    }
}
