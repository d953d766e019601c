package com.evlalin.player.Fragments;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/** The downloaded-series page: lists the series with episodes saved on the device. */
public class DownloadedSeriesFragment extends Fragment {

    public ArrayList seriesItems = new ArrayList();
    /** Counts the loads; a result whose id is not the current one is dropped. */
    public int loadRequestId;

    /** Shows seriesItems again. */
    public void refreshList() {
    }

    /** Reads the downloads again. */
    public void reload() {
        reloadDownloads();
    }

    public void reloadDownloads() {
        loadRequestId++;
    }
}
