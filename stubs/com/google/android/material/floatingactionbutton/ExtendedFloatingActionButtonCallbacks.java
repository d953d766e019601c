/* Stand-in for material's ExtendedFloatingActionButton package-private collapsed sizes, which no public member reads. */
package com.google.android.material.floatingactionbutton;

public final class ExtendedFloatingActionButtonCallbacks {

    private ExtendedFloatingActionButtonCallbacks() {
    }

    public static int getCollapsedSize(ExtendedFloatingActionButton button) {
        return button.getCollapsedSize();
    }

    public static int getCollapsedPadding(ExtendedFloatingActionButton button) {
        return button.getCollapsedPadding();
    }
}
