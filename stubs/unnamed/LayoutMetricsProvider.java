/* Stand-in for material's ExtendedFloatingActionButton.Size (the collapsed button's size and padding), as FragmentDelegate's library part names it. */
package unnamed;

import android.view.ViewGroup;

public interface LayoutMetricsProvider {
    ViewGroup.LayoutParams createLayoutParams();

    int getCollapsedInset();

    int getCollapsedInsetEnd();

    int getCollapsedHeight();

    int getCollapsedSizeValue();
}
