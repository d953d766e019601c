package com.evlalin.player.vpnFiles;

import androidx.fragment.app.FragmentActivity;

/** The OpenVPN server list screen: pick a server or import an .ovpn file. */
public class VpnActivity extends FragmentActivity {
}
