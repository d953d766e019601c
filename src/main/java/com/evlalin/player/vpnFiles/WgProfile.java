/*
 * Holds one row of the Room table for WireGuard profiles. Room fills rows through the no-argument
 * constructor and the setters, and the full constructor builds a complete row in code.
 * WgProfileDao reads and writes these rows, and during a sync it keeps each remote row's id and
 * date added.
 */
package com.evlalin.player.vpnFiles;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A WireGuard profile (the Room table WgProfile): name, configuration text, where it came from
 * ("local" or "remote"), country, logo, endpoint, whether it is the active one, and when it was added.
 */
@Entity
public class WgProfile {

    /**
     * With autoGenerate, an id of 0 on insert lets Room pick a new one, so insertAllProfiles sets
     * either the old row's id or 0.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String profileName;
    private String configData;
    private String source;
    private String country;
    private String logo;
    /**
     * Kept beside configData and changed together with it and the logo by updateCredentials.
     */
    private String endpoint;
    @ColumnInfo(name = "is_active")
    private boolean isActive;
    /** Epoch milliseconds. */
    @ColumnInfo(name = "date_added")
    private long dateAdded;

    public WgProfile() {
    }

    /** The arguments follow the table's column order. */
    @Ignore
    public WgProfile(int id, String profileName, String configData, String source, String country,
                     String logo, String endpoint, boolean isActive, long dateAdded) {
        // Copies each argument as given, with no checks, so a null name or config text is stored
        // as null.
        this.id = id;
        this.profileName = profileName;
        this.configData = configData;
        this.source = source;
        this.country = country;
        this.logo = logo;
        this.endpoint = endpoint;
        this.isActive = isActive;
        this.dateAdded = dateAdded;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getProfileName() { return profileName; }
    public void setProfileName(String profileName) { this.profileName = profileName; }

    public String getConfigData() { return configData; }
    public void setConfigData(String configData) { this.configData = configData; }

    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }

    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }

    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }

    public String getEndpoint() { return endpoint; }
    public void setEndpoint(String endpoint) { this.endpoint = endpoint; }

    public boolean isActive() { return isActive; }
    public void setActive(boolean active) { this.isActive = active; }

    public long getDateAdded() { return dateAdded; }
    public void setDateAdded(long dateAdded) { this.dateAdded = dateAdded; }
}
