/*
 * Fills dashboard page 2 from AppState.catalogue. onCreateView copies the latest series into
 * series, builds titles and "genre · release date" details with LatestMoviesFragment.join, and
 * hands them to LatestPage.bind with this fragment as the button handler. A card's position
 * indexes series, and both buttons open seasonIntent. The picker is stored in
 * NewDashboardActivity.thirdFocusView.
 */
package com.evlalin.player.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.Activities.NewDashboardActivity;
import com.evlalin.player.Activities.SeasonActivity;
import com.evlalin.player.GetterSetter.SeriesStreamsGetterSetter;
import com.evlalin.player.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppState;

/**
 * Dashboard page 2: the latest series of the catalogue load. Play and Download open the series'
 * seasons screen (where its episodes are played and downloaded), with the extras it reads.
 */
public class LatestSeriesFragment extends Fragment implements LatestItemsAdapter.Actions {

    public final ArrayList<SeriesStreamsGetterSetter> series = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_latest_series, container, false);
        // Cleared first so a recreated view does not list each series twice.
        series.clear();
        List<SeriesStreamsGetterSetter> latest = AppState.catalogue == null ? null : AppState.catalogue.getLatestSeriesStreamsGetterSetters();
        if (latest != null) series.addAll(latest);
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> details = new ArrayList<>();
        for (SeriesStreamsGetterSetter s : series) {
            titles.add(s.getName());
            // Genre "Comedy" and release date "2020-01-01" give "Comedy · 2020-01-01"; missing or
            // "null" parts are dropped.
            details.add(LatestMoviesFragment.join(s.getGenre(), s.getReleaseDate()));
        }
        RecyclerView list = root.findViewById(R.id.lsRecycler);
        LatestPage.bind(root, list, titles, details, AppConfig.provider.getConfig(requireContext()).hasDownloads(), this);
        // A static field, overwritten each time this view is created.
        NewDashboardActivity.thirdFocusView = root.findViewById(R.id.picker);
        return root;
    }

    /** The seasons screen of the series at the given position (extras seriesID, catId, name, cover). */
    public Intent seasonIntent(int position) {
        // The position must come from this page's cards, since it indexes series.
        SeriesStreamsGetterSetter s = series.get(position);
        Intent intent = new Intent(requireContext(), SeasonActivity.class);
        intent.putExtra("seriesID", s.getSeries_id());
        intent.putExtra("catId", s.getCategory_id());
        intent.putExtra("name", s.getName());
        intent.putExtra("cover", s.getCover());
        return intent;
    }

    @Override
    public void play(int position) {
        // The bounds check rejects NO_POSITION and any position left over from an older list.
        if (position >= 0 && position < series.size()) startActivity(seasonIntent(position));
    }

    @Override
    public void download(int position) {
        if (position >= 0 && position < series.size()) startActivity(seasonIntent(position));
    }
}
