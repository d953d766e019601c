/*
 * Adapts one object to many callback interfaces: each instance pairs a kind number with a target,
 * and each callback casts the target to the type it expects, with kind picking the branch where
 * one method serves several targets. The largest path takes a stream id from a slot-change event,
 * builds a stream URL from the hosting multi-screen activity's server, credentials and format, and
 * starts a fresh player in the slot named by that activity's selected screen. Other paths POST a
 * gzip-compressed event batch over HTTP and map the reply to a status, redirect and wait time,
 * prune or summarize an SQLite event store inside transactions, import an EPG file, apply a
 * playback speed, hand IME content to an edit text and react to a crash-report reply. An instance
 * keeps no state beyond its two final fields, but the activity fields it writes are shared with
 * those activities.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

import com.android.volley.Response;
import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.Activities.EpgSourcesActivity;
import com.evlalin.player.Activities.MultiScreenActivity;
import com.evlalin.player.Activities.MultiScreenFiveActivity;
import com.evlalin.player.Activities.MultiScreenFourActivity;
import com.evlalin.player.Activities.MultiScreenOneActivity;
import com.evlalin.player.Activities.MultiScreenThreeActivity;
import com.evlalin.player.Activities.MultiScreenTwoActivity;
import com.evlalin.player.CustomPlayerUI.CustomStyledPlayerView;
import com.evlalin.player.Fragments.DownloadedSeriesFragment;
import com.evlalin.player.GetterSetter.EpgSource;
import com.evlalin.player.PlayerVlcSky.CustomStyledPlayerViewSky;
import com.evlalin.player.R;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.decoder.OutputBuffer;
import com.google.android.exoplayer2.decoder.SimpleDecoderCallbacks;
import com.google.android.exoplayer2.ext.av1.Gav1Decoder;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4ExtractorCallbacks;
import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloaderCallbacks;
import com.google.android.exoplayer2.offline.ProgressiveDownloader;
import com.google.android.exoplayer2.scheduler.RequirementsWatcher;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelectionCallbacks;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoDecoderOutputBuffer;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxyCallbacks;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinatorCallbacks;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.EventGDTLoggerCallbacks;
import com.google.firebase.sessions.SessionEvent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * Both fields are final and set once, so an instance's kind and target reference never change; a
 * wrong pairing of kind and target is not caught at construction and only fails, with a
 * ClassCastException, when the callback that casts the target runs.
 */
