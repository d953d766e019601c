/*
 * Toggles a latest-movie card between favourite and not. The movie at the bound position is read
 * from the adapter's static movieStreams list, inserted into or deleted from the database for the
 * adapter's savedUsername, and then its flag, the card's three icons and a toast follow the new
 * state.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter;
import com.evlalin.player.R;

/**
 * A latest-movies card's favourite icons: kind 0 (the filled icon) takes the movie off the
 * signed-in user's favourites, kind 1 (the empty icon) adds it; the card's icons follow.
 */
public final class FavouriteClickListener implements View.OnClickListener {
    public final MovieStreamsAdapter adapter;
    public final int position;
    public final LatestMovieViewHolder holder;
    public final int kind;

    public FavouriteClickListener(MovieStreamsAdapter adapter, int position, LatestMovieViewHolder holder, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        Context context = adapter.context;
        // The position is fixed when the listener is built; it must still index the same movie in
        // the static movieStreams list when the tap comes.
        MovieStreamsGetterSetter movie = (MovieStreamsGetterSetter) MovieStreamsAdapter.movieStreams.get(position);
        // Kind 1 adds and any other kind removes; for example, kind 0 gives fave false, so the row
        // is deleted and only the empty icon is shown.
        boolean fave = kind == 1;
        if (fave) {
            new LiveTvDatabaseHelper(context).insertMovieFavorite(movie, adapter.savedUsername);
        } else {
            new LiveTvDatabaseHelper(context).deleteMovieFavorite(movie.getStream_id(), adapter.savedUsername);
        }
        movie.setFave(fave);
        // The badge and the filled icon share one visibility and the empty icon takes the
        // opposite, so exactly one of the two icons shows.
        holder.favouriteBadge.setVisibility(fave ? View.VISIBLE : View.GONE);
        holder.iconFavorite.setVisibility(fave ? View.VISIBLE : View.GONE);
        holder.iconNotFavorite.setVisibility(fave ? View.GONE : View.VISIBLE);
        Toast.makeText(context, context.getString(fave ? R.string.msg_added_to_favorites : R.string.msg_removed_from_favorites), Toast.LENGTH_SHORT).show();
    }
}
