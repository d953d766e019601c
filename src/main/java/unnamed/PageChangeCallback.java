package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/** The dashboard pager's page listener (mode 0): on a TV, focus follows the page to its default view. */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final int mode;

    public PageChangeCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public void onPageSelected(int position) {
        if (AppState.isTv) {
            View target = PageScrollTask.focusViewOf(position);
            if (target != null) target.requestFocus();
        }
    }
}
