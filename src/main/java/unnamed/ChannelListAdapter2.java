package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.Activities.ChannelLiveActivity;

import java.util.ArrayList;

/** The live channel list of the live TV screen (one row per live stream of the chosen category). */
public class ChannelListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The channels shown (LiveStreamGetterSetter); the same list under each name. */
    public static ArrayList streams = new ArrayList();
    public static ArrayList streamItems = streams;
    public static ArrayList liveStreams = streams;
    /** The row view that has the selection. */
    public static View selectedView;
    public static View selectedHolder;

    /** The live screen (the same activity under each name). */
    public ChannelLiveActivity activity;
    public ChannelLiveActivity feedbackActivity;
    public ChannelLiveActivity playbackActivity;
    public ChannelLiveActivity recordingActivity;
    public ChannelLiveActivity channelActivity;
    public Context context;
    public int selectedPosition = -1;
    /** The stream URL of the row whose menu is open. */
    public String streamUrl;
    /** The external player apps offered in the row menu. */
    public ArrayList externalPlayers = new ArrayList();
    /** True when the list shows the recently watched channels. */
    public boolean recentMode;

    public ChannelListAdapter2(ChannelLiveActivity activity) {
        this.activity = activity;
        this.feedbackActivity = activity;
        this.playbackActivity = activity;
        this.recordingActivity = activity;
        this.channelActivity = activity;
        this.context = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return streams.size();
    }
}
