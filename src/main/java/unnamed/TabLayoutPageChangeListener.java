package unnamed;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

/**
 * A {@link PageChangeCallback} which keeps the selection and indicator of a {@link TabLayout}
 * in sync with page changes.
 */
public final class TabLayoutPageChangeListener implements PageChangeCallback {
    /**
     * A weak reference, so the TabLayout is not kept alive; once it is collected, every callback
     * does nothing.
     */
    public final WeakReference layoutRef;
    public int previousState;
    public int currentState;

    /**
     * Construct a new {@link TabLayoutPageChangeListener}
     *
     * @param tabLayout the {@link TabLayout} to keep synced.
     */
    public TabLayoutPageChangeListener(TabLayout tabLayout) {
        layoutRef = new WeakReference(tabLayout);
    }

    @Override
    public final void onScrollStateChange(int i) {
        // The last two states are kept because the decisions below depend on the transition: 0
        // idle, 1 dragging, 2 settling.
        previousState = currentState;
        currentState = i;
    }

    @Override
    public final void onPageSelected(int i) {
        TabLayout tabLayout = (TabLayout) layoutRef.get();
        boolean updateIndicator;
        // Indexes at or beyond the tab count are ignored, and a negative index selects null.
        if (tabLayout != null && tabLayout.getSelectedTabPosition() != i && i < tabLayout.getTabCount()) {
            // The indicator jumps only when idle, or when settling straight from idle; after a
            // drag, scrolling has already moved it.
            updateIndicator = (currentState == 0) || (currentState == 2 && previousState == 0);
            tabLayout.i(i >= 0 && i < tabLayout.getTabCount()
                    ? (com.google.android.material.tabs.b) tabLayout.c.get(i) : null, updateIndicator);
        }
    }

    @Override
    public final void onPageScrolled(int i, float f) {
        boolean updateText, updateIndicator;
        TabLayout tabLayout = (TabLayout) layoutRef.get();
        if (tabLayout != null) {
            // While settling (2), the text only follows when the settle came from a drag (1).
            updateText = currentState != 2 || previousState == 1;
            // A settle that started from idle leaves the indicator to onPageSelected.
            updateIndicator = !(currentState == 2 && previousState == 0);
            tabLayout.k(i, f, updateText, updateIndicator);
        }
    }
}
