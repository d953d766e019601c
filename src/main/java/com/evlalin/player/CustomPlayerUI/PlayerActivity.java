package com.evlalin.player.CustomPlayerUI;

import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.evlalin.player.utility.BaseActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * The movie and episode player (ExoPlayer 2), started with the extras id, name,
 * container_extension, stream_icon, position, isLive, LiveCheck and type.
 */
public class PlayerActivity extends BaseActivity {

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

    public void setOverlayVisible(boolean visible) {
        overlayShowing = visible;
        if (overlay != null) {
            overlay.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Releases the current player. */
    public void resetPlayer() {
    }

    /** Starts playing the current URL. */
    public void startPlayback() {
    }

    /** Stops playback. */
    public void stopPlayback() {
    }

    /** True while the stream is in its first seconds, when errors are retried. */
    public boolean isWarmUpActive() {
        return !warmUpDone;
    }

    public void setBuffering(boolean buffering) {
    }

    /** The URL being played, or null. */
    public String getCurrentUrl() {
        return null;
    }

    /** Shows an error message over the player. */
    public void showError(String message) {
    }

    /** Fills the player settings menu. */
    public void populateSettingsMenu() {
    }

    /** Redraws the player settings popup. */
    public void refreshSettingsPopup() {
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
            list.add(new MediaItem.Subtitle(uri, MimeTypes.APPLICATION_SUBRIP, null, C.SELECTION_FLAG_DEFAULT));
        }
        long position = exoPlayer.getCurrentPosition();
        exoPlayer.setMediaItem(exoPlayer.getCurrentMediaItem().buildUpon().setSubtitles(list).build(), position);
        exoPlayer.prepare();
    }
}
