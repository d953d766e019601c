/*
 * Keeps a hint view in step with a scroll view: each scroll change checks again whether the view
 * can still move down, and shows or removes the hint.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

/** Shows the scroll hint while the form has more below its visible part. */
public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {

    public final ScrollView scrollView;
    public final View indicator;

    public ScrollChangedListener(ScrollView scrollView, View indicator) {
        this.scrollView = scrollView;
        this.indicator = indicator;
    }

    /**
     * Being static, it can set the hint before any scroll happens. canScrollVertically(1) asks
     * about downward scrolling, and GONE frees the hint's space at the bottom.
     */
    public static void updateIndicator(ScrollView scrollView, View indicator) {
        indicator.setVisibility(scrollView.canScrollVertically(1) ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onScrollChanged() {
        updateIndicator(scrollView, indicator);
    }
}
