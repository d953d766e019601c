package unnamed;

import android.view.View;
import android.widget.ScrollView;

/** Buttons that move or unfold part of a screen, picked by kind: 0 and 6 open the screen class given, 1 picks a catch-up day, 7 picks a guide day, 10 scrolls the login form to its end. */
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
        if (kind == 0 || kind == 6) {
            // A tab of the live/guide/catch-up strip: open that screen.
            android.app.Activity activity = (android.app.Activity) first;
            activity.startActivity(new android.content.Intent(activity, (Class) second));
            return;
        }
        if (kind == 1) {
            ((com.evlalin.player.Activities.CatchUpActivity) first).selectDay((String) second);
            return;
        }
        if (kind == 7) {
            // A day chip of the guide: show that day's programmes.
            ((com.evlalin.player.Activities.EpgCategoryActivity) first).selectCatchupDay((String) second);
            return;
        }
        if (kind == 10) {
            ((ScrollView) first).fullScroll(View.FOCUS_DOWN);
            return;
        }
        throw new IllegalArgumentException("unknown kind " + kind);
    }
}
