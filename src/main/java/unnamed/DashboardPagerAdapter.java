/*
 * Builds the dashboard's ViewPager2 fragments by position: 1 latest movies, 2 latest series, 3
 * match schedule, and any other position the main dashboard. There are 4 pages when match
 * schedules are enabled, otherwise 3.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.evlalin.player.Fragments.LatestMoviesFragment;
import com.evlalin.player.Fragments.LatestSeriesFragment;
import com.evlalin.player.Fragments.MainDashboardFragment;
import com.evlalin.player.Fragments.MatchScheduleFragment;

/** The dashboard's pages: sections, latest movies, latest series, and the match schedule when the config enables it. */
public final class DashboardPagerAdapter extends FragmentStateAdapter {

    public final boolean hasMatchSchedules;

    public DashboardPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, boolean hasMatchSchedules) {
        super(fragmentManager, lifecycle);
        this.hasMatchSchedules = hasMatchSchedules;
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 1:
                return new LatestMoviesFragment();
            case 2:
                return new LatestSeriesFragment();
            case 3:
                return new MatchScheduleFragment();
            default:
                return new MainDashboardFragment();
        }
    }

    @Override
    public int getItemCount() {
        // With 3 pages the pager never asks for position 3, so the match schedule fragment is
        // created only when hasMatchSchedules is true.
        return hasMatchSchedules ? 4 : 3;
    }
}
