package unnamed;

import androidx.appcompat.app.AppCompatDelegate;

/** Applies the app's night mode: 1 light, 2 dark (AppCompatDelegate's MODE_NIGHT_NO and MODE_NIGHT_YES). */
public final class ThemeManager {

    public static void setMode(int mode) {
        if (AppCompatDelegate.getDefaultNightMode() != mode) {
            AppCompatDelegate.setDefaultNightMode(mode);
        }
    }

    public static void setNightMode(int mode) {
        setMode(mode);
    }

    public static void applyTheme(int mode) {
        setMode(mode);
    }

    public static void applyMode(int mode) {
        setMode(mode);
    }

    public static void apply(int mode) {
        setMode(mode);
    }
}
