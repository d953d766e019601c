package com.evlalin.player.Activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.evlalin.player.Fragments.DownloadedSeriesFragment;
import com.evlalin.player.Fragments.DownloadingSeriesFragment;
import com.evlalin.player.R;
import com.evlalin.player.utility.BaseActivity;

import unnamed.CallbackRouter;
import unnamed.ClickAction2;
import unnamed.DownloadsCallback;

/** The downloaded-series screen: page 0 the episode downloads running, page 1 the episodes saved on the device. */
public class DownloadedSeriesActivity extends BaseActivity {

    /** The tab the screen opens on. */
    public static int initialPage;

    public ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded);
        findViewById(R.id.backButton).setOnClickListener(new ClickAction2(7, this));
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(DownloadedMoviesActivity.pages(this, new DownloadingSeriesFragment(), new DownloadedSeriesFragment()));
        viewPager.setCurrentItem(initialPage);
        // With no episode download running, the saved episodes show (CallbackRouter kind 7).
        DownloadedMoviesActivity.fetch(this).getDownloads((DownloadsCallback) new CallbackRouter(7, this, viewPager));
    }
}
