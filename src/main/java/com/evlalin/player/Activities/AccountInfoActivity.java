package com.evlalin.player.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evlalin.player.R;
import com.evlalin.player.utility.BaseActivity;

import org.json.JSONObject;

import unnamed.ClickAction2;
import unnamed.PreferenceHelper;

/** The account screen: shows the panel account's status, expiry and connection limits, and reloads them on request. */
public class AccountInfoActivity extends BaseActivity {

    /** True while the account request is on its way, so a second tap sends no second request. */
    public boolean requestInFlight;
    /** The login preferences (username and password). */
    public android.content.SharedPreferences preferences;
    public View loader;
    public TextView usernameText, statusText, expiryText, connectionsText, createdText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        preferences = PreferenceHelper.get(this).prefs;
        loader = findViewById(R.id.pb_account);
        usernameText = findViewById(R.id.tv_account_username);
        statusText = findViewById(R.id.tv_account_status);
        expiryText = findViewById(R.id.tv_account_expiry);
        connectionsText = findViewById(R.id.tv_account_connections);
        createdText = findViewById(R.id.tv_account_created);
        View refresh = findViewById(R.id.btn_account_refresh);
        ClickAction2 request = new ClickAction2(0, this);
        refresh.setOnClickListener(request);
        request.onClick(refresh);
    }

    /** Shows or hides the loading state. */
    public void setLoading(boolean loading) {
        loader.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** Shows the account details of a player_api.php user-info answer. */
    public void showAccountInfo(String response) {
        JSONObject info;
        try {
            info = new JSONObject(response).getJSONObject("user_info");
        } catch (Exception notAnAccount) {
            Toast.makeText(this, getString(R.string.error_unable_to_fetch_data), Toast.LENGTH_SHORT).show();
            return;
        }
        usernameText.setText(getString(R.string.account_username, info.optString("username")));
        statusText.setText(getString(R.string.account_status, info.optString("status")));
        expiryText.setText(getString(R.string.account_expiry, date(info.optString("exp_date"))));
        connectionsText.setText(getString(R.string.account_connections, info.optString("active_cons", "0") + "/" + info.optString("max_connections")));
        createdText.setText(getString(R.string.account_created, date(info.optString("created_at"))));
    }

    /** A panel date (Unix seconds) in the app's date format, as the login saves it; none is shown as unlimited. */
    String date(String unixSeconds) {
        try {
            return LoginUsernamePasswordActivity.formatDate(null, Long.parseLong(unixSeconds));
        } catch (NumberFormatException none) {
            return getString(R.string.login_no_expiry);
        }
    }
}
