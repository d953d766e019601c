package com.evlalin.player.Activities;

import com.evlalin.player.utility.BaseActivity;

/** The downloads screen: the app's movie and series downloads, in progress and finished. */
public class DownloadsActivity extends BaseActivity {

    /** The request code of the storage permission asked for by this screen. */
    public static int requestCode;
}
