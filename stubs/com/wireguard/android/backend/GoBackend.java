/*
 * Stand-in for the WireGuard tunnel library's GoBackend, its device part: the library's runs wireguard-go through
 * the system's VpnService and a native library, which this machine lacks, so the build takes this class in its
 * place. It keeps each tunnel's state, tells the tunnel of each change as GoBackend does, refuses to bring a tunnel
 * up without a configuration, and carries no traffic.
 */
package com.wireguard.android.backend;

import android.content.Context;

import com.wireguard.config.Config;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class GoBackend implements Backend {
    private final Map<String, Tunnel.State> states = new HashMap<>();

    public GoBackend(Context context) {
    }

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
