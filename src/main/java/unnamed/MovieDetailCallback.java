/*
 * Callback for a download started from the movie detail screen, with the mode set at construction
 * telling it which result type to expect. Mode 1 takes a DownloadRequest: it shows a downloading
 * message, hides the detail progress view and opens the downloaded-movies screen. Every other mode
 * takes a DownloadError: it hides the progress view and shows a generic failure message.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evlalin.player.Activities.DownloadedMoviesActivity;
import com.evlalin.player.Activities.MovieDetailActivity;
import com.evlalin.player.R;

import java.util.ArrayList;

public final class MovieDetailCallback implements ResultCallback {
    public MovieDetailCallback(MovieDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Passes the list to the activity's static cast display method.
     */
    public void showLinks(ArrayList list) {
        MovieDetailActivity.showCast(this.activity, list);
    }

    @Override
    public void onResult(final Object result) {
        switch (this.mode) {
            case 1:
                // A result that is not of the type this mode expects throws ClassCastException
                // here, before any UI change.
                final DownloadRequest request = (DownloadRequest)result;
                Toast.makeText(this.activity, this.activity.getString(R.string.msg_downloading), Toast.LENGTH_SHORT).show();
                this.activity.detailProgress.setVisibility(View.GONE);
                this.activity.startActivity(new Intent(this.activity, DownloadedMoviesActivity.class));
                break;
            default:
                final DownloadError error = (DownloadError)result;
                this.activity.detailProgress.setVisibility(View.GONE);
                Toast.makeText(this.activity, this.activity.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    public final int mode;
    public final MovieDetailActivity activity;
}
