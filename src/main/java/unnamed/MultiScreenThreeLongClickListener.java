/*
 * Forwards a long press on one of the three multi-screen panes to the activity, naming the pane
 * "one", "two" or "three".
 */
package unnamed;

import android.view.View;

import com.evlalin.player.Activities.MultiScreenThreeActivity;

public final class MultiScreenThreeLongClickListener implements View.OnLongClickListener{
    public final int screenIndex;
    public final MultiScreenThreeActivity activity;

    public MultiScreenThreeLongClickListener(MultiScreenThreeActivity activity, int screen) {
        this.screenIndex = screen;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch(screenIndex) {
            case 0:
                this.activity.onScreenLongClick(v, "one");
                break;
            case 1:
                this.activity.onScreenLongClick(v, "two");
                break;
            // Any index other than 0 or 1 is treated as the third pane.
            default:
                this.activity.onScreenLongClick(v, "three");
        }
        // Returning true consumes the long press, so Android does not also deliver a click.
        return true;
    }

}
