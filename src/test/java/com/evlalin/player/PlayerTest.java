/*
 * Exercises the player activity against the panel server. It covers playback reached through the
 * catalogue, dashboard, movie list and details, and episode playback. It also covers saving and
 * resuming the watch position, the error for an unknown stream, and subtitles fetched from a
 * service pointed at the same server. Each test clears static caches, saves a login and starts the
 * splash. Most tests then open the player directly with the extras built by movie.
 */
package com.evlalin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.evlalin.player.Activities.EpisodeActivity;
import com.evlalin.player.Activities.MovieDetailActivity;
import com.evlalin.player.Activities.MovieStreamActivity;
import com.evlalin.player.Activities.NewDashboardActivity;
import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.CustomPlayerUI.PlayerActivity;
import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.EpisodeAdapter;
import unnamed.LiveTvDatabaseHelper;
import unnamed.WatchProgressStore;

/** The built-in player: a movie played from the panel stand-in, its watch position, its subtitles. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends PanelTestBase {

    @Before
    public void start() throws Exception {
        unnamed.MovieCatalogDb.sInstance = null;   // a new process opens its own catalogue database
        // Cleared for the same reason as the database above.
        unnamed.TmdbCastFetcher.instance = null;
        signedInAs("demo", "demo123");
        // Only starts the splash; tests that need the catalogue load it through playFirstMovie.
        started();
    }

    /** The extras MovieDetailActivity.playMovie2 sends for a movie. */
    Intent movie(int id, String name, String ext) {
        // For id 1001 with mp4 the tests expect base/movie/demo/demo123/1001.mp4, with user and
        // password from the saved login.
        return new Intent(app, PlayerActivity.class).putExtra("id", id).putExtra("name", name)
                .putExtra("container_extension", ext).putExtra("stream_icon", "").putExtra("position", 0)
                .putExtra("isLive", false).putExtra("LiveCheck", "Nothing").putExtra("type", "movie");
    }

    /** A movie's play button, reached from the start as a user does: catalogue load, dashboard, movies, details. */
    PlayerActivity playFirstMovie() throws Exception {
        loadCatalogueAtOnce();
        NewDashboardActivity dash = AppRun.open(NewDashboardActivity.class, new Intent(app, NewDashboardActivity.class));
        dash.findViewById(R.id.tile_movies).performClick();
        MovieStreamActivity movies = AppRun.open(MovieStreamActivity.class, shadowOf(dash).getNextStartedActivity());
        // Row 0 is clicked only after loading has finished and skeletonActive has cleared, so the
        // click reaches a loaded catalogue item.
        AppRun.until(() -> movies.movieAdapter.hasLoaded && !movies.movieAdapter.skeletonActive && movies.movieAdapter.getItem(0) != null);
        movies.channelRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        MovieDetailActivity detail = AppRun.open(MovieDetailActivity.class, shadowOf(movies).getNextStartedActivity());
        detail.playCard.performClick();
        return AppRun.open(PlayerActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void playsMovieFromItsDetails() throws Exception {
        PlayerActivity player = playFirstMovie();
        String url = panel.baseUrl() + "/movie/demo/demo123/1001.mp4";
        assertEquals(url, player.getCurrentUrl());
        // Checks the media item the player was given, not just the activity's own record of the
        // URL.
        assertEquals(Uri.parse(url), PlayerActivity.exoPlayer.getCurrentMediaItem().playbackProperties.uri);
        assertTrue(AppRun.until(() -> panel.requestLog().contains("GET /movie/demo/demo123/1001.mp4")));
        assertTrue(AppRun.until(() -> PlayerActivity.exoPlayer.isPlaying()));
        // It is on the user's recently watched movies, once.
        playFirstMovie();
        ArrayList recent = new LiveTvDatabaseHelper(app).getMovieRecentWatch("demo");
        assertEquals(1, recent.size());
        assertEquals(1001, ((MovieStreamsGetterSetter) recent.get(0)).getStream_id());
    }

    @Test
    public void playsEpisodeFromEpisodeList() throws Exception {
        EpisodeActivity episodes = AppRun.open(EpisodeActivity.class, new Intent(app, EpisodeActivity.class)
                .putExtra("seriesID", 2001).putExtra("season", 1).putExtra("name", "Harbor Lights"));
        assertTrue(AppRun.until(() -> episodes.episodeAdapter != null && episodes.episodeAdapter.getItemCount() == 2));
        // What a tap on the first episode runs.
        EpisodeAdapter.playEpisode(episodes.episodeAdapter, 0);
        Intent started = shadowOf(episodes).getNextStartedActivity();
        PlayerActivity player = AppRun.open(PlayerActivity.class, started);
        assertEquals(panel.baseUrl() + "/series/demo/demo123/30001.mp4", player.getCurrentUrl());
        assertTrue(AppRun.until(() -> panel.requestLog().contains("GET /series/demo/demo123/30001.mp4")));
        AppRun.closeAll();

        // Later, from the series screen's recently watched list ("continue watching").
        EpisodeAdapter.sharedEpisodes = null;
        player = AppRun.open(PlayerActivity.class, new Intent(app, PlayerActivity.class).putExtra("id", 30001).putExtra("isLive", false)
                .putExtra("name", "Arrival").putExtra("type", "series").putExtra("LiveCheck", "Nothing").putExtra("position", 0));
        assertEquals(panel.baseUrl() + "/series/demo/demo123/30001.mp4", player.getCurrentUrl());
    }

    @Test
    public void resumesWherePlaybackStopped() throws Exception {
        AppRun.open(PlayerActivity.class, movie(1001, "The Last Harbor (2019)", "mp4"));
        assertTrue(AppRun.until(() -> PlayerActivity.exoPlayer.isPlaying()));
        // The user moves to the middle of the movie and leaves.
        PlayerActivity.exoPlayer.seekTo(5000);
        // Progress is read only after closing, so it is the value left when the player went away.
        AppRun.closeAll();
        // The movie screen shows the watched part (the stand-in's video is 10 s long).
        float progress = WatchProgressStore.instance().getProgress(1001, "movie");
        assertTrue(progress >= 0.5f && progress < 0.6f);
        MovieDetailActivity detail = AppRun.open(MovieDetailActivity.class, new Intent(app, MovieDetailActivity.class)
                .putExtra("streamID", 1001).putExtra("name", "The Last Harbor (2019)").putExtra("container_extension", "mp4"));
        assertTrue(AppRun.until(() -> detail.watchProgress.getVisibility() == android.view.View.VISIBLE));
        AppRun.closeAll();

        // Read after the details screen closed, so it is the position the reopened player should
        // start from.
        long stopped = WatchProgressStore.instance().getPosition(1001, "movie");
        AppRun.open(PlayerActivity.class, movie(1001, "The Last Harbor (2019)", "mp4"));
        // Uses >= rather than == because playback may already have moved past the saved position.
        assertTrue(PlayerActivity.exoPlayer.getCurrentPosition() >= stopped);
    }

    @Test
    public void unknownStreamShowsPlaybackError() throws Exception {
        PlayerActivity player = AppRun.open(PlayerActivity.class, movie(1999, "Gone", "mp4"));
        // Id 1999 is not one the server serves, so this waits for the player to report an error.
        assertTrue(AppRun.until(() -> PlayerActivity.exoPlayer.getPlayerError() != null));
        android.widget.TextView error = player.findViewById(com.google.android.exoplayer2.ui.R.id.exo_error_message);
        assertEquals(app.getString(R.string.player_error_playback), error.getText().toString());
    }

    void openSubtitles(String password) {
        // os_api_url points the subtitle service at the panel server. The password is a parameter
        // so the wrong-login test can reuse this setup.
        AppConfig.provider.get(app).preferences().edit().putString("os_api_url", panel.baseUrl())
                .putString("opensubtitles_key", "os-test-key").putBoolean("opensubtitles_active", true)
                .putBoolean("os_enabled", true).putString("os_username", "subuser").putString("os_password", password)
                .putString("os_language", "en").commit();
    }

    @Test
    public void loadsSubtitleFromOpenSubtitles() throws Exception {
        openSubtitles("subpass");
        PlayerActivity player = AppRun.open(PlayerActivity.class, movie(1001, "The Last Harbor (2019)", "mp4"));
        assertTrue(AppRun.until(() -> !player.subtitleController.subtitles.isEmpty()));
        // The downloaded file's bytes must match the .srt in the test data exactly.
        String srt = new String(Files.readAllBytes(Paths.get(player.subtitleController.subtitles.get(0).getPath())));
        assertEquals(new String(Files.readAllBytes(Paths.get("stubs/panel-data/media/last_harbor.en.srt"))), srt);
        assertEquals(app.getString(R.string.player_subtitle_loaded_quota, 4), ShadowToast.getTextOfLatestToast());
    }

    /** The settings menu lists the movie's audio track and its subtitles, the downloaded ones among them; a pick takes effect in the player. */
    @Test
    public void theSettingsMenuListsTheTracksAndAPickTakesEffect() throws Exception {
        openSubtitles("subpass");
        PlayerActivity player = AppRun.open(PlayerActivity.class, movie(1001, "The Last Harbor (2019)", "mp4"));
        // Waits for both the downloaded subtitle and three track groups, so the menu is built
        // after all tracks are known.
        assertTrue(AppRun.until(() -> !player.subtitleController.subtitles.isEmpty() && PlayerActivity.exoPlayer.getCurrentTrackGroups().length == 3));
        // The downloaded subtitle is listed under its file name, the last segment of its path.
        String srt = player.subtitleController.subtitles.get(0).getLastPathSegment();
        player.findViewById(R.id.btn_settings).performClick();
        assertTrue(player.settingsPopup.isShowing());
        // Headings are plain while entries carry a three-space prefix; GuideTest.texts collects
        // the menu rows in order.
        assertEquals(java.util.List.of("Audio", "   en", "Subtitles", "   Subtitles 1", "   " + srt), GuideTest.texts(player.settingsMenu, new ArrayList<>()));

        // Index 3 counts Audio, en and Subtitles before Subtitles 1.
        player.settingsMenu.getChildAt(3).performClick();   // the movie's own text track instead of the downloaded one
        // The picked row's three spaces turn into a check mark and a space.
        assertEquals(java.util.List.of("Audio", "   en", "Subtitles", "\u2713 Subtitles 1", "   " + srt), GuideTest.texts(player.settingsMenu, new ArrayList<>()));
        // The pick takes effect asynchronously, so this polls until some selected track has the
        // TX3G text format.
        assertTrue(AppRun.until(() -> java.util.Arrays.stream(PlayerActivity.exoPlayer.getCurrentTrackSelections().getAll())
                .anyMatch(s -> s != null && com.google.android.exoplayer2.util.MimeTypes.APPLICATION_TX3G.equals(s.getFormat(0).sampleMimeType))));
    }

    @Test
    public void wrongOpenSubtitlesLoginIsReported() throws Exception {
        openSubtitles("wrong");
        AppRun.open(PlayerActivity.class, movie(1001, "The Last Harbor (2019)", "mp4"));
        assertTrue(AppRun.until(() -> "OpenSubtitles login failed — check credentials in Settings".equals(ShadowToast.getTextOfLatestToast())));
    }
}
