package com.evlalin.player.utility;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.SettingsHelper;

/** Base of the app's screens. */
public class BaseActivity extends AppCompatActivity {

    public static int state;

    /**
     * The language the app shows: the user's choice from the settings ("my_lang" in the
     * "language" prefs), else the one the configuration sent, else English.
     */
    public static String getAppLanguage(Context context) {
        String chosen = context.getSharedPreferences("language", Context.MODE_PRIVATE).getString("my_lang", "");
        if (chosen != null && !chosen.isEmpty()) return chosen;
        String configured = SettingsHelper.getInstance(context).prefs.getString("appLanguage", "");
        return configured == null || configured.isEmpty() ? "en" : configured;
    }

    public static String getLanguage(Context context) {
        return getAppLanguage(context);
    }
}
