package unnamed;

import com.evlalin.player.Activities.NewDashboardActivity;

/**
 * Runs once the dashboard's first layout is done: records whether this is a tablet (mode 0) or
 * another device (mode 1), and on a TV gives the first page its focus.
 */
public final class DashboardPostAction implements Runnable {

    public final NewDashboardActivity activity;
    public final int mode;

    public DashboardPostAction(NewDashboardActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        AppState.isTablet = mode == 0;
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (AppState.isTv && NewDashboardActivity.firstFocusView != null) {
            NewDashboardActivity.firstFocusView.setFocusableInTouchMode(true);
            NewDashboardActivity.firstFocusView.requestFocus();
        }
    }
}
