/* Stand-in for vpnLib's OpenVPNThread (see de.blinkt.openvpn.OpenVpnApi): stop() ends the tunnel. */
package de.blinkt.openvpn.core;

public class OpenVPNThread {
    public OpenVPNThread() {
    }

    public static boolean stop() {
        OpenVPNService.stop();
        return true;
    }
}
