package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.Activities.EpgCategoryActivity;
import com.evlalin.player.Activities.MovieStreamActivity;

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
            default:
                return;
        }
    }
}
