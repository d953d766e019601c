/*
 * Robolectric tests of the movie screens: the category list with its counts, movies fetched per
 * category on demand, parental locks, sorting, genre and actor filters, search, per-user
 * favourites and recently watched, the poster menu and the detail screen with its info, cast, play
 * and progress bar. The helpers open the screen from the dashboard tile and wait on the adapter's
 * hasLoaded and skeletonActive flags, or on the rows' texts, before reading titles. selectCategory
 * is given category ids (10 Action, 11 Drama, 12 Comedy) or the negative ids of the fixed entries:
 * −1 ALL, −2 FAVOURITES, −3 RECENTLY WATCHED. start() clears two singletons so that no database or
 * fetcher from an earlier test is reused.
 */
package com.evlalin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.Activities.MovieStreamActivity;
import com.evlalin.player.Activities.NewDashboardActivity;
import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.Fragments.MainDashboardFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The movie list and the movie details, against the panel stand-in (movies 1001-1006 in categories 10-12). */
@RunWith(RobolectricTestRunner.class)
public class MoviesTest extends PanelTestBase {

    @Before
    public void start() throws Exception {
        unnamed.MovieCatalogDb.sInstance = null;   // a new process opens its own catalogue database
        // The cast fetcher singleton is cleared as well, so one built in an earlier test is not
        // reused.
        unnamed.TmdbCastFetcher.instance = null;
        signedInAs("demo", "demo123");
    }

    /** On demand: the splash loads the categories only; a category's movies are fetched when it is opened. */
    MovieStreamActivity openOnDemand() throws Exception {
        // The per-category flag is committed before the catalogue load so the load fetches only
        // the categories.
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putBoolean("mob_load_each", true).commit();
        loadCatalogue();
        return openFromDashboard();
    }

