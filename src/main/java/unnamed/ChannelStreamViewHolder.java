package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the live screen's channel list (ChannelListAdapter). The row menu reads the focus
 * target as {@code tag} and the highlight as {@code detailsView}; the row click reads them as
 * {@code focusTarget} and {@code selectedView}. The adapter fills both names.
 */
public final class ChannelStreamViewHolder extends RecyclerView.ViewHolder {

    public View focusTarget;
    public View selectedView;
    public View indicatorView;
    public View tag;
    public View detailsView;
    public ImageView favoriteIcon;
    public TextView nameText;

    public ChannelStreamViewHolder(View itemView) {
        super(itemView);
    }
}
