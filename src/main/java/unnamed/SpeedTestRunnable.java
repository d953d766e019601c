package unnamed;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.evlalin.player.Activities.SpeetTestActivity;

import java.text.DecimalFormat;

/**
 * One UI update step for the speed test. It changes views, so it has to run on the main thread.
 */
public final class SpeedTestRunnable implements Runnable {
    public final SpeedTestState state;
    public final SpeedTestResult source;
    public final int kind;

    public SpeedTestRunnable(SpeedTestState state, SpeedTestResult source, int kind) {
        this.kind = kind;
        this.state = state;
        this.source = source;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Rounds to two decimals before formatting. For example, 12.345 becomes 1234.5,
            // Math.round gives 1235, and dividing by 100 gives 12.35.
            case 0:
                // Show the current value rounded to two decimals
                ((SpeetTestActivity) state.activity).resultView.setText(((DecimalFormat) state.decimalFormat).format(
                        Math.round(source.currentSpeed * 100.0) / 100.0));
                return;

            // Any nonzero kind turns the needle from lastDegree to currentDegree around its own
            // centre, at a steady rate over 100 ms.
            default:
                // Rotate the needle to the new angle and show the final value
                state.animation = new RotateAnimation(
                        SpeetTestActivity.lastDegree, SpeetTestActivity.currentDegree,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                ((RotateAnimation) state.animation).setInterpolator(new LinearInterpolator());
                ((RotateAnimation) state.animation).setDuration(100);
                ((SpeetTestActivity) state.activity).needleView.startAnimation((RotateAnimation) state.animation);
                ((SpeetTestActivity) state.activity).resultView.setText(((DecimalFormat) state.decimalFormat).format(source.finalSpeed));
                return;
        }
    }
}
