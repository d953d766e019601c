/* Stand-in for leanback's GridLayoutManager.LayoutParams (its view holder), as FeatureAdapter's library part names it. */
package unnamed;

import android.view.ViewGroup;

public class GridLayoutParams extends ViewGroup.LayoutParams {

    /** The child's holder state. */
    public static class Holder {
        public boolean removed;

        public boolean isRemoved() {
            return removed;
        }
    }

    public Holder a = new Holder();

    public GridLayoutParams(int width, int height) {
        super(width, height);
    }
}
