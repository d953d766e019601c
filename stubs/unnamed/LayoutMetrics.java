/* Stand-in for material ExtendedFloatingActionButton's Size (the button's measured size and paddings), implemented by FeatureAdapter's library part. */
package unnamed;

import android.view.ViewGroup;

public interface LayoutMetrics {
    int getWidth();

    int getHeight();

    int getPadding();

    int getOffset();

    ViewGroup.LayoutParams createLayoutParams();
}
