package com.evlalin.player.Activities;

import com.evlalin.player.utility.BaseActivity;

/** The downloaded-series screen: lists the series episodes saved on the device and plays or deletes them. */
public class DownloadedSeriesActivity extends BaseActivity {

    /** The tab the screen opens on. */
    public static int initialPage;
}
