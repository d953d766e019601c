/*
 * Drives the download features against real files and sockets. It covers the downloads hub's
 * counts, the saved and running movie lists, cancelling, a cut-short transfer, series grouping and
 * whole-series deletion, and the forced app update. It also covers movie and episode downloads
 * from their screens, the limit of three running downloads, the switches that refuse or hide
 * downloads, and a whole-season download that waits for a running one. saved writes a 2048-byte
 * file where a finished download would be. silentUrl opens a local server that accepts connections
 * and never answers, so a download stays running for the screens to show. closeSilent shuts both
 * down after each test.
 */
package com.evlalin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evlalin.player.Activities.DownloadedMoviesActivity;
import com.evlalin.player.Activities.DownloadedSeriesActivity;
import com.evlalin.player.Activities.DownloadsActivity;
import com.evlalin.player.Activities.MovieDetailActivity;
import com.evlalin.player.Activities.SeasonActivity;
import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.Activities.VideoViewActivity;
import com.evlalin.player.Fragments.DownloadedMoviesFragment;
import com.evlalin.player.Fragments.DownloadedSeriesFragment;
import com.evlalin.player.Fragments.DownloadingMoviesFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

import unnamed.AppState;
import unnamed.DownloadFolders;
import unnamed.DownloadRequest;

