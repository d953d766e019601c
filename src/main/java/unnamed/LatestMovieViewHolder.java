package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A latest-movies card of MovieStreamsAdapter: poster, backdrop (with its slideshow), rating, text and buttons. */
public final class LatestMovieViewHolder extends RecyclerView.ViewHolder {
    public View mainLayout;
    public View playButton;
    public View downloadButton;
    public View favoritesIcons;
    public View iconFavorite;
    public View iconNotFavorite;
    public View favouriteBadge;
    public TextView movieInfoText;
    public TextView movieNameText;
    public TextView categoryNameText;
    public ImageView movieImage;
    public ImageView coverImage;
    public RatingBar ratingBar;
    /** Runs the backdrop slideshow; null when none runs. */
    public Handler slideshowHandler;

    public LatestMovieViewHolder(View itemView) {
        super(itemView);
    }
}
