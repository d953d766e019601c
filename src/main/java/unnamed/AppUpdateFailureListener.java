package unnamed;

import android.util.Log;

import com.evlalin.player.Activities.SeasonActivity;
import com.evlalin.player.Activities.SplashActivity;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure outcomes, picked by kind; kind 0 is the season screen's look at the downloads before an
 * episode download; kinds 28 and 3 the movie and series category menus' chosen option.
 */
public final class AppUpdateFailureListener implements OnFailureListener, DownloadsCallback, ItemClickCallback {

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

    /** Kinds 28/3: a category menu's option (flush the recently watched, or refresh the category). */
    @Override
    public final void onItemClick(int position) {
        if (target instanceof DispatchAction) {
            ((DispatchAction) target).onFlushConfirmed(position);
        } else {
            ((CallbackRouter) target).onCategoryConfirmed(position);
        }
    }

    @Override
    public final void onDownloadsLoaded(Object downloads) {
        MovieDownloadsCallback.keepCount((SeasonActivity) target, (java.util.List) downloads);
        SeasonActivity.showDownloadDialog((SeasonActivity) target);
    }
}
