package unnamed;

import com.evlalin.player.CustomPlayerUI.PlayerActivity;

/** A player event with a flag, run on the UI thread: kind 2 shows or hides the buffering spinner. */
public final class BooleanTaskRunnable implements Runnable {
    public final int kind;
    public final FragmentDelegate delegate;
    public final boolean value;

    public BooleanTaskRunnable(int kind, FragmentDelegate delegate, boolean value) {
        this.kind = kind;
        this.delegate = delegate;
        this.value = value;
    }

    @Override
    public void run() {
        PlayerActivity activity = (PlayerActivity) delegate.target;
        if (!activity.isFinishing()) {
            activity.setBuffering(value);
        }
    }
}
