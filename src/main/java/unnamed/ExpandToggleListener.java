package unnamed;

import android.view.View;
import android.widget.ScrollView;

/** Buttons that move or unfold part of a screen, picked by kind: 10 scrolls the login form to its end. */
public final class ExpandToggleListener implements View.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;

    public ExpandToggleListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 10) {
            ((ScrollView) first).fullScroll(View.FOCUS_DOWN);
            return;
        }
        throw new IllegalArgumentException("unknown kind " + kind);
    }
}
