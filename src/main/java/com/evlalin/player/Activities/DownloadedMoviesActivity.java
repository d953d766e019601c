package com.evlalin.player.Activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evlalin.player.Fragments.DownloadedMoviesFragment;
import com.evlalin.player.Fragments.DownloadingMoviesFragment;
import com.evlalin.player.R;
import com.evlalin.player.fetch.fetch2.Fetch;
import com.evlalin.player.fetch.fetch2.FetchConfiguration;
import com.evlalin.player.utility.BaseActivity;

import unnamed.AppState;
import unnamed.CallbackRouter;
import unnamed.ClickAction2;
import unnamed.DownloadsCallback;
import unnamed.StringUtils2;

/** The downloaded-movies screen: page 0 the movie downloads running, page 1 the movies saved on the device. */
public class DownloadedMoviesActivity extends BaseActivity {

    /** The tab the screen opens on. */
    public static int initialPage;

    public ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded);
        findViewById(R.id.backButton).setOnClickListener(new ClickAction2(6, this));
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(pages(this, new DownloadingMoviesFragment(), new DownloadedMoviesFragment()));
        viewPager.setCurrentItem(initialPage);
        // With no movie download running, the saved movies show (CallbackRouter kind 5).
        fetch(this).getDownloads((DownloadsCallback) new CallbackRouter(5, this, viewPager));
    }

    /** The shared download manager, made as the other screens make it when there is none yet. */
    public static Fetch fetch(BaseActivity activity) {
        if (AppState.fetch == null) {
            AppState.fetch = Fetch.Impl.getInstance(StringUtils2.buildConfiguration(
                    new FetchConfiguration.Builder(activity).enableLogging(true).setDownloadConcurrentLimit(3), 1000L));
        }
        return AppState.fetch;
    }

    /** The two pages: running downloads, then saved files. */
    public static FragmentPagerAdapter pages(BaseActivity activity, Fragment running, Fragment saved) {
        return new FragmentPagerAdapter(activity.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? running : saved;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return activity.getString(position == 0 ? R.string.downloads_running : R.string.downloads_saved);
            }
        };
    }
}
