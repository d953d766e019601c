package unnamed;

import com.wireguard.android.backend.Tunnel;

/**
 * Minimal Tunnel for the WireGuard backend that only reports the name it was built with.
 */
public final class WireGuardTunnel implements Tunnel {
    public final String name;

    public WireGuardTunnel(String name) {
        this.name = name;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    /**
     * Backend state changes are accepted and discarded; no state is tracked.
     */
    @Override
    public final void onStateChange(Tunnel.State state) {
    }
}
