/* Stand-in for Glide's BitmapPool, as FeatureAdapter's library part names it. */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapPool {
    boolean put(Bitmap bitmap);
}
