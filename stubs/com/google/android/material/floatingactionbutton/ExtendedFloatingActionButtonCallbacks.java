/* Stand-in for material's ExtendedFloatingActionButton members that are not public (its collapsed size and padding, its extended paddings), read by the library parts of FragmentDelegate and FeatureAdapter. */
package com.google.android.material.floatingactionbutton;

import java.lang.reflect.Field;

public final class ExtendedFloatingActionButtonCallbacks {

    private ExtendedFloatingActionButtonCallbacks() {
    }

    public static int getCollapsedSize(ExtendedFloatingActionButton button) {
        return button.getCollapsedSize();
    }

    public static int getCollapsedPadding(ExtendedFloatingActionButton button) {
        return button.getCollapsedPadding();
    }

    public static int getExtendedPaddingStart(ExtendedFloatingActionButton button) {
        return readInt(button, "extendedPaddingStart");
    }

    public static int getExtendedPaddingEnd(ExtendedFloatingActionButton button) {
        return readInt(button, "extendedPaddingEnd");
    }

    private static int readInt(ExtendedFloatingActionButton button, String name) {
        try {
            Field field = ExtendedFloatingActionButton.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.getInt(button);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
