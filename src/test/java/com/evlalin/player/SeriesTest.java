/*
 * Drives the series section through its screens against the test panel after signing in as demo.
 * The splash loads the catalogue, the dashboard's Series tile opens SeriesCategoryActivity, and
 * from there seasons, episodes and the player open by clicking rows. Helpers create and bind
 * RecyclerView rows by hand and read the static SeriesAdapterHolder.seriesList, which holds the
 * posters currently shown, so assertions see what the grid would show. Preferences switch
 * behaviour: app_config's mob_load_each makes categories load from the panel on demand, and
 * LPTV_PREF keys lock categories. Results are checked in the panel's request log, the local
 * database or the latest toast.
 */
package com.evlalin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.Activities.EpisodeActivity;
import com.evlalin.player.Activities.NewDashboardActivity;
import com.evlalin.player.Activities.SeasonActivity;
import com.evlalin.player.Activities.SeriesCategoryActivity;
import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.CustomPlayerUI.PlayerActivity;
import com.evlalin.player.GetterSetter.EpisodeGetterSetter;
import com.evlalin.player.GetterSetter.SeriesStreamsGetterSetter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.EpisodeResponseListener;
import unnamed.LiveTvDatabaseHelper;
import unnamed.SeriesAdapterHolder;
import unnamed.SettingsHelper;

@RunWith(RobolectricTestRunner.class)
public class SeriesTest extends PanelTestBase {

    @Before
    public void start() throws Exception {
        // Each test starts signed in with these panel credentials; favourites and watched episodes
        // below are stored under the user name "demo".
        signedInAs("demo", "demo123");
    }

    /**
     * Runs every main-looper task queued so far, so work posted by a click has taken effect before
     * the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The catalogue loaded after a login (on demand: its categories only), the dashboard it opens, and its Series tile. */
    SeriesCategoryActivity openFromDashboard() throws Exception {
        // Chains the two helpers below: the splash load and dashboard first, then the Series tile.
        return seriesTile(dashboardAfterLoad());
    }

    NewDashboardActivity dashboardAfterLoad() throws Exception {
        // Peeking first makes a splash that started nothing fail here with a clear assertion
        // instead of a null intent later.
        SplashActivity splash = loadCatalogueAtOnce();
        assertTrue(shadowOf(splash).peekNextStartedActivity() != null);
        NewDashboardActivity dash = AppRun.open(NewDashboardActivity.class, shadowOf(splash).getNextStartedActivity());
        idle();
        return dash;
    }

    /**
     * The tile click only records the next activity intent under Robolectric; AppRun.open then
     * builds the category screen from that intent.
     */
    SeriesCategoryActivity seriesTile(NewDashboardActivity dash) {
        dash.findViewById(R.id.tile_series).performClick();
        SeriesCategoryActivity series = AppRun.open(SeriesCategoryActivity.class, shadowOf(dash).getNextStartedActivity());
        idle();
        return series;
    }

    /** The row at this position as the list would show it. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Creating and binding through the adapter, with the view type asked for that position,
        // works even though the RecyclerView is never laid out.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /**
     * Reads the static list shared with the poster adapter, so it reflects the latest category,
     * sort, filter or search applied.
     */
    static List<String> posterNames() {
        List<String> names = new ArrayList<>();
        for (Object item : SeriesAdapterHolder.seriesList) names.add(((SeriesStreamsGetterSetter) item).getName());
        return names;
    }

    /** The category row with this name. */
    static RecyclerView.ViewHolder categoryRow(SeriesCategoryActivity series, String name) {
        // Binds each row in turn and compares its displayed name; if no row matches, the test
        // fails with the missing name.
        for (int i = 0; i < series.categoryAdapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = row(series.categoryRecycler, i);
            if (((TextView) holder.itemView.findViewById(R.id.category_name)).getText().toString().equals(name)) return holder;
        }
        throw new AssertionError("no category " + name);
    }

    static void pickCategory(SeriesCategoryActivity series, String name) {
        categoryRow(series, name).itemView.performClick();
        idle();
    }

    @Test
    public void theSeriesTileListsTheCategoriesAndTheirPosters() throws Exception {
        SeriesCategoryActivity series = openFromDashboard();
        // The screen opens on category 20, Drama Series (the id the refresh test sees requested),
        // with its two posters; Comedy Series has one, and ALL shows all three series.
        assertEquals(6, series.categoryAdapter.getItemCount());
        assertEquals(20, series.selectedCategoryId);
        assertEquals(List.of("Harbor Lights", "Mountain Patrol"), posterNames());
        pickCategory(series, "Comedy Series");
        assertEquals(List.of("Office Hours"), posterNames());
        pickCategory(series, "ALL");
        assertEquals(3, series.posterAdapter.getItemCount());
    }

