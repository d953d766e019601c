/* Stand-in for a library iterator factory over a held list, implemented by FeatureAdapter's library part. */
package unnamed;

import java.util.Iterator;

public interface IteratorSource {
    Iterator newIterator();
}
