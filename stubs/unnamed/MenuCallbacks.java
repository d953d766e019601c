/* Stand-in for a menu builder's callback (material NavigationBarView's item selection) and a drawable level setter, implemented by FeatureAdapter's library part. */
package unnamed;

import android.view.MenuItem;

public interface MenuCallbacks {
    boolean onNavigationItemSelected(ViewOptions menu, MenuItem item);

    void onMenuClosed(ViewOptions menu);

    void setLevel(int level);
}