    @Test
    public void aLockedCategoryAsksForThePinFirst() throws Exception {
        // A true boolean in LPTV_PREF under a category id locks that category; here the key "21"
        // locks Comedy Series.
        app.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().putBoolean("21", true).commit();
        SeriesCategoryActivity series = openFromDashboard();
        pickCategory(series, "Comedy Series");
        // The pin dialog is shown and the selection stays on 20 until a pin is given; after
        // dismissing it, other categories still open normally.
        Dialog pin = ShadowDialog.getLatestDialog();
        assertTrue(pin.isShowing());
        assertNotNull(pin.findViewById(R.id.bt_save_password));
        assertEquals(20, series.selectedCategoryId);
        pin.dismiss();
        pickCategory(series, "ALL");
        assertEquals(List.of("Harbor Lights", "Mountain Patrol"), posterNames());
    }

    @Test
    public void onDemandACategorysSeriesAreFetchedFromThePanel() throws Exception {
        // With mob_load_each on, each category's series are fetched from the panel when it is
        // opened, so the posters appear only after the reply arrives, hence the wait.
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putBoolean("mob_load_each", true).commit();
        SeriesCategoryActivity series = openFromDashboard();
        assertTrue(AppRun.until(() -> series.posterAdapter.getItemCount() == 2));
        assertEquals(List.of("Harbor Lights", "Mountain Patrol"), posterNames());
        pickCategory(series, "ALL");
        // The search box is visible for ALL, and the match ignores case: "patrol" finds "Mountain
        // Patrol".
        assertEquals(View.VISIBLE, series.searchLayout.getVisibility());
        series.seriesSearch.setText("patrol");
        assertEquals(List.of("Mountain Patrol"), posterNames());
    }

    @Test
    public void sortFilterAndSearchOrderAndNarrowThePosters() throws Exception {
        SeriesCategoryActivity series = openFromDashboard();
        // Item 3 of the sort dialog is stored as "Z-A" in seriesSort and reverses the two posters.
        series.sortCard.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        idle();
        assertEquals("Z-A", SettingsHelper.getInstance(app).preferences.getString("seriesSort", ""));
        assertEquals(List.of("Mountain Patrol", "Harbor Lights"), posterNames());

        series.genresFilter.performClick();
        // The genre dialog reuses a recycler with the id playersRecycler; it lists three genres
        // for these series, and picking the first leaves only Mountain Patrol until the reset
        // restores both.
        RecyclerView genres = series.filterDialog.findViewById(R.id.playersRecycler);
        assertEquals(3, genres.getAdapter().getItemCount());
        row(genres, 0).itemView.performClick();
        assertEquals(List.of("Mountain Patrol"), posterNames());
        series.resetFilter.performClick();
        assertEquals(2, series.posterAdapter.getItemCount());

        // Search applies to the category's posters: "harb" matches only Harbor Lights.
        series.seriesSearch.setText("harb");
        assertEquals(List.of("Harbor Lights"), posterNames());
    }

    @Test
    public void aLongPressTogglesAFavouriteListedUnderFavourites() throws Exception {
        SeriesCategoryActivity series = openFromDashboard();
        // A long press on the first poster adds it to demo's favourites in the database; a second
        // long press, this time under FAVOURITES, removes it again.
        RecyclerView.ViewHolder poster = row(series.posterRecycler, 0);
        poster.itemView.performLongClick();
        assertEquals(1, new LiveTvDatabaseHelper(app).getSeriesFavorites("demo").size());
        pickCategory(series, "FAVOURITES");
        assertEquals(List.of("Harbor Lights"), posterNames());
        row(series.posterRecycler, 0).itemView.performLongClick();
        assertEquals(0, new LiveTvDatabaseHelper(app).getSeriesFavorites("demo").size());
        // Removing a favourite while FAVOURITES is shown posts the list refresh, so the looper is
        // idled before the grid is checked empty.
        idle();
        assertEquals(0, series.posterRecycler.getChildCount());
    }

