/*
 * Holds one series of the listing as a plain value object. The constructor fixes the panel's
 * fields and only name and rating can change later. apiOrder and fave are not constructor
 * arguments; they start at 0 and false until setApiOrder and setFave run. As a Serializable with a
 * fixed serialVersionUID it can be written and read back by Java serialization.
 */
package com.evlalin.player.GetterSetter;

import java.io.Serializable;

/**
 * A series of the panel's get_series list: its position number, name, series id, cover, plot, cast,
 * director, genre, release date, last change, ratings (10-based and 5-based), backdrop(s) (a URL or the JSON
 * text of an array of URLs), trailer id, episode run time and category; plus its position in the panel's
 * listing (apiOrder) and whether it is a favourite.
 */
public class SeriesStreamsGetterSetter implements Serializable {

    /**
     * Java serialization checks this id when reading, so leaving it at 1 keeps earlier streams
     * readable; changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The listing's position number, distinct from series_id.
     */
    private final int num;
    /**
     * Not final: setName may replace it after construction.
     */
    private String name;
    private final int series_id;
    private final String cover;
    private final String plot;
    private final String cast;
    private final String director;
    private final String genre;
    private final String releaseDate;
    private final String last_modified;
    /**
     * Editable through setRating; rating_5based is final, so the two can diverge once rating is
     * changed.
     */
    private String rating;
    private final String rating_5based;
    /**
     * Stored untouched; no splitting of the array form happens here, so getBackdrop_path returns
     * whichever form the caller passed in.
     */
    private final String backdrop_path;
    private final String youtube_trailer;
    private final String episode_run_time;
    private final int category_id;
    /**
     * Defaults to 0 until setApiOrder runs, so unordered rows all share the same value.
     */
    private int apiOrder;
    private boolean fave;

    /**
     * Copies each argument as given, with no validation; dates, ratings and run time stay strings.
     */
    public SeriesStreamsGetterSetter(int num, String name, int series_id, String cover, String plot, String cast, String director, String genre, String releaseDate, String last_modified, String rating, String rating_5based, String backdrop_path, String youtube_trailer, String episode_run_time, int category_id) {
        this.num = num;
        this.name = name;
        this.series_id = series_id;
        this.cover = cover;
        this.plot = plot;
        this.cast = cast;
        this.director = director;
        this.genre = genre;
        this.releaseDate = releaseDate;
        this.last_modified = last_modified;
        this.rating = rating;
        this.rating_5based = rating_5based;
        this.backdrop_path = backdrop_path;
        this.youtube_trailer = youtube_trailer;
        this.episode_run_time = episode_run_time;
        this.category_id = category_id;
    }

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSeries_id() {
        return series_id;
    }

    public String getCover() {
        return cover;
    }

    public String getPlot() {
        return plot;
    }

    public String getCast() {
        return cast;
    }

    public String getDirector() {
        return director;
    }

    public String getGenre() {
        return genre;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getLast_modified() {
        return last_modified;
    }

    public String getRating() {
        return rating;
    }

    /**
     * Changes only the 10-based value; rating_5based keeps its constructed text.
     */
    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRating_5based() {
        return rating_5based;
    }

    public String getBackdrop_path() {
        return backdrop_path;
    }

    public String getYoutube_trailer() {
        return youtube_trailer;
    }

    public String getEpisode_run_time() {
        return episode_run_time;
    }

    public int getCategory_id() {
        return category_id;
    }

    public int getApiOrder() {
        return apiOrder;
    }

    /**
     * The only writer of the listing position, since the constructor leaves it at 0.
     */
    public void setApiOrder(int apiOrder) {
        this.apiOrder = apiOrder;
    }

    public boolean isFave() {
        return fave;
    }

    /**
     * The only writer of the favourite flag; new instances start unmarked.
     */
    public void setFave(boolean fave) {
        this.fave = fave;
    }
}
