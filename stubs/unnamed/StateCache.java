/* Stand-in for the LruCache of children's saved states in leanback's ViewsStateBundle, as FeatureAdapter's library part names it. */
package unnamed;

import java.util.HashMap;

public class StateCache {
    public final HashMap<String, Object> states = new HashMap<>();

    public Object get(String key) {
        return states.get(key);
    }
}
