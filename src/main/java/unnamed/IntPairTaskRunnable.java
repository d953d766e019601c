package unnamed;

import com.evlalin.player.CustomPlayerUI.PlayerActivity;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

/** A player event with two numbers, run on the UI thread: kind 1, the video's size, gives the picture its aspect ratio. */
public final class IntPairTaskRunnable implements Runnable {
    public final FragmentDelegate delegate;
    public final int first;
    public final int second;
    public final int kind;

    public IntPairTaskRunnable(FragmentDelegate delegate, int first, int second, int kind) {
        this.delegate = delegate;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        PlayerActivity activity = (PlayerActivity) delegate.target;
        if (activity.isFinishing() || second == 0) {
            return;
        }
        AspectRatioFrameLayout frame = activity.playerView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_content_frame);
        if (frame != null) {
            frame.setAspectRatio((float) first / second);
        }
    }
}
