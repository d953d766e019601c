package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Brings a list's row back into view (mode 0: the movie the user came back from) and gives it the focus. */
public final class ScrollRunnable implements Runnable {
    public final RecyclerView list;
    public final int position;
    public final int mode;

    public ScrollRunnable(RecyclerView list, int position, int mode) {
        this.list = list;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void run() {
        list.scrollToPosition(position);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
        } else {
            list.post(new Runnable() {
                @Override
                public void run() {
                    RecyclerView.ViewHolder laidOut = list.findViewHolderForAdapterPosition(position);
                    if (laidOut != null) laidOut.itemView.requestFocus();
                }
            });
        }
    }
}
