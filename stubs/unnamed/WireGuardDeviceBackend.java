/*
 * Stand-in for the device part of the WireGuard tunnel library: GoBackend runs wireguard-go through the system's
 * VpnService and a native library, which this machine lacks. This Backend keeps each tunnel's state, tells the
 * tunnel of each change as GoBackend does, refuses to bring a tunnel up without a configuration, and carries no
 * traffic. Runs and tests put it in WireGuardActivity.backend.
 */
package unnamed;

import com.wireguard.android.backend.Backend;
import com.wireguard.android.backend.Statistics;
import com.wireguard.android.backend.Tunnel;
import com.wireguard.config.Config;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class WireGuardDeviceBackend implements Backend {
    public final Map<String, Tunnel.State> states = new HashMap<>();

    @Override
    public Set<String> getRunningTunnelNames() {
        Set<String> up = new HashSet<>();
        for (Map.Entry<String, Tunnel.State> e : states.entrySet()) {
            if (e.getValue() == Tunnel.State.UP) up.add(e.getKey());
        }
        return up;
    }

    @Override
    public Tunnel.State getState(Tunnel tunnel) {
        Tunnel.State state = states.get(tunnel.getName());
        return state == null ? Tunnel.State.DOWN : state;
    }

    @Override
    public Statistics getStatistics(Tunnel tunnel) {
        return null;
    }

    @Override
    public String getVersion() {
        return "stand-in";
    }

    @Override
    public boolean isAlwaysOn() {
        return false;
    }

    @Override
    public boolean isLockdownEnabled() {
        return false;
    }

    @Override
    public synchronized Tunnel.State setState(Tunnel tunnel, Tunnel.State state, Config config) {
        if (state == Tunnel.State.TOGGLE) state = getState(tunnel) == Tunnel.State.UP ? Tunnel.State.DOWN : Tunnel.State.UP;
        if (state == Tunnel.State.UP && config == null) throw new IllegalArgumentException("Trying to bring up a tunnel with no config");
        states.put(tunnel.getName(), state);
        tunnel.onStateChange(state);
        return state;
    }
}
