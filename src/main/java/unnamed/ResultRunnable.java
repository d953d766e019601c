package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.Activities.EpgCategoryActivity;
import com.evlalin.player.Activities.MovieStreamActivity;
import com.evlalin.player.Activities.SeriesCategoryActivity;
import com.evlalin.player.GetterSetter.MovieQuery;

/**
 * Delivers an int result to a screen on the main thread; kind picks the target: 1 the guide screen
 * (scroll the programme list to the row playing now), 3/4 the EPG-source screens (programmes left
 * after a clear), 5 the dashboard's movie catalogue load (movie total), 6 the movie screen (focus
 * the category row), 7 the movie category cache (category loaded).
 */
public final class ResultRunnable implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public ResultRunnable(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                RecyclerView list = ((EpgCategoryActivity) target).streamsDetailsRecycler;
                if (list != null) {
                    list.scrollToPosition(value);
                }
                return;
            }
            case 6: {
                RecyclerView list = ((MovieStreamActivity) target).categoryRecycler;
                RecyclerView.ViewHolder holder = list != null ? list.findViewHolderForAdapterPosition(value) : null;
                if (holder != null) {
                    View row = holder.itemView;
                    row.requestFocus();
                }
                return;
            }
            case 9: {
                // The series screen: focus the category row (DPAD_LEFT out of the poster grid).
                RecyclerView list = ((SeriesCategoryActivity) target).categoryRecycler;
                RecyclerView.ViewHolder holder = list != null ? list.findViewHolderForAdapterPosition(value) : null;
                if (holder != null) holder.itemView.requestFocus();
                return;
            }
            case 7: {
                // A category's movies are stored: shown if it is still the one picked; a category the
                // panel has no movies for gets its message instead of being fetched again.
                MovieStreamActivity activity = ((MovieStreamsResponseListener) target).activity;
                if (activity.isFinishing() || activity.selectedCategory != value) return;
                if (MovieCatalogDb.getInstance(activity).countStreams(new MovieQuery(value, null, null, null, "", null)) > 0) {
                    activity.loadCategory(value);
                } else {
                    activity.progressBar.setVisibility(View.GONE);
                    activity.movieAdapter.setStreams(new java.util.ArrayList(), false, false);
                    activity.updateEmptyState(value, 0);
                }
                return;
            }
            default:
                return;
        }
    }
}
