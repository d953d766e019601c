package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A scroller that always scrolls with a fixed duration of 350 ms.
 */
public final class FixedDurationScroller extends Scroller {

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is ignored, so every scroll takes 350 ms whatever the distance.
        super.startScroll(startX, startY, dx, dy, 350);
    }
}
