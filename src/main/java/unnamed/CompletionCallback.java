package unnamed;

import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.R;

/** The splash's follow-up steps, picked by kind. */
public final class CompletionCallback implements Runnable {

    public final SplashActivity activity;
    public final int kind;

    public CompletionCallback(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SplashActivity a = activity;
        switch (kind) {
            case 0:
                // Host failover in "at once" mode: the same selection again.
                a.startContentLoad(a.liveEnabled, a.moviesEnabled, a.seriesEnabled, a.epgEnabled);
                return;
            case 3:
                // The cached configuration stands in for the config server: the start ends as
                // SplashInitTask's stage 1 ends, from what an earlier one stored.
                SplashInitTask.finishStart(a, AppConfig.provider.get(a).preferences().getString("intro_video", ""));
                return;
            case 4:
                // Only the guide was selected and it is loaded.
                a.markAtOnceLoaded();
                a.openDashboard();
                return;
            case 5:
                // No answer from the update check within 3 s: go on as if there were no update.
            case 7:
                // A scheduled retry of the configuration.
                if (kind == 7 || a.playServicesUnavailable.compareAndSet(false, true)) {
                    a.retryIfActive();
                }
                return;
            case 6:
                a.showConnectionError(new Exception(a.getString(R.string.error_failed_load_config)));
                return;
            case 8:
                a.statusText.setText(a.getString(R.string.splash_checking_dns));
                return;
            case 9:
                // No panel host answered the race.
                a.showConnectionError(new Exception(a.getString(R.string.network_error_connection)));
                return;
            case 10:
                // Host failover in "each category" mode.
                a.loadAllCatalogue();
                return;
            case 11:
                AppState.contentLoaded = true;
                a.finishCatalogueLoad();
                return;
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
