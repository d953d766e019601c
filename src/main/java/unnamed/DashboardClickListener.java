package unnamed;

import android.view.View;

import com.evlalin.player.Activities.NewDashboardActivity;

/** A dashboard dot: mode 3, 4 or 5 shows page 0, 1 or 2; mode 2 shows page 3 (the match schedule). */
public final class DashboardClickListener implements View.OnClickListener {

    public final NewDashboardActivity activity;
    public final int mode;

    public DashboardClickListener(NewDashboardActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        int page = mode == 2 ? 3 : mode - 3;
        if (activity.pager != null && page >= 0) {
            activity.pager.setCurrentItem(page);
        }
    }
}
