/*
 * Holds the view references for one list card. The constructor only passes the root view on, so
 * whoever inflates the card must fill the fields. EpisodeAdapter sets six of them and leaves
 * blurView, cardView, subtitleView and rowLayout null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import eightbitlab.com.blurview.BlurView;

public final class ChannelViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public BlurView blurView;
    public CardView cardView;
    public RelativeLayout cardLayout;
    public ImageView posterView;
    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout rowLayout;
    public ImageView favouriteView;
    public View progressView;
    public View progressBgView;

    public ChannelViewHolder(View view) {
        super(view);
    }
}
