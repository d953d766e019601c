package unnamed;

import com.evlalin.player.Activities.ChannelLiveActivity;

/** The live screen's retry owner: TaskRunnable kind 6 prepares the player again for it. */
public final class ChannelPlayTask {
    public final ChannelLiveActivity activity;

    public ChannelPlayTask(ChannelLiveActivity activity) {
        this.activity = activity;
    }
}
