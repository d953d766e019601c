package com.evlalin.player.GetterSetter;

/**
 * A season of a series: its number and how many episodes it has (0 when unknown).
 */
public class SeasonGetterSetter {

    private final int season;
    private final int episodeCount;

    public SeasonGetterSetter(int season, int episodeCount) {
        this.season = season;
        this.episodeCount = episodeCount;
    }

    public int getSeason() {
        return season;
    }

    public int getEpisodeCount() {
        return episodeCount;
    }
}
