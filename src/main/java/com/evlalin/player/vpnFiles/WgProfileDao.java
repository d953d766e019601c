package com.evlalin.player.vpnFiles;

import java.util.ArrayList;

/** DAO for WireGuard profiles (implemented by unnamed.VpnDaoImpl). */
public interface WgProfileDao {

    WgProfile findRemoteProfileByName(String profileName);

    ArrayList<WgProfile> getAllRemoteProfiles();

    void deleteAllProfiles();

    /** Deletes the profiles with this name. */
    void deleteByCountryName(String profileName);

    ArrayList<WgProfile> getAllProfiles();

    void deleteProfile(WgProfile profile);

    void insertProfile(WgProfile profile);

    /** Updates a profile's configuration text, endpoint and logo. */
    void updateCredentials(int id, String configData, String endpoint, String logo);

    /**
     * Makes the remote profiles match the given list by name, like the other profile DAOs: an empty
     * list is ignored; remote profiles missing from the list are deleted; a listed profile that
     * already exists as a remote row replaces it, and a new one is inserted as "remote" with the
     * current time.
     */
    default void insertAllProfiles(ArrayList<WgProfile> profiles) {
        if (profiles == null || profiles.isEmpty()) {
            return;
        }
        for (WgProfile local : getAllRemoteProfiles()) {
            boolean found = false;
            for (WgProfile remote : profiles) {
                if (local.getProfileName() != null && local.getProfileName().equals(remote.getProfileName())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                deleteProfile(local);
            }
        }
        for (WgProfile remote : profiles) {
            WgProfile existing = findRemoteProfileByName(remote.getProfileName());
            if (existing != null) {
                deleteProfile(existing);
                remote.setDateAdded(existing.getDateAdded());
            } else {
                remote.setDateAdded(System.currentTimeMillis());
            }
            remote.setId(existing != null ? existing.getId() : 0);
            remote.setSource("remote");
            insertProfile(remote);
        }
    }

    /** Stores a profile the user added. */
    default void save(WgProfile profile) {
        insertProfile(profile);
    }
}
