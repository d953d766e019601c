package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of an external-player list: the added-players list of MultiListAdapter (name, icon, package)
 * and the live menu's player list of AppListAdapter (title in a row layout).
 */
public final class AppViewHolder extends RecyclerView.ViewHolder {
    public TextView appNameView;
    public ImageView iconView;
    public TextView packageNameView;
    public TextView titleView;
    public LinearLayout parentLayout;

    public AppViewHolder(View itemView) {
        super(itemView);
    }
}
