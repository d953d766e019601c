package com.evlalin.player.GetterSetter;

import java.util.ArrayList;

/**
 * What the movie list shows: a category (or one of the special lists), a search text, a genre and
 * an actor filter, a sort order, and the ids of the locked categories to leave out.
 */
public class MovieQuery {

    public final int categoryId;
    public final String search;
    public final String genre;
    public final String actor;
    public final String sort;
    public final ArrayList<Integer> lockedCategoryIds;

    public MovieQuery(int categoryId, String search, String genre, String actor, String sort,
                      ArrayList<Integer> lockedCategoryIds) {
        this.categoryId = categoryId;
        this.search = search;
        this.genre = genre;
        this.actor = actor;
        this.sort = sort;
        this.lockedCategoryIds = lockedCategoryIds;
    }
}
