package com.evlalin.player.GetterSetter;

/** A saved account of the users_list table. */
public class RecentUser {

    private final String profileName;
    private final String username;
    private final String password;

    public RecentUser(String profileName, String username, String password) {
        this.profileName = profileName;
        this.username = username;
        this.password = password;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
