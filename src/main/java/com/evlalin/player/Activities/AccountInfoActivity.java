package com.evlalin.player.Activities;

import com.evlalin.player.utility.BaseActivity;

/** The account screen: shows the panel account's status, expiry and connection limits, and reloads them on request. */
public class AccountInfoActivity extends BaseActivity {

    /** True while the account request is on its way, so a second tap sends no second request. */
    public boolean requestInFlight;
    /** The login preferences (username and password). */
    public android.content.SharedPreferences preferences;

    /** Shows or hides the loading state. */
    public void setLoading(boolean loading) {
    }

    /** Shows the account details of a player_api.php user-info answer. */
    public void showAccountInfo(String response) {
    }
}
