/* Stand-in for appcompat's MenuBuilder.Callback (told when the menu's mode changes). */
package unnamed;

public interface MenuModelCallback {
    void onMenuModeChange(ActionMenuHost.Menu menu);
}
