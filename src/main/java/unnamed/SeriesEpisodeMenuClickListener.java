/*
 * Handles a tap on one entry of an episode's long-press menu. It finds the episode by the menu's
 * position in the adapter's static episode list and closes the menu dialog. It then either opens
 * the feedback flow for that episode or starts PlayerActivity with the episode's details.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evlalin.player.CustomPlayerUI.PlayerActivity;
import com.evlalin.player.GetterSetter.SeasonEpisodeGetterSetter;

/**
 * One entry of the long-press menu of an episode row on the season screen (StreamMenuLongClickListener
 * mode 0, over SeriesEpisodeAdapter): 0 reports a problem with the episode, 1 plays it in the built-in player.
 */
public final class SeriesEpisodeMenuClickListener implements View.OnClickListener {
    /**
     * The long-press listener that built the menu; its owner is cast to SeriesEpisodeAdapter and
     * its position indexes SeriesEpisodeAdapter.episodes.
     */
    public final StreamMenuLongClickListener menu;
    public final Dialog dialog;
    public final int action;

    public SeriesEpisodeMenuClickListener(StreamMenuLongClickListener menu, Dialog dialog, int action) {
        this.menu = menu;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        Context context = ((SeriesEpisodeAdapter) menu.owner).context;
        SeasonEpisodeGetterSetter episode = (SeasonEpisodeGetterSetter) SeriesEpisodeAdapter.episodes.get(menu.position);
        // The menu is dismissed before either branch, so it closes whether feedback or playback
        // follows.
        dialog.dismiss();
        // Any action other than 0 falls through to playback, not only 1.
        if (action == 0) {
            EpisodeMenuClickListener.showFeedback(context, episode.getEpisodeID());
            return;
        }
        // The extras describe a non-live series episode, and the row's index in the episode list
        // is passed as position.
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("id", episode.getEpisodeID());
        intent.putExtra("isLive", false);
        intent.putExtra("name", episode.getTitle());
        intent.putExtra("container_extension", episode.getContainer_extension());
        intent.putExtra("type", "series");
        intent.putExtra("LiveCheck", "Nothing");
        intent.putExtra("position", menu.position);
        context.startActivity(intent);
    }
}
