package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;
import com.evlalin.player.R;

import java.util.ArrayList;

/** The live channel list of the live TV screen (one row per live stream of the chosen category). */
public class ChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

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
    /** The stream ids in the profile's favourites; their rows show the favourite icon. */
    public ArrayList favoriteIds = new ArrayList();

    public ChannelListAdapter(ChannelLiveActivity activity) {
        this.activity = activity;
        this.feedbackActivity = activity;
        this.playbackActivity = activity;
        this.recordingActivity = activity;
        this.channelActivity = activity;
        this.context = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(activity).inflate(R.layout.item_channel_live, parent, false);
        ChannelStreamViewHolder holder = new ChannelStreamViewHolder(row);
        holder.nameText = row.findViewById(R.id.stream_name);
        holder.selectedView = row.findViewById(R.id.selectedBg);
        holder.detailsView = holder.selectedView;
        holder.indicatorView = row.findViewById(R.id.bottomLine);
        holder.focusTarget = row;
        holder.tag = row;
        holder.favoriteIcon = row.findViewById(R.id.iv_favourite);
        return holder;
    }

    /** A row: the channel's name, its favourite icon, the highlight of the selected row, click and long-press. */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChannelStreamViewHolder holder = (ChannelStreamViewHolder) viewHolder;
        LiveStreamGetterSetter stream = (LiveStreamGetterSetter) streams.get(position);
        holder.nameText.setText(stream.getName());
        holder.favoriteIcon.setVisibility(favoriteIds.contains(stream.getStream_id()) ? View.VISIBLE : View.GONE);
        holder.selectedView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        holder.indicatorView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new CategoryClickListener(position, 3, this, holder, stream));
        holder.itemView.setOnLongClickListener(new StreamMenuLongClickListener(this, position, holder, stream));
    }

    @Override
    public int getItemCount() {
        return streams.size();
    }
}
