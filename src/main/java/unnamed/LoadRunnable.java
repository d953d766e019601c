package unnamed;

import com.evlalin.player.Activities.MovieStreamActivity;

/** Loads a category of the movie screen again (kind 5: while the catalogue is still loading). */
public final class LoadRunnable implements Runnable {
    public final int categoryId;
    public final int kind;
    public final MovieStreamActivity activity;

    public LoadRunnable(int categoryId, int kind, MovieStreamActivity activity) {
        this.categoryId = categoryId;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) return;
        activity.loadCategory(categoryId);
    }
}
