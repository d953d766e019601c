/*
 * Finds the IPv4 address of any up network interface whose name starts with "tun" and shows it in
 * the VPN screen's address view on the UI thread. Shows "-" when there is none or enumeration
 * throws.
 */
package unnamed;

import com.evlalin.player.vpnFiles.VpnConnectionActivity;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** Shows the tunnel interface's address on the OpenVPN screen once connected ("-" when there is none). */
public final class ConnectionWatcher implements Runnable {
    public final int kind;
    public final VpnConnectionActivity activity;

    public ConnectionWatcher(int kind, VpnConnectionActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        String address = "-";
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (nif.isUp() && nif.getName().startsWith("tun")) {
                    for (InetAddress a : Collections.list(nif.getInetAddresses())) {
                        // When more than one tun interface or IPv4 address matches, the last one
                        // enumerated overwrites the earlier ones.
                        if (a instanceof Inet4Address) address = a.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        final String shown = address;
        activity.runOnUiThread(() -> {
            if (activity.ipAddressView != null) activity.ipAddressView.setText(shown);
        });
    }
}
