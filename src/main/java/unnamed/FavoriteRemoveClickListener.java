/*
 * Handles a click in the dialog opened from a movie row's long-press listener by deleting that
 * stream's favorite and bringing the row, the stream object and the adapter's listener into line
 * with it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter;
import com.evlalin.player.R;

/**
 * Removes stream from favorites database and updates UI.
 */
public final class FavoriteRemoveClickListener implements View.OnClickListener{
    public final StreamMenuLongClickListener holder;
    public final Dialog dialog;
    public final MovieStreamsGetterSetter movieStream;
    public final StreamRowHolder row;
    public final int position;

    public FavoriteRemoveClickListener(StreamMenuLongClickListener holder, Dialog dialog, MovieStreamsGetterSetter movieStream, StreamRowHolder row, int position) {
        this.holder = holder;
        this.dialog = dialog;
        this.movieStream = movieStream;
        this.row = row;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // The long-click listener's owner must be a MovieListAdapter, or this cast throws; its
        // context, favorite store and listener drive every later step.
        MovieListAdapter adapter = (MovieListAdapter)holder.owner;
        Context mContext = adapter.context;
        new LiveTvDatabaseHelper(mContext).deleteMovieFavorite(movieStream.getStream_id(), adapter.favoriteStore);
        Toast.makeText(mContext, mContext.getString(R.string.msg_removed_from_favorites),Toast.LENGTH_SHORT).show();
        row.favoriteIcon.setVisibility(View.GONE);
        movieStream.setFave(false);
        adapter.favoriteListener.setFavourite(movieStream.getStream_id(), false);
        // Only the favorites-only view drops the row at the captured position; other views keep it
        // with the icon hidden.
        if (adapter.favoritesOnly) {
            MovieListAdapter.removeAt(adapter, position);
        }
    }
}
