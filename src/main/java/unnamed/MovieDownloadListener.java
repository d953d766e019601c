package unnamed;

import android.view.View;
import android.widget.Toast;

import com.evlalin.player.Fragments.LatestMoviesFragment;
import com.evlalin.player.R;

/** The answer of the download manager to a movie download asked from the latest-movies list: mode 0 queued, any other mode failed. */
public final class MovieDownloadListener implements ResultCallback {

    public final LatestMoviesFragment fragment;
    public final int mode;

    public MovieDownloadListener(LatestMoviesFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onResult(Object result) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        Toast.makeText(fragment.requireContext(),
                fragment.getString(mode == 0 ? R.string.msg_downloading : R.string.something_wrong),
                Toast.LENGTH_SHORT).show();
    }
}