/** Downloads: the download manager, the downloads screens (running and saved, cancel, play, delete). */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends PanelTestBase {

    /** A server that takes connections and never answers: its downloads stay running. */
    ServerSocket silent;
    /**
     * Accepted sockets are held open here so the client's requests hang. A copy-on-write list is
     * used because the accept thread adds to it while the test thread closes its entries.
     */
    final java.util.List<Socket> held = new java.util.concurrent.CopyOnWriteArrayList<>();

    @After
    public void closeSilent() throws Exception {
        // Closing the server socket makes accept throw, which ends the accept loop.
        if (silent != null) silent.close();
        // Closing the held sockets ends any download still waiting on them.
        for (Socket s : held) s.close();
    }

    File saved(String kind, String path) throws Exception {
        // kind names a download folder such as "Movies" or "Series". path may include subfolders,
        // which are created first.
        File f = new File(DownloadFolders.getFolder(app, kind), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The file is 2048 zero bytes, which the movie list shows as 2.0 KB.
            out.write(new byte[2048]);
        }
        return f;
    }

    String silentUrl(String path) throws Exception {
        // Port 0 lets the system choose a free port, which is read back below for the URL.
        silent = new ServerSocket(0);
        // The accept loop runs on its own thread, so the test is not blocked while connections
        // wait.
        Thread t = new Thread(() -> {
            try {
                while (true) held.add(silent.accept());
            } catch (Exception closed) {
            }
        });
        // A daemon thread, so it does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
        return "http://127.0.0.1:" + silent.getLocalPort() + path;
    }

    static <T> T page(ViewPager pager, int index, Class<T> type) {
        // Fetches a pager page through the adapter's getItem and casts it; a page of another type
        // throws ClassCastException.
        return type.cast(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index));
    }

    @Test
    public void theDownloadsScreenCountsRunningAndSavedDownloads() throws Exception {
        // One movie and two episodes are already on disk, giving saved counts of 1 and 2.
        saved("Movies", "Action/Alpha.mp4");
        saved("Series", "Drama/Show/S1/Pilot.mp4");
        saved("Series", "Drama/Show/S1/Second.mp4");
        DownloadsActivity hub = AppRun.open(DownloadsActivity.class, new Intent(app, DownloadsActivity.class));
        File running = new File(DownloadFolders.getFolder(app, "Movies"), "Action/Beta.mp4");
        // Queues a download from the silent server, so it remains running when the hub is
        // reopened.
        AppState.fetch.enqueue(new DownloadRequest(silentUrl("/movie/demo/demo123/1002.mp4"), running.getPath()), null, null);
        AppRun.closeAll();
        // Reopened after the enqueue so the hub counts the running download together with the
        // files on disk.
        hub = AppRun.open(DownloadsActivity.class, new Intent(app, DownloadsActivity.class));
        TextView movies = hub.findViewById(R.id.txtMoviesInfo);
        TextView series = hub.findViewById(R.id.txtSeriesInfo);
        assertTrue(AppRun.until(() -> movies.getText().length() > 0));
        // downloads_summary takes the running count, then the saved count: movies are 1 running
        // and 1 saved, series are 0 running and 2 saved.
        assertEquals(hub.getString(R.string.downloads_summary, 1, 1), movies.getText().toString());
        assertEquals(hub.getString(R.string.downloads_summary, 0, 2), series.getText().toString());

        // The series card starts the saved-series screen.
        hub.findViewById(R.id.cardSeries).performClick();
        assertEquals(DownloadedSeriesActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSavedMovieIsListedPlayedAndDeleted() throws Exception {
        File movie = saved("Movies", "Action/Alpha.mp4");
        DownloadedMoviesActivity screen = AppRun.open(DownloadedMoviesActivity.class, new Intent(app, DownloadedMoviesActivity.class));
        // nothing is downloading, so the saved movies show
        assertTrue(AppRun.until(() -> screen.viewPager.getCurrentItem() == 1));
        DownloadedMoviesFragment list = page(screen.viewPager, 1, DownloadedMoviesFragment.class);
        assertTrue(AppRun.until(() -> list.adapter.getItemCount() == 1));
        // A single 2048-byte file reads as "1 video · 2.0 KB".
        assertTrue(list.summaryText.getText().toString().startsWith("1 video · 2.0 KB"));

        RecyclerView rows = list.recyclerView;
        // The rows are measured and laid out by hand so getChildAt returns a view to click.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(0).performClick();
        AlertDialog options = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 0 of the options dialog plays the file, and item 1 deletes it.
        shadowOf(options).clickOnItem(0);
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(android.net.Uri.fromFile(movie).toString(), play.getStringExtra("url"));

        rows.getChildAt(0).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        assertFalse(movie.exists());
        // Deleting the only movie in Action also removes the emptied folder.
        assertFalse(movie.getParentFile().exists());
        assertEquals(screen.getString(R.string.download_deleted_successfully), ShadowToast.getTextOfLatestToast());
        // The empty view appears once the list reloads.
        assertTrue(AppRun.until(() -> list.emptyView.getVisibility() == View.VISIBLE));
    }

    @Test
    public void aRunningMovieDownloadIsListedAndCancelled() throws Exception {
        DownloadedMoviesActivity screen = AppRun.open(DownloadedMoviesActivity.class, new Intent(app, DownloadedMoviesActivity.class));
        // Waits for the saved page first, then queues a download and switches to the running page.
        assertTrue(AppRun.until(() -> screen.viewPager.getCurrentItem() == 1));
        File target = new File(DownloadFolders.getFolder(app, "Movies"), "Action/Beta.mp4");
        // This download never gets data, so it stays in the running list until it is cancelled.
        AppState.fetch.enqueue(new DownloadRequest(silentUrl("/movie/demo/demo123/1002.mp4"), target.getPath()), null, null);
        screen.viewPager.setCurrentItem(0);
        DownloadingMoviesFragment running = page(screen.viewPager, 0, DownloadingMoviesFragment.class);
        // countText holds the number of running downloads as text.
        assertTrue(AppRun.until(() -> "1".contentEquals(running.countText.getText())));
        ListView list = (ListView) running.contentView;
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("Beta.mp4"));

        // Clicking the row asks whether to cancel, and the positive button confirms.
        list.performItemClick(null, 0, 0);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(ask.isShowing());
        assertEquals("0", running.countText.getText().toString());
        assertEquals(View.VISIBLE, running.emptyView.getVisibility());
        // Once cancelled, the download manager's list is expected to be empty.
        AppState.fetch.getDownloads((unnamed.ResultCallback) all -> assertTrue(((java.util.List) all).isEmpty()));
    }

    @Test
    public void aDownloadCutShortFailsAndIsNotSaved() throws Exception {
        DownloadedMoviesActivity screen = AppRun.open(DownloadedMoviesActivity.class, new Intent(app, DownloadedMoviesActivity.class));
        assertTrue(AppRun.until(() -> screen.viewPager.getCurrentItem() == 1));
        // A one-shot server. It promises a Content-Length of 4096 but sends only a few bytes, then
        // the try block closes the socket.
        silent = new ServerSocket(0);
        Thread server = new Thread(() -> {
            try (Socket s = silent.accept()) {
                // Reads the request before answering so the reply follows what the client sent.
                s.getInputStream().read(new byte[4096]);
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 4096\r\n\r\nonly a part".getBytes());
            } catch (Exception closed) {
            }
        });
        server.setDaemon(true);
        server.start();
        File target = new File(DownloadFolders.getFolder(app, "Movies"), "Action/Cut.mp4");
        AppState.fetch.enqueue(new DownloadRequest("http://127.0.0.1:" + silent.getLocalPort() + "/movie/demo/demo123/1002.mp4", target.getPath()), null, null);
        screen.viewPager.setCurrentItem(0);
        DownloadingMoviesFragment running = page(screen.viewPager, 0, DownloadingMoviesFragment.class);
        ListView list = (ListView) running.contentView;
        // The failed row joins the file name and the failed label with " · ".
        assertTrue(AppRun.until(() -> list.getCount() == 1 && list.getAdapter().getItem(0).toString().equals("Cut.mp4 · " + app.getString(R.string.download_failed))));
        // A transfer cut short is reported as DownloadError.UNKNOWN.
        assertEquals(unnamed.DownloadError.UNKNOWN, running.downloads.get(0).getError());
        assertFalse(target.exists());
        // Neither the target file nor its .part file stays on disk.
        assertFalse(new File(target.getPath() + ".part").exists());
    }

    @Test
    public void savedEpisodesAreGroupedBySeriesAndAWholeSeriesIsDeleted() throws Exception {
        File pilot = saved("Series", "Drama/Show/S1/Pilot.mp4");
        File second = saved("Series", "Drama/Show/S2/Second.mp4");
        // Three episodes in two series under Drama: Show has seasons 1 and 2, and Other has one
        // episode.
        File other = saved("Series", "Drama/Other/S1/One.mp4");
        DownloadedSeriesActivity screen = AppRun.open(DownloadedSeriesActivity.class, new Intent(app, DownloadedSeriesActivity.class));
        assertTrue(AppRun.until(() -> screen.viewPager.getCurrentItem() == 1));
        DownloadedSeriesFragment list = page(screen.viewPager, 1, DownloadedSeriesFragment.class);
        assertTrue(AppRun.until(() -> list.series.size() == 2));
        // There are 5 rows, made up of 2 series rows and 3 episode rows.
        assertEquals(5, list.adapter.getItemCount());

        RecyclerView rows = list.recyclerView;
        rows.measure(0, 0);
        // Taller layout than the movie list so all five rows become children.
        rows.layout(0, 0, 1000, 2000);
        // Show's row is 0 when it comes first. Otherwise it is row 2, after Other's row and its
        // one episode.
        int show = list.series.get(0).name.equals("Show") ? 0 : 2;
        rows.getChildAt(show).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion is finished through the main looper, which runs here before the disk is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pilot.exists());
        assertFalse(second.exists());
        // Show's whole folder goes, with both seasons, while Other is left in place.
        assertFalse(new File(DownloadFolders.getFolder(app, "Series"), "Drama/Show").exists());
        assertTrue(other.exists());
        assertTrue(AppRun.until(() -> list.series.size() == 1));
    }

    @Test
    public void theForcedUpdateDownloadsTheAppAndStartsTheInstaller() throws Exception {
        // Sets app_version to 9.9.9 and app_link to the panel's APK, so the splash asks for an
        // update.
        app.getSharedPreferences("LPTV_PREF", android.content.Context.MODE_PRIVATE).edit()
                .putString("app_version", "9.9.9").putString("app_link", panel.baseUrl() + "/app.apk").commit();
        // Opened as a launcher start rather than from login.
        SplashActivity splash = AppRun.open(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the ACTION_VIEW intent that hands the downloaded APK to the installer.
        assertTrue(AppRun.until(() -> {
            Intent next = shadowOf(splash).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        }));
        Intent install = shadowOf(splash).getNextStartedActivity();
        // The package-archive MIME type marks the intent as an app install.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is saved as updates/update.apk under the app's external files directory.
        assertTrue(new File(app.getExternalFilesDir(null), "updates/update.apk").length() > 0);
    }

    /** The catalogue loaded after a login, then the detail screen of The Last Harbor (1001, Action, mp4). */
    MovieDetailActivity openMovie() throws Exception {
        // A full catalogue load, so the detail screen finds movie 1001.
        loadCatalogue();
        return AppRun.open(MovieDetailActivity.class, new Intent(app, MovieDetailActivity.class)
                .putExtra("streamID", 1001).putExtra("name", "The Last Harbor (2019)"));
    }

    /** The download button's dialog, answered "download". */
    static void download(MovieDetailActivity movie) throws Exception {
        movie.findViewById(R.id.tv_download).performClick();
        // The confirmation dialog is limitDialog, and it shows only after the screen's own checks
        // pass.
        assertTrue(AppRun.until(() -> movie.limitDialog != null && movie.limitDialog.isShowing()));
        movie.limitDialog.findViewById(R.id.btn_yes).performClick();
    }

    @Test
    public void aMovieIsDownloadedFromItsDetailScreen() throws Exception {
        MovieDetailActivity movie = openMovie();
        download(movie);
        // The msg_downloading toast confirms the start. The screen then starts the
        // downloaded-movies screen.
        assertTrue(AppRun.until(() -> app.getString(R.string.msg_downloading).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(DownloadedMoviesActivity.class.getName(), shadowOf(movie).getNextStartedActivity().getComponent().getClassName());
        // The path is the category folder, then the movie name with the .mp4 extension.
        File file = new File(DownloadFolders.getFolder(app, "Movies"), "Action/The Last Harbor (2019).mp4");
        assertTrue(AppRun.until(file::exists));
        // The file has the same length as the panel's sample.mp4, so the whole file arrived.
        assertEquals(new File("stubs/panel-data/media/sample.mp4").length(), file.length());
    }

    @Test
    public void aFourthDownloadIsRefusedWhileThreeRun() throws Exception {
        MovieDetailActivity movie = openMovie();
        File folder = DownloadFolders.getFolder(app, "Movies");
        // One silent server is shared by all three downloads.
        String url = silentUrl("/movie/demo/demo123/");
        // Three downloads that never finish fill the limit of 3; their ids are 1003 to 1005 and
        // their files are 1.mp4 to 3.mp4.
        for (int i = 1; i <= 3; i++) AppState.fetch.enqueue(new DownloadRequest(url + (1002 + i) + ".mp4", new File(folder, i + ".mp4").getPath()), null, null);
        download(movie);
        // The fourth download is refused with a toast: nothing is written and the count stays at
        // 3.
        assertEquals(app.getString(R.string.msg_download_limit_reached), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(folder, "Action/The Last Harbor (2019).mp4").exists());
        assertEquals(3, unnamed.SettingsHelper.getInstance(app).getDownloadCount());
    }

    @Test
    public void noDownloadWhenTheConfigSwitchesThemOffOrTheProviderIsNotValid() throws Exception {
        MovieDetailActivity movie = openMovie();
        // With isProviderValid set to "0", the download button shows the not-official message
        // instead of the limit dialog.
        app.getSharedPreferences("LPTV_PREF", android.content.Context.MODE_PRIVATE).edit().putString("isProviderValid", "0").commit();
        movie.findViewById(R.id.tv_download).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage);
        assertEquals(app.getString(R.string.msg_provider_not_official), message.getText().toString());
        assertTrue(movie.limitDialog == null);

        AppRun.closeAll();
        // allowed_downloads false in app_config should hide the download button on the next detail
        // screen.
        app.getSharedPreferences("app_config", android.content.Context.MODE_PRIVATE).edit().putBoolean("allowed_downloads", false).commit();
        // Cleared so the next screen does not reuse the configuration held from before the change.
        unnamed.AppConfig.provider.config = null;
        MovieDetailActivity off = AppRun.open(MovieDetailActivity.class, new Intent(app, MovieDetailActivity.class).putExtra("streamID", 1001));
        assertEquals(View.GONE, off.findViewById(R.id.tv_download).getVisibility());
    }

    void loadCatalogue() throws Exception {
        signedInAs("demo", "demo123");
        loadCatalogueAtOnce();
        AppRun.closeAll();
    }

    /** Harbor Lights (2001, Drama Series) as its poster opens it: season 1's two episodes listed. */
    SeasonActivity openSeason() throws Exception {
        loadCatalogue();
        SeasonActivity season = AppRun.open(SeasonActivity.class, new Intent(app, SeasonActivity.class)
                .putExtra("seriesID", 2001).putExtra("catId", 20).putExtra("name", "Harbor Lights"));
        // The episodes arrive asynchronously, so this waits for an adapter holding exactly 2.
        assertTrue(AppRun.until(() -> season.episodeRecycler.getAdapter() != null && season.episodeRecycler.getAdapter().getItemCount() == 2));
        // Laid out by hand so the episode rows exist as children.
        season.episodeRecycler.measure(0, 0);
        season.episodeRecycler.layout(0, 0, 1000, 1000);
        return season;
    }

    @Test
    public void anEpisodeIsDownloadedFromItsSeason() throws Exception {
        SeasonActivity season = openSeason();
        // Clicks the download icon of row 0, episode S01E01.
        season.episodeRecycler.getChildAt(0).findViewById(R.id.tv_download).performClick();
        assertTrue(AppRun.until(() -> season.dialog != null && season.dialog.isShowing()));
        season.dialog.findViewById(R.id.btn_yes).performClick();
        // The episode path is category, series, season folder, then "series - S01E01 - title".
        File file = new File(DownloadFolders.getFolder(app, "Series"), "Drama Series/Harbor Lights/S1/Harbor Lights - S01E01 - Arrival.mp4");
        assertTrue(AppRun.until(() -> file.exists() && app.getString(R.string.msg_downloading).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aWholeSeasonWaitsWhileADownloadRunsThenDownloadsEveryEpisode() throws Exception {
        SeasonActivity season = openSeason();
        File running = new File(DownloadFolders.getFolder(app, "Movies"), "Action/Beta.mp4");
        // A running movie download must hold back the whole-season action.
        AppState.fetch.enqueue(new DownloadRequest(silentUrl("/movie/demo/demo123/1002.mp4"), running.getPath()), null, null);
        season.downloadActionView.performClick();
        // While another download runs, the season action only warns with a toast.
        assertTrue(AppRun.until(() -> app.getString(R.string.player_wait_downloads_complete).equals(ShadowToast.getTextOfLatestToast())));

        int[] id = {0};
        // The running download's id is read in the manager's callback and stored in an array,
        // since a lambda can only change an effectively final holder's contents.
        AppState.fetch.getDownloads((unnamed.ResultCallback) all -> id[0] = ((unnamed.DownloadItem) ((java.util.List) all).get(0)).getId());
        // Waits until the callback has set the id.
        assertTrue(AppRun.until(() -> id[0] != 0));
        // Removing the running download clears the way, so the second click downloads both
        // episodes.
        AppState.fetch.delete(id[0]);
        season.downloadActionView.performClick();
        File folder = new File(DownloadFolders.getFolder(app, "Series"), "Drama Series/Harbor Lights/S1");
        assertTrue(AppRun.until(() -> new File(folder, "Harbor Lights - S01E01 - Arrival.mp4").exists() && new File(folder, "Harbor Lights - S01E02 - Low Tide.mp4").exists()));
    }
}
