package unnamed;

import android.view.View;

import com.evlalin.player.Activities.SeriesCategoryActivity;

/**
 * The series screen's posted UI steps, by mode: 0 once the window is laid out, the focus goes to the
 * category list; 1 a slow category load shows the poster skeleton; 2 the skeleton again once the grid
 * has its size, unless the posters came in meanwhile; 3 the skeleton's time is up and the grid shows what it has.
 */
public final class ActivityRunnable implements Runnable {
    public final SeriesCategoryActivity activity;
    public final int mode;

    public ActivityRunnable(SeriesCategoryActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                if (activity.categoryRecycler != null) activity.categoryRecycler.requestFocus();
                return;
            case 1:
            case 2:
                activity.showSkeleton(true);
                return;
            default:
                SeriesAdapterHolder adapter = activity.posterAdapter;
                if (adapter == null || !adapter.skeletonMode) return;
                adapter.skeletonMode = false;
                adapter.notifyDataSetChanged();
                activity.loadingBar.setVisibility(View.GONE);
        }
    }
}
