package unnamed;

import com.evlalin.player.CustomPlayerUI.PlayerActivity;
import com.google.android.exoplayer2.Player;

/** A player event run on the UI thread: 0 prepared (buffering ends), 1 completed (as the player's end), 2 stopped. */
public final class PlayerTaskRunnable implements Runnable {
    public final FragmentDelegate delegate;
    public final int kind;

    public PlayerTaskRunnable(FragmentDelegate delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public void run() {
        PlayerActivity activity = (PlayerActivity) delegate.target;
        if (activity.isFinishing()) {
            return;
        }
        if (kind == 1) {
            activity.onPlayerStateChanged(Player.STATE_ENDED);
        } else if (kind == 2) {
            activity.playerActive = false;
        }
        activity.setBuffering(false);
    }
}
