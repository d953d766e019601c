package com.evlalin.player.vpnFiles;

import androidx.fragment.app.FragmentActivity;

/** The VPN chooser screen: OpenVPN, WireGuard, IKEv2 or proxy. */
public class VpnTypeSelectionActivity extends FragmentActivity {
}
