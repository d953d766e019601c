package unnamed;

import android.view.View;

/** Posted work on a view once it is laid out: mode 2 gives it focus. */
public final class ViewPostTask implements Runnable {
    public final View view;
    public final int mode;

    public ViewPostTask(View view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void run() {
        view.requestFocus();
    }
}
