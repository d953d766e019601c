package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.evlalin.player.Activities.MovieDetailActivity;

/** Draws the movie detail screen's watch progress: the bar over its background, as wide as the part watched. */
public final class RatingRunnable implements Runnable {
    public final MovieDetailActivity activity;
    public final float fraction;

    public RatingRunnable(MovieDetailActivity activity, float fraction) {
        this.activity = activity;
        this.fraction = fraction;
    }

    @Override
    public void run() {
        activity.watchProgressBg.setVisibility(View.VISIBLE);
        activity.watchProgress.setVisibility(View.VISIBLE);
        // The bar's width follows its background's, known once that is laid out.
        if (activity.watchProgressBg.getWidth() == 0) {
            if (!activity.isFinishing()) activity.watchProgressBg.post(this);
            return;
        }
        ViewGroup.LayoutParams lp = activity.watchProgress.getLayoutParams();
        lp.width = (int) (activity.watchProgressBg.getWidth() * Math.min(1f, fraction));
        activity.watchProgress.setLayoutParams(lp);
    }
}
