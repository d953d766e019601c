/* Stand-in for Tink's Keyset proto (its keys), as FeatureAdapter's library part names it. */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class KeysetProto {
    public final List<KeyEntry> keys = new ArrayList<>();

    public List<KeyEntry> getKeyList() {
        return keys;
    }

    public static void addKey(KeysetProto keyset, KeyEntry key) {
        keyset.keys.add(key);
    }
}
