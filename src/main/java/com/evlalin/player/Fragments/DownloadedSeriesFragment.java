/*
 * Lists the saved episode files, grouped by series and season. onResume calls reloadDownloads,
 * which takes a new request id, asks AppState.fetch for the download list and starts a
 * BackgroundTask of kind 2 on a new thread with the paths of unfinished downloads. refreshList
 * reads seriesItems, rebuilds the series groups and the adapter rows, and sets the empty view,
 * header and summary. The series field it fills is where SeriesRows looks up a tapped heading, so
 * a heading tap finds its series only after refreshList has run.
 */
package com.evlalin.player.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.AppState;
import unnamed.BackgroundTask;
import unnamed.CallbackRouter;
import unnamed.DownloadedSeason;
import unnamed.DownloadedSeries;
import unnamed.MediaFileEntry;
import unnamed.MediaListAdapter;
import unnamed.MediaListItem;
import unnamed.ResultCallback;
import unnamed.CatalogueCache;

/** The downloaded-series page: lists the series with episodes saved on the device. */
public class DownloadedSeriesFragment extends Fragment {

    /**
     * Holds MediaFileEntry objects; refreshList casts every element to that type.
     */
    public ArrayList seriesItems = new ArrayList();
    /** Counts the loads; a result whose id is not the current one is dropped. */
    public int loadRequestId;
    /** The series of the rows shown, each with its seasons (folders Series/…/series/season/file). */
    public final ArrayList<DownloadedSeries> series = new ArrayList<>();
    public final MediaListAdapter adapter = new SeriesRows(this);
    public View emptyView;
    public View headerView;
    public RecyclerView recyclerView;
    public TextView summaryText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_downloaded, container, false);
        emptyView = root.findViewById(R.id.emptyView);
        headerView = root.findViewById(R.id.headerView);
        summaryText = root.findViewById(R.id.txtSummary);
        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadDownloads();
    }

    /** Shows seriesItems again: a heading row per series, then its episode files. */
    public void refreshList() {
        // A LinkedHashMap keeps the series in the order their first file appears in seriesItems.
        LinkedHashMap<String, DownloadedSeries> byName = new LinkedHashMap<>();
        ArrayList<MediaListItem> rows = new ArrayList<>();
        long totalBytes = 0;
        for (Object item : seriesItems) {
            MediaFileEntry entry = (MediaFileEntry) item;
            // Names come from the folder layout: for .../Show/Season 1/ep1.mp4 the season is
            // "Season 1" and the series "Show".
            String seasonName = entry.file.getParentFile().getName();
            String seriesName = entry.file.getParentFile().getParentFile().getName();
            DownloadedSeries one = byName.get(seriesName);
            if (one == null) {
                one = new DownloadedSeries(seriesName);
                byName.put(seriesName, one);
            }
            // A season is opened only when its name differs from the last one added, so each
            // season stays in one group only if its files are next to each other in seriesItems;
            // files in the order S1, S2, S1 give the series three seasons.
            if (one.seasons.isEmpty() || !one.seasons.get(one.seasons.size() - 1).name.equals(seasonName)) {
                one.seasons.add(new DownloadedSeason(seasonName));
            }
            one.seasons.get(one.seasons.size() - 1).files.add(entry);
            // Summed over every file, for the size part of the summary.
            totalBytes += entry.sizeBytes;
        }
        // Rebuilt from scratch on each refresh, so series removed from the device drop out of the
        // heading lookup.
        series.clear();
        series.addAll(byName.values());
        for (DownloadedSeries one : series) {
            // A heading row has a null entry, which is how SeriesRows tells it from an episode;
            // its title is the series name that the tap handler matches.
            rows.add(new MediaListItem(null, one.name, null));
            for (DownloadedSeason season : one.seasons) {
                for (MediaFileEntry entry : season.files) {
                    // An episode row reads "season · file name", for example "Season 1 · ep1", and
                    // carries the series name as its third value.
                    rows.add(new MediaListItem(entry, season.name + " · " + entry.baseName, one.name));
                }
            }
        }
        adapter.update(rows);
        // Emptiness goes by the file list; with no files only the empty view is shown.
        boolean empty = seriesItems.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        headerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // The count is of episode files, not series: 3 files of one series, with a total of
        // 1500000 bytes, show the plural for 3 and the formatted size of 1500000 bytes.
        summaryText.setText(getResources().getQuantityString(R.plurals.download_videos_count, seriesItems.size(), seriesItems.size())
                + " · " + CatalogueCache.formatBytes(totalBytes));
    }

    /** Reads the downloads again. */
    public void reload() {
        // Same work as reloadDownloads.
        reloadDownloads();
    }

    /** Lists the saved episode files, leaving out those of downloads still running (BackgroundTask 2). */
    public void reloadDownloads() {
        // The pre-increment gives each load a new id, which is handed to the task with the result.
        int id = ++loadRequestId;
        // The application context stays valid after this fragment's activity is gone, unlike the
        // fragment's own context.
        Context context = requireContext().getApplicationContext();
        // unfinishedFiles gives the absolute paths of downloads that are not COMPLETED; the task
        // receives them together with this load's id.
        AppState.fetch.getDownloads((ResultCallback) result -> new Thread(new BackgroundTask(this, context, DownloadedMoviesFragment.unfinishedFiles(result), id, 2)).start());
    }

    /** A tap on a series heading offers to delete all its episodes (CallbackRouter), on an episode its options. */
    static final class SeriesRows extends MediaListAdapter {
        final DownloadedSeriesFragment fragment;

        SeriesRows(DownloadedSeriesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Read at bind time and captured by the click listener below.
            MediaListItem item = (MediaListItem) items.get(position);
            holder.itemView.setOnClickListener(v -> {
                // An episode row opens the play/delete options; delete goes through CallbackRouter
                // kind 8.
                if (item.entry != null) {
                    DownloadedMoviesFragment.showFileOptions(fragment, item.entry, item.title, 8);
                    return;
                }
                // A heading is matched to its series by name; names are unique keys of
                // refreshList's map, so at most one dialog opens.
                for (DownloadedSeries one : fragment.series) {
                    if (one.name.equals(item.title)) {
                        // Nothing is deleted until OK is pressed, which runs CallbackRouter kind 9
                        // with the whole DownloadedSeries.
                        new AlertDialog.Builder(fragment.requireContext())
                                .setMessage(fragment.getString(R.string.download_delete_series_question, one.name))
                                .setPositiveButton(android.R.string.ok, (d, w) -> new CallbackRouter(9, fragment, one).run())
                                .setNegativeButton(android.R.string.cancel, null)
                                .show();
                    }
                }
            });
        }
    }
}