    @Test
    public void aSeriesOpensItsSeasonsAndASeasonItsEpisodesWhichPlay() throws Exception {
        SeriesCategoryActivity series = openFromDashboard();
        row(series.posterRecycler, 0).itemView.performClick();
        Intent seasons = shadowOf(series).getNextStartedActivity();
        // The seasons screen receives the series id and its category id as int extras.
        assertEquals(2001, seasons.getIntExtra("seriesID", 0));
        assertEquals(20, seasons.getIntExtra("catId", 0));
        SeasonActivity season = AppRun.open(SeasonActivity.class, seasons);
        // Seasons load from the panel asynchronously; row 1 is the second of the two seasons.
        assertTrue(AppRun.until(() -> season.seasonAdapter.getItemCount() == 2));

        row(season.seasonRecycler, 1).itemView.performClick();
        EpisodeActivity episodes = AppRun.open(EpisodeActivity.class, shadowOf(season).getNextStartedActivity());
        assertTrue(AppRun.until(() -> episodes.episodeAdapter != null));
        assertEquals(2, episodes.episodeAdapter.getItemCount());
        // That season's episodes start with id 30003, and the second row's card_view plays 30004
        // as type "series".
        assertEquals(30003, ((EpisodeGetterSetter) episodes.episodeItems.get(0)).getEpisodeID());

        row(episodes.episodeRecycler, 1).itemView.findViewById(R.id.card_view).performClick();
        Intent play = shadowOf(episodes).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(30004, play.getIntExtra("id", 0));
        assertEquals("series", play.getStringExtra("type"));

        // Playing records the episode as watched; a category screen opened from scratch then shows
        // it under RECENTLY WATCHED, with the episode id as the poster's num.
        AppRun.closeAll();
        series = AppRun.open(SeriesCategoryActivity.class, new Intent(app, SeriesCategoryActivity.class));
        pickCategory(series, "RECENTLY WATCHED");
        assertEquals(1, series.posterAdapter.getItemCount());
        assertEquals(30004, ((SeriesStreamsGetterSetter) SeriesAdapterHolder.seriesList.get(0)).getNum());
        // Its menu: continue watching, open the series, delete the record (the last).
        row(series.posterRecycler, 0).itemView.performLongClick();
        // Item 2 of the row's menu deletes the record, which empties both the grid and demo's
        // episodes in the database.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        idle();
        assertEquals(0, series.posterAdapter.getItemCount());
        assertEquals(0, new LiveTvDatabaseHelper(app).getEpisodes("demo").size());
    }

