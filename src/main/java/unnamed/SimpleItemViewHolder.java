/*
 * RecyclerView holder exposing a title, a divider and two images as public fields; the constructor
 * leaves them null, so callers assign them after creating it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleItemViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;

    public View dividerView;

    public ImageView logoImage;

    public ImageView badgeImage;

    public SimpleItemViewHolder(View view) {
        super(view);
    }

}
