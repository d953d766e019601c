package com.evlalin.player.Activities;

import com.evlalin.player.utility.BaseActivity;

/** The downloaded-movies screen: lists the movies saved on the device and plays or deletes them. */
public class DownloadedMoviesActivity extends BaseActivity {

    /** The tab the screen opens on. */
    public static int initialPage;
}
