package unnamed;

import android.view.View;

import com.evlalin.player.Activities.MovieStreamActivity;

/**
 * The movie screen's posted UI steps, by mode: 0 once the window is laid out, the focus goes to the
 * category list; 1 a category load still under way after a moment shows the poster skeleton; 2 the skeleton again once the grid
 * has its size, while the list is still loading; 3 the skeleton's time is up and the grid shows what it has.
 */
public final class UiRunnable implements Runnable {
    public final MovieStreamActivity activity;
    public final int mode;

    public UiRunnable(MovieStreamActivity activity, int mode) {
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
                if (activity.movieAdapter != null && !activity.movieAdapter.hasLoaded) activity.showSkeleton(mode == 1);
                return;
            default:
                MovieListAdapter adapter = activity.movieAdapter;
                if (adapter == null || !adapter.skeletonActive) return;
                adapter.skeletonActive = false;
                adapter.notifyDataSetChanged();
                activity.progressBar.setVisibility(View.GONE);
        }
    }
}