public final class PlayerCallbackHandler
  implements Runnable, SpeedChoiceListener, TaskSuccessStep, Response.Listener, Deferred.DeferredHandler, AspectRatioFrameLayout.AspectRatioListener, ResultCallback, RequirementsWatcher.Listener, ValueMapper, ContentCommitListener, TaskContinuationStep, DownloadsCallback, SeekTimestampConverter, TransactionWork, OutputBuffer.Owner, CacheWriter.ProgressListener, TrackSelectionUtil.AdaptiveTrackSelectionFactory, SlotChangeListener
{
    /**
     * Chooses the branch in the methods that switch on it: 5, 11, 12, 15, 17 to 21, 27 and 28 have
     * their own branches, and any other value takes each switch's default; methods without a
     * switch ignore it.
     */
    public final int kind;
    /**
     * The object every callback acts on; its runtime type must match the cast in the method that
     * receives the callback, and for switching methods the cast that goes with the current kind.
     */
    public final Object target;

    /**
     * Stores both values without checks, so a null target is accepted here and only fails when a
     * callback dereferences it.
     */
    public PlayerCallbackHandler(int paramInt, Object paramObject)
    {
        this.kind = paramInt;
        this.target = paramObject;
    }

    /**
     * Serves the kind 20 branch of onSlotChanged for a MultiScreenOneActivity: finalI is the
     * stream id placed in the URL, and the activity's selectedScreen picks which of slots one to
     * four gets a new player.
     */
    private final void prepareOneScreenPlayer(int finalI)
    {
        // The cast throws a ClassCastException unless the handler was built with a
        // MultiScreenOneActivity target.
        MultiScreenOneActivity activity = (MultiScreenOneActivity) this.target;

        String paramDataSource;
        // Read once for the whole call; each test calls equals on the literal, so a null value, or
        // any text other than one to four, matches no branch and the method changes nothing.
        String title = activity.selectedScreen;

        if ("one".equals(title)) {
            // A new player is built on every call and stored in the slot field at once, before its
            // source is prepared, so from here on the activity's field refers to it.
            activity.playerOne = new SimpleExoPlayer.Builder(activity).build();

            // Build the correct URL based on the stream format
            if (activity.streamFormat.equals("native")) {
                activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                activity.streamType = "embed";
            } else if (activity.streamFormat.equals(".m3u8")) {
                activity.streamUrl = activity.serverUrl + "/live/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + ".m3u8" + AppState.getStreamSuffix(activity);
                activity.streamType = "m3u8";
            } else {
                // Any other format is played as an embedded stream
                activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                activity.streamType = "embed";
            }

            // streamUrl and streamType are single activity fields shared by all slots, so after
            // this call they describe the slot just prepared, not any earlier one.
            paramDataSource = activity.streamUrl;
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            // A new bandwidth meter and data source factory are made for each prepared slot;
            // Util.getUserAgent builds the user agent from the name "ExoPlayer2" together with app
            // and platform details.
            DefaultDataSourceFactory dataSourceFactory =
                    new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "ExoPlayer2"), bandwidthMeter);
            // Uri.parse does not validate, so a malformed URL only surfaces once the player tries
            // to load it.
            Uri uri = Uri.parse(paramDataSource);
            MediaSource mediaSource;

            // With the values set just above, "m3u8" reaches the HLS branch, and "embed" matches
            // neither "mp4" nor "dash", so it falls through to the progressive source in the last
            // branch.
            if (activity.streamType.equals("mp4")) {
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
            } else if (activity.streamType.equals("dash")) {
                mediaSource = ViewMediaUtils.createDashSource(dataSourceFactory, uri);
            } else if (activity.streamType.equals("m3u8")) {
                mediaSource = ViewMediaUtils.createHlsSource(dataSourceFactory, uri);
            } else {
                // Fall back to a progressive source
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
            }

            // The merging source wraps a single child here, so the player sees only that child's
            // tracks.
            MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSource);
            // prepare comes before seekTo and setPlayWhenReady, so the seek and autoplay apply to
            // the source just set; attaching the view gives decoded frames a surface.
            activity.playerOne.prepare(mergingMediaSource);

            activity.playerViewOne.setPlayer(activity.playerOne);
            // positionOne is read in milliseconds, the unit seekTo takes, and 0 starts from the
            // beginning; this method never writes it.
            activity.playerOne.seekTo(activity.positionOne);
            activity.playerOne.setPlayWhenReady(true); // start playback when ready
            activity.playerOne.addListener(new NoOpPlayerListener());
            // The placeholder is hidden before the player view is made visible, so the slot swaps
            // from placeholder to video in one pass.
            activity.placeholderOne.setVisibility(View.GONE);
            activity.playerViewOne.setVisibility(View.VISIBLE);
        } else if ("two".equals(title)) {
            // Slot two repeats the slot one steps with playerTwo, playerViewTwo, positionTwo and
            // placeholderTwo; the shared streamUrl and streamType are overwritten with this slot's
            // values.
            activity.playerTwo = new SimpleExoPlayer.Builder(activity).build();

            // Build the correct URL based on the stream format
            if (activity.streamFormat.equals("native")) {
                // The native branch and the final else build the same URL and type, so any format
                // other than ".m3u8" ends as an "embed" stream without the "/live/" segment.
                activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                activity.streamType = "embed";
            } else if (activity.streamFormat.equals(".m3u8")) {
                activity.streamUrl = activity.serverUrl + "/live/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + ".m3u8" + AppState.getStreamSuffix(activity);
                activity.streamType = "m3u8";
            } else {
                // Any other format is played as an embedded stream
                activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                activity.streamType = "embed";
            }

            paramDataSource = activity.streamUrl;
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            DefaultDataSourceFactory dataSourceFactory =
                    new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "ExoPlayer2"), bandwidthMeter);
            Uri uri = Uri.parse(paramDataSource);
            MediaSource mediaSource;

            if (activity.streamType.equals("mp4")) {
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
            } else if (activity.streamType.equals("dash")) {
                mediaSource = ViewMediaUtils.createDashSource(dataSourceFactory, uri);
            } else if (activity.streamType.equals("m3u8")) {
                mediaSource = ViewMediaUtils.createHlsSource(dataSourceFactory, uri);
            } else {
                // Fall back to a progressive source
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
            }

            MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSource);
            activity.playerTwo.prepare(mergingMediaSource);

            activity.playerViewTwo.setPlayer(activity.playerTwo);
            // The seek position comes from positionTwo, kept separately for each slot, so changing
            // slot two does not move the other slots' players.
            activity.playerTwo.seekTo(activity.positionTwo);
            activity.playerTwo.setPlayWhenReady(true); // start playback when ready
            activity.playerTwo.addListener(new NoOpPlayerListener());
            activity.placeholderTwo.setVisibility(View.GONE);
            activity.playerViewTwo.setVisibility(View.VISIBLE);

        } else if ("three".equals(title)) {
            // Slot three mirrors slot one using playerThree, playerViewThree, positionThree and
            // placeholderThree.
            activity.playerThree = new SimpleExoPlayer.Builder(activity).build();

            // Build the correct URL based on the stream format
            if (activity.streamFormat.equals("native")) {
                activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                activity.streamType = "embed";
            } else if (activity.streamFormat.equals(".m3u8")) {
                activity.streamUrl = activity.serverUrl + "/live/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + ".m3u8" + AppState.getStreamSuffix(activity);
                activity.streamType = "m3u8";
            } else {
                // Any other format is played as an embedded stream
                activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                activity.streamType = "embed";
            }

            paramDataSource = activity.streamUrl;
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            DefaultDataSourceFactory dataSourceFactory =
                    new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "ExoPlayer2"), bandwidthMeter);
            Uri uri = Uri.parse(paramDataSource);
            MediaSource mediaSource;

            if (activity.streamType.equals("mp4")) {
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
            } else if (activity.streamType.equals("dash")) {
                mediaSource = ViewMediaUtils.createDashSource(dataSourceFactory, uri);
            } else if (activity.streamType.equals("m3u8")) {
                mediaSource = ViewMediaUtils.createHlsSource(dataSourceFactory, uri);
            } else {
                // Fall back to a progressive source
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
            }

            // As in the other slots, the merging source is prepared before the view is attached
            // and the seek is issued.
            MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSource);
            activity.playerThree.prepare(mergingMediaSource);

            activity.playerViewThree.setPlayer(activity.playerThree);
            activity.playerThree.seekTo(activity.positionThree);
            activity.playerThree.setPlayWhenReady(true); // start playback when ready
            activity.playerThree.addListener(new NoOpPlayerListener());
            activity.placeholderThree.setVisibility(View.GONE);
            activity.playerViewThree.setVisibility(View.VISIBLE);

        } else if ("four".equals(title)) {
            // Slot four is the last branch and is only reached when selectedScreen equals "four"
            // exactly, since the comparison is case-sensitive.
            activity.playerFour = new SimpleExoPlayer.Builder(activity).build();

            // Build the correct URL based on the stream format
            if (activity.streamFormat.equals("native")) {
                activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                activity.streamType = "embed";
            } else if (activity.streamFormat.equals(".m3u8")) {
                activity.streamUrl = activity.serverUrl + "/live/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + ".m3u8" + AppState.getStreamSuffix(activity);
                activity.streamType = "m3u8";
            } else {
                // Any other format is played as an embedded stream
                activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                activity.streamType = "embed";
            }

            paramDataSource = activity.streamUrl;
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            DefaultDataSourceFactory dataSourceFactory =
                    new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "ExoPlayer2"), bandwidthMeter);
            Uri uri = Uri.parse(paramDataSource);
            MediaSource mediaSource;

            if (activity.streamType.equals("mp4")) {
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
            } else if (activity.streamType.equals("dash")) {
                mediaSource = ViewMediaUtils.createDashSource(dataSourceFactory, uri);
            } else if (activity.streamType.equals("m3u8")) {
                mediaSource = ViewMediaUtils.createHlsSource(dataSourceFactory, uri);
            } else {
                // Fall back to a progressive source
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
            }

            MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSource);
            activity.playerFour.prepare(mergingMediaSource);

            activity.playerViewFour.setPlayer(activity.playerFour);
            activity.playerFour.seekTo(activity.positionFour);
            activity.playerFour.setPlayWhenReady(true); // start playback when ready
            activity.playerFour.addListener(new NoOpPlayerListener());
            activity.placeholderFour.setVisibility(View.GONE);
            // The player view is made visible last, after the player is attached and set to play,
            // so it appears with its source already prepared.
            activity.playerViewFour.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Serves the kind 21 branch of onSlotChanged for a MultiScreenThreeActivity, with the same URL
     * and player steps as prepareOneScreenPlayer but only for slots one to three; "four" or any
     * other value leaves every slot as it was.
     */
    private final void prepareThreeScreenPlayer(int finalI)
    {
        // The cast throws a ClassCastException unless the handler was built with a
        // MultiScreenThreeActivity target.
        MultiScreenThreeActivity activity = (MultiScreenThreeActivity) this.target;

        String paramDataSource;
        String title = activity.selectedScreen;

        if ("one".equals(title)) {
            activity.playerOne = new SimpleExoPlayer.Builder(activity).build();

            // Build the correct URL based on the stream format
            if (activity.streamFormat.equals("native")) {
                // Same URL shape as the one-screen helper: server, encoded username, encoded
                // password, stream id, then the suffix from AppState.getStreamSuffix for this
                // activity.
                activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                activity.streamType = "embed";
            } else if (activity.streamFormat.equals(".m3u8")) {
                // The ".m3u8" format is the only one that adds the "/live/" segment and sets the
                // type to "m3u8", which later selects an HLS source.
                activity.streamUrl = activity.serverUrl + "/live/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + ".m3u8" + AppState.getStreamSuffix(activity);
                activity.streamType = "m3u8";
            } else {
                // Any other format is played as an embedded stream
                activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                activity.streamType = "embed";
            }

            paramDataSource = activity.streamUrl;
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            DefaultDataSourceFactory dataSourceFactory =
                    new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "ExoPlayer2"), bandwidthMeter);
            Uri uri = Uri.parse(paramDataSource);
            MediaSource mediaSource;

            // A stream type of "embed" falls through both the "mp4" and "dash" tests and the
            // "m3u8" test, ending at the progressive source in the last branch.
            if (activity.streamType.equals("mp4")) {
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
            } else if (activity.streamType.equals("dash")) {
                mediaSource = ViewMediaUtils.createDashSource(dataSourceFactory, uri);
            } else if (activity.streamType.equals("m3u8")) {
                mediaSource = ViewMediaUtils.createHlsSource(dataSourceFactory, uri);
            } else {
                // Fall back to a progressive source
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
            }

            MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSource);
            // The source must be prepared on this activity's playerOne, built just above; a player
            // left in the field from an earlier call is replaced, not reused.
            activity.playerOne.prepare(mergingMediaSource);

            activity.playerViewOne.setPlayer(activity.playerOne);
            activity.playerOne.seekTo(activity.positionOne);
            activity.playerOne.setPlayWhenReady(true); // start playback when ready
            activity.playerOne.addListener(new NoOpPlayerListener());
            activity.placeholderOne.setVisibility(View.GONE);
            activity.playerViewOne.setVisibility(View.VISIBLE);
        } else if ("two".equals(title)) {
            // Slot two of the three-screen activity; writes the shared streamUrl and streamType
            // just as slot one does.
            activity.playerTwo = new SimpleExoPlayer.Builder(activity).build();

            // Build the correct URL based on the stream format
            if (activity.streamFormat.equals("native")) {
                activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                activity.streamType = "embed";
            } else if (activity.streamFormat.equals(".m3u8")) {
                activity.streamUrl = activity.serverUrl + "/live/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + ".m3u8" + AppState.getStreamSuffix(activity);
                activity.streamType = "m3u8";
            } else {
                // Any other format is played as an embedded stream
                activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                activity.streamType = "embed";
            }

            paramDataSource = activity.streamUrl;
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            DefaultDataSourceFactory dataSourceFactory =
                    new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "ExoPlayer2"), bandwidthMeter);
            Uri uri = Uri.parse(paramDataSource);
            MediaSource mediaSource;

            if (activity.streamType.equals("mp4")) {
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
            } else if (activity.streamType.equals("dash")) {
                mediaSource = ViewMediaUtils.createDashSource(dataSourceFactory, uri);
            } else if (activity.streamType.equals("m3u8")) {
                mediaSource = ViewMediaUtils.createHlsSource(dataSourceFactory, uri);
            } else {
                // Fall back to a progressive source
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
            }

            MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSource);
            activity.playerTwo.prepare(mergingMediaSource);

            activity.playerViewTwo.setPlayer(activity.playerTwo);
            // positionTwo is read as is; a value past the stream's end is handled by the player,
            // not by this code.
            activity.playerTwo.seekTo(activity.positionTwo);
            activity.playerTwo.setPlayWhenReady(true); // start playback when ready
            activity.playerTwo.addListener(new NoOpPlayerListener());
            activity.placeholderTwo.setVisibility(View.GONE);
            activity.playerViewTwo.setVisibility(View.VISIBLE);
        } else if ("three".equals(title)) {
            // Slot three is the last slot this helper handles for the three-screen activity.
            activity.playerThree = new SimpleExoPlayer.Builder(activity).build();

            // Build the correct URL based on the stream format
            if (activity.streamFormat.equals("native")) {
                activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                activity.streamType = "embed";
            } else if (activity.streamFormat.equals(".m3u8")) {
                activity.streamUrl = activity.serverUrl + "/live/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + ".m3u8" + AppState.getStreamSuffix(activity);
                activity.streamType = "m3u8";
            } else {
                // Any other format is played as an embedded stream
                activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                activity.streamType = "embed";
            }

            paramDataSource = activity.streamUrl;
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            DefaultDataSourceFactory dataSourceFactory =
                    new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "ExoPlayer2"), bandwidthMeter);
            Uri uri = Uri.parse(paramDataSource);
            MediaSource mediaSource;

            if (activity.streamType.equals("mp4")) {
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
            } else if (activity.streamType.equals("dash")) {
                mediaSource = ViewMediaUtils.createDashSource(dataSourceFactory, uri);
            } else if (activity.streamType.equals("m3u8")) {
                mediaSource = ViewMediaUtils.createHlsSource(dataSourceFactory, uri);
            } else {
                // Fall back to a progressive source
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
            }

            MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSource);
            activity.playerThree.prepare(mergingMediaSource);

            activity.playerViewThree.setPlayer(activity.playerThree);
            activity.playerThree.seekTo(activity.positionThree);
            activity.playerThree.setPlayWhenReady(true); // start playback when ready
            activity.playerThree.addListener(new NoOpPlayerListener());
            activity.placeholderThree.setVisibility(View.GONE);
            // The placeholder for slot three is hidden just before its player view is shown.
            activity.playerViewThree.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends one batch over HTTP POST: the target supplies the encoder and read timeout, and the
     * argument supplies the URL, an optional API key and the payload. The result holds a status
     * code, a redirect URL for 301, 302 or 307, and the wait time from a 200 reply body; a failure
     * to connect maps to 500 and a failure to encode or write maps to 400, while errors when
     * reading the reply propagate as IOException.
     */
    public backendResponse send(SettingsHelper paramSettingsHelper)
            throws IOException
    {
        // The target must be a transportConfig, or the cast throws before any request is made.
        transportConfig localCctTransportBackend = (transportConfig) this.target;
        URL localObject1 = (URL) paramSettingsHelper.url;
        if (Log.isLoggable(logger.getTag("CctTransportBackend"), Log.INFO))
        {
            String.format("Making request to: %s", localObject1);
        }
        // openConnection only creates the connection object; the network is first reached when the
        // output stream is opened below.
        HttpURLConnection localHttpURLConnection = (HttpURLConnection) localObject1.openConnection();
        // The connect timeout is fixed at 30000 ms, 30 seconds, while the read timeout comes from
        // the target's readTimeout.
        localHttpURLConnection.setConnectTimeout(30000);
        localHttpURLConnection.setReadTimeout(localCctTransportBackend.readTimeout);
        // Output must be enabled before a request body can be written; the method is then set to
        // POST.
        localHttpURLConnection.setDoOutput(true);
        // Redirects are not followed automatically, so a 301, 302 or 307 comes back to this code,
        // which reads the Location header itself.
        localHttpURLConnection.setInstanceFollowRedirects(false);
        localHttpURLConnection.setRequestMethod("POST");
        localHttpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        // The body is gzip-compressed, and the Content-Encoding header tells the server so;
        // Accept-Encoding lets the reply be compressed as well, which the reading code below
        // handles.
        localHttpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        localHttpURLConnection.setRequestProperty("Content-Type", "application/json");
        localHttpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        // The API key header is added only when the argument carries a non-null key; without one
        // the request goes out without it.
        String apiKey = (String) paramSettingsHelper.apiKey;
        if (apiKey != null) {
            localHttpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // The resources close in reverse order, the gzip stream first so its trailer is written
        // before the output stream closes; the reply is read only after both are closed.
        try (OutputStream localOutputStream = localHttpURLConnection.getOutputStream();
             GZIPOutputStream gzipStream = new GZIPOutputStream(localOutputStream))
        {
            // The encoder writes the payload as text through a writer onto the gzip stream, so the
            // bytes on the wire are the compressed form of the encoded payload.
            localCctTransportBackend.encoder.encode((eventPayload) paramSettingsHelper.payload, new BufferedWriter(new OutputStreamWriter(gzipStream)));
        }
        catch (ConnectException | UnknownHostException localConnectException)
        {
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", localConnectException);
            return new backendResponse(500, null, 0L);
        }
        catch (EncodingException | IOException localEncodingException)
        {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", localEncodingException);
            return new backendResponse(400, null, 0L);
        }
        // getResponseCode waits for the reply; an IOException thrown here is not caught and leaves
        // the method, as its throws clause allows.
        int i = localHttpURLConnection.getResponseCode();
        Integer statusCode = i;
        if (Log.isLoggable(logger.getTag("CctTransportBackend"), Log.INFO)) {
            String.format("Status Code: %d", statusCode);
        }
        // Both header values are logged at debug level; a missing header is logged as null.
        Logging.d("CctTransportBackend", "Content-Type: %s", localHttpURLConnection.getHeaderField("Content-Type"));
        Logging.d("CctTransportBackend", "Content-Encoding: %s", localHttpURLConnection.getHeaderField("Content-Encoding"));
        // For 301, 302 and 307 the Location header is turned into a URL; a missing or malformed
        // header makes new URL throw MalformedURLException, an IOException that propagates.
        if ((i == 302) || (i == 301) || (i == 307))
        {
            URL location = new URL(localHttpURLConnection.getHeaderField("Location"));
            return new backendResponse(i, location, 0L);
        }
        // Any other non-200 code is passed back with no redirect and a wait of 0; for example a
        // 404 becomes (404, null, 0).
        if (i != 200) {
            return new backendResponse(i, null, 0L);
        }
        // Only a 200 reply gets here; the body is decompressed only when the reply's
        // Content-Encoding is exactly "gzip", and read as is otherwise.
        try (InputStream inputStream = localHttpURLConnection.getInputStream();
             InputStream bodyStream = "gzip".equals(localHttpURLConnection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream) : inputStream)
        {
            // readResponseBody.parse reads the body and its nextRequestWaitMillis becomes the
            // third value of the result, alongside status 200 and no redirect.
            long l = readResponseBody.parse(new BufferedReader(new InputStreamReader(bodyStream))).nextRequestWaitMillis;
            return new backendResponse(i, null, l);
        }
    }

    /**
     * Kind 11 encodes a SessionEvent with the EventGDTLogger target; every other kind treats the
     * argument as a Track and lets the FragmentedMp4Extractor target modify it.
     */
    @Override
    public Object apply(Object paramObject)
    {
        // default sits first, but with each branch returning, the order of labels does not change
        // which one runs.
        switch (kind)
        {
            default:
                FragmentedMp4Extractor localFragmentedMp4Extractor = (FragmentedMp4Extractor) this.target;
                return FragmentedMp4ExtractorCallbacks.modifyTrack(localFragmentedMp4Extractor, (Track) paramObject);
            case 11:
                return EventGDTLoggerCallbacks.encode((EventGDTLogger) this.target, (SessionEvent) paramObject);
        }
    }

    /**
     * Applies a speed chosen by index from the float array held as the target; for example a
     * target of {0.5, 1, 1.5, 2} and index 2 sets 1.5x. An index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public void onSpeedChanged(int paramInt)
    {
        float[] playbackSpeeds = (float[]) this.target;

        SimpleExoPlayer player = ChannelLiveActivity.livePlayer;

        // When the static live player is null, the choice is ignored and the static playbackSpeed
        // is left unchanged as well.
        if (player != null) {
            // The single-argument PlaybackParameters sets only the speed and leaves the pitch at
            // its normal value; the static playbackSpeed is written only after the player accepts
            // the new speed.
            player.setPlaybackParameters(new PlaybackParameters(playbackSpeeds[paramInt]));
            ChannelLiveActivity.playbackSpeed = playbackSpeeds[paramInt];
        }
    }

    /**
     * Delivers content committed by an input method to the target edit text: it grants URI access
     * when asked, then packs the content URI, description, link URI and extras into a content
     * payload for ViewCompat.performReceiveContent. Returns true only when the edit text takes all
     * of the content.
     */
    public boolean onCommitContent(FeatureAdapter paramCompat, int paramInt, Bundle paramBundle)
    {
        AppCompatEditText editText = (AppCompatEditText) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        // The permission request runs only on SDK 25 and above and only when the lowest flag bit
        // is set; otherwise no permission is requested and the bundle is not changed.
        if ((sdkInt >= 25) && ((paramInt & 0x1) != 0)) {
            try
            {
                ((inputContentInfo) paramCompat.target).requestPermission();
            }
            catch (Exception e)
            {
                // If requesting permission throws, the commit is refused with false and nothing is
                // passed to the edit text.
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            // The platform content info is stored in the extras bundle under the given key, so
            // receivers can reach it alongside the ClipData.
            Parcelable parcelable = (Parcelable) ((inputContentInfo) paramCompat.target).getInputContentInfo();
            // A null bundle is replaced by a new one and a non-null one is copied, so the caller's
            // bundle is never changed by the putParcelable below.
            if (paramBundle == null) {
                paramBundle = new Bundle();
            } else {
                paramBundle = new Bundle(paramBundle);
            }
            paramBundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        inputContentInfo inputContentInfoCompatApi25Impl = (inputContentInfo) paramCompat.target;
        // The ClipData holds a single item made from the content URI and uses the content's
        // description.
        ClipData.Item item = new ClipData.Item(inputContentInfoCompatApi25Impl.getContentUri());
        ClipData clipData = new ClipData(inputContentInfoCompatApi25Impl.getDescription(), item);
        clipDataBuilder builder;
        // SDK 31 and above use clipDataBuilder and older versions use clipDataBuilderLegacy; both
        // are given the same clip and the same source value 2.
        if (sdkInt >= 31) {
            builder = new clipDataBuilder(clipData, 2);
        } else {
            clipDataBuilderLegacy legacyBuilder = new clipDataBuilderLegacy();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        // The link URI and extras are set the same way on either builder after the version branch.
        builder.setLinkUri(inputContentInfoCompatApi25Impl.getLinkUri());
        builder.setExtras(paramBundle);
        // performReceiveContent returns the part it did not consume, so null means all content was
        // taken and the method reports true.
        return ViewCompat.performReceiveContent(editText, builder.build()) == null;
    }

    /**
     * Forwards each track selection definition unchanged to RandomTrackSelectionCallbacks, with
     * the RandomTrackSelection.Factory target.
     */
    @Override
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition paramDefinition)
    {
        return RandomTrackSelectionCallbacks.createTrackSelection((RandomTrackSelection.Factory) this.target, paramDefinition);
    }

    /**
     * Handles the file picked for an EPG import: a null URI does nothing beyond reading the
     * activity's resultCode, while a non-null one names a new local source and queues its import
     * on the manager's executor.
     */
    @Override
    public void onResult(Object paramObject)
    {
        EpgSourcesActivity activity = (EpgSourcesActivity) this.target;
        Uri uri = (Uri) paramObject;
        // Only a non-null URI starts an import; a null one leaves pendingSourceName as it was.
        if (uri != null)
        {
            String paramData = activity.pendingSourceName;
            // The pending name is trimmed and used only when some text remains; for example "
            // News  " becomes "News", while null or "   " falls back to the default imported name
            // string.
            String sourceName = (paramData != null) && (!paramData.trim().isEmpty())
                    ? activity.pendingSourceName.trim()
                    : activity.getString(R.string.epg_source_imported_default);
            // The pending name is cleared before the import is queued, so a later pick does not
            // reuse it.
            activity.pendingSourceName = null;
            // The source is built with the chosen name and the local-file label string, not with
            // the URI; the URI goes separately to the import task.
            EpgSource paramEpgManager = new EpgSource(sourceName, activity.getString(R.string.epg_source_local_file));
            // The message is shown before the import starts.
            Toast.makeText(activity, activity.getString(R.string.epg_source_loading_data), Toast.LENGTH_SHORT).show();
            EpgSourceManager manager = activity.epgSourceManager;
            ByteFetcher byteFetcher = new ByteFetcher(27, activity);
            // getClass throws a NullPointerException when the manager is null, so that case fails
            // here before anything is queued.
            manager.getClass();
            // The import runs through the static EpgSourceManager.executor, so this callback
            // returns before it finishes.
            EpgSourceManager.executor.execute(new ActionRunnable(manager, paramEpgManager, uri, byteFetcher));
            return;
        }
        int i = EpgSourcesActivity.resultCode;
    }

    @Override
    public Object execute2()
    {
        int kind = this.kind;
        Object target = this.target;
        switch (kind)
        {
            default:
            {
                QueueSink eventStore = (QueueSink) (ItemModel) target;
                // Worked case: a clock time of 1,000,000 ms and a maxEventAge of 600,000 ms give a
                // cutoff of 400,000, and only events with timestamp_ms below 400,000 count as too
                // old.
                long cutoff = eventStore.clock.getTime() - eventStore.config.maxEventAge;
                SQLiteDatabase database = eventStore.getDatabase();
                // Counting and deletion share one transaction, so the recorded drop counts match
                // exactly the rows deleted below.
                database.beginTransaction();
                int deleted;
                try
                {
                    String[] args = {String.valueOf(cutoff)};
                    // Grouping by transport_name yields one row per transport, each with the count
                    // of old events it holds; with no old events the loop body never runs.
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args);
                    try
                    {
                        while (cursor.moveToNext())
                        {
                            int count = cursor.getInt(0);
                            String transportName = cursor.getString(1);
                            // Each transport's count is recorded with the reason MESSAGE_TOO_OLD
                            // before any row is deleted.
                            eventStore.recordLogEventDropped(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, transportName);
                        }
                    }
                    finally
                    {
                        // The cursor is closed in a finally block, so a failure while recording
                        // drops still releases it before the transaction ends.
                        cursor.close();
                    }
                    // The same argument array is reused, so the delete uses exactly the cutoff the
                    // counts were taken with; delete returns the number of rows removed.
                    deleted = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                }
                finally
                {
                    database.endTransaction();
                }
                // The deleted count is returned as an Integer, 0 when no event was old enough.
                return deleted;
            }
            case 27:
            {
                // Kind 27 reaches the event store through the StreamSyncJob target's eventStore
                // field.
                QueueSink eventStore = (QueueSink) ((StreamSyncJob) target).eventStore;
                SQLiteDatabase database = eventStore.getDatabase();
                database.beginTransaction();
                try
                {
                    // Clearing the dropped-event table and updating the last upload time commit
                    // together or not at all.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The current clock time is concatenated into the SQL as a number, so it is
                    // written exactly as the clock reports it.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime())
                            .execute();
                    database.setTransactionSuccessful();
                }
                finally
                {
                    database.endTransaction();
                }
                // Kind 27 returns null; only the transaction's side effects matter.
                return null;
            }
            case 28:
            {
                // Kind 28 treats the MetricsStore target as the event store.
                QueueSink eventStore = (QueueSink) (MetricsStore) target;
                // The builder's head, summary and label are reset and its entries list is made
                // empty before any row is read.
                MetricsBuilder builder = new MetricsBuilder(3, false);
                builder.head = null;
                builder.entries = new ArrayList<>();
                builder.summary = null;
                builder.label = "";
                // The map and builder are handed to the DispatchAction, so whatever it gathers
                // across rows is shared through them.
                HashMap map = new HashMap<>();
                SQLiteDatabase database = eventStore.getDatabase();
                database.beginTransaction();
                droppedEventsSummary summary;
                try
                {
                    // QueueSink.withCursor runs the action over every row of the log_event_dropped
                    // query and its result is cast to droppedEventsSummary.
                    summary = (droppedEventsSummary) QueueSink.withCursor(
                            database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]),
                            new DispatchAction(eventStore, map, 9, builder));
                    // The transaction here is for a read only, and it is marked successful once
                    // the summary has been built.
                    database.setTransactionSuccessful();
                }
                finally
                {
                    database.endTransaction();
                }
                return summary;
            }
        }
    }

    /**
     * kind picks the activity type the target is cast to and which slots can be filled: the
     * default kind serves a two-screen activity with slots one to three, 17 one to four, 18 one
     * and two, 19 one and two, 20 one to four through prepareOneScreenPlayer and 21 one to three
     * through prepareThreeScreenPlayer. finalI is the stream id placed in the URL.
     */
    public void onSlotChanged(int finalI)
    {
        switch (kind)
        {
            // default is the first label, so its closing return is what keeps control from falling
            // into case 21.
            default:
            {
                // The default kind requires a MultiScreenTwoActivity target; any other type fails
                // at this cast.
                MultiScreenTwoActivity activity = (MultiScreenTwoActivity) this.target;
                String title = activity.selectedScreen;

                if ("one".equals(title)) {
                    // A fresh player goes into playerOne on every slot-one change; the URL steps
                    // below match those in prepareOneScreenPlayer.
                    activity.playerOne = new SimpleExoPlayer.Builder(activity).build();

                    String paramDataSource;
                    // Build the correct URL based on the stream format
                    if (activity.streamFormat.equals("native")) {
                        activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                        activity.streamType = "embed";
                    } else if (activity.streamFormat.equals(".m3u8")) {
                        activity.streamUrl = activity.serverUrl + "/live/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + ".m3u8" + AppState.getStreamSuffix(activity);
                        activity.streamType = "m3u8";
                    } else {
                        // Any other format is played as an embedded stream
                        activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                        activity.streamType = "embed";
                    }

                    // The stream URL is taken from the shared activity field just written, so that
                    // field and the source always agree.
                    paramDataSource = activity.streamUrl;
                    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                    DefaultDataSourceFactory dataSourceFactory =
                            new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "ExoPlayer2"), bandwidthMeter);
                    Uri uri = Uri.parse(paramDataSource);
                    MediaSource mediaSource;

                    // Only "m3u8" and "embed" can be set above; the first goes to the HLS source
                    // and the second to the final progressive source.
                    if (activity.streamType.equals("mp4")) {
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
                    } else if (activity.streamType.equals("dash")) {
                        mediaSource = ViewMediaUtils.createDashSource(dataSourceFactory, uri);
                    } else if (activity.streamType.equals("m3u8")) {
                        mediaSource = ViewMediaUtils.createHlsSource(dataSourceFactory, uri);
                    } else {
                        // Fall back to a progressive source
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
                    }

                    MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSource);
                    // The new source is prepared on this call's player before it is attached to
                    // the view and sought.
                    activity.playerOne.prepare(mergingMediaSource);

                    activity.playerViewOne.setPlayer(activity.playerOne);
                    activity.playerOne.seekTo(activity.positionOne);
                    activity.playerOne.setPlayWhenReady(true); // start playback when ready
                    activity.playerOne.addListener(new NoOpPlayerListener());
                    activity.placeholderOne.setVisibility(View.GONE);
                    activity.playerViewOne.setVisibility(View.VISIBLE);
                } else if ("two".equals(title)) {
                    // Slot two of the two-screen activity; writes playerTwo and reads positionTwo.
                    activity.playerTwo = new SimpleExoPlayer.Builder(activity).build();

                    String paramDataSource;
                    // Build the correct URL based on the stream format
                    if (activity.streamFormat.equals("native")) {
                        activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                        activity.streamType = "embed";
                    } else if (activity.streamFormat.equals(".m3u8")) {
                        activity.streamUrl = activity.serverUrl + "/live/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + ".m3u8" + AppState.getStreamSuffix(activity);
                        activity.streamType = "m3u8";
                    } else {
                        // Any other format is played as an embedded stream
                        activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                        activity.streamType = "embed";
                    }

                    paramDataSource = activity.streamUrl;
                    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                    DefaultDataSourceFactory dataSourceFactory =
                            new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "ExoPlayer2"), bandwidthMeter);
                    // The URI is parsed from the text just built, with no check that it is well
                    // formed.
                    Uri uri = Uri.parse(paramDataSource);
                    MediaSource mediaSource;

                    if (activity.streamType.equals("mp4")) {
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
                    } else if (activity.streamType.equals("dash")) {
                        mediaSource = ViewMediaUtils.createDashSource(dataSourceFactory, uri);
                    } else if (activity.streamType.equals("m3u8")) {
                        mediaSource = ViewMediaUtils.createHlsSource(dataSourceFactory, uri);
                    } else {
                        // Fall back to a progressive source
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
                    }

                    MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSource);
                    activity.playerTwo.prepare(mergingMediaSource);

                    activity.playerViewTwo.setPlayer(activity.playerTwo);
                    activity.playerTwo.seekTo(activity.positionTwo);
                    activity.playerTwo.setPlayWhenReady(true); // start playback when ready
                    activity.playerTwo.addListener(new NoOpPlayerListener());
                    activity.placeholderTwo.setVisibility(View.GONE);
                    activity.playerViewTwo.setVisibility(View.VISIBLE);

                } else if ("three".equals(title)) {
                    // The default kind also handles slot three, though the activity class is named
                    // for two screens.
                    activity.playerThree = new SimpleExoPlayer.Builder(activity).build();

                    String paramDataSource;
                    // Build the correct URL based on the stream format
                    if (activity.streamFormat.equals("native")) {
                        activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                        activity.streamType = "embed";
                    } else if (activity.streamFormat.equals(".m3u8")) {
                        activity.streamUrl = activity.serverUrl + "/live/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + ".m3u8" + AppState.getStreamSuffix(activity);
                        activity.streamType = "m3u8";
                    } else {
                        // Any other format is played as an embedded stream
                        activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                        activity.streamType = "embed";
                    }

                    paramDataSource = activity.streamUrl;
                    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                    DefaultDataSourceFactory dataSourceFactory =
                            new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "ExoPlayer2"), bandwidthMeter);
                    Uri uri = Uri.parse(paramDataSource);
                    MediaSource mediaSource;

                    if (activity.streamType.equals("mp4")) {
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
                    } else if (activity.streamType.equals("dash")) {
                        mediaSource = ViewMediaUtils.createDashSource(dataSourceFactory, uri);
                    } else if (activity.streamType.equals("m3u8")) {
                        mediaSource = ViewMediaUtils.createHlsSource(dataSourceFactory, uri);
                    } else {
                        // Fall back to a progressive source
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
                    }

                    MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSource);
                    activity.playerThree.prepare(mergingMediaSource);

                    activity.playerViewThree.setPlayer(activity.playerThree);
                    activity.playerThree.seekTo(activity.positionThree);
                    activity.playerThree.setPlayWhenReady(true); // start playback when ready
                    activity.playerThree.addListener(new NoOpPlayerListener());
                    activity.placeholderThree.setVisibility(View.GONE);
                    // The slot's player view is shown only after prepare, seek and play-when-ready
                    // have been set on its player.
                    activity.playerViewThree.setVisibility(View.VISIBLE);
                }
                // Without this return, control would fall into case 21 and prepare the slot again
                // through the three-screen helper.
                return;
            }
            case 21:
                // Cases 21 and 20 delegate to the helpers above, which cast the target to their
                // own activity types.
                prepareThreeScreenPlayer(finalI);
                return;
            case 20:
                prepareOneScreenPlayer(finalI);
                return;
            // Kind 19 requires a MultiScreenFourActivity target and handles only slots one and two
            // here; any other selectedScreen leaves the activity unchanged.
            case 19:
            {
                MultiScreenFourActivity activity = (MultiScreenFourActivity) this.target;
                String title = activity.selectedScreen;

                if ("one".equals(title)) {
                    activity.playerOne = new SimpleExoPlayer.Builder(activity).build();

                    String paramDataSource;
                    // Build the correct URL based on the stream format
                    if (activity.streamFormat.equals("native")) {
                        // Same URL rule: server, encoded username, encoded password, stream id and
                        // suffix, with "/live/" and ".m3u8" added only for the ".m3u8" format.
                        activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                        activity.streamType = "embed";
                    } else if (activity.streamFormat.equals(".m3u8")) {
                        activity.streamUrl = activity.serverUrl + "/live/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + ".m3u8" + AppState.getStreamSuffix(activity);
                        activity.streamType = "m3u8";
                    } else {
                        // Any other format is played as an embedded stream
                        activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                        activity.streamType = "embed";
                    }

                    paramDataSource = activity.streamUrl;
                    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                    DefaultDataSourceFactory dataSourceFactory =
                            new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "ExoPlayer2"), bandwidthMeter);
                    Uri uri = Uri.parse(paramDataSource);
                    MediaSource mediaSource;

                    if (activity.streamType.equals("mp4")) {
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
                    } else if (activity.streamType.equals("dash")) {
                        mediaSource = ViewMediaUtils.createDashSource(dataSourceFactory, uri);
                    } else if (activity.streamType.equals("m3u8")) {
                        mediaSource = ViewMediaUtils.createHlsSource(dataSourceFactory, uri);
                    } else {
                        // Fall back to a progressive source
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
                    }

                    MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSource);
                    // The player is prepared with the merging source before the seek to
                    // positionOne.
                    activity.playerOne.prepare(mergingMediaSource);

                    activity.playerViewOne.setPlayer(activity.playerOne);
                    activity.playerOne.seekTo(activity.positionOne);
                    activity.playerOne.setPlayWhenReady(true); // start playback when ready
                    activity.playerOne.addListener(new NoOpPlayerListener());
                    activity.placeholderOne.setVisibility(View.GONE);
                    activity.playerViewOne.setVisibility(View.VISIBLE);
                } else if ("two".equals(title)) {
                    // Slot two of the four-screen activity uses playerTwo, playerViewTwo,
                    // positionTwo and placeholderTwo.
                    activity.playerTwo = new SimpleExoPlayer.Builder(activity).build();

                    String paramDataSource;
                    // Build the correct URL based on the stream format
                    if (activity.streamFormat.equals("native")) {
                        activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                        activity.streamType = "embed";
                    } else if (activity.streamFormat.equals(".m3u8")) {
                        activity.streamUrl = activity.serverUrl + "/live/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + ".m3u8" + AppState.getStreamSuffix(activity);
                        activity.streamType = "m3u8";
                    } else {
                        // Any other format is played as an embedded stream
                        activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                        activity.streamType = "embed";
                    }

                    paramDataSource = activity.streamUrl;
                    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                    DefaultDataSourceFactory dataSourceFactory =
                            new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "ExoPlayer2"), bandwidthMeter);
                    Uri uri = Uri.parse(paramDataSource);
                    MediaSource mediaSource;

                    if (activity.streamType.equals("mp4")) {
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
                    } else if (activity.streamType.equals("dash")) {
                        mediaSource = ViewMediaUtils.createDashSource(dataSourceFactory, uri);
                    } else if (activity.streamType.equals("m3u8")) {
                        mediaSource = ViewMediaUtils.createHlsSource(dataSourceFactory, uri);
                    } else {
                        // Fall back to a progressive source
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
                    }

                    MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSource);
                    activity.playerTwo.prepare(mergingMediaSource);

                    activity.playerViewTwo.setPlayer(activity.playerTwo);
                    activity.playerTwo.seekTo(activity.positionTwo);
                    activity.playerTwo.setPlayWhenReady(true); // start playback when ready
                    activity.playerTwo.addListener(new NoOpPlayerListener());
                    activity.placeholderTwo.setVisibility(View.GONE);
                    // Slot two's view becomes visible only after its placeholder is hidden.
                    activity.playerViewTwo.setVisibility(View.VISIBLE);
                }
                // Ends case 19; without it control would fall into case 18.
                return;
            }
            // Kind 18 requires a MultiScreenFiveActivity target and handles slots one and two.
            case 18:
            {
                MultiScreenFiveActivity activity = (MultiScreenFiveActivity) this.target;
                String title = activity.selectedScreen;

                if ("one".equals(title)) {
                    // A fresh player is stored in playerOne of the five-screen activity on each
                    // call.
                    activity.playerOne = new SimpleExoPlayer.Builder(activity).build();

                    String paramDataSource;
                    // Build the correct URL based on the stream format
                    if (activity.streamFormat.equals("native")) {
                        activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                        activity.streamType = "embed";
                    } else if (activity.streamFormat.equals(".m3u8")) {
                        activity.streamUrl = activity.serverUrl + "/live/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + ".m3u8" + AppState.getStreamSuffix(activity);
                        activity.streamType = "m3u8";
                    } else {
                        // Any other format is played as an embedded stream
                        activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                        activity.streamType = "embed";
                    }

                    // The shared streamUrl field, just written, is the source of the URI.
                    paramDataSource = activity.streamUrl;
                    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                    DefaultDataSourceFactory dataSourceFactory =
                            new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "ExoPlayer2"), bandwidthMeter);
                    Uri uri = Uri.parse(paramDataSource);
                    MediaSource mediaSource;

                    if (activity.streamType.equals("mp4")) {
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
                    } else if (activity.streamType.equals("dash")) {
                        mediaSource = ViewMediaUtils.createDashSource(dataSourceFactory, uri);
                    } else if (activity.streamType.equals("m3u8")) {
                        mediaSource = ViewMediaUtils.createHlsSource(dataSourceFactory, uri);
                    } else {
                        // Fall back to a progressive source
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
                    }

                    MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSource);
                    // Prepared before the view is attached and the seek to positionOne is made.
                    activity.playerOne.prepare(mergingMediaSource);

                    activity.playerViewOne.setPlayer(activity.playerOne);
                    activity.playerOne.seekTo(activity.positionOne);
                    activity.playerOne.setPlayWhenReady(true); // start playback when ready
                    activity.playerOne.addListener(new NoOpPlayerListener());
                    // In this activity's branches no placeholder visibility is changed; only the
                    // player view is made visible.
                    activity.playerViewOne.setVisibility(View.VISIBLE);
                } else if ("two".equals(title)) {
                    // Slot two of the five-screen activity follows the slot one steps with
                    // playerTwo and positionTwo.
                    activity.playerTwo = new SimpleExoPlayer.Builder(activity).build();

                    String paramDataSource;
                    // Build the correct URL based on the stream format
                    if (activity.streamFormat.equals("native")) {
                        activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                        activity.streamType = "embed";
                    } else if (activity.streamFormat.equals(".m3u8")) {
                        activity.streamUrl = activity.serverUrl + "/live/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + ".m3u8" + AppState.getStreamSuffix(activity);
                        activity.streamType = "m3u8";
                    } else {
                        // Any other format is played as an embedded stream
                        activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                        activity.streamType = "embed";
                    }

                    paramDataSource = activity.streamUrl;
                    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                    DefaultDataSourceFactory dataSourceFactory =
                            new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "ExoPlayer2"), bandwidthMeter);
                    Uri uri = Uri.parse(paramDataSource);
                    MediaSource mediaSource;

                    if (activity.streamType.equals("mp4")) {
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
                    } else if (activity.streamType.equals("dash")) {
                        mediaSource = ViewMediaUtils.createDashSource(dataSourceFactory, uri);
                    } else if (activity.streamType.equals("m3u8")) {
                        mediaSource = ViewMediaUtils.createHlsSource(dataSourceFactory, uri);
                    } else {
                        // Fall back to a progressive source
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
                    }

                    MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSource);
                    activity.playerTwo.prepare(mergingMediaSource);

                    activity.playerViewTwo.setPlayer(activity.playerTwo);
                    activity.playerTwo.seekTo(activity.positionTwo);
                    activity.playerTwo.setPlayWhenReady(true); // start playback when ready
                    activity.playerTwo.addListener(new NoOpPlayerListener());
                    // As in slot one, only the player view's visibility is set here.
                    activity.playerViewTwo.setVisibility(View.VISIBLE);
                }
                // Ends case 18; without it control would fall into case 17.
                return;
            }
            case 17:
            {
                // Handles slots "one" to "four". Every slot builds its URL with the stream suffix.
                MultiScreenActivity activity = (MultiScreenActivity) this.target;
                // Kind 17 requires a MultiScreenActivity target, and selectedScreen must equal one
                // of the four literals exactly for anything to happen.
                String title = activity.selectedScreen;

                if ("one".equals(title)) {
                    // Slot one gets a fresh player each time it is changed.
                    activity.playerOne = new SimpleExoPlayer.Builder(activity).build();

                    String paramDataSource;
                    // Build the correct URL based on the stream format
                    if (activity.streamFormat.equals("native")) {
                        activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                        activity.streamType = "embed";
                    } else if (activity.streamFormat.equals(".m3u8")) {
                        activity.streamUrl = activity.serverUrl + "/live/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + ".m3u8" + AppState.getStreamSuffix(activity);
                        activity.streamType = "m3u8";
                    } else {
                        // Any other format is played as an embedded stream
                        activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                        activity.streamType = "embed";
                    }

                    paramDataSource = activity.streamUrl;
                    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                    DefaultDataSourceFactory dataSourceFactory =
                            new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "ExoPlayer2"), bandwidthMeter);
                    // The URI passed to the source factories is parsed from the shared streamUrl
                    // field.
                    Uri uri = Uri.parse(paramDataSource);
                    MediaSource mediaSource;

                    if (activity.streamType.equals("mp4")) {
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
                    } else if (activity.streamType.equals("dash")) {
                        mediaSource = ViewMediaUtils.createDashSource(dataSourceFactory, uri);
                    } else if (activity.streamType.equals("m3u8")) {
                        mediaSource = ViewMediaUtils.createHlsSource(dataSourceFactory, uri);
                    } else {
                        // Fall back to a progressive source
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
                    }

                    MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSource);
                    // prepare runs before the seek and play-when-ready calls, so both apply to
                    // this source.
                    activity.playerOne.prepare(mergingMediaSource);

                    activity.playerViewOne.setPlayer(activity.playerOne);
                    activity.playerOne.seekTo(activity.positionOne);
                    activity.playerOne.setPlayWhenReady(true); // start playback when ready
                    activity.playerOne.addListener(new NoOpPlayerListener());
                    activity.placeholderOne.setVisibility(View.GONE);
                    activity.playerViewOne.setVisibility(View.VISIBLE);
                } else if ("two".equals(title)) {
                    // Slot two of the plain multi-screen activity; the shared streamUrl and
                    // streamType fields are overwritten with its values.
                    activity.playerTwo = new SimpleExoPlayer.Builder(activity).build();

                    String paramDataSource;
                    // Build the correct URL based on the stream format
                    if (activity.streamFormat.equals("native")) {
                        activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                        activity.streamType = "embed";
                    } else if (activity.streamFormat.equals(".m3u8")) {
                        activity.streamUrl = activity.serverUrl + "/live/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + ".m3u8" + AppState.getStreamSuffix(activity);
                        activity.streamType = "m3u8";
                    } else {
                        // Any other format is played as an embedded stream
                        activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                        activity.streamType = "embed";
                    }

                    paramDataSource = activity.streamUrl;
                    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                    DefaultDataSourceFactory dataSourceFactory =
                            new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "ExoPlayer2"), bandwidthMeter);
                    Uri uri = Uri.parse(paramDataSource);
                    MediaSource mediaSource;

                    if (activity.streamType.equals("mp4")) {
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
                    } else if (activity.streamType.equals("dash")) {
                        mediaSource = ViewMediaUtils.createDashSource(dataSourceFactory, uri);
                    } else if (activity.streamType.equals("m3u8")) {
                        mediaSource = ViewMediaUtils.createHlsSource(dataSourceFactory, uri);
                    } else {
                        // Fall back to a progressive source
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
                    }

                    MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSource);
                    activity.playerTwo.prepare(mergingMediaSource);

                    activity.playerViewTwo.setPlayer(activity.playerTwo);
                    activity.playerTwo.seekTo(activity.positionTwo);
                    activity.playerTwo.setPlayWhenReady(true); // start playback when ready
                    activity.playerTwo.addListener(new NoOpPlayerListener());
                    activity.placeholderTwo.setVisibility(View.GONE);
                    activity.playerViewTwo.setVisibility(View.VISIBLE);
                } else if ("three".equals(title)) {
                    // Slot three writes playerThree and reads positionThree.
                    activity.playerThree = new SimpleExoPlayer.Builder(activity).build();

                    String paramDataSource;
                    // Build the correct URL based on the stream format
                    if (activity.streamFormat.equals("native")) {
                        activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                        activity.streamType = "embed";
                    } else if (activity.streamFormat.equals(".m3u8")) {
                        activity.streamUrl = activity.serverUrl + "/live/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + ".m3u8" + AppState.getStreamSuffix(activity);
                        activity.streamType = "m3u8";
                    } else {
                        // Any other format is played as an embedded stream
                        activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                        activity.streamType = "embed";
                    }

                    paramDataSource = activity.streamUrl;
                    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                    DefaultDataSourceFactory dataSourceFactory =
                            new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "ExoPlayer2"), bandwidthMeter);
                    Uri uri = Uri.parse(paramDataSource);
                    MediaSource mediaSource;

                    if (activity.streamType.equals("mp4")) {
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
                    } else if (activity.streamType.equals("dash")) {
                        mediaSource = ViewMediaUtils.createDashSource(dataSourceFactory, uri);
                    } else if (activity.streamType.equals("m3u8")) {
                        mediaSource = ViewMediaUtils.createHlsSource(dataSourceFactory, uri);
                    } else {
                        // Fall back to a progressive source
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
                    }

                    MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSource);
                    activity.playerThree.prepare(mergingMediaSource);

                    activity.playerViewThree.setPlayer(activity.playerThree);
                    activity.playerThree.seekTo(activity.positionThree);
                    activity.playerThree.setPlayWhenReady(true); // start playback when ready
                    activity.playerThree.addListener(new NoOpPlayerListener());
                    activity.placeholderThree.setVisibility(View.GONE);
                    activity.playerViewThree.setVisibility(View.VISIBLE);
                } else if ("four".equals(title)) {
                    // Slot four is the last slot this kind handles; no other value of
                    // selectedScreen is matched.
                    activity.playerFour = new SimpleExoPlayer.Builder(activity).build();

                    String paramDataSource;
                    // Build the correct URL based on the stream format
                    if (activity.streamFormat.equals("native")) {
                        activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                        activity.streamType = "embed";
                    } else if (activity.streamFormat.equals(".m3u8")) {
                        activity.streamUrl = activity.serverUrl + "/live/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + ".m3u8" + AppState.getStreamSuffix(activity);
                        activity.streamType = "m3u8";
                    } else {
                        // Any other format is played as an embedded stream
                        activity.streamUrl = activity.serverUrl + "/" + Uri.encode(activity.username) + "/" + Uri.encode(activity.password) + "/" + finalI + AppState.getStreamSuffix(activity);
                        activity.streamType = "embed";
                    }

                    paramDataSource = activity.streamUrl;
                    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                    DefaultDataSourceFactory dataSourceFactory =
                            new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "ExoPlayer2"), bandwidthMeter);
                    Uri uri = Uri.parse(paramDataSource);
                    MediaSource mediaSource;

                    if (activity.streamType.equals("mp4")) {
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
                    } else if (activity.streamType.equals("dash")) {
                        mediaSource = ViewMediaUtils.createDashSource(dataSourceFactory, uri);
                    } else if (activity.streamType.equals("m3u8")) {
                        mediaSource = ViewMediaUtils.createHlsSource(dataSourceFactory, uri);
                    } else {
                        // Fall back to a progressive source
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, extractorsFactory, uri);
                    }

                    MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSource);
                    activity.playerFour.prepare(mergingMediaSource);

                    activity.playerViewFour.setPlayer(activity.playerFour);
                    activity.playerFour.seekTo(activity.positionFour);
                    activity.playerFour.setPlayWhenReady(true); // start playback when ready
                    activity.playerFour.addListener(new NoOpPlayerListener());
                    activity.placeholderFour.setVisibility(View.GONE);
                    activity.playerViewFour.setVisibility(View.VISIBLE);
                }
                // Ends case 17, the last case, returning to the caller.
                return;
            }
        }
    }

    /**
     * Forwards the provider unchanged to CrashlyticsNativeComponentDeferredProxyCallbacks with the
     * proxy target once the deferred component is available.
     */
    @Override
    public void handle(Provider paramProvider)
    {
        CrashlyticsNativeComponentDeferredProxyCallbacks.onComponentAvailable((CrashlyticsNativeComponentDeferredProxy) this.target, paramProvider);
    }

    /**
     * Collects the absolute paths of downloads that have a file but are not COMPLETED and passes
     * them as one set to the RetryAction target. Items without a file are skipped, duplicate paths
     * collapse into one entry, an empty list still passes an empty set, and a null list throws in
     * the loop.
     */
    @Override
    public void onDownloadsLoaded(Object paramObject)
    {
        RetryAction action = (RetryAction) this.target;
        List<DownloadItem> items = (List<DownloadItem>) paramObject;
        HashSet hashSet = new HashSet<>();
        for (DownloadItem video : items) {
            if (video.getStatus() != DownloadStatus.COMPLETED && video.getFile() != null) {
                hashSet.add(DownloadFileUtils.toAbsolutePath(video.getFile()));
            }
        }
        action.setIncompleteFiles(hashSet);
    }

    /**
     * The width, height and flag are ignored; kind 5 notifies a CustomStyledPlayerView target and
     * every other kind a CustomStyledPlayerViewSky target.
     */
    @Override
    public void onAspectRatioUpdated(float paramFloat1, float paramFloat2, boolean paramBoolean)
    {
        switch (kind)
        {
            default:
                CustomStyledPlayerViewSky.onAspectRatioChanged((CustomStyledPlayerViewSky) this.target);
                return;
            case 5:
                CustomStyledPlayerView.onAspectRatioChanged((CustomStyledPlayerView) this.target);
                return;
        }
    }

    /**
     * Passes the three progress values, unchanged and in order, to DownloaderCallbacks with the
     * ProgressiveDownloader target.
     */
    @Override
    public void onProgress(long paramLong1, long paramLong2, long paramLong3)
    {
        DownloaderCallbacks.onProgress((ProgressiveDownloader) this.target, paramLong1, paramLong2, paramLong3);
    }

    /**
     * Passes the watcher and its new requirements state unchanged to DownloaderCallbacks with the
     * DownloadManager target.
     */
    @Override
    public void onRequirementsStateChanged(RequirementsWatcher paramRequirementsWatcher, int paramInt)
    {
        DownloaderCallbacks.onRequirementsStateChanged((DownloadManager) this.target, paramRequirementsWatcher, paramInt);
    }

    /**
     * Handles the reply to a crash report: the saved crash file is deleted only when the reply is
     * JSON whose "status" field is exactly "success", and kept otherwise.
     */
    @Override
    public void onResponse(Object paramObject)
    {
        Context paramContext = (Context) this.target;
        String response = (String) paramObject;
        String status = null;
        // A null reply skips parsing and leaves status null, so the file is kept.
        if (response != null) {
            try
            {
                // Any parse failure is swallowed and leaves status null; a missing field gives the
                // empty text from optString, so a reply like {"status":"ok"} or {} also keeps the
                // file.
                status = new JSONObject(response).optString("status");
            }
            catch (Throwable ignored) {}
        }
        if ("success".equals(status))
        {
            // The file is looked up in the app's internal files directory; delete returns false
            // when it is absent, and that result is ignored.
            File crashFile = new File(paramContext.getFilesDir(), "last_crash.txt");
            crashFile.delete();
        }
        else
        {
            Log.w("CrashLog", "panel did not accept the crash report - keeping it");
        }
    }

    /**
     * Kind 15 returns the buffer to a Gav1Decoder target as a video output buffer; every other
     * kind returns it through SimpleDecoderCallbacks as a subtitle output buffer.
     */
    @Override
    public void releaseOutputBuffer(OutputBuffer paramOutputBuffer)
    {
        switch (kind)
        {
            default:
                SimpleDecoderCallbacks.releaseOutputBuffer((SimpleSubtitleDecoder) this.target, (SubtitleOutputBuffer) paramOutputBuffer);
                return;
            case 15:
                ((Gav1Decoder) this.target).releaseOutputBuffer((VideoDecoderOutputBuffer) paramOutputBuffer);
                return;
        }
    }

    /**
     * Refreshes the DownloadedSeriesFragment target's list on whichever thread runs this Runnable.
     */
    @Override
    public void run()
    {
        ((DownloadedSeriesFragment) this.target).refreshList();
    }

    /**
     * Ignores its argument and returns an already completed Task whose result is the target.
     */
    @Override
    public Task then(Object paramTask2)
    {
        // The fetched configs are cached; the step hands on the fetch response it was given.
        return Tasks.forResult(this.target);
    }

    /**
     * Converts a time in microseconds to a sample number using the FLAC stream metadata target;
     * for example, at 44,100 Hz, 2,000,000 µs maps to sample 88,200.
     */
    @Override
    public long timeUsToTargetTime(long paramLong)
    {
        return ((FlacStreamMetadata) this.target).getSampleNumber(paramLong);
    }

    /**
     * Kind 12 targets a Task, and every other kind a SessionReportingCoordinator.
     */
    @Override
    public Object then(Task paramTask)
    {
        // Only kind 12 reads the target Task directly; every other kind forwards the given task to
        // SessionReportingCoordinatorCallbacks.
        switch (kind)
        {
            default:
                return SessionReportingCoordinatorCallbacks.onReportSendComplete((SessionReportingCoordinator) this.target, paramTask);
            // getResult throws when the target task is not yet complete or has failed, so this
            // branch relies on that task having succeeded.
            case 12:
                // Remote Config's ensureInitialized: once all its tasks are done, the result of the info task.
                return ((Task) this.target).getResult();
        }
    }
}
