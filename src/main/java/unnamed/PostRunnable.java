package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A step posted to run after the current one: kind 18 gives the live category row the focus again once it is laid out. */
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
            case 18:
                ((RecyclerView.ViewHolder) target).itemView.requestFocus();
                return;
            default:
        }
    }
}
