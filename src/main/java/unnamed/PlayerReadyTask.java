package unnamed;

import com.evlalin.player.CustomPlayerUI.PlayerActivity;

/** The player's "stream ready" owner: TaskRunnable kind 27 ends its warm-up for it. */
public final class PlayerReadyTask {
    public final PlayerActivity activity;

    public PlayerReadyTask(PlayerActivity activity) {
        this.activity = activity;
    }
}
