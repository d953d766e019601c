package com.evlalin.player.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.Activities.VideoViewActivity;
import com.evlalin.player.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import unnamed.AppState;
import unnamed.BackgroundTask;
import unnamed.CallbackRouter;
import unnamed.DownloadItem;
import unnamed.DownloadStatus;
import unnamed.MediaFileEntry;
import unnamed.MediaListAdapter;
import unnamed.MediaListItem;
import unnamed.DownloadFileUtils;
import unnamed.ResultCallback;

/** The downloaded-movies page: lists the movie files saved on the device, with their count and total size. */
public class DownloadedMoviesFragment extends Fragment {

    /** Movie titles by file path, for files named by their stream id. */
    public final HashMap titlesByPath = new HashMap();
    /** Counts the loads; a result whose token is not the current one is dropped. */
    public int loadToken;
    public MediaListAdapter adapter = new FileRows(this);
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

    /** Reads the downloads again: the files of downloads still running are left out (BackgroundTask 0, 1). */
    public void reloadDownloads() {
        int token = ++loadToken;
        Context context = requireContext().getApplicationContext();
        AppState.fetch.getDownloads((ResultCallback) result -> new Thread(new BackgroundTask(this, context, unfinishedFiles(result), token, 0)).start());
    }

    /** The files of the downloads that are not complete. */
    public static HashSet unfinishedFiles(Object downloads) {
        HashSet files = new HashSet();
        for (DownloadItem item : (List<DownloadItem>) downloads) {
            if (item.getStatus() != DownloadStatus.COMPLETED && item.getFile() != null) {
                files.add(DownloadFileUtils.toAbsolutePath(item.getFile()));
            }
        }
        return files;
    }

    /** A saved file: play it, or delete it (CallbackRouter kind 6; kind 8 on the series page). */
    public static void showFileOptions(Fragment fragment, MediaFileEntry entry, String title, int deleteKind) {
        new AlertDialog.Builder(fragment.requireContext())
                .setTitle(title)
                .setItems(new CharSequence[]{fragment.getString(R.string.download_play), fragment.getString(R.string.download_delete)}, (dialog, which) -> {
                    if (which == 0) {
                        fragment.startActivity(new Intent(fragment.requireContext(), VideoViewActivity.class)
                                .putExtra("url", Uri.fromFile(entry.file).toString()).putExtra("title", title));
                    } else {
                        new CallbackRouter(deleteKind, fragment, entry).run();
                    }
                })
                .show();
    }

    /** The rows of the page: a file shows its movie title when its name is a stream id; a tap opens its options. */
    static final class FileRows extends MediaListAdapter {
        final DownloadedMoviesFragment fragment;

        FileRows(DownloadedMoviesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            MediaFileEntry entry = ((MediaListItem) items.get(position)).entry;
            Object title = fragment.titlesByPath.get(entry.file.getAbsolutePath());
            String shown = title != null ? title.toString() : entry.baseName;
            ((TextView) holder.itemView).setText(shown);
            holder.itemView.setOnClickListener(v -> showFileOptions(fragment, entry, shown, 6));
        }
    }
}
