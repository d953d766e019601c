package unnamed;

import android.content.Context;

/** Keeps the panel's branding images (logo, background) that the splash last received, by name. */
public final class BrandingStore {

    private static final String PREFS = "branding_cache";

    private BrandingStore() {
    }

    /** Stores the image address under its name ("logo" or "background"); null or empty clears it. */
    public static void save(Context context, String name, String url) {
        android.content.SharedPreferences.Editor editor =
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        if (url == null || url.isEmpty()) {
            editor.remove(name);
        } else {
            editor.putString(name, url);
        }
        editor.apply();
    }

    /** The stored image address of that name, or "" when none is stored. */
    public static String get(Context context, String name) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(name, "");
    }
}
