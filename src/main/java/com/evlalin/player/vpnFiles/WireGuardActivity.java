/*
 * WireGuard manager screen: it lists the stored profiles, saves a new one from pasted
 * configuration text, and connects or disconnects the tapped one. The backend, the live tunnel and
 * the active profile id are static, so the connection outlives this activity and a reopened screen
 * still shows it. Connecting first gets the system's VPN consent, then runs on a worker thread,
 * then refreshes the list on the UI thread. The connected profile's name is kept in shared
 * preferences for the status line.
 */
package com.evlalin.player.vpnFiles;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.evlalin.player.R;
import com.wireguard.android.backend.Backend;
import com.wireguard.android.backend.GoBackend;
import com.wireguard.android.backend.Tunnel;
import com.wireguard.config.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import unnamed.WireGuardTunnel;

/**
 * The WireGuard screen: lists the WireGuard profiles, adds one from its configuration text and
 * connects or disconnects the chosen one through the WireGuard tunnel library.
 */
public class WireGuardActivity extends FragmentActivity {

    /** Id of the profile whose tunnel is up; -1 when none. */
    public static int activeProfileId = -1;
    /** The tunnel library's backend (GoBackend, which needs the device's VPN service). */
    public static Backend backend;
    /**
     * Tunnel that is up, or null; taken down before another comes up, so at most one is live.
     */
    public static WireGuardTunnel activeTunnel;

