/*
 * A Room entity holding one IKEv2 profile per row: name, server, remote id, credentials, country,
 * logo, source, active flag and time added. The DAO selects rows by profileName and source,
 * toggles the is_active column and sorts on date_added. The manager activity shows these objects
 * in its list and passes one to connect.
 */
package com.evlalin.player.vpnFiles;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * IKEv2 VPN profile.
 */
@Entity
public class Ikev2Profile {

    @PrimaryKey(autoGenerate = true)
    private int id;

    private String profileName;
    private String serverAddress;
    private String remoteId;
    private String username;
    private String password;
    private String source;    // "remote" for synced profiles
    private String country;
    private String logo;
    /**
     * The column is named is_active rather than after the field. The DAO's UPDATE queries use that
     * column name, so renaming either side breaks them.
     */
    @ColumnInfo(name = "is_active")
    private boolean isActive;
    /**
     * Stored as date_added and used for newest-first ordering; the sync sets it from
     * System.currentTimeMillis when it inserts a row.
     */
    @ColumnInfo(name = "date_added")
    private long dateAdded;

    /**
     * Room builds rows through this no-arg constructor plus the setters, so every field starts at
     * its Java default until set.
     */
    public Ikev2Profile() {
    }

    public String getCountry() {
        return country;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getPassword() {
        return password;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getSource() {
        return source;
    }

    public String getUsername() {
        return username;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Ignore
    public Ikev2Profile(int id, String profileName, String serverAddress, String remoteId,
            String username, String password, String source, String country, String logo,
            boolean isActive, long dateAdded) {
        this.id = id;
        this.profileName = profileName;
        this.serverAddress = serverAddress;
        this.remoteId = remoteId;
        this.username = username;
        this.password = password;
        this.source = source;
        this.country = country;
        this.logo = logo;
        this.isActive = isActive;
        this.dateAdded = dateAdded;
    }
}
