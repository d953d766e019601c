/*
 * Plays one stream full-screen with ExoPlayer. onCreate reads the stored username and password and
 * the configured server URL, builds the stream address through StringUtils2.buildQueryUrl with
 * URL-encoded credentials, chooses a media source by streamMode and starts playback right away.
 * onDestroy releases the player. onResume only restores the shared Fetch and theme state when it
 * is missing.
 */
package com.evlalin.player.Activities;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;

import com.evlalin.player.R;
import com.evlalin.player.fetch.fetch2.Fetch;
import com.evlalin.player.fetch.fetch2.FetchConfiguration;
import com.evlalin.player.utility.BaseActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.PreferenceHelper;
import unnamed.StringUtils2;
import unnamed.ThemeManager;
import unnamed.ViewMediaUtils;

public class PlayerScreenActivity extends BaseActivity {


    /**
     * Taken from PreferenceHelper in onCreate and used to read the stored credentials.
     */
    public SharedPreferences prefs;

    public String password;

    public String serverHost;


    public String username;


    /**
     * Set to "embed" in the constructor. That value matches no case in onCreate's switch, so the
     * default progressive source is used.
     */
    public final String streamMode;
    public final String streamUrl;

    /**
     * Created in onCreate, then released and nulled in onDestroy.
     */
    private SimpleExoPlayer player;


    public PlayerScreenActivity() {
        streamMode = "embed";
        streamUrl = StringUtils2.buildQueryUrl(new StringBuilder().append(serverHost).append("").append(username).append("/"), password, "/60208");
    }

    @Override
    public final void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Full-screen with sticky immersive mode, so bars the user swipes in hide again by
        // themselves.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.nst_multi_player_1);
        prefs = PreferenceHelper.get(this).preferences;
        // Missing credentials come back as empty strings.
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        serverHost = AppConfig.provider.getConfig(this).getServerUrl();
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();


        String userAgent = Util.getUserAgent(this, "ExoPlayer2");
        PlayerView playerView = findViewById(R.id.video_view_1);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent,
                bandwidthMeter);

        // Username and password are URL-encoded before joining, so characters such as '/' or '?'
        // in them can't split the path.
        Uri videoUri = Uri.parse(StringUtils2.buildQueryUrl(new StringBuilder().append(serverHost).append("").append(Uri.encode(username)).append("/"), Uri.encode(password), "/60208"));
        MediaSource mediaSource;
        // "dash" and "m3u8" get DASH and HLS sources. "mp4" and any other value get a progressive
        // source with default extractors.
        switch (streamMode) {
            case "dash":
                mediaSource = ViewMediaUtils.createDashSource(dataSourceFactory, videoUri);
                break;
            case "mp4":
                mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, new DefaultExtractorsFactory(), videoUri);
                break;
            case "m3u8":
                mediaSource = ViewMediaUtils.createHlsSource(dataSourceFactory, videoUri);
                break;
            default:
                mediaSource = ViewMediaUtils.createProgressiveSource(dataSourceFactory, new DefaultExtractorsFactory(), videoUri);
                break;
        }

        // The track selector chooses tracks automatically. The single source is wrapped in a
        // MergingMediaSource and prepared, and playWhenReady starts playback as soon as enough
        // data is buffered.
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(this)).build();
        playerView.setPlayer(player);
        player.prepare(new MergingMediaSource(mediaSource));
        player.setPlayWhenReady(true);

    }

    @Override
    protected void onDestroy() {
        // Releasing frees the player's decoders and threads. Nulling the field stops a second
        // release.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Same one-time setup as the other activities while AppState.fetch is null: TV detection,
        // a download client with three concurrent downloads, and the configured night or day mode
        // with its stored theme image.
        if (AppState.fetch == null) {
            AppState.isTv = AppState.isTvDevice(this);
            FetchConfiguration fetchConfiguration = StringUtils2.withTimeout(new FetchConfiguration.Builder(this)
                    .enableLogging(true)
                    .setDownloadConcurrentLimit(3), 1000L);

            AppState.fetch = Fetch.Impl.getInstance(fetchConfiguration);
            if (AppConfig.provider.getConfig(this).getThemeMode() == 1) {
                ThemeManager.applyTheme(AppCompatDelegate.MODE_NIGHT_YES);
                AppState.themeImage = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("darkImage", "default");


            } else {
                ThemeManager.applyTheme(AppCompatDelegate.MODE_NIGHT_NO);
                AppState.themeImage = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("lightImage", "default");

            }

        }

    }
}
