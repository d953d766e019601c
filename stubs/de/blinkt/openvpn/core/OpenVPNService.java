/* Stand-in for vpnLib's OpenVPNService (see de.blinkt.openvpn.OpenVpnApi): the tunnel's state and its broadcasts. */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class OpenVPNService {
    static final Handler main = new Handler(Looper.getMainLooper());
    static String status = "DISCONNECTED";
    static Context context;
    static long connectedAt;

    public OpenVPNService() {
    }

    public static String getStatus() {
        return status;
    }

    public static void setDefaultStatus() {
        status = "DISCONNECTED";
    }

    public static void start(Context appContext, String name) {
        context = appContext;
        main.removeCallbacksAndMessages(null);
        report("WAIT");
        main.postDelayed(() -> report("AUTH"), 100);
        main.postDelayed(() -> {
            connectedAt = System.currentTimeMillis();
            report("CONNECTED");
        }, 200);
    }

    static void stop() {
        main.removeCallbacksAndMessages(null);
        if (context != null && !"DISCONNECTED".equals(status)) {
            report("DISCONNECTED");
        }
    }

    static void report(String state) {
        status = state;
        // connectedAt is set just before CONNECTED is reported, so duration is always 00:00:00 and
        // the byte extras stay fixed, whereas the library's service sends them again as time and
        // traffic grow.
        long seconds = "CONNECTED".equals(state) ? (System.currentTimeMillis() - connectedAt) / 1000 : 0;
        Intent intent = new Intent("connectionState");
        intent.putExtra("state", state);
        intent.putExtra("duration", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        intent.putExtra("lastPacketReceive", "0");
        intent.putExtra("byteIn", "0 B - 0 B/s");
        intent.putExtra("byteOut", "0 B - 0 B/s");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
