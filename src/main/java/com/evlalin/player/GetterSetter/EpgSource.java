package com.evlalin.player.GetterSetter;

import java.io.Serializable;

/**
 * An XMLTV guide source the user added: its name, the address its guide is read from (a URL, or a
 * label for an imported local file) and when it was last refreshed ("dd/MM/yyyy HH:mm").
 */
public class EpgSource implements Serializable {

    private String name;
    private String url;
    private String lastUpdated;

    public EpgSource(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * The name of the source's cache file: the source name with every character other than a
     * letter, digit, '-' or '_' replaced by '_', so it is safe as a file name.
     */
    public String getKey() {
        return name == null ? "" : name.replaceAll("[^A-Za-z0-9_-]", "_");
    }
}
