package unnamed;

import com.evlalin.player.CustomPlayerUI.PlayerActivity;

/**
 * A delayed player retry: kind 1 restarts playback if the player still has the same URL (the
 * user has not moved to another stream in the meantime).
 */
public final class PlayerUrlTask implements Runnable {
    public final PlayerActivity activity;
    public final String url;
    public final int kind;

    public PlayerUrlTask(PlayerActivity activity, String url, int kind) {
        this.activity = activity;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (url != null && url.equals(activity.getCurrentUrl())) {
            activity.resetPlayer();
            activity.startPlayback();
        }
    }
}
