/*
 * Long-press listener that forwards the pressed view to the activity's onScreenLongClick,
 * labelling it "one" when mode is 0 and "two" for any other mode, and always consuming the event.
 */
package unnamed;

import android.view.View;

import com.evlalin.player.Activities.MultiScreenFiveActivity;

public final class MultiScreenFiveLongClickListener implements View.OnLongClickListener {
    public final MultiScreenFiveActivity activity;
    public final int mode;
    
    public MultiScreenFiveLongClickListener(MultiScreenFiveActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (this.mode) {
            case 0: this.activity.onScreenLongClick(v, "one"); break;
            default: this.activity.onScreenLongClick(v, "two"); break;
        }

        return true;
    }
}
