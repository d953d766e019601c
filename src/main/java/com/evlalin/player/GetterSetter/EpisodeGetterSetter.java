package com.evlalin.player.GetterSetter;

/**
 * An episode of a series (get_series_info, or a row of LPTV.db's Episode_Table): its row id (-1 when it
 * does not come from the table), its episode id (the stream id of /series/ URLs), title, kinopoisk_url (the
 * table keeps the username there), TMDB id, cover, still image, season, series id, file extension and
 * duration.
 */
public class EpisodeGetterSetter {

    private int id;
    private final int episodeID;
    private String title;
    private final String kinopoisk_url;
    private final int tmdb_id;
    private final String cover_big;
    private final String movie_image;
    private final int season;
    private final int seriesID;
    private String container_extension;
    private String duration;

    public EpisodeGetterSetter(int id, int episodeID, String title, String kinopoisk_url, int tmdb_id, String cover_big, String movie_image, int season, int seriesID, String container_extension) {
        this.id = id;
        this.episodeID = episodeID;
        this.title = title;
        this.kinopoisk_url = kinopoisk_url;
        this.tmdb_id = tmdb_id;
        this.cover_big = cover_big;
        this.movie_image = movie_image;
        this.season = season;
        this.seriesID = seriesID;
        this.container_extension = container_extension;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEpisodeID() {
        return episodeID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKinopoisk_url() {
        return kinopoisk_url;
    }

    public int getTmdb_id() {
        return tmdb_id;
    }

    public String getCover_big() {
        return cover_big;
    }

    public String getMovie_image() {
        return movie_image;
    }

    public int getSeason() {
        return season;
    }

    public int getSeriesID() {
        return seriesID;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public void setContainer_extension(String container_extension) {
        this.container_extension = container_extension;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
