/* Stand-in for a pooled Glide load (its model, key, options, decoded bitmap and resource), as FeatureAdapter's library part names it. */
package unnamed;

import android.graphics.Bitmap;

public class Source {

    /** Where the pooled load's bitmaps go back. */
    public static class Provider {
        public Object bitmapPool;
    }

    public int id;
    public Object model;
    public Object key;
    public Object options;
    public Bitmap bitmap;
    public Object resource;
    public Provider provider;
}
