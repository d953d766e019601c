package unnamed;

import com.evlalin.player.Activities.SplashActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/** The splash's error outcomes of the configuration load, picked by kind. */
public final class ErrorRunnable implements Runnable {

    public final int kind;
    public final SplashActivity activity;
    public final Object payload;

    public ErrorRunnable(int kind, SplashActivity activity, Object payload) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void run() {
        SplashActivity a = activity;
        switch (kind) {
            case 2:
                // Watchdog: the remote config fetch neither succeeded nor failed within 25 s.
                if (((AtomicBoolean) payload).compareAndSet(false, true) && !a.scheduleRetry() && !a.useCachedConfig()) {
                    a.showConnectionError(new Exception("Remote config fetch timed out"));
                }
                return;
            case 3:
                // The config server refused: its message is shown.
                a.showConnectionError(new Exception((String) payload));
                return;
            case 4:
                a.showConnectionError((Exception) payload);
                return;
            case 5:
                a.showConnectionError(new Exception((Throwable) payload));
                return;
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
