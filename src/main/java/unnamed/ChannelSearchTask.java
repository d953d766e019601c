package unnamed;

import com.evlalin.player.Activities.ChannelLiveActivity;

/** The live screen's search owner: TaskRunnable kind 3 sends the live search for it. */
public final class ChannelSearchTask {
    public final ChannelLiveActivity activity;

    public ChannelSearchTask(ChannelLiveActivity activity) {
        this.activity = activity;
    }
}
