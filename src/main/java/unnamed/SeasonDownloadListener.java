package unnamed;

import android.view.View;
import android.widget.Toast;

import com.evlalin.player.Activities.SeasonActivity;
import com.evlalin.player.R;

/** The answer of the download manager to an episode download asked from the season screen: mode 0 queued, any other mode failed. */
public final class SeasonDownloadListener implements ResultCallback {

    public final SeasonActivity activity;
    public final int mode;

    public SeasonDownloadListener(SeasonActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResult(Object result) {
        if (activity.downloadProgressView != null) {
            activity.downloadProgressView.setVisibility(View.GONE);
        }
        if (activity.downloadActionView != null) {
            activity.downloadActionView.setVisibility(View.VISIBLE);
        }
        Toast.makeText(activity,
                activity.getString(mode == 0 ? R.string.msg_downloading : R.string.something_wrong),
                Toast.LENGTH_SHORT).show();
    }
}
