package unnamed;

import android.view.View;

import com.evlalin.player.Activities.NewDashboardActivity;

/** Posted after the dashboard moves to a page: gives focus to that page's default view. */
public final class PageScrollTask implements Runnable {

    public final int page;

    public PageScrollTask(int page) {
        this.page = page;
    }

    /** The default focus view of a dashboard page, or null when the page has none (yet). */
    public static View focusViewOf(int page) {
        switch (page) {
            case 0:
                return NewDashboardActivity.firstFocusView;
            case 1:
                return NewDashboardActivity.secondFocusView;
            case 2:
                return NewDashboardActivity.thirdFocusView;
            default:
                return null;
        }
    }

    @Override
    public void run() {
        View target = focusViewOf(page);
        if (target != null) {
            target.setFocusableInTouchMode(true);
            target.requestFocus();
        }
    }
}
