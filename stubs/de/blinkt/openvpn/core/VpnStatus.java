/* Stand-in for vpnLib's VpnStatus (see de.blinkt.openvpn.OpenVpnApi): where the library keeps its log. */
package de.blinkt.openvpn.core;

import java.io.File;

public class VpnStatus {
    public static File logCacheDir;

    public static void initLogCache(File cacheDir) {
        logCacheDir = cacheDir;
    }
}
