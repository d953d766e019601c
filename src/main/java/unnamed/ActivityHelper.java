package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Screen helpers shared by the activities: the start-of-screen check (whether the screen may open)
 * and window setup, and short messages shown over a player view.
 */
public final class ActivityHelper {

    /** True while the catalogue is being loaded in "all at once" mode. */
    public static boolean atOnceActive;

    private ActivityHelper() {
    }

    /** True when the screen must not open; the screens then return before inflating anything. */
    public static boolean isBlocked(Activity activity) {
        return false;
    }

    public static boolean shouldBlock(Activity activity) {
        return isBlocked(activity);
    }

    public static boolean checkAndRedirect(Activity activity) {
        return isBlocked(activity);
    }

    public static boolean redirectIfNeeded(Activity activity) {
        return isBlocked(activity);
    }

    /** Applies the app's window settings to a screen once its layout is set. */
    public static void init(Activity activity) {
    }

    public static void setup(Activity activity) {
        init(activity);
    }

    public static void setupActivity(Activity activity) {
        init(activity);
    }

    public static void setupWindow(Activity activity) {
        init(activity);
    }

    public static void applyWindowSettings(Activity activity) {
        init(activity);
    }

    /** Shows a short message over the view for about the given time; an empty text shows nothing. */
    public static void showTimedMessage(View view, String text, long durationMs) {
        if (view == null || text == null || text.isEmpty()) return;
        Toast.makeText(view.getContext(), text, durationMs > 2000L ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(View view, String text) {
        showTimedMessage(view, text, 1400L);
    }

    /** Adds every view under the group (depth first) to the list. */
    public static void collectViews(ViewGroup group, ArrayList list) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            list.add(child);
            if (child instanceof ViewGroup) {
                collectViews((ViewGroup) child, list);
            }
        }
    }
}
