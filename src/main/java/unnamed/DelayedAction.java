package unnamed;

import com.evlalin.player.Activities.SplashActivity;

/** A step posted to the main thread once background work is done, picked by kind. */
public final class DelayedAction implements Runnable {

    public final int kind;
    public final Object task;

    public DelayedAction(int kind, Object task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        if (kind == 19) {
            // The start from the stored catalogue: with its categories on to the dashboard,
            // without them a fresh load.
            LoadStreamsTask load = (LoadStreamsTask) task;
            SplashActivity activity = load.activity;
            CatalogueResult categories = load.serverInfos[0];
            if (categories != null && categories.code > 0) {
                AppState.contentLoaded = true;
                activity.markAtOnceLoaded();
                activity.openDashboard();
            } else {
                activity.reloadAllData();
            }
            return;
        }
        throw new IllegalArgumentException("unknown kind " + kind);
    }
}
