package unnamed;

import com.evlalin.player.Activities.EpgCategoryActivity;

/** Work posted for later, picked by kind: 22 lists the guide's categories again once the catalogue is in. */
public final class DelayedRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 22: {
                EpgCategoryActivity activity = (EpgCategoryActivity) target;
                if (activity.isFinishing() || activity.isDestroyed()) return;
                activity.setupCategoriesAndStreams();
                return;
            }
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
