package com.evlalin.player;

import static org.junit.Assert.assertEquals;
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
        signedInAs("demo", "demo123");
    }

    /** The catalogue loaded at once after a login, as the splash does it. */
    void loadCatalogue() throws Exception {
        SplashActivity splash = AppRun.open(SplashActivity.class, new Intent().putExtra("isFromLogin", true));
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null || shadowOf(splash).peekNextStartedActivity() != null);
        if (shadowOf(splash).peekNextStartedActivity() == null) ShadowDialog.getLatestDialog().findViewById(R.id.btnLoad).performClick();
        AppRun.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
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
        assertEquals(List.of("ALL", "FAVOURITES", "RECENTLY WATCHED", "RECENTLY ADDED", "Action", "Drama", "Comedy"), categories);
        assertEquals(4, movies.categoryAdapter.selectedIndex);   // the first category that is not locked
        assertEquals(List.of("The Last Harbor (2019)", "Steel Rain"), shown(movies.channelRecycler));

        movies.selectCategory(11);
        assertEquals(List.of("Quiet Rooms", "Paper Lanterns"), shown(movies.channelRecycler));
        movies.selectCategory(-1);   // ALL: every movie once
        assertTrue(AppRun.until(() -> movies.movieAdapter.hasLoaded && movies.movieAdapter.getItemCount() == 6));
    }
}
