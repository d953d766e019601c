/*
 * Posted to run after the scroll view is measured, it caps the view's height at maxHeight. A view
 * already at or below that height keeps its layout untouched.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ScrollView;

/** Posted on a scroll view once measured: caps its height at maxHeight px. */
public final class ViewSizeTask implements Runnable {
    public final int maxHeight;
    public final int mode;
    public final ScrollView scrollView;

    public ViewSizeTask(int maxHeight, int mode, ScrollView scrollView) {
        this.maxHeight = maxHeight;
        this.mode = mode;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // A measured 600 px against a maxHeight of 400 sets the layout height to 400.
        if (scrollView.getHeight() > maxHeight) {
            ViewGroup.LayoutParams params = scrollView.getLayoutParams();
            params.height = maxHeight;
            scrollView.setLayoutParams(params);
        }
    }
}
