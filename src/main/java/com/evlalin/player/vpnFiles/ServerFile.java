package com.evlalin.player.vpnFiles;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * OpenVPN server file configuration.
 */
@Entity
public class ServerFile {

    @PrimaryKey(autoGenerate = true)
    private int id;

    private String countryName;
    private String ovpnUserName;
    private String ovpnUserPassword;
    private String filePath;
    /**
     * Stored in the column is_remote_vpn, which any query on this flag must use instead of the
     * field name.
     */
    @ColumnInfo(name = "is_remote_vpn")
    private boolean isRemoteVpn;
    private String country;
    private String logo;

    /**
     * Room's constructor. country and logo start as empty strings, while the other strings stay
     * null until a setter runs.
     */
    public ServerFile() {
        this.country = "";
        this.logo = "";
    }

    public String getCountry() {
        return country;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getOvpnUserName() {
        return ovpnUserName;
    }

    public String getOvpnUserPassword() {
        return ovpnUserPassword;
    }

    public boolean isRemoteVpn() {
        return isRemoteVpn;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOvpnUserName(String ovpnUserName) {
        this.ovpnUserName = ovpnUserName;
    }

    public void setOvpnUserPassword(String ovpnUserPassword) {
        this.ovpnUserPassword = ovpnUserPassword;
    }

    public void setRemoteVpn(boolean remoteVpn) {
        isRemoteVpn = remoteVpn;
    }

    @Ignore
    public ServerFile(int id, String countryName, String ovpnUserName, String ovpnUserPassword, String filePath, boolean isRemoteVpn, String country, String logo) {
        this.id = id;
        this.countryName = countryName;
        this.ovpnUserName = ovpnUserName;
        this.ovpnUserPassword = ovpnUserPassword;
        this.filePath = filePath;
        this.isRemoteVpn = isRemoteVpn;
        this.country = country;
        this.logo = logo;
    }
}
