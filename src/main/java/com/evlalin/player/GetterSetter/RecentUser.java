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

    /** The profile name, or the username when the account has none. */
    public String displayName() {
        return profileName == null || profileName.trim().isEmpty() ? username : profileName.trim();
    }

    /** The username under a profile name; nothing when the username is already the title. */
    public String displaySubtitle() {
        return displayName().equals(username) ? "" : username;
    }

    /** Up to two initials of the display name, for the avatar. */
    public String avatarInitials() {
        StringBuilder initials = new StringBuilder();
        for (String word : displayName().trim().split("\\s+")) {
            if (!word.isEmpty() && initials.length() < 2) initials.append(Character.toUpperCase(word.charAt(0)));
        }
        return initials.toString();
    }
}
