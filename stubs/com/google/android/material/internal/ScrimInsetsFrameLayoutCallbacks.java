/* Stand-in for material's ScrimInsetsFrameLayout package-private insets members, which no public member reads. */
package com.google.android.material.internal;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.view.WindowInsetsCompat;

public final class ScrimInsetsFrameLayoutCallbacks {

    private ScrimInsetsFrameLayoutCallbacks() {
    }

    public static Rect getInsets(ScrimInsetsFrameLayout layout) {
        return layout.insets;
    }

    public static void setInsets(ScrimInsetsFrameLayout layout, Rect insets) {
        layout.insets = insets;
    }

    public static Drawable getInsetForeground(ScrimInsetsFrameLayout layout) {
        return layout.insetForeground;
    }

    public static void onInsetsChanged(ScrimInsetsFrameLayout layout, WindowInsetsCompat insets) {
        layout.onInsetsChanged(insets);
    }
}
