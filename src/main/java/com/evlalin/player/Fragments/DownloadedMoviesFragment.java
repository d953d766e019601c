package com.evlalin.player.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import unnamed.MediaListAdapter;

/** The downloaded-movies page: lists the movie files saved on the device, with their count and total size. */
public class DownloadedMoviesFragment extends Fragment {

    /** Movie titles by file path, for files named by their stream id. */
    public final HashMap titlesByPath = new HashMap();
    /** Counts the loads; a result whose token is not the current one is dropped. */
    public int loadToken;
    public MediaListAdapter adapter = new MediaListAdapter();
    public View emptyView;
    public View headerView;
    public RecyclerView recyclerView;
    public TextView summaryText;

    /** Reads the downloads again. */
    public void reloadDownloads() {
        loadToken++;
    }
}
