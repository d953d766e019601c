/*
 * Screen with four buttons, one per VPN type, each opening that type's manager screen; a back
 * button closes it. Each opened screen sits on top of the chooser, so going back returns here.
 */
package com.evlalin.player.vpnFiles;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.evlalin.player.R;

import unnamed.ClickAction2;

/** The VPN chooser screen: OpenVPN, WireGuard, IKEv2 or proxy. */
public class VpnTypeSelectionActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the platform refuses window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_vpn_type_selection);
        findViewById(R.id.backButton).setOnClickListener(new ClickAction2(27, this));
        // Plain intents with no extras: each manager screen loads its own profiles.
        findViewById(R.id.btnOpenVpn).setOnClickListener(v -> startActivity(new Intent(this, VpnActivity.class)));
        findViewById(R.id.btnWireGuard).setOnClickListener(v -> startActivity(new Intent(this, WireGuardActivity.class)));
        findViewById(R.id.btnIkev2).setOnClickListener(v -> startActivity(new Intent(this, IKEv2ManagerActivity.class)));
        findViewById(R.id.btnProxy).setOnClickListener(v -> startActivity(new Intent(this, ProxyManagerActivity.class)));
    }
}
