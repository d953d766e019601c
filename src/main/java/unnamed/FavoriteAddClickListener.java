/*
 * Handles a tap on the movie menu's add item: the menu dialog closes, the movie is written through
 * a new LiveTvDatabaseHelper with the adapter's favoriteStore, a toast confirms, and then the row
 * icon, the movie's flag and the adapter's favourite listener are updated, in that order.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter;
import com.evlalin.player.R;

/** The movie menu's "add to favourites": stores the movie for the signed-in user and marks its row. */
public final class FavoriteAddClickListener implements View.OnClickListener {
    public final StreamMenuLongClickListener holder;
    public final Dialog dialog;
    public final MovieStreamsGetterSetter movieStream;
    public final StreamRowHolder row;

    public FavoriteAddClickListener(StreamMenuLongClickListener holder, Dialog dialog, MovieStreamsGetterSetter movieStream, StreamRowHolder row) {
        this.holder = holder;
        this.dialog = dialog;
        this.movieStream = movieStream;
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The menu's owner is cast to MovieListAdapter, so this listener only works for menus that
        // adapter built; any other owner throws ClassCastException here.
        MovieListAdapter adapter = (MovieListAdapter) holder.owner;
        Context context = adapter.context;
        new LiveTvDatabaseHelper(context).insertMovieFavorite(movieStream, adapter.favoriteStore);
        Toast.makeText(context, context.getString(R.string.msg_added_to_favorites), Toast.LENGTH_SHORT).show();
        row.favoriteIcon.setVisibility(View.VISIBLE);
        // The in-memory flag and the listener follow the database write, so if insertMovieFavorite
        // throws, the row is not marked.
        movieStream.setFave(true);
        adapter.favoriteListener.setFavourite(movieStream.getStream_id(), true);
    }
}
