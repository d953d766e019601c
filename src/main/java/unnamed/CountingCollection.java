/*
 * A collection that can also give its distinct elements as a Set.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public interface CountingCollection extends Collection {
    Set elementSet();
}
