package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the guide's and catch-up's channel list (item_epg_stream). */
public final class LiveStreamViewHolder extends RecyclerView.ViewHolder {

    public TextView name;
    public View focusTarget;
    public View selectedView;
    public View indicatorView;

    public LiveStreamViewHolder(View itemView) {
        super(itemView);
    }
}
