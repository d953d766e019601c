package com.evlalin.player.GetterSetter;

/**
 * A genre or actor of the movie/series filter lists: its name and how many titles have it.
 */
public class FilterItem {

    private String name;
    private final String count;

    public FilterItem(String name, String count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }
}
