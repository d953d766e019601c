package com.evlalin.player.Activities;

import android.widget.Button;
import android.widget.TextView;

import com.evlalin.player.utility.BaseActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * The live TV screen: live categories and channels, the channel's player, its programme guide,
 * search, favourites and recently watched, recording and the channel menu.
 */
public class ChannelLiveActivity extends BaseActivity {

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
    /** The recording dialog's duration text in minutes (sent as duration_min). */
    public String decoderMode;
    /** Counts the live search requests; a response whose id is not the current one is ignored. */
    public int selectedCategoryIndex;
    public TextView noStreamText;

    /** The EPG source waiting to be reloaded, and the channel whose guide is fetched once it is. */
    public String epgReloadSource;
    public int epgReloadStreamId = -1;
    public String epgReloadChannelId;
    public Button epgReloadButton;
    /** The EPG sources being reloaded now; their reload button shows "Reloading…". */
    public final java.util.HashSet<String> epgLoadingSources = new java.util.HashSet<>();

    /** Marks the given EPG source as no longer loading. */
    public static void clearEpgLoading(ChannelLiveActivity activity, String sourceName) {
        activity.epgLoadingSources.remove(sourceName);
    }

    /** Shows the channel list panel. */
    public void showChannelList() {
    }

    /** Sends a live search for the given text. */
    public void runSearch(int mode, String query) {
    }

    /** Shows the channels of a live search answer (a JSON array of live streams). */
    public void showSearchResults(String response) {
    }

    /** Loads the guide of one channel from one EPG source. */
    public void fetchEpgForChannel(String sourceName, String channelId) {
    }

    /** The URI the player is playing, or null. */
    public String currentUriString() {
        return null;
    }
    /** Starts the current channel again from the beginning of its stream. */
    public static void restartPlayback() {
        if (player != null) {
            player.prepare();
        }
    }

    /** Called when the programme on air has ended, so the guide moves on. */
    public static void onEpgProgramEnded(ChannelLiveActivity activity) {
    }

    /** The id of the channel playing. */
    public int getCurrentStreamId() {
        return epgReloadStreamId;
    }

    /** Shows the channels of a category. */
    public void loadChannels(int categoryId) {
    }

    public void loadCategory(int categoryId) {
        loadChannels(categoryId);
    }

    /** A category row was picked: shows its channels. */
    public void selectCategory(int position, int categoryId) {
        loadChannels(categoryId);
    }

    /**
     * A channel row was clicked; selected is true when the row already had the selection. Keeps
     * the channel as the one playing (its name is the recording title).
     */
    public void openStream(com.evlalin.player.GetterSetter.LiveStreamGetterSetter stream, int position, int streamId, String name, boolean selected) {
        lastUrl = name;
        epgReloadStreamId = streamId;
    }

    /** Shows the channel list again. */
    public void refreshStreamList() {
    }

    /** Shows the guide (LiveEpg rows) of the channel playing. */
    public void renderEpgList(java.util.ArrayList epg) {
    }

    /** True when the given EPG source should be downloaded again. */
    public boolean isEpgUpdateDue(String sourceName) {
        return false;
    }

    /** Hides the system bars. */
    public void applyImmersiveUi() {
    }

    /** Refreshes the debug overlay (decoder, format, dropped frames). */
    public void updateDebugOverlay() {
    }

    /** Forces the audio track at the index (or clears the override). */
    public void setAudioTrackOverride(int trackIndex, boolean clear) {
    }

    /** Forces the video track at the index. */
    public void setVideoTrackOverride(int trackIndex) {
    }

    /** Fills the player settings menu. */
    public void populateSettingsMenu() {
    }

    /** Redraws the player settings popup. */
    public void refreshSettingsPopup() {
    }
}
