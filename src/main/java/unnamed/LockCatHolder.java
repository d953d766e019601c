package unnamed;

import android.content.Context;
import android.view.View;

/**
 * The category-lock list's state (ClickAction): a tap toggles a category's lock in LPTV_PREF and
 * marks its row; the marked row's view is one for all lists.
 */
public final class LockCatHolder {

    public static View selectedView;

    public Context context;

    public int selectedPosition;
}
