package com.evlalin.player.vpnFiles;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A proxy profile: name, proxy type, host and port, optional credentials, country and logo, where
 * it came from ("local" or "remote"), whether it is the active one, and when it was added.
 */
@Entity
public class ProxyProfile {

    /** Row id; activate and updateFields in the DAO address profiles by it. */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String profileName;
    private String proxyType;
    private String host;
    private int port;
    private String username;
    private String password;
    private String source;
    private String country;
    private String logo;
    @ColumnInfo(name = "is_active")
    private boolean isActive;
    /** Epoch milliseconds. */
    @ColumnInfo(name = "date_added")
    private long dateAdded;

    /** Leaves every string null, port 0, isActive false and dateAdded 0. */
    public ProxyProfile() {
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getProfileName() { return profileName; }
    public void setProfileName(String profileName) { this.profileName = profileName; }

    public String getProxyType() { return proxyType; }
    public void setProxyType(String proxyType) { this.proxyType = proxyType; }

    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }

    public int getPort() { return port; }
    public void setPort(int port) { this.port = port; }

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }

    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }

    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }

    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }

    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }

    public boolean isActive() { return isActive; }
    public void setActive(boolean active) { this.isActive = active; }

    public long getDateAdded() { return dateAdded; }
    public void setDateAdded(long dateAdded) { this.dateAdded = dateAdded; }
}
