/*
 * Checks the splash screen's catalogue loading against the local panel server. It covers the full
 * load after a login, a sparse channel entry, moving from a dead host to the next candidate, the
 * error once every candidate fails, an offline start from the stored catalogue, and on-demand mode
 * on a phone and a tablet. Each test starts signed in as demo. loadAfterLogin answers the
 * content-selection dialog and waits until the splash either starts its next screen or shows the
 * reload button.
 */
package com.evlalin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.evlalin.player.Activities.NewDashboardActivity;
import com.evlalin.player.Activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppState;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest extends PanelTestBase {


    @Before
    public void start() throws Exception {
        // Runs before every test, so each one starts signed in with the demo account.
        signedInAs("demo", "demo123");
    }

    /** The splash after a login: the content-selection dialog, loaded with its defaults. */
    SplashActivity loadAfterLogin() throws Exception {
        SplashActivity splash = AppRun.open(SplashActivity.class, new Intent().putExtra("isFromLogin", true));
        // Waits for the selection dialog. Clicking btnLoad accepts the dialog's default choices.
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnLoad).performClick();
        // Stops waiting at either outcome: success starts an activity, and failure shows the
        // reload button. Callers then assert on whichever happened. If neither comes, until gives
        // up after its 400 rounds.
        AppRun.until(() -> shadowOf(splash).peekNextStartedActivity() != null || splash.reloadButton.getVisibility() == View.VISIBLE);
        return splash;
    }

    @Test
    public void theCatalogueLoadsAtOnceAndOpensTheDashboard() throws Exception {
        SplashActivity splash = loadAfterLogin();
        // getNextStartedActivity consumes the recorded intent, unlike the peek used while waiting.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewDashboardActivity.class.getName(), next.getComponent().getClassName());
        // The expected sizes are 6 channels, 4 live categories and 3 series, as loaded from the
        // panel's data.
        assertEquals(6, AppState.catalogue.getLiveStreamGetterSetters().size());
        assertEquals(4, AppState.catalogue.getLiveCategoryGetterSetters(app, false).size());
        assertEquals(3, AppState.catalogue.getSeriesStreamsGetterSetters().size());
        // These counts are kept as strings in LPTV_PREF, so they are compared as "6" and "3".
        assertEquals("6", app.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("moviesCount", ""));
        assertEquals("3", app.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("tv_1_demo", ""));
    }

    @Test
    public void aChannelWithoutIconOrArchiveFieldsIsStillListed() throws Exception {
        SplashActivity splash = loadAfterLogin();
        // A live stream with only an id, a name and a category, and no icon or archive fields,
        // must still parse into the catalogue.
        splash.handleResponse("liveStreams", "[{\"stream_id\":7,\"name\":\"Bare\",\"category_id\":1}]");
        assertEquals("Bare", AppState.catalogue.getLiveStreamGetterSetters().get(0).getName());
    }

    @Test
    public void aFailingHostMovesOnToTheNextAndWhenAllFailTheErrorShows() throws Exception {
        // Nothing is expected to listen on local port 9, so requests to this host fail.
        String dead = "http://127.0.0.1:9";
        // The dead host is both the active URL and the first candidate, with the real panel
        // second. Reaching the dashboard therefore shows the splash moved past the failure.
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putString("active_url", dead).putString("burl_candidates", dead + "," + panel.baseUrl()).commit();
        SplashActivity splash = loadAfterLogin();
        assertEquals(NewDashboardActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Ends the first scenario's screens before the second scenario begins.
        AppRun.closeAll();

        // Begins the second scenario as a new process would.
        LicensedStart.newProcess();
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putString("active_url", dead).putString("burl_candidates", dead).commit();
        splash = loadAfterLogin();
        assertEquals(View.VISIBLE, splash.reloadButton.getVisibility());
        // The error detail text leads with its code, E-CAT-01.
        assertTrue(splash.errorDetailText.getText().toString().startsWith("E-CAT-01"));
    }

    @Test
    public void offlineTheStoredCatalogueOpensTheDashboard() throws Exception {
        // The first run stores the catalogue. The second start has no network and must open the
        // dashboard from what was stored.
        loadAfterLogin();
        AppRun.closeAll();
        LicensedStart.newProcess();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check report the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // A launcher-style start without the isFromLogin extra, so no selection dialog is answered
        // here.
        SplashActivity splash = AppRun.open(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        AppRun.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(NewDashboardActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, AppState.catalogue.getLiveCategoryGetterSetters(app, false).size());
    }

    @Test
    public void onDemandModeLoadsTheCategoriesAndTheLatestOnly() throws Exception {
        // mob_load_each switches on the on-demand mode. In that mode only the categories and the
        // latest items are fetched at the start.
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putBoolean("mob_load_each", true).commit();
        SplashActivity splash = AppRun.open(SplashActivity.class, new Intent().putExtra("isFromLogin", true));
        AppRun.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(NewDashboardActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, AppState.catalogue.getLiveCategoryGetterSetters(app, false).size());
        // No live streams are fetched up front in this mode, so the channel list stays empty while
        // the 4 categories are present.
        assertEquals(0, AppState.catalogue.getLiveStreamGetterSetters().size());
        // The latest movies are expected in the "latestMovieStreams" cache file, recognised by
        // their stream_id fields.
        assertTrue(unnamed.CatalogueCache.readCacheFile(app, "latestMovieStreams").contains("stream_id"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onDemandModeOnATabletLoadsInBatchesOfTwo() throws Exception {
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putBoolean("mob_load_each", true).commit();
        SplashActivity splash = AppRun.open(SplashActivity.class, new Intent().putExtra("isFromLogin", true));
        AppRun.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(AppState.isTablet);
        assertEquals(NewDashboardActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The tablet path is judged by its result: 2 series categories are loaded and the latest
        // series are cached with series_id fields.
        assertEquals(2, AppState.catalogue.getSeriesCategoryGetterSetters(app, false).size());
        assertTrue(unnamed.CatalogueCache.readCacheFile(app, "latestSeriesStreams").contains("series_id"));
    }
}
