/* Stand-in for a leanback row menu callback, implemented by SubtitleHolder's library part. */
package unnamed;

import android.view.MenuItem;

public interface MenuCallback {
    boolean onMenuItemSelected(ViewOptions rowPresenter, MenuItem item);

    void onMenuModeChange(ViewOptions viewHolder);
}
