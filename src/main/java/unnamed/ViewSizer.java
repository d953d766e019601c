package unnamed;

import android.util.TypedValue;
import android.widget.TextView;

/** Text-size helper for views that share one size. */
public final class ViewSizer {

    private ViewSizer() {
    }

    /** Switches off the view's auto-sizing, so a size set afterwards stays as set. */
    public static void measure(TextView view) {
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            view.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getTextSize());
    }
}
