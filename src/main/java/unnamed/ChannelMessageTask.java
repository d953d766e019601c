package unnamed;

import android.view.View;
import android.widget.Toast;

import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.R;

import java.util.ArrayList;

/**
 * The live guide panel's outcome when a channel's EPG source gave no programme list: kind 1, the
 * source has none for the channel (an empty guide, with the reload button if the source is due);
 * kind 2, reading the source failed.
 */
public final class ChannelMessageTask implements Runnable {

    public final ChannelLiveActivity activity;
    public final String source;
    public final int kind;

    public ChannelMessageTask(ChannelLiveActivity activity, String source, int kind) {
        this.activity = activity;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.renderEpgList(new ArrayList());
        if (kind == 1) {
            activity.epgReloadButton.setVisibility(activity.isEpgUpdateDue(source) ? View.VISIBLE : View.GONE);
        } else {
            Toast.makeText(activity, activity.getString(R.string.player_source_not_found), Toast.LENGTH_SHORT).show();
        }
    }
}
