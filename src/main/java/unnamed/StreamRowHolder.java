package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** One poster of the movie grid: its picture, title and favourite mark. */
public final class StreamRowHolder extends RecyclerView.ViewHolder {
    public ImageView posterImage;
    public TextView titleText;
    public View favoriteIcon;

    public StreamRowHolder(View itemView) {
        super(itemView);
    }
}
