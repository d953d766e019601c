/* Stand-in for the tooltip popup holder the shipped app carried under an obfuscated name: the one tooltip now on screen. */
package unnamed;

import android.widget.PopupWindow;

public final class TooltipManager {

    /** The tooltip now shown, or null. */
    public static PopupWindow activePopup;

    private TooltipManager() {
    }
}
