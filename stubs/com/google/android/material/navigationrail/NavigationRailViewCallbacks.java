/* Stand-in for material's NavigationRailView private system-window padding settings, which no public member reads. */
package com.google.android.material.navigationrail;

import java.lang.reflect.Field;

public final class NavigationRailViewCallbacks {

    private NavigationRailViewCallbacks() {
    }

    public static Boolean getPaddingTopSystemWindowInsets(NavigationRailView view) {
        return read(view, "paddingTopSystemWindowInsets");
    }

    public static Boolean getPaddingBottomSystemWindowInsets(NavigationRailView view) {
        return read(view, "paddingBottomSystemWindowInsets");
    }

    private static Boolean read(NavigationRailView view, String name) {
        try {
            Field field = NavigationRailView.class.getDeclaredField(name);
            field.setAccessible(true);
            return (Boolean) field.get(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
