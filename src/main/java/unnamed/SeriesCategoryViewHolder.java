package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/** A row of the series category list (SeriesCategoryAdapter). */
public final class SeriesCategoryViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    /** The count badge; the flush action reads it as countText. */
    public TextView countView;
    public TextView countText;
    public ImageView imageView;
    public CardView imageCardView;
    public View selectedBackground;
    public View bottomLine;

    public SeriesCategoryViewHolder(View itemView) {
        super(itemView);
    }
}
