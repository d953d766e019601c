package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A step posted to run after the current one: kind 18 gives the live category row the focus again once it is laid out; 22 gives the movie detail buttons one width. */
public final class PostRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public PostRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 22: {
                // The movie detail screen's play, download and favourite buttons: one width, the widest's.
                com.evlalin.player.Activities.MovieDetailActivity detail = (com.evlalin.player.Activities.MovieDetailActivity) target;
                new VisibilityHelper(0, java.util.Arrays.asList(detail.playCard, detail.downloadCard, detail.favoriteButton)).equalizeWidths();
                return;
            }
            case 18:
                ((RecyclerView.ViewHolder) target).itemView.requestFocus();
                return;
            default:
        }
    }
}
