/*
 * Holds one movie of the listing as a plain value object. The constructor fixes the panel's
 * fields, while name, rating and container extension stay editable through setters. apiOrder and
 * fave are not constructor arguments, so they start at 0 and false until setApiOrder and setFave
 * run. Being Serializable with a fixed serialVersionUID, an instance can be written and read back
 * by Java serialization.
 */
package com.evlalin.player.GetterSetter;

import java.io.Serializable;

/**
 * A movie of the panel's get_vod_streams list (a row of movie_catalog.db's movie_streams): its position
 * number, name, genre, actors, stream type, id, poster, ratings (10-based and 5-based), when it was added, its
 * category, its file extension (container_extension), custom sid and direct source URL; plus its position in
 * the panel's listing (apiOrder) and whether it is a favourite.
 */
public class MovieStreamsGetterSetter implements Serializable {

    /**
     * Java serialization compares this id on read, so keeping it at 1 lets streams written earlier
     * still load after compatible field changes; changing it makes them fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private final int num;
    /**
     * Not final: setName may replace the name after construction, unlike genre or actors.
     */
    private String name;
    private final String genre;
    private final String actors;
    private final String stream_type;
    private final int stream_id;
    private final String stream_icon;
    /**
     * Mutable through setRating, while rating_5based stays as constructed; nothing here keeps the
     * two values in step.
     */
    private String rating;
    private final String rating_5based;
    private final String added;
    private final int category_id;
    private String container_extension;
    private final int custom_sid;
    private final String direct_source;
    /**
     * Defaults to 0, so rows never given an order by setApiOrder all compare equal on it.
     */
    private int apiOrder;
    private boolean fave;

    /**
     * Stores every argument as given, with no null checks or parsing; rating, rating_5based and
     * added stay text exactly as received.
     */
    public MovieStreamsGetterSetter(int num, String name, String genre, String actors, String stream_type, int stream_id, String stream_icon, String rating, String rating_5based, String added, int category_id, String container_extension, int custom_sid, String direct_source) {
        this.num = num;
        this.name = name;
        this.genre = genre;
        this.actors = actors;
        this.stream_type = stream_type;
        this.stream_id = stream_id;
        this.stream_icon = stream_icon;
        this.rating = rating;
        this.rating_5based = rating_5based;
        this.added = added;
        this.category_id = category_id;
        this.container_extension = container_extension;
        this.custom_sid = custom_sid;
        this.direct_source = direct_source;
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

    public String getGenre() {
        return genre;
    }

    public String getActors() {
        return actors;
    }

    public String getStream_type() {
        return stream_type;
    }

    public int getStream_id() {
        return stream_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getRating() {
        return rating;
    }

    /**
     * Changes only the 10-based rating; getRating_5based still returns the constructor's value.
     */
    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRating_5based() {
        return rating_5based;
    }

    public String getAdded() {
        return added;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    /**
     * Replaces the extension given at construction; any later reader of getContainer_extension
     * sees the new value.
     */
    public void setContainer_extension(String container_extension) {
        this.container_extension = container_extension;
    }

    public int getCustom_sid() {
        return custom_sid;
    }

    public String getDirect_source() {
        return direct_source;
    }

    public int getApiOrder() {
        return apiOrder;
    }

    /**
     * The only way to set the listing position, since the constructor leaves it at 0.
     */
    public void setApiOrder(int apiOrder) {
        this.apiOrder = apiOrder;
    }

    public boolean isFave() {
        return fave;
    }

    /**
     * The only way to mark a favourite; a freshly built movie is never one.
     */
    public void setFave(boolean fave) {
        this.fave = fave;
    }
}
