/*
 * Fills dashboard page 1 from AppState.catalogue. onCreateView copies the latest movies into
 * movies, builds a title list and a "genre · rating" detail list from them, and passes both to
 * LatestPage.bind with this fragment as the button handler. A card's position indexes movies, and
 * play and download both open detailIntent for it. The page's picker is stored in
 * NewDashboardActivity.secondFocusView when the view is created.
 */
package com.evlalin.player.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.Activities.MovieDetailActivity;
import com.evlalin.player.Activities.NewDashboardActivity;
import com.evlalin.player.GetterSetter.MovieCategoryGetterSetter;
import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter;
import com.evlalin.player.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppState;

/**
 * Dashboard page 1: the latest movies of the catalogue load. Play and Download open the movie's
 * detail screen (which plays and downloads it), with the extras it reads.
 */
public class LatestMoviesFragment extends Fragment implements LatestItemsAdapter.Actions {

    public ProgressBar progressBar;
    public final ArrayList<MovieStreamsGetterSetter> movies = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_latest_movies, container, false);
        progressBar = root.findViewById(R.id.progressBar);
        // Cleared first so a recreated view does not list each movie twice.
        movies.clear();
        // No catalogue, or no latest list, gives an empty page.
        List<MovieStreamsGetterSetter> latest = AppState.catalogue == null ? null : AppState.catalogue.getLatestMovieStreamsGetterSetters();
        if (latest != null) movies.addAll(latest);
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> details = new ArrayList<>();
        for (MovieStreamsGetterSetter m : movies) {
            titles.add(m.getName());
            // Genre "Drama" and rating "7.5" give "Drama · 7.5".
            details.add(join(m.getGenre(), m.getRating()));
        }
        RecyclerView list = root.findViewById(R.id.lmRecycler);
        LatestPage.bind(root, list, titles, details, AppConfig.provider.getConfig(requireContext()).hasDownloads(), this);
        // A static field, overwritten each time this view is created.
        NewDashboardActivity.secondFocusView = root.findViewById(R.id.picker);
        return root;
    }

    static String join(String a, String b) {
        // null, blank text and the literal text "null" all count as missing.
        boolean hasA = a != null && !a.trim().isEmpty() && !a.equals("null");
        boolean hasB = b != null && !b.trim().isEmpty() && !b.equals("null");
        // ("Drama", null) gives "Drama", (null, "7.5") gives "7.5", and two missing parts give "".
        return hasA && hasB ? a + " · " + b : hasA ? a : hasB ? b : "";
    }

    /** The movie's category name, or "" when the catalogue does not know it. */
    String categoryName(MovieStreamsGetterSetter movie) {
        List<MovieCategoryGetterSetter> categories = AppState.catalogue.getMovieCategoryGetterSetters(requireContext());
        if (categories != null) {
            for (MovieCategoryGetterSetter c : categories) {
                // A linear search; the first category whose id matches gives the name.
                if (c.getCategory_id() == movie.getCategory_id()) return String.valueOf(c.getCategory_name());
            }
        }
        return "";
    }

    /** The detail screen of the movie at the given position, with the extras MovieDetailActivity reads. */
    public Intent detailIntent(int position) {
        MovieStreamsGetterSetter movie = movies.get(position);
        Intent intent = new Intent(requireContext(), MovieDetailActivity.class);
        // The extras below are the ones MovieDetailActivity reads; their keys must match the names
        // used there.
        intent.putExtra("position", position);
        intent.putExtra("streamID", movie.getStream_id());
        intent.putExtra("name", movie.getName());
        intent.putExtra("categoryName", categoryName(movie));
        intent.putExtra("container_extension", movie.getContainer_extension());
        intent.putExtra("stream_icon", movie.getStream_icon());
        return intent;
    }

    @Override
    public void play(int position) {
        // The bounds check rejects NO_POSITION and any position left over from an older list.
        if (position >= 0 && position < movies.size()) startActivity(detailIntent(position));
    }

    @Override
    public void download(int position) {
        if (position >= 0 && position < movies.size()) startActivity(detailIntent(position));
    }
}
