package unnamed;

import com.evlalin.player.GetterSetter.FilterItem;

/** Told which genre or actor the user picked in a filter list. */
public interface FeedbackListener {

    void onFilterSelected(FilterItem item);
}
