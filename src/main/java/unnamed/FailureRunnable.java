package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Kind 1: one entry of the splash's host race; it measures the host and, if it answers first,
 * names it the fastest and opens the latch. Kind 0: the app's update download failed or was
 * cancelled; it closes the progress dialog, says so unless cancelled, and tells the caller.
 */
public final class FailureRunnable implements Runnable {

    public final int kind;
    public final Object owner;
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final Object third;

    public FailureRunnable(SplashActivity splash, String host, boolean useHttp,
                           AtomicReference<String> fastest, CountDownLatch latch, int kind) {
        this.kind = kind;
        this.owner = splash;
        this.first = host;
        this.flag = useHttp;
        this.second = fastest;
        this.third = latch;
    }

    public FailureRunnable(SelfUpdater updater, AlertDialog dialog, boolean wasCancelled,
                           Activity activity, UpdateCallback callback, int kind) {
        this.kind = kind;
        this.owner = updater;
        this.first = dialog;
        this.flag = wasCancelled;
        this.second = activity;
        this.third = callback;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            SplashActivity splash = (SplashActivity) owner;
            String host = (String) first;
            AtomicReference<String> fastest = (AtomicReference<String>) second;
            // measureLatency answers -1 when the host does not answer as a panel.
            if (splash.measureLatency(host, flag) >= 0 && fastest.compareAndSet("", host)) {
                ((CountDownLatch) third).countDown();
            }
            return;
        }
        AlertDialog dialog = (AlertDialog) first;
        Activity activity = (Activity) second;
        try {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Exception ignored) {
        }
        if (!flag) {
            Toast.makeText(activity, activity.getString(R.string.update_download_failed), Toast.LENGTH_LONG).show();
        }
        UpdateCallback callback = (UpdateCallback) third;
        if (callback != null) callback.onUpdateEnded(false);
    }
}
