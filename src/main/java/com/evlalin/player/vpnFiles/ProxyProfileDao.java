/*
 * A Room DAO for ProxyProfile rows: lookups by name, active-flag updates, newest-first listing,
 * and syncProfiles. syncProfiles reconciles the rows whose source is 'remote' with a supplied
 * list, matching by profile name. Existing rows with any other source are never changed by the
 * sync, though deleteByName removes a matching name whatever its source.
 */
package com.evlalin.player.vpnFiles;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for proxy profiles.
 */
@Dao
public interface ProxyProfileDao {

    /**
     * Example: remote rows A and B exist and the list holds B and C. A is deleted. B keeps its
     * row, name, country and active flag but takes the list's host, port, type, credentials and
     * logo. C is inserted as remote with the current time. A user row already named C is left
     * alone, so a second C row appears. An empty list returns at once.
     */
    default void syncProfiles(ArrayList list) {
        if (list.isEmpty()) {
            return;
        }

        ArrayList localProfiles = (ArrayList) getAllProfiles();

        // Remove local profiles that are not in remote list
        for (ProxyProfile local : (ArrayList<ProxyProfile>)localProfiles) {
            boolean foundInRemote = false;
            for (ProxyProfile remote : (ArrayList<ProxyProfile>)list) {
                if (local.getProfileName().equals(remote.getProfileName())) {
                    foundInRemote = true;
                    break;
                }
            }
            if (!foundInRemote) {
                deleteRemoteByName(local.getProfileName());
            }
        }

        // Add or update remote profiles
        for (ProxyProfile remote : (ArrayList<ProxyProfile>)list) {
            // A name repeated in the list is inserted the first time and then found and updated
            // the second time, because this lookup runs after each earlier insert.
            ProxyProfile local2 = findByName(remote.getProfileName());
            if (local2 != null) {
                // Update existing profile
                updateFields(local2.getId(), remote.getHost(), remote.getPort(),
                        remote.getProxyType(), remote.getUsername(), remote.getPassword(),
                        remote.getLogo());
            } else {
                // Insert new remote profile
                remote.setSource("remote");
                remote.setDateAdded(System.currentTimeMillis());
                insert(remote);
            }
        }
    }

    /** The profiles the configuration handed over (source "remote"); the sync leaves the user's own alone. */
    @Query("SELECT * FROM ProxyProfile WHERE source = 'remote'")
    List<ProxyProfile> getAllProfiles();

    @Query("SELECT * FROM ProxyProfile WHERE profileName = :profileName AND source = 'remote' LIMIT 1")
    ProxyProfile findByName(String profileName);

    @Query("UPDATE ProxyProfile SET is_active = 0")
    void deactivateAll();

    @Query("DELETE FROM ProxyProfile WHERE profileName = :profileName")
    void deleteByName(String profileName);

    @Query("DELETE FROM ProxyProfile WHERE profileName = :profileName AND source = 'remote'")
    void deleteRemoteByName(String profileName);

    @Query("SELECT * FROM ProxyProfile ORDER BY date_added DESC")
    List<ProxyProfile> getProfilesList();

    @Query("UPDATE ProxyProfile SET is_active = 1 WHERE id = :id")
    void activate(int id);

    @Insert
    void insert(ProxyProfile profile);

    /**
     * Leaves profileName, source, country, is_active and date_added as they were, so an active
     * profile stays active through a sync.
     */
    @Query("UPDATE ProxyProfile SET host = :host, port = :port, proxyType = :proxyType, username = :username, password = :password, logo = :logo WHERE id = :id")
    void updateFields(int id, String host, int port, String proxyType, String username, String password, String logo);

    @Insert
    void save(ProxyProfile profile);
}
