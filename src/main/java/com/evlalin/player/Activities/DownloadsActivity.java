package com.evlalin.player.Activities;

import android.content.Intent;
import android.os.Bundle;

import com.evlalin.player.R;
import com.evlalin.player.utility.BaseActivity;

import unnamed.CallbackRouter;
import unnamed.DownloadFolders;
import unnamed.DownloadsCallback;

/** The downloads screen: the app's movie and series downloads, in progress and finished. */
public class DownloadsActivity extends BaseActivity {

    /** The request code of the storage permission asked for by this screen. */
    public static int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        findViewById(R.id.cardMovies).setOnClickListener(v -> startActivity(new Intent(this, DownloadedMoviesActivity.class)));
        findViewById(R.id.cardSeries).setOnClickListener(v -> startActivity(new Intent(this, DownloadedSeriesActivity.class)));
    }

    /** Counts the running downloads, then the finished files (CallbackRouter, DownloadsScanTask). */
    @Override
    protected void onResume() {
        super.onResume();
        DownloadedMoviesActivity.fetch(this).getDownloads((DownloadsCallback) new CallbackRouter(0, this, DownloadFolders.getRoot(this)));
    }
}
