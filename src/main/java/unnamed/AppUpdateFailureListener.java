package unnamed;

import android.util.Log;

import com.evlalin.player.Activities.SplashActivity;
import com.google.android.gms.tasks.OnFailureListener;

/** Failure outcomes, picked by kind. */
public final class AppUpdateFailureListener implements OnFailureListener {

    public final int kind;
    public final Object target;

    public AppUpdateFailureListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFailure(Exception e) {
        if (kind == 4) {
            // The Play update check failed: start as if there were no update.
            SplashActivity activity = (SplashActivity) target;
            Log.w("SplashActivity", "update check failed: " + e);
            if (activity.playServicesUnavailable.compareAndSet(false, true)) {
                activity.retryIfActive();
            }
        }
    }
}