    /**
     * Lists the adapter's titles in order. A position whose movie is not read yet gives null,
     * which grid waits out.
     */
    static List<String> titles(unnamed.MovieListAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            com.evlalin.player.GetterSetter.MovieStreamsGetterSetter m = adapter.getItem(i);
            out.add(m == null ? null : m.getName());
        }
        return out;
    }

    /** The grid's movies once its count and rows are read. */
    static List<String> grid(MovieStreamActivity movies) throws Exception {
        // A grid counts as ready only when all three hold: loaded, no skeleton over it, and no
        // unread row. If the wait runs out, the titles are returned as they are and the caller's
        // assertion fails instead.
        AppRun.until(() -> movies.movieAdapter.hasLoaded && !movies.movieAdapter.skeletonActive && !titles(movies.movieAdapter).contains(null));
        return titles(movies.movieAdapter);
    }

    /** The catalogue loaded at once after a login, as the splash does it. */
    void loadCatalogue() throws Exception {
        loadCatalogueAtOnce();
        // Closing the activities the load opened lets openFromDashboard start from a new
        // dashboard.
        AppRun.closeAll();
    }

    /** The movie screen as the dashboard's Movies tile opens it. */
    MovieStreamActivity openFromDashboard() throws Exception {
        NewDashboardActivity dash = AppRun.open(NewDashboardActivity.class, new Intent(app, NewDashboardActivity.class));
        dash.findViewById(R.id.tile_movies).performClick();
        Intent next = shadowOf(dash).getNextStartedActivity();
        assertEquals(MovieStreamActivity.class.getName(), next.getComponent().getClassName());
        return AppRun.open(MovieStreamActivity.class, next);
    }

    /** The titles the grid shows, once its rows are read from the catalogue. */
    static List<String> shown(RecyclerView list) throws Exception {
        // Rows bound before their data is read show empty text, so the test waits for at least one
        // text and no empty ones.
        AppRun.until(() -> {
            List<String> texts = GuideTest.texts(list, new ArrayList<>());
            return !texts.isEmpty() && !texts.contains("");
        });
        return GuideTest.shown(list);
    }

    @Test
    public void theMoviesTileListsTheCategoriesAndTheFirstCategorysMovies() throws Exception {
        loadCatalogue();
        MovieStreamActivity movies = openFromDashboard();
        List<String> categories = new ArrayList<>();
        for (com.evlalin.player.GetterSetter.MovieCategoryGetterSetter c : movies.categoryAdapter.categories) categories.add(c.getCategory_name());
        // Four fixed entries come first, so the panel's first category, Action, is at index 4.
        assertEquals(List.of("ALL", "FAVOURITES", "RECENTLY WATCHED", "RECENTLY ADDED", "Action", "Drama", "Comedy"), categories);
        assertEquals(4, movies.categoryAdapter.selectedIndex);   // the first category that is not locked
        // Each row with its count, and the first category's posters at once (no skeleton over them).
        assertTrue(AppRun.until(() -> movies.movieAdapter.hasLoaded));
        // Counts appear as separate texts: ALL 6, RECENTLY ADDED 6, Action 2, Drama 2. FAVOURITES
        // and RECENTLY WATCHED are empty and have no count.
        assertEquals(List.of("ALL", "6", "FAVOURITES", "RECENTLY WATCHED", "RECENTLY ADDED", "6", "Action", "2", "Drama", "2"), GuideTest.shown(movies.categoryRecycler));
        assertFalse(movies.movieAdapter.skeletonActive);
        assertEquals(List.of("The Last Harbor (2019)", "Steel Rain"), shown(movies.channelRecycler));

        // The argument is the category id 11 (Drama), not an adapter index.
        movies.selectCategory(11);
        assertEquals(List.of("Quiet Rooms", "Paper Lanterns"), shown(movies.channelRecycler));
        movies.selectCategory(-1);   // ALL: every movie once
        assertTrue(AppRun.until(() -> movies.movieAdapter.hasLoaded && movies.movieAdapter.getItemCount() == 6));
    }

    /** A cut-short catalogue answer leaves the stored movies as they were. */
    @Test
    public void aCutShortCatalogueAnswerKeepsTheStoredMovies() throws Exception {
        openOnDemand();
        unnamed.MovieCatalogDb catalogue = unnamed.MovieCatalogDb.getInstance(app);
        // The JSON array is cut off after its first complete object. The count for category 10
        // stays 2. Had that object been stored, it would be 3, so nothing from the cut-off answer
        // was kept.
        catalogue.importFromJson("[{\"stream_id\":1,\"category_id\":\"10\"},{");
        assertEquals(2, catalogue.countStreams(new com.evlalin.player.GetterSetter.MovieQuery(10, null, null, null, "", null)));
    }

    @Test
    public void onDemandACategorysMoviesAreFetchedWhenItIsOpened() throws Exception {
        MovieStreamActivity movies = openOnDemand();
        // On demand, the screen reads its movies from the cached catalogue.
        assertTrue(movies.useCache);
        assertEquals(List.of("The Last Harbor (2019)", "Steel Rain"), grid(movies));
        assertEquals(2, unnamed.MovieCatalogDb.getInstance(app).countStreams(new com.evlalin.player.GetterSetter.MovieQuery(10, null, null, null, "", null)));
        // ALL is a search there: the hint until something is searched.
        movies.selectCategory(-1);
        // In on-demand mode ALL shows only the search hint until a search is made.
        assertEquals(app.getString(R.string.search_movies_hint), movies.noStreamText.getText().toString());
    }

    @Test
    public void aLockedCategoryAsksForTheParentalPin() throws Exception {
        // Action (id 10) is locked, so the first unlocked category is Drama at index 5.
        app.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().putBoolean("10", true).commit();
        loadCatalogue();
        MovieStreamActivity movies = openFromDashboard();
        assertEquals(5, movies.categoryAdapter.selectedIndex);   // Action is locked: Drama opens first
        assertEquals(List.of("Quiet Rooms", "Paper Lanterns"), grid(movies));

        // Adapter position 4 is Action. Tapping it opens the adapter's PIN dialog.
        movies.categoryRecycler.findViewHolderForAdapterPosition(4).itemView.performClick();
        Dialog pin = movies.categoryAdapter.passwordDialog;
        assertTrue(pin.isShowing());
        ((EditText) pin.findViewById(R.id.et_parental_password)).setText("0000");
        pin.findViewById(R.id.bt_save_password).performClick();
        assertEquals(List.of("The Last Harbor (2019)", "Steel Rain"), grid(movies));
        // ALL leaves the locked category out.
        unnamed.AppState.verifiedPassword = "";
        movies.selectCategory(-1);
        assertEquals(List.of("Quiet Rooms", "Paper Lanterns", "Uncle Bob Goes Camping", "The Harbor Cat"), grid(movies));
    }

    @Test
    public void withEveryCategoryLockedTheScreenOpensOnAllWithoutThem() throws Exception {
        // With every category locked, the screen falls back to ALL (index 0, id −1), which lists
        // nothing and shows no_video_found.
        app.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().putBoolean("10", true).putBoolean("11", true).putBoolean("12", true).commit();
        loadCatalogue();
        MovieStreamActivity movies = openFromDashboard();
        assertEquals(0, movies.categoryAdapter.selectedIndex);
        assertEquals(-1, movies.selectedCategory);
        assertEquals(List.of(), grid(movies));
        assertEquals(app.getString(R.string.no_video_found), movies.noStreamText.getText().toString());
    }

    @Test
    public void theSortOrderAndTheGenreAndActorFiltersChangeTheGrid() throws Exception {
        loadCatalogue();
        MovieStreamActivity movies = openFromDashboard();
        movies.sortItem.performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 is Z-A. The choice is saved as movieSort.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);   // Z-A
        assertEquals("Z-A", ((android.content.SharedPreferences) unnamed.SettingsHelper.get(app).prefs).getString("movieSort", ""));
        // Z-A puts "The Last Harbor (2019)" before "Steel Rain", because T sorts after S.
        assertEquals(List.of("The Last Harbor (2019)", "Steel Rain"), grid(movies));
        movies.selectCategory(12);
        // In Comedy, "Uncle Bob Goes Camping" comes before "The Harbor Cat", because U sorts after
        // T.
        assertEquals(List.of("Uncle Bob Goes Camping", "The Harbor Cat"), grid(movies));

        movies.selectCategory(10);
        // The genre dialog lists the current category's genres with their counts. Item 1,
        // Thriller, leaves one movie and becomes the button's label.
        movies.genresFilter.performClick();
        RecyclerView options = movies.playerDialog.findViewById(R.id.playersRecycler);
        assertEquals(List.of("Action (2)", "Thriller (1)"), GuideTest.shown(options));
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(List.of("The Last Harbor (2019)"), grid(movies));
        assertEquals("Thriller", movies.genresFilter.getText().toString());

        // The actors are listed by name with their counts. Choosing item 0 gives a movie that is
        // not a Thriller, so the actor filter replaces the genre filter rather than adding to it.
        movies.actorsFilter.performClick();
        options = movies.playerDialog.findViewById(R.id.playersRecycler);
        assertEquals(List.of("Jin Woo (1)", "Mia Stone (1)", "Raj Patel (1)", "Sara Kim (1)", "Tom Hale (1)"), GuideTest.shown(options));
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(List.of("Steel Rain"), grid(movies));
        // Reset removes the filter and brings back both Action movies.
        movies.resetFilter.performClick();
        assertEquals(2, grid(movies).size());
    }

    @Test
    public void theSearchAsksThePanelAndListsWhatItFinds() throws Exception {
        MovieStreamActivity movies = openOnDemand();
        // On demand, ALL is where searches are made.
        movies.selectCategory(-1);
        ((EditText) movies.findViewById(R.id.search_view_movies)).setText("harbor");
        assertTrue(AppRun.until(() -> movies.movieAdapter.getItemCount() == 2));
        assertEquals(List.of("The Last Harbor (2019)", "The Harbor Cat"), grid(movies));
        ((EditText) movies.findViewById(R.id.search_view_movies)).setText("nothing like it");
        // A search without results shows no_movie_found, which is a different text from the search
        // hint.
        assertTrue(AppRun.until(() -> movies.noStreamText.getVisibility() == View.VISIBLE));
        assertEquals(app.getString(R.string.no_movie_found), movies.noStreamText.getText().toString());

        // The category search filters the category list.
        ((EditText) movies.findViewById(R.id.search_view_cat)).setText("dra");
        assertEquals(List.of("Drama"), GuideTest.shown(movies.categoryRecycler));
    }

    /** The detail screen as a tap on the grid's first poster opens it. */
    com.evlalin.player.Activities.MovieDetailActivity openFirstMovie(MovieStreamActivity movies) throws Exception {
        // The test waits for the grid first so that the holder at position 0 exists.
        grid(movies);
        movies.channelRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(movies).getNextStartedActivity();
        assertEquals(com.evlalin.player.Activities.MovieDetailActivity.class.getName(), next.getComponent().getClassName());
        return AppRun.open(com.evlalin.player.Activities.MovieDetailActivity.class, next);
    }

    @Test
    public void theDetailsComeFromGetVodInfoAndTheCastFromTmdb() throws Exception {
        // The cast fetcher is given a key and is pointed at the test panel's base URL.
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putString("tmdb_firebase_key", "tmdb-test-key").putString("tmdb_base_url", panel.baseUrl()).commit();
        loadCatalogue();
        MovieStreamActivity movies = openFromDashboard();
        com.evlalin.player.Activities.MovieDetailActivity detail = openFirstMovie(movies);
        // The title and category are filled in at once. The director, plot and release date come
        // later, once the progress indicator is gone.
        assertEquals("The Last Harbor (2019)", detail.titleText.getText().toString());
        assertEquals("Action", detail.categoryText.getText().toString());
        assertTrue(AppRun.until(() -> detail.detailProgress.getVisibility() == View.GONE));
        assertEquals("Ana Ribeiro", detail.directorText.getText().toString());
        assertEquals("A retired harbor pilot is pulled into one last night on the water.", detail.plotText.getText().toString());
        assertEquals("10-05-2019", detail.releaseDateText.getText().toString());
        // The cast comes in separately as three JSON objects, listed in the order of the asserted
        // first name.
        assertTrue(AppRun.until(() -> detail.castAdapter.getItemCount() == 3));
        assertEquals("Tom Hale", ((org.json.JSONObject) detail.castAdapter.items.get(0)).optString("name"));
        assertEquals(View.VISIBLE, detail.castRecycler.getVisibility());
    }

    /** A movie without poster or backdrop shows the theme's placeholders in the details. */
    @Test
    public void aMissingPosterShowsThePlaceholder() throws Exception {
        loadCatalogue();
        com.evlalin.player.Activities.MovieDetailActivity detail = openFirstMovie(openFromDashboard());
        assertTrue(AppRun.until(() -> detail.detailProgress.getVisibility() == View.GONE));
        // A movie with no images still gets a drawable for both the poster and the cover.
        assertTrue(detail.posterImage.getDrawable() != null && detail.coverImage.getDrawable() != null);
    }

    @Test
    public void playStartsTheBuiltInPlayerWhenNoneOrAMissingExternalOneIsChosen() throws Exception {
        loadCatalogue();
        com.evlalin.player.Activities.MovieDetailActivity detail = openFirstMovie(openFromDashboard());
        // With no movieValue stored, Play starts the built-in PlayerActivity for stream 1001.
        detail.playCard.performClick();   // no player chosen yet
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.evlalin.player.CustomPlayerUI.PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1001, play.getIntExtra("id", 0));
        assertEquals("The Last Harbor (2019)", play.getStringExtra("name"));
        assertEquals("mp4", play.getStringExtra("container_extension"));
        assertEquals("movie", play.getStringExtra("type"));
        // The default passed to getBooleanExtra is true, so reading false proves the extra was set
        // to false.
        assertEquals(false, play.getBooleanExtra("isLive", true));
        assertEquals("Nothing", play.getStringExtra("LiveCheck"));

        ((android.content.SharedPreferences) unnamed.SettingsHelper.get(app).prefs).edit().putString("movieValue", "org.not.installed").commit();
        detail.playCard.performClick();
        assertEquals(app.getString(R.string.player_external_unavailable_fallback), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(com.evlalin.player.CustomPlayerUI.PlayerActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDetailsShowThePartAlreadyWatched() throws Exception {
        loadCatalogue();
        MovieStreamActivity movies = openFromDashboard();
        // 3_150_000 of 6_300_000 ms is exactly half. The bar's width must be half of its
        // background's width, using integer division.
        unnamed.WatchProgressStore.getInstance().save(1001, "movie", 3_150_000L, 6_300_000L);
        com.evlalin.player.Activities.MovieDetailActivity detail = openFirstMovie(movies);
        assertTrue(AppRun.until(() -> detail.watchProgress.getVisibility() == View.VISIBLE));
        assertEquals(detail.watchProgressBg.getWidth() / 2, detail.watchProgress.getLayoutParams().width);

        // Position 0 counts as not started and hides the bar. updateWatchProgress is called
        // directly because the detail screen stays open.
        unnamed.WatchProgressStore.getInstance().save(1001, "movie", 0L, 6_300_000L);   // not started
        detail.updateWatchProgress();
        assertEquals(View.GONE, detail.watchProgress.getVisibility());
    }

    @Test
    public void aFavouriteIsKeptForItsUserOnly() throws Exception {
        loadCatalogue();
        MovieStreamActivity movies = openFromDashboard();
        com.evlalin.player.Activities.MovieDetailActivity detail = openFirstMovie(movies);
        assertEquals(app.getString(R.string.add_to_favourite), detail.favoriteLabel.getText().toString());
        detail.favoriteButton.performClick();
        assertEquals(app.getString(R.string.remove_from_favourite), detail.favoriteLabel.getText().toString());
        assertEquals(View.VISIBLE, detail.favouriteIcon.getVisibility());

        // −2 is FAVOURITES.
        movies.selectCategory(-2);
        assertEquals(List.of("The Last Harbor (2019)"), grid(movies));
        signedInAs("trial", "trial123");
        // The screen keeps the user it opened with in username, so the field is changed together
        // with the sign-in.
        movies.username = "trial";
        movies.selectCategory(-2);
        assertEquals(0, movies.movieAdapter.getItemCount());
        // trial has no favourites, so the grid is empty with no_record_found.
        assertEquals(app.getString(R.string.no_record_found), movies.noStreamText.getText().toString());
    }

    @Test
    public void recentlyWatchedListsTheUsersOwnMovies() throws Exception {
        loadCatalogue();
        unnamed.LiveTvDatabaseHelper db = new unnamed.LiveTvDatabaseHelper(app);
        // Each row's stream id, name and owner go into the constructor, with category 11. The
        // other fields are blank or zero. Only demo's row shows up.
        for (String[] row : new String[][]{{"1003", "Quiet Rooms", "demo"}, {"1005", "Uncle Bob Goes Camping", "trial"}}) {
            db.insertMovieRecentWatch(new com.evlalin.player.GetterSetter.MovieStreamsGetterSetter(0, row[1], "", "", "movie",
                    Integer.parseInt(row[0]), "", "", "", "", 11, "mp4", 0, row[2]));
        }
        MovieStreamActivity movies = openFromDashboard();
        movies.selectCategory(-3);
        assertEquals(List.of("Quiet Rooms"), grid(movies));
        // RECENTLY WATCHED switches the adapter to recent mode.
        assertTrue(movies.movieAdapter.recentMode);
    }

    /** Recently watched movies of demo (and one of trial's), the screen opened on RECENTLY WATCHED. */
    MovieStreamActivity openRecentlyWatched() throws Exception {
        loadCatalogue();
        unnamed.LiveTvDatabaseHelper db = new unnamed.LiveTvDatabaseHelper(app);
        // The rows are two of demo's movies and one of trial's. The grid for demo shows only its
        // own two.
        for (String[] row : new String[][]{{"1003", "Quiet Rooms", "11", "demo"}, {"1005", "Uncle Bob Goes Camping", "12", "demo"}, {"1001", "Steel Rain", "10", "trial"}}) {
            db.insertMovieRecentWatch(new com.evlalin.player.GetterSetter.MovieStreamsGetterSetter(0, row[1], "", "", "movie",
                    Integer.parseInt(row[0]), "", "", "", "", Integer.parseInt(row[2]), "mp4", 0, row[3]));
        }
        MovieStreamActivity movies = openFromDashboard();
        movies.selectCategory(-3);
        return movies;
    }

    @Test
    public void aRecentlyWatchedMovieContinuesJumpsToItsCategoryOrIsDeleted() throws Exception {
        MovieStreamActivity movies = openRecentlyWatched();
        assertEquals(List.of("Quiet Rooms", "Uncle Bob Goes Camping"), grid(movies));
        menuOfFirstPoster(movies);
        // Item 0 continues watching: it opens the details for stream 1003.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // continue watching
        Intent next = shadowOf(movies).getNextStartedActivity();
        assertEquals(com.evlalin.player.Activities.MovieDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1003, next.getIntExtra("streamID", 0));

        menuOfFirstPoster(movies);
        // Item 2 deletes the first poster's record. The table keeps 3 − 1 = 2 rows: demo's other
        // one and trial's.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);   // delete
        assertEquals(app.getString(R.string.msg_record_deleted), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Uncle Bob Goes Camping"), grid(movies));
        assertEquals(2, new unnamed.LiveTvDatabaseHelper(app).getReadableDatabase().rawQuery("SELECT * FROM movie_recent_watch", null).getCount());

        menuOfFirstPoster(movies);
        // Item 1 jumps to the movie's category, Comedy (id 12), at index 6 after the four fixed
        // entries, Action and Drama.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // jump to its category (Comedy)
        assertEquals(12, movies.selectedCategory);
        assertEquals(6, movies.categoryAdapter.selectedIndex);
        assertEquals(List.of("Uncle Bob Goes Camping", "The Harbor Cat"), grid(movies));
    }

    @Test
    public void flushingRecentlyWatchedFromItsCategoryMenuEmptiesIt() throws Exception {
        MovieStreamActivity movies = openRecentlyWatched();
        assertEquals(2, grid(movies).size());
        // Adapter position 2 is RECENTLY WATCHED.
        movies.categoryRecycler.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // flush all records
        assertEquals(app.getString(R.string.msg_all_records_flushed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), grid(movies));
        assertEquals(app.getString(R.string.no_record_found), movies.noStreamText.getText().toString());
        // The table ends with zero rows, so the flush also removed the row that belongs to trial.
        assertEquals(0, new unnamed.LiveTvDatabaseHelper(app).getReadableDatabase().rawQuery("SELECT * FROM movie_recent_watch", null).getCount());
    }

    @Test
    public void refreshingACategoryFromItsMenuFetchesItAgain() throws Exception {
        MovieStreamActivity movies = openOnDemand();
        assertEquals(List.of("The Last Harbor (2019)", "Steel Rain"), grid(movies));
        // Adapter position 4 is Action, and menu item 0 refreshes it.
        movies.categoryRecycler.findViewHolderForAdapterPosition(4).itemView.performLongClick();   // Action
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // refresh the category
        // The first request for category 10 came when the screen opened, so a second log line
        // proves the refresh fetched it again.
        assertTrue(AppRun.until(() -> panel.requestLog().stream().filter(l -> l.contains("action=get_vod_streams&category_id=10")).count() == 2));
        assertEquals(List.of("The Last Harbor (2019)", "Steel Rain"), grid(movies));
    }

    /** The long-press menu of the grid's first poster. */
    static Dialog menuOfFirstPoster(MovieStreamActivity movies) throws Exception {
        grid(movies);
        // The test waits until position 0 is bound as a StreamRowHolder before long-pressing it.
        AppRun.until(() -> movies.channelRecycler.findViewHolderForAdapterPosition(0) instanceof unnamed.StreamRowHolder);
        movies.channelRecycler.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void thePosterMenuAddsAndRemovesAFavourite() throws Exception {
        loadCatalogue();
        MovieStreamActivity movies = openFromDashboard();
        Dialog menu = menuOfFirstPoster(movies);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.itemAddFav).getVisibility());
        menu.findViewById(R.id.itemAddFav).performClick();
        assertEquals(app.getString(R.string.msg_added_to_favorites), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        movies.selectCategory(-2);
        assertEquals(List.of("The Last Harbor (2019)"), grid(movies));

        menu = menuOfFirstPoster(movies);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.itemRemoveFav).getVisibility());
        menu.findViewById(R.id.itemRemoveFav).performClick();
        // FAVOURITES is still selected, so removing its only movie empties the grid at once and
        // leaves demo without movie favourites.
        assertEquals(0, movies.movieAdapter.getItemCount());
        assertTrue(new unnamed.LiveTvDatabaseHelper(app).getMovieFavorites("demo").isEmpty());
    }

    @Test
    public void aProblemWithAMovieIsReportedWithItsReason() throws Exception {
        loadCatalogue();
        MovieStreamActivity movies = openFromDashboard();
        menuOfFirstPoster(movies).findViewById(R.id.itemFeedback).performClick();
        Dialog report = movies.reasonDialog;
        assertTrue(report.isShowing());
        // Submitting with no reason is refused with the feedback_empty toast.
        report.findViewById(R.id.btnSubmit).performClick();   // no reason yet
        assertEquals(app.getString(R.string.feedback_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        report.findViewById(R.id.txtReason).performClick();
        // The reason is chosen from a list. Item 3, "other", shows its label and reveals the
        // free-text field.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);   // other
        assertEquals(app.getString(R.string.report_other), ((android.widget.TextView) report.findViewById(R.id.txtReason)).getText().toString());
        assertEquals(View.VISIBLE, report.findViewById(R.id.edtQuery).getVisibility());
        ((EditText) report.findViewById(R.id.edtQuery)).setText("no sound");
        report.findViewById(R.id.btnSubmit).performClick();
        assertTrue(AppRun.until(() -> !panel.feedbackReports().isEmpty()));
        org.json.JSONObject sent = panel.feedbackReports().get(0);
        // The report sends the key "other" rather than the shown label, along with the typed text,
        // the type "movie", stream id 1001 and the signed-in username.
        assertEquals("other", sent.optString("reason"));
        assertEquals("no sound", sent.optString("custom_msg"));
        assertEquals("movie", sent.optString("type"));
        assertEquals("1001", sent.optString("stream_id"));
        assertEquals("demo", sent.optString("username"));
    }
}
