package unnamed;

import android.content.Intent;
import android.view.View;

import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.Activities.MovieStreamActivity;
import com.evlalin.player.Activities.SeriesCategoryActivity;

/** The series screen's tabs and its filter list's close button: 0 live TV, 1 movies, 2 close the filter list. */
public final class TabClickListener implements View.OnClickListener {
    public final SeriesCategoryActivity activity;
    public final int kind;

    public TabClickListener(SeriesCategoryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            activity.filterDialog.dismiss();
            return;
        }
        activity.startActivity(new Intent(activity, kind == 0 ? ChannelLiveActivity.class : MovieStreamActivity.class));
        activity.finish();
    }
}
