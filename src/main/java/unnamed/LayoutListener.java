package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

/**
 * Layout passes of the app's screens, picked by kind: 0 gives the movie detail buttons one width,
 * 1 shows the login form's "more below" hint.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int kind;
    public final Object first;
    public final Object second;

    public LayoutListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onGlobalLayout() {
        if (kind == 0) {
            // The movie detail buttons: equal widths once laid out; two passes are enough.
            VisibilityHelper helper = (VisibilityHelper) first;
            helper.equalizeWidths();
            if (++((int[]) second)[0] >= 2) {
                for (View v : helper.views) {
                    if (v != null) {
                        v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        break;
                    }
                }
            }
            return;
        }
        if (kind == 1) {
            ScrollChangedListener.updateIndicator((ScrollView) first, (View) second);
            return;
        }
        throw new IllegalArgumentException("unknown kind " + kind);
    }
}
