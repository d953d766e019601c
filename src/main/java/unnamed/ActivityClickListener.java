package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.Activities.MovieDetailActivity;
import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter;
import com.evlalin.player.R;

/**
 * Buttons of a screen, picked by kind. The movie detail screen: 0 back, 1 the download-limit
 * dialog's "no", 2 download, 3 play, 4 add to / remove from the favourites. The live screen: 10 the
 * feedback reason field, 11 the feedback dialog's close, 19 the recording folder chooser.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ActivityClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (owner instanceof ChannelLiveActivity) {
            ChannelLiveActivity live = (ChannelLiveActivity) owner;
            switch (kind) {
                case 10: // the feedback reason field: the keyboard for it
                    ((android.view.inputmethod.InputMethodManager) live.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
                    return;
                case 11: // the feedback dialog's close
                    live.feedbackDialog.dismiss();
                    return;
                default: // 19: the recording dialog's folder button opens the folder chooser
                    live.dirChooserFragment.show(live.getFragmentManager(), null);
                    return;
            }
        }
        MovieDetailActivity activity = (MovieDetailActivity) owner;
        switch (kind) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                activity.limitDialog.dismiss();
                return;
            case 2:
                // A provider marked as not official gets the warning instead (as episodes do).
                if ("0".equals(activity.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("isProviderValid", "1"))) {
                    MovieDetailActivity.showProviderWarningDialog(activity);
                } else {
                    MovieDetailActivity.loadDownloads(activity, false);
                }
                return;
            case 3:
                MovieDetailActivity.playMovie2(activity);
                return;
            case 4: {
                // The favourites are kept per user: the row carries the username.
                MovieStreamsGetterSetter movie = activity.getFirstMovie();
                if (movie == null) return;
                LiveTvDatabaseHelper db = new LiveTvDatabaseHelper(activity);
                if (activity.isFavourite) {
                    db.deleteMovieFavorite(movie.getStream_id(), activity.username);
                    Toast.makeText(activity, R.string.msg_removed_from_favorites, Toast.LENGTH_SHORT).show();
                } else {
                    db.insertMovieFavorite(movie, activity.username);
                    Toast.makeText(activity, R.string.msg_added_to_favorites, Toast.LENGTH_SHORT).show();
                }
                activity.refreshFavoriteButton();
                return;
            }
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
