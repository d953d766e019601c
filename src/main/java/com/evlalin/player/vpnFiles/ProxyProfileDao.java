package com.evlalin.player.vpnFiles;

import java.util.ArrayList;

/**
 * DAO for proxy profiles.
 */
public interface ProxyProfileDao {

    /**
     * Same name-keyed sync as the IKEv2 DAO. An empty list is ignored rather than treated as
     * "delete all". Updates copy host, port, type, credentials and logo; country, source, active
     * flag and date keep their stored values.
     */
    default void syncProfiles(ArrayList list) {
        if (list.isEmpty()) {
            return;
        }

        ArrayList localProfiles = getAllProfiles();

        // Remove local profiles that are not in remote list
        for (ProxyProfile local : (ArrayList<ProxyProfile>)localProfiles) {
            boolean foundInRemote = false;
            for (ProxyProfile remote : (ArrayList<ProxyProfile>)list) {
                // equals is called on the local name, so a null local name throws.
                if (local.getProfileName().equals(remote.getProfileName())) {
                    foundInRemote = true;
                    break;
                }
            }
            if (!foundInRemote) {
                deleteByName(local.getProfileName());
            }
        }

        // Add or update remote profiles
        for (ProxyProfile remote : (ArrayList<ProxyProfile>)list) {
            ProxyProfile local2 = findByName(remote.getProfileName());
            if (local2 != null) {
                // Update existing profile
                updateFields(local2.getId(), remote.getHost(), remote.getPort(),
                        remote.getProxyType(), remote.getUsername(), remote.getPassword(),
                        remote.getLogo());
            } else {
                // Insert new remote profile
                remote.setSource("remote");
                // Only new rows get the current time; updated rows keep their original date.
                remote.setDateAdded(System.currentTimeMillis());
                insert(remote);
            }
        }
    }

    ArrayList getAllProfiles();

    ProxyProfile findByName(String profileName);

    void deactivateAll();

    void deleteByName(String profileName);

    ArrayList getProfilesList();

    void activate(int id);

    void insert(ProxyProfile profile);

    void updateFields(int id, String host, int port, String proxyType, String username, String password, String logo);

    void save(ProxyProfile profile);
}
