/*
 * Holds the views of one movie or category row for a RecyclerView adapter; the constructor sets
 * none of these fields, so they stay null until assigned.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class MovieViewHolder extends RecyclerView.ViewHolder {

    public ImageView posterImage;
    public TextView titleText;
    public TextView ratingText;
    public CardView cardView;
    public View favoriteView;
    public View overlayView;
    /** A category row's highlight and bottom line (MovieCategoryAdapter). */
    public View selectedView;
    public View indicatorView;

    public MovieViewHolder(View itemView) {
        super(itemView);
    }
}
