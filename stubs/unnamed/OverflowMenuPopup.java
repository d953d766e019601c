/* Stand-in for appcompat's ActionMenuPresenter.OverflowPopup (the overflow menu's popup), as DispatchRunnable's library part names it. */
package unnamed;

import android.view.View;

public class OverflowMenuPopup {
    public View anchorView;
    public boolean showing;

    public boolean isShowing() {
        return showing;
    }

    public void showPopup(int x, int y, boolean useOffsets, boolean showTitle) {
        showing = anchorView != null;
    }
}
