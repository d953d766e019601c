package unnamed;

import java.net.NetworkInterface;
import java.util.Collections;

/** Whether a VPN tunnel is up on the device, read from its network interfaces. */
public final class VpnInterfaceCheck {

    private VpnInterfaceCheck() {
    }

    /** True when an interface of a VPN kind (tun, ppp, ipsec) is up. */
    public static boolean isVpnConnected() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = nif.getName();
                if (nif.isUp() && (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("ipsec"))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
