/* Reaches appcompat's ScrollingTabContainerView.mTabSelector (package-private) for DispatchRunnable's library part (its tab-centring runnable clears it when done). */
package androidx.appcompat.widget;

public final class ScrollingTabContainerViewCallbacks {
    public static void clearTabSelector(ScrollingTabContainerView view) {
        view.mTabSelector = null;
    }
}
