/*
 * Connects or disconnects an IKEv2 tunnel for the profile stored in the "Ikev2Preference" prefs. A
 * button tap disconnects when ActivityRef reports a connection, otherwise connect builds an
 * Ikev2VpnProfile and provisions it. If the platform returns a consent Intent, startTunnel waits
 * for onActivityResult; otherwise startTunnel runs at once. The shared connecting flag blocks
 * further connect taps and makes refreshState skip updates, so the "connecting" texts stay until
 * the attempt ends. Failures are handed to TaskRunnable with code 18.
 */
package com.evlalin.player.vpnFiles;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Ikev2VpnProfile;
import android.net.VpnManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.evlalin.player.R;

import unnamed.ActivityRef;
import unnamed.TaskRunnable;

/**
 * The IKEv2 connection screen: shows the selected IKEv2 profile's state and connects or
 * disconnects its tunnel through the platform's VpnManager (Android 11 and later).
 */
public class IKEv2ConnectionActivity extends FragmentActivity {

    /** Request code of the system VPN permission dialog. */
    public static int VPN_REQUEST_CODE = 1;

    /**
     * Set by connect and cleared when startTunnel succeeds or consent is denied; while true
     * refreshState returns at once.
     */
    public boolean connecting;
    public TextView statusView;
    public TextView connectButton;
    public TextView subtitleView;
    /** The profile IKEv2ManagerActivity.connect stored in "Ikev2Preference". */
    public SharedPreferences prefs;
    /**
     * VpnManager exists only on Android 11 and later, matching the Ikev2VpnProfile API used by
     * connect.
     */
    public VpnManager vpnManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ikev2_connection);
        prefs = getSharedPreferences("Ikev2Preference", MODE_PRIVATE);
        vpnManager = getSystemService(VpnManager.class);
        statusView = findViewById(R.id.txtStatus);
        subtitleView = findViewById(R.id.txtSubtitle);
        connectButton = findViewById(R.id.btnConnect);
        ((TextView) findViewById(R.id.serverName)).setText(prefs.getString("ikev2_selected_profile_name", ""));
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        // Connection state comes from ActivityRef, not this screen; taps while an attempt is
        // running do nothing.
        connectButton.setOnClickListener(v -> {
            if (ActivityRef.isConnected()) {
                disconnect();
            } else if (!connecting) {
                connect();
            }
        });
        // Runs last, after every view is found, because refreshState writes to statusView and
        // connectButton.
        refreshState();
    }

    /** Hands the profile to the platform; the system asks for consent the first time. */
    public void connect() {
        // Set before anything else so a second tap during provisioning or the consent dialog
        // cannot start another attempt.
        connecting = true;
        statusView.setText(R.string.vpn_connecting);
        connectButton.setText(R.string.connecting);
        try {
            // The server address and the username as identity both come from prefs; the null CA
            // argument leaves server certificate checking to the platform's default trust store.
            Ikev2VpnProfile profile = new Ikev2VpnProfile.Builder(prefs.getString("ikev2_selected_server", ""),
                    prefs.getString("ikev2_selected_username", ""))
                    .setAuthUsernamePassword(prefs.getString("ikev2_selected_username", ""),
                            prefs.getString("ikev2_selected_password", ""), null)
                    .build();
            // Returns an Intent when the user must still grant consent, or null when it is already
            // granted.
            Intent consent = vpnManager.provisionVpnProfile(profile);
            if (consent != null) {
                startActivityForResult(consent, VPN_REQUEST_CODE);
                // Returning here leaves the tunnel start to onActivityResult once the user
                // answers.
                return;
            }
            startTunnel();
        } catch (Exception e) {
            // Exceptions from building or provisioning go to TaskRunnable with code 18, together
            // with the exception.
            new TaskRunnable(18, this, e).run();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests are ignored; only the consent dialog's answer matters here.
        if (requestCode != VPN_REQUEST_CODE) return;
        if (resultCode == RESULT_OK) {
            startTunnel();
        } else {
            // Cleared before refreshState, otherwise refreshState would return early and the views
            // would keep showing "connecting".
            connecting = false;
            Toast.makeText(this, R.string.vpn_permission_denied, Toast.LENGTH_SHORT).show();
            refreshState();
        }
    }

    public void startTunnel() {
        try {
            // A failure here hands the exception to TaskRunnable and returns before any state
            // changes.
            vpnManager.startProvisionedVpnProfile();
        } catch (Exception e) {
            new TaskRunnable(18, this, e).run();
            return;
        }
        // Clearing connecting and storing the profile name must come before refreshState, which
        // needs both to show the connected status.
        connecting = false;
        ActivityRef.getInstance(this).connectedProfileName = prefs.getString("ikev2_selected_profile_name", null);
        // Hands the server address to TaskRunnable with code 19.
        new TaskRunnable(19, this, prefs.getString("ikev2_selected_server", "")).run();
        refreshState();
    }

    public void disconnect() {
        // Clears the stored profile name right after stopping the tunnel, so refreshState never
        // shows a stale name.
        vpnManager.stopProvisionedVpnProfile();
        ActivityRef.getInstance(this).connectedProfileName = null;
        Toast.makeText(this, R.string.vpn_disconnect_success, Toast.LENGTH_SHORT).show();
        refreshState();
    }

    /** Shows the current tunnel state on the screen's views. */
    public void refreshState() {
        if (connecting) return;
        if (ActivityRef.isConnected()) {
            statusView.setText(getString(R.string.ikev2_status_format, getString(R.string.ikev2_connected),
                    ActivityRef.getInstance(this).connectedProfileName));
            connectButton.setText(R.string.disconnect);
        } else {
            // A connection error stays shown until the next attempt.
            if (!statusView.getText().toString().equals(getString(R.string.ikev2_error))) statusView.setText(R.string.ikev2_disconnected);
            connectButton.setText(R.string.ikev2_connect_now);
        }
    }
}
