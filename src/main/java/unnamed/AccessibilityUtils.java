package unnamed;

import android.view.View;

public final class AccessibilityUtils {

    private AccessibilityUtils() {
    }

    /** The text a screen reader says for the view. */
    public static void setDescription(View view, String text) {
        if (view != null) view.setContentDescription(text);
    }
}
