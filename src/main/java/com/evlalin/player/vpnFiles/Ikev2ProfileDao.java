package com.evlalin.player.vpnFiles;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * DAO for IKEv2 profiles.
 */
@Dao
public interface Ikev2ProfileDao {

    /**
     * Makes local profiles match the given list by profile name. An empty list returns at once, so
     * it never wipes the table. Remote profiles whose names are missing from the list are deleted first; then each
     * listed profile updates the matching row or is inserted as a new remote one. Updates keep the
     * stored name, country, source, active flag and date.
     */
    default void syncProfiles2(ArrayList arrayList) {
        if (arrayList.isEmpty()) {
            return;
        }

        for (Ikev2Profile ikev2Profile : (ArrayList<Ikev2Profile>) getAllProfiles()) {
            boolean found = false;
            Iterator iterator = arrayList.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                // Exact, case-sensitive match; a local profile with a null name throws here.
                if (ikev2Profile.getProfileName().equals(((Ikev2Profile) iterator.next()).getProfileName())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                deleteRemoteByName(ikev2Profile.getProfileName());
            }
        }

        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            Ikev2Profile ikev2Profile = (Ikev2Profile) iterator.next();
            Ikev2Profile findByName2 = findByName2(ikev2Profile.getProfileName());
            if (findByName2 != null) {
                updateFields(findByName2.getId(), ikev2Profile.getServerAddress(), ikev2Profile.getRemoteId(),
                        ikev2Profile.getUsername(), ikev2Profile.getPassword(), ikev2Profile.getLogo());
            } else {
                ikev2Profile.setSource("remote");
                ikev2Profile.setDateAdded(System.currentTimeMillis());
                insert(ikev2Profile);
            }
        }
    }

    /** The profiles the configuration handed over (source "remote"); the sync leaves the user's own alone. */
    @Query("SELECT * FROM Ikev2Profile WHERE source = 'remote'")
    List<Ikev2Profile> getAllProfiles();

    @Query("SELECT * FROM Ikev2Profile WHERE profileName = :profileName AND source = 'remote' LIMIT 1")
    Ikev2Profile findByName2(String profileName);

    @Query("UPDATE Ikev2Profile SET is_active = 0")
    void deactivateAll();

    @Query("DELETE FROM Ikev2Profile WHERE profileName = :profileName")
    void deleteByName(String profileName);

    @Query("DELETE FROM Ikev2Profile WHERE profileName = :profileName AND source = 'remote'")
    void deleteRemoteByName(String profileName);

    @Query("SELECT * FROM Ikev2Profile ORDER BY date_added DESC")
    List<Ikev2Profile> getProfilesList();

    @Query("UPDATE Ikev2Profile SET is_active = 1 WHERE id = :id")
    void activate(int id);

    @Insert
    void insert(Ikev2Profile profile);

    @Query("UPDATE Ikev2Profile SET serverAddress = :server, remoteId = :remoteId, username = :username, password = :password, logo = :logo WHERE id = :id")
    void updateFields(int id, String server, String remoteId, String username, String password, String logo);

    @Insert
    void save(Ikev2Profile profile);
}
