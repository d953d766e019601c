/* Stand-in for Glide 3's LruCache of key digests (SafeKeyGenerator's cache), as FragmentDelegate's library part names it: the least recently used entry goes once it holds more than its size. */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DigestCache {
    public final Map entries = new LinkedHashMap(100, 0.75f, true);
    private final int maxSize;

    public DigestCache(int maxSize) {
        this.maxSize = maxSize;
    }

    public void put(Object key, Object value) {
        entries.put(key, value);
        while (entries.size() > maxSize) {
            entries.remove(entries.keySet().iterator().next());
        }
    }
}
