/* Stand-in for the library helper that crops a view to a rectangle (its clip bounds). */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public final class ViewBoundsHelper {
    public static void applyBounds(Rect bounds, View view) {
        view.setClipBounds(bounds);
    }
}
