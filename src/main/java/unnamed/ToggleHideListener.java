package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.evlalin.player.Activities.ParentalControlActivity;

/**
 * The "hide adult categories" row: flips the switch and stores the user's own choice, LPTV_PREF
 * "hideCats", with "checkApiConfig" false so that choice, not the server's hide_adult, applies from
 * now on (as the catalogue reads them).
 */
public final class ToggleHideListener implements View.OnClickListener {
    public final ParentalControlActivity activity;
    public final boolean checkApiConfig;
    public final int mode;

    public ToggleHideListener(ParentalControlActivity activity, boolean checkApiConfig, int mode) {
        this.activity = activity;
        this.checkApiConfig = checkApiConfig;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        boolean hide = !activity.hideAdultSwitch.isChecked();
        activity.hideAdultSwitch.setChecked(hide);
        SharedPreferences prefs = activity.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("hideCats", hide).putBoolean("checkApiConfig", false).apply();
    }
}
