package com.evlalin.player.GetterSetter;

/**
 * A category of the parental-control lists: its id (the LPTV_PREF key of its lock), its name and whether
 * it is locked.
 */
public class LockCat {

    private final String catId;
    private final String catName;
    private boolean locked;

    public LockCat(String catId, String catName, boolean locked) {
        this.catId = catId;
        this.catName = catName;
        this.locked = locked;
    }

    public String getCatId() {
        return catId;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
