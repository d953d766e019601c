package com.evlalin.player.GetterSetter;

/**
 * An episode of the season screen's list: its episode id (the stream id of /series/ URLs), its number in
 * the season, title, season and file extension.
 */
public class SeasonEpisodeGetterSetter {

    private final int episodeID;
    private final int episodeNum;
    private String title;
    private final int season;
    private String container_extension;

    public SeasonEpisodeGetterSetter(int episodeID, int episodeNum, String title, int season, String container_extension) {
        this.episodeID = episodeID;
        this.episodeNum = episodeNum;
        this.title = title;
        this.season = season;
        this.container_extension = container_extension;
    }

    public int getEpisodeID() {
        return episodeID;
    }

    public int getEpisodeNum() {
        return episodeNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSeason() {
        return season;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public void setContainer_extension(String container_extension) {
        this.container_extension = container_extension;
    }
}
