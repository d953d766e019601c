package com.evlalin.player.GetterSetter;

/** One recording file in the recordings list: the name shown and the file's full path. */
public class ModelStatus {

    /** The text shown for the row, normally the file name. */
    private String path;
    /** The absolute path of the recorded file. */
    private String full_path;

    public ModelStatus(String path, String full_path) {
        this.path = path;
        this.full_path = full_path;
    }

    public String getPath() {
        return path;
    }

    public String getFull_path() {
        return full_path;
    }
}
