/* Stand-in for the transition helper's callback that collects a view group's transitioning views, as FragmentDelegate's library part implements it. */
package unnamed;

import java.util.ArrayList;

public interface ViewCollector {
    void attachItems(ArrayList views);
}
