/* Stand-in for appcompat's ActionMenuPresenter (its menu, menu view, overflow popup and pending open), as DispatchRunnable's library part names it. */
package unnamed;

public class ActionMenuHost {
    public Menu menu;
    public Object menuView;
    public OverflowMenuPopup overflowPopup;
    public Object pendingOpenRunnable;

    /** appcompat's MenuBuilder: the callback told of mode changes. */
    public static class Menu {
        public MenuModelCallback callback;
    }
}
