package unnamed;

/**
 * A small callback chosen by kind that calls back into its target (an activity or screen object),
 * e.g. kind 16 a season screen's download check, 21 the splash's update check, and the player's
 * message and DRM callbacks.
 */
public final class DispatchWrapper implements DownloadsCallback {
    public final int kind;
    public final Object target;

    public DispatchWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 16: the season screen's look at the downloads before an episode download. */
    @Override
    public final void onDownloadsLoaded(Object downloads) {
        MovieDownloadsCallback.keepCount((com.evlalin.player.Activities.SeasonActivity) target, (java.util.List) downloads);
        com.evlalin.player.Activities.SeasonActivity.showDownloadDialog((com.evlalin.player.Activities.SeasonActivity) target);
    }
}