    /**
     * Replaced on each refresh; list positions index it because the rows are built from it in the
     * same order.
     */
    public ArrayList<WgProfile> profiles = new ArrayList<>();
    public WgProfileDao profileStore;
    public View loadingView;
    public ListView profileList;
    public View emptyState;
    public TextView statusText;
    public Dialog dialog;
    /** The profile waiting for the system's VPN consent. */
    public WgProfile pending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wireguard);
        // Created once per process, from the application context, so it does not hold this
        // activity.
        if (backend == null) backend = new GoBackend(getApplicationContext());
        profileStore = ((VpnDatabase) unnamed.ByteFetcher.Companion.getInstance(this).database).wgProfileDao();
        loadingView = findViewById(R.id.progressBar);
        profileList = findViewById(R.id.profileList);
        emptyState = findViewById(R.id.emptyState);
        statusText = findViewById(R.id.txtWgStatus);
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        findViewById(R.id.btnAddNew).setOnClickListener(v -> showAddDialog());
        // Position maps straight into profiles (see refreshProfiles).
        profileList.setOnItemClickListener((parent, view, position, id) -> toggle(profiles.get(position)));
        refreshProfiles();
    }

    /** Reads the profiles again from the store. */
    public void refreshProfiles() {
        // Without a store the list is empty and the empty-state view shows.
        profiles = profileStore != null ? profileStore.getAllProfiles() : new ArrayList<>();
        ArrayList<String> rows = new ArrayList<>();
        for (WgProfile p : profiles) {
            rows.add(p.getProfileName() + (p.getId() == activeProfileId ? " \u25cf " + getString(R.string.vpn_status_connected) : ""));
        }
        profileList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        emptyState.setVisibility(profiles.isEmpty() ? View.VISIBLE : View.GONE);
        // Status says connected only when a profile id is set and its name was saved; otherwise it
        // says disconnected.
        String connected = getSharedPreferences("WireGuardPreference", Context.MODE_PRIVATE).getString("wg_connected_profile_name", null);
        statusText.setText(activeProfileId != -1 && connected != null ? getString(R.string.vpn_connected_to, connected)
                : getString(R.string.vpn_disconnected));
    }

    public void showAddDialog() {
        dialog = new Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.setContentView(R.layout.dialog_add_wireguard);
        EditText name = dialog.findViewById(R.id.etWgName);
        EditText config = dialog.findViewById(R.id.etWgConfig);
        dialog.findViewById(R.id.btnClose).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btnSaveWg).setOnClickListener(v -> {
            String profileName = name.getText().toString().trim();
            String text = config.getText().toString();
            try {
                Config parsed = parse(text);
                // Only the first peer's endpoint is kept: with peers [A (endpoint e1), B] it
                // stores e1; no peers, or a peer without an endpoint, gives "".
                String endpoint = parsed.getPeers().isEmpty() ? "" : parsed.getPeers().get(0).getEndpoint().map(Object::toString).orElse("");
                // Id 0 lets Room assign one; the profile is marked "local" and inactive, with
                // empty country and logo.
                profileStore.save(new WgProfile(0, profileName, text, "local", "", "", endpoint, false, System.currentTimeMillis()));
                dialog.dismiss();
                refreshProfiles();
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.vpn_error_prefix, e.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    static Config parse(String text) throws Exception {
        // The library parses a stream, so the text is turned into UTF-8 bytes first.
        return Config.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Tapping the connected profile disconnects it; any other profile connects, after the system's consent. */
    public void toggle(WgProfile profile) {
        // Tapping the connected profile only disconnects; it never reconnects in the same tap.
        if (profile.getId() == activeProfileId) {
            setTunnel(profile, Tunnel.State.DOWN);
            return;
        }
        // prepare returns null once consent was given; otherwise an intent for the system's
        // consent dialog.
        Intent consent = VpnService.prepare(this);
        if (consent != null) {
            pending = profile;
            startActivityForResult(consent, 1);
        } else {
            setTunnel(profile, Tunnel.State.UP);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A denied consent, or a result with no waiting profile, only shows the permission
        // message.
        if (resultCode == RESULT_OK && pending != null) {
            setTunnel(pending, Tunnel.State.UP);
        } else {
            Toast.makeText(this, R.string.vpn_permission_denied, Toast.LENGTH_SHORT).show();
        }
        // Cleared on every result, so a later result cannot connect an old choice.
        pending = null;
    }

    /** Brings the profile's tunnel up (taking down the one that was up) or down, off the main thread. */
    public void setTunnel(WgProfile profile, Tunnel.State state) {
        loadingView.setVisibility(View.VISIBLE);
        // setState can take a while, so it runs off the main thread with the spinner showing.
        new Thread(() -> {
            String error = null;
            try {
                if (state == Tunnel.State.UP) {
                    // Parsing comes first: a bad config throws before the current tunnel is
                    // touched, so that tunnel stays up.
                    Config config = parse(profile.getConfigData());
                    if (activeTunnel != null) {
                        // Takes the previous tunnel down before starting the new one.
                        backend.setState(activeTunnel, Tunnel.State.DOWN, null);
                        activeTunnel = null;
                        activeProfileId = -1;
                    }
                    WireGuardTunnel tunnel = new WireGuardTunnel(profile.getProfileName());
                    backend.setState(tunnel, Tunnel.State.UP, config);
                    activeTunnel = tunnel;
                    activeProfileId = profile.getId();
                    // commit writes synchronously, which is fine on this worker thread.
                    getSharedPreferences("WireGuardPreference", Context.MODE_PRIVATE).edit()
                            .putString("wg_connected_profile_name", profile.getProfileName()).commit();
                } else {
                    backend.setState(activeTunnel, Tunnel.State.DOWN, null);
                    activeTunnel = null;
                    activeProfileId = -1;
                    getSharedPreferences("WireGuardPreference", Context.MODE_PRIVATE).edit()
                            .remove("wg_connected_profile_name").commit();
                }
            } catch (Exception e) {
                // Any failure, from parsing or from the backend, becomes a toast with its message.
                error = getString(R.string.vpn_error_prefix, e.getMessage());
            }
            final String shown = error;
            // Views can only be touched on the UI thread, so the result goes back there.
            runOnUiThread(() -> {
                loadingView.setVisibility(View.GONE);
                if (shown != null) Toast.makeText(this, shown, Toast.LENGTH_SHORT).show();
                // Refreshing moves the connected marker and updates the status line.
                refreshProfiles();
            });
        }).start();
    }
}
