package com.evlalin.player.vpnFiles;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/**
 * The IKEv2 connection screen: shows the selected IKEv2 profile's state and connects or
 * disconnects its tunnel.
 */
public class IKEv2ConnectionActivity extends FragmentActivity {

    /** Request code of the system VPN permission dialog. */
    public static int VPN_REQUEST_CODE = 1;

    public boolean connecting;
    public TextView statusView;
    public TextView connectButton;
    public TextView subtitleView;

    /** Shows the current tunnel state on the screen's views. */
    public void refreshState() {
    }
}
