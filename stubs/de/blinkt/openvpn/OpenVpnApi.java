/*
 * Stand-in for the OpenVPN client library the app bundled ("vpnLib", de.blinkt.openvpn, after ics-openvpn), which
 * no registry serves. A VPN tunnel is a device this machine lacks: startVpn checks the configuration as the library
 * does (it needs a "remote" line), then the tunnel moves through the states the library reports - WAIT, AUTH,
 * CONNECTED - on the local broadcast "connectionState" (extras state, duration, lastPacketReceive, byteIn, byteOut),
 * and carries no traffic. OpenVPNThread.stop() ends it with DISCONNECTED.
 */
package de.blinkt.openvpn;

import android.content.Context;
import android.os.RemoteException;

import de.blinkt.openvpn.core.OpenVPNService;

public class OpenVpnApi {

    /** Starts the tunnel for the inline .ovpn configuration; the last argument limits it to this app. */
    public static void startVpn(Context context, String inlineConfig, String name, String userName, String password,
                                boolean appOnly) throws RemoteException {
        if (inlineConfig == null || !inlineConfig.matches("(?s).*(^|\n)\\s*remote\\s+\\S+.*")) {
            throw new RemoteException("Invalid configuration: no remote");
        }
        OpenVPNService.start(context.getApplicationContext(), name);
    }
}
