/*
 * Room database holding OpenVPN servers and WireGuard, IKEv2 and proxy profiles. Room generates
 * the IKEv2 and proxy DAOs; the other two are built by hand.
 */
package com.evlalin.player.vpnFiles;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import unnamed.VpnDaoImpl;

/** The VPN profiles: OpenVPN servers, WireGuard, IKEv2 and proxy profiles. */
@Database(entities = {ServerFile.class, WgProfile.class, Ikev2Profile.class, ProxyProfile.class}, version = 1, exportSchema = false)
public abstract class VpnDatabase extends RoomDatabase {

    public abstract Ikev2ProfileDao ikev2ProfileDao();

    public abstract ProxyProfileDao proxyProfileDao();

    public VpnDao vpnDao() {
        return new VpnDaoImpl(this, 0);
    }

    // Like vpnDao, each call builds a new VpnDaoImpl over this database, here with selector 6
    // instead of 0.
    public WgProfileDao wgProfileDao() {
        return new VpnDaoImpl(this, 6);
    }
}
