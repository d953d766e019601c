/*
 * Handles a click according to kind. Kinds 1 and 0 apply the stored option index to a player or
 * live-channel screen's action, then rebuild and refresh that screen's settings popup. Any other
 * kind moves a season list's selection and has the season screen load that season's episodes; the
 * SeasonAdapter constructor always uses kind 2. Target and data are untyped, so each branch casts
 * them, and a kind that doesn't match the objects passed in throws ClassCastException on click.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.Activities.SeasonActivity;
import com.evlalin.player.CustomPlayerUI.PlayerActivity;
import com.evlalin.player.GetterSetter.SeasonGetterSetter;

public final class ClickHandler implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object data;
    public final int position;

    /**
     * With kind 1, target must be a PlayerActivity and data a PlayerOptionAction; with kind 0, a
     * ChannelLiveActivity and a ChannelOptionAction.
     */
    public ClickHandler(FragmentActivity target, Object data, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.position = position;
    }

    public ClickHandler(SeasonAdapter target, int position, SeasonGetterSetter data) {
        this.kind = 2;
        this.target = target;
        this.position = position;
        this.data = data;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 1:
                final PlayerActivity activity = (PlayerActivity) this.target;
                final PlayerOptionAction action = (PlayerOptionAction) this.data;
                final int position = this.position;
                action.select(position);
                activity.populateSettingsMenu();
                activity.refreshSettingsPopup();
                break;
            case 0:
                final ChannelLiveActivity activity2 = (ChannelLiveActivity) this.target;
                final ChannelOptionAction action2 = (ChannelOptionAction) this.data;
                final int position2 = this.position;
                action2.select(position2);
                activity2.populateSettingsMenu();
                activity2.refreshSettingsPopup();
                break;
            default:
                SeasonAdapter adapter = (SeasonAdapter) this.target;
                SeasonGetterSetter season = (SeasonGetterSetter) this.data;

                int previous = adapter.selectedPosition;
                // Clicking the row that is already selected does nothing, so episodes are not
                // reloaded for the same season.
                if (previous != this.position) {
                    adapter.selectedPosition = this.position;
                    // -1 means no row was selected yet, so there is no old row to redraw; for
                    // example, a first click on row 3 redraws only row 3, and a later click on row
                    // 5 redraws rows 3 and 5.
                    if (previous != -1) {
                        adapter.notifyItemChanged(previous);
                    }
                    adapter.notifyItemChanged(this.position);

                    // Notify listener
                    SeasonActivity seasonActivity = (SeasonActivity) adapter.listener;
                    seasonActivity.selectedSeason = season.getSeason();
                    seasonActivity.loadEpisodes(seasonActivity.seriesId, seasonActivity.seriesData, seasonActivity.seriesName);
                }
                break;
        }
    }
}
