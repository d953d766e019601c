/*
 * Updates the speed test screen when run, with mode choosing the work. Mode 0 shows the final
 * speed rounded to two decimals. Any other mode animates the needle from the last angle to the
 * current one and shows the current speed. The activity and formatter are read from the shared
 * state object, so both must be set before this runs.
 */
package unnamed;

import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.evlalin.player.Activities.SpeetTestActivity;

import java.text.DecimalFormat;

public final class SpeedTestRunnable2 implements Runnable {

    public final SpeedTestResult result;
    public final SpeedTestState state;
    public final int mode;

    public SpeedTestRunnable2(SpeedTestState state, SpeedTestResult result, int n) {
        this.mode = n;
        this.state = state;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                SpeetTestActivity activity = (SpeetTestActivity) state.activity;
                // Rounds to two places before formatting; for example, 12.346 times 100 is 1234.6,
                // which rounds to 1235, giving 12.35.
                String s = ((DecimalFormat) state.decimalFormat).format(Math.round(result.finalSpeed * 100.0) / 100.0);

                activity.resultView.setText(s);
                break;
            default:
                // The needle pivots on its own centre (0.5, 0.5 relative to itself) and turns
                // linearly between the two static angles over 100 ms; the animation is also kept
                // in the shared state.
                RotateAnimation rotateAnimation = new RotateAnimation(
                    SpeetTestActivity.lastDegree,
                    SpeetTestActivity.currentDegree,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f
                );

                state.animation = rotateAnimation;
                ((RotateAnimation)state.animation).setInterpolator(new LinearInterpolator());
                ((RotateAnimation)state.animation).setDuration(100L);
                ((SpeetTestActivity)state.activity).needleView.startAnimation((RotateAnimation)state.animation);
                ((SpeetTestActivity)state.activity).resultView.setText(((DecimalFormat)state.decimalFormat).format(result.currentSpeed));
                break;
        }
    }
}
