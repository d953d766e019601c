package com.evlalin.player.security;

import android.content.Context;
import android.util.Log;

/** The app's tamper reports: a copyright text that does not match the brand is logged and remembered. */
public final class SecurityManager {
    private SecurityManager() {
    }

    /** Records that the copyright/brand check failed (LPTV_PREF "brandTampered") and logs it. */
    public static void reportBrandTamper(Context context) {
        Log.w("SecurityManager", "copyright text does not match the brand");
        context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().putBoolean("brandTampered", true).apply();
    }
}
