package unnamed;

import android.view.View;

import com.evlalin.player.Activities.MovieDetailActivity;

import java.util.List;

/** Gives a row of buttons one width (kind 0: the movie detail screen's play, download and favourite buttons): the widest shown one's. */
public final class VisibilityHelper {
    public final int kind;
    public final List<View> views;

    public VisibilityHelper(int kind, List<View> views) {
        this.kind = kind;
        this.views = views;
    }

    public void equalizeWidths() {
        int widest = 0;
        for (View v : views) {
            if (v != null && v.getVisibility() == View.VISIBLE) widest = Math.max(widest, v.getWidth());
        }
        if (widest == 0) return;
        for (View v : views) {
            if (v != null && v.getVisibility() == View.VISIBLE) MovieDetailActivity.applyWidth(widest, v);
        }
    }
}
