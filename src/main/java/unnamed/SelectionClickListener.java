/*
 * Handles clicks on the movie screen's tab buttons and its filter close button, with kind choosing
 * the action.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.Activities.MovieStreamActivity;
import com.evlalin.player.Activities.SeriesCategoryActivity;

/** The movie screen's tabs and its filter list's close button: 0 live TV, 1 series, 2 close the filter list. */
public final class SelectionClickListener implements View.OnClickListener {
    public final MovieStreamActivity activity;
    public final int kind;

    public SelectionClickListener(MovieStreamActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kind 2 only dismisses playerDialog and keeps the movie screen open.
        if (kind == 2) {
            activity.playerDialog.dismiss();
            return;
        }
        // Every kind other than 0 and 2 opens the series screen. Finishing the movie activity
        // keeps it off the back stack.
        activity.startActivity(new Intent(activity, kind == 0 ? ChannelLiveActivity.class : SeriesCategoryActivity.class));
        activity.finish();
    }
}
