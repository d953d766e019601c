package com.evlalin.player.vpnFiles;

/**
 * A WireGuard profile (the Room table WgProfile): name, configuration text, where it came from
 * ("local" or "remote"), country, logo, endpoint, whether it is the active one, and when it was added.
 */
public class WgProfile {

    private int id;
    private String profileName;
    private String configData;
    private String source;
    private String country;
    private String logo;
    private String endpoint;
    private boolean isActive;
    /** Epoch milliseconds. */
    private long dateAdded;

    /** Leaves every string null, isActive false and dateAdded 0. */
    public WgProfile() {
    }

    /** The arguments follow the table's column order. */
    public WgProfile(int id, String profileName, String configData, String source, String country,
                     String logo, String endpoint, boolean isActive, long dateAdded) {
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
