package unnamed;

import com.evlalin.player.Activities.SeriesCategoryActivity;

/** The series screen's retry of a category load while the catalogue is still loading (every 500 ms). */
public final class LoadingRunnable implements Runnable {
    public final SeriesCategoryActivity activity;
    public final int categoryId;
    public final boolean allLoaded;

    public LoadingRunnable(SeriesCategoryActivity activity, int categoryId, boolean allLoaded) {
        this.activity = activity;
        this.categoryId = categoryId;
        this.allLoaded = allLoaded;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) return;
        if (activity.loadingText != null) activity.loadingText.setVisibility(android.view.View.GONE);
        activity.loadSeries(categoryId, allLoaded);
    }
}