    @Test
    public void flushingRecentlyWatchedFromItsCategoryMenuEmptiesIt() throws Exception {
        LiveTvDatabaseHelper db = new LiveTvDatabaseHelper(app);
        // Seeds one watched episode directly, so RECENTLY WATCHED has a row without anything being
        // played.
        db.insertEpisode(new EpisodeGetterSetter(0, 30004, "Harbor Lights - S02E01", "demo", 0, "", "", 2, 2001, "mp4"));
        SeriesCategoryActivity series = openFromDashboard();
        pickCategory(series, "RECENTLY WATCHED");
        assertEquals(1, series.posterAdapter.getItemCount());
        // The long press goes on the category row, not on a poster, and item 0 of its menu flushes
        // all records.
        categoryRow(series, "RECENTLY WATCHED").itemView.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // flush all records
        idle();
        assertEquals(app.getString(R.string.msg_all_records_flushed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, series.posterAdapter.getItemCount());
        // A raw count over Episode_Table shows the whole table empty, not just demo's rows.
        assertEquals(0, db.getReadableDatabase().rawQuery("SELECT * FROM Episode_Table", null).getCount());
    }

    @Test
    public void refreshingACategoryFromItsMenuFetchesItAgain() throws Exception {
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putBoolean("mob_load_each", true).commit();
        SeriesCategoryActivity series = openFromDashboard();
        assertTrue(AppRun.until(() -> series.posterAdapter.getItemCount() == 2));
        // Item 0 of a category's own menu refreshes it; the request log must show the series
        // request for category 20 a second time, the first being the on-demand load.
        categoryRow(series, "Drama Series").itemView.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // refresh the category
        assertTrue(AppRun.until(() -> panel.requestLog().stream().filter(l -> l.contains("action=get_series&category_id=20")).count() == 2));
        assertTrue(AppRun.until(() -> series.posterAdapter.getItemCount() == 2));
        assertEquals(List.of("Harbor Lights", "Mountain Patrol"), posterNames());
    }

    @Test
    public void episodesFollowTheEpisodeOrderSetting() throws Exception {
        // With episodeSort set to "Z-A", the episodes are listed in reverse title order.
        SettingsHelper.getInstance(app).preferences.edit().putString("episodeSort", "Z-A").commit();
        EpisodeActivity episodes = AppRun.open(EpisodeActivity.class, new Intent(app, EpisodeActivity.class)
                .putExtra("seriesID", 2002).putExtra("season", 1));
        assertTrue(AppRun.until(() -> episodes.episodeAdapter != null));
        List<String> titles = new ArrayList<>();
        // episodeItems holds the model objects in display order.
        for (Object e : episodes.episodeItems) titles.add(((EpisodeGetterSetter) e).getTitle());
        assertEquals(List.of("Office Hours - S01E03 - Demo Day", "Office Hours - S01E02 - The Printer", "Office Hours - S01E01 - Pilot"), titles);
        episodes.findViewById(R.id.backButton).performClick();
        assertTrue(episodes.isFinishing());
    }

    /**
     * Opens the episode screen for a series and season straight from an intent and waits until the
     * panel's reply has built the adapter.
     */
    EpisodeActivity episodes(int seriesId, int season) throws Exception {
        EpisodeActivity episodes = AppRun.open(EpisodeActivity.class, new Intent(app, EpisodeActivity.class)
                .putExtra("seriesID", seriesId).putExtra("season", season));
        assertTrue(AppRun.until(() -> episodes.episodeAdapter != null));
        return episodes;
    }

    /** An episode screen plays its own season when another season's screen opened over it. */
    @Test
    public void anEpisodeScreenKeepsItsSeasonUnderAnother() throws Exception {
        // Two episode screens for the same series are open at once; a click in the first must
        // still use its own season 2 episodes, giving 30004.
        EpisodeActivity second = episodes(2001, 2);
        episodes(2001, 1);
        row(second.episodeRecycler, 1).itemView.findViewById(R.id.card_view).performClick();
        assertEquals(30004, shadowOf(second).getNextStartedActivity().getIntExtra("id", 0));
    }

    /** Specials under season "0" and an episode without its info block leave the season's list whole. */
    @Test
    public void aSeasonIsReadWhateverTheSeasonKeysAndInfo() throws Exception {
        EpisodeActivity second = episodes(2001, 2);
        // Cleared first, so the size below counts only what this one response adds.
        second.episodeItems.clear();
        // The reply carries a "0" season of specials and episodes whose info is an empty array;
        // the listener adds only season 2's one episode.
        new EpisodeResponseListener(second, 2001).onResponse("{\"episodes\":{\"0\":[{\"id\":30000,\"info\":[]}],"
                + "\"2\":[{\"id\":30003,\"title\":\"Storm Warning\",\"info\":[]}]}}");
        assertEquals(1, second.episodeItems.size());
    }

    @Test
    public void anEpisodeOpensInTheChosenExternalPlayer() throws Exception {
        // Stores an external player row and selects it by name in seriesValue, so episode clicks
        // go to that package instead of the built-in player.
        new LiveTvDatabaseHelper(app).getWritableDatabase().execSQL("INSERT INTO ExternalPlayer(appName,pkgName) VALUES(?,?)", new Object[]{"VLC", "org.videolan.vlc"});
        SettingsHelper.getInstance(app).preferences.edit().putString("seriesValue", "VLC").commit();
        EpisodeActivity episodes = AppRun.open(EpisodeActivity.class, new Intent(app, EpisodeActivity.class)
                .putExtra("seriesID", 2002).putExtra("season", 1));
        assertTrue(AppRun.until(() -> episodes.episodeAdapter != null));
        row(episodes.episodeRecycler, 0).itemView.performClick();
        Intent play = shadowOf(episodes).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("org.videolan.vlc", play.getPackage());
        // The external intent's data is the panel's series URL built from the user, password,
        // episode id and its extension.
        assertEquals(panel.baseUrl() + "/series/demo/demo123/30101.mp4", play.getDataString());
        // Playing in an external player still records the episode as watched.
        assertEquals(1, new LiveTvDatabaseHelper(app).getEpisodes("demo").size());
    }

    @Test
    public void aFailedCategoryFetchLeavesTheGridEmptyWithItsMessage() throws Exception {
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putBoolean("mob_load_each", true).commit();
        NewDashboardActivity dash = dashboardAfterLoad();
        // On-demand loading is enabled before the dashboard loads; only then is the active URL
        // pointed at a local port where the fetch fails, so that only the category request fails.
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("active_url", "http://127.0.0.1:9").commit();
        SeriesCategoryActivity series = seriesTile(dash);
        // The skeleton may cover the grid for its 12 seconds at most.
        assertTrue(AppRun.until(() -> series.noStreamText.getVisibility() == View.VISIBLE && series.posterAdapter.getItemCount() == 0));
        // The grid stays empty with the no-series text, and the network error is shown as a toast.
        assertEquals(app.getString(R.string.no_series_found), series.noStreamText.getText().toString());
        assertEquals(app.getString(R.string.error_network_generic), ShadowToast.getTextOfLatestToast());
    }
}
