package com.evlalin.player.GetterSetter;

import java.io.Serializable;

/**
 * A category of the catalogue: its id, its name, its parent category id (0 for a top-level one), how many
 * items it holds and its logo URL. The screens add pseudo-categories with negative ids (-1 ALL,
 * -2 FAVOURITES, -3 RECENTLY WATCHED, -4 RECENTLY ADDED).
 */
public class CategoryGetterSetter implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int category_id;
    private final String category_name;
    private final int parent_id;
    private final int count;
    private String logo;

    public CategoryGetterSetter(int category_id, String category_name, int parent_id, int count, String logo) {
        this.category_id = category_id;
        this.category_name = category_name;
        this.parent_id = parent_id;
        this.count = count;
        this.logo = logo;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public int getParent_id() {
        return parent_id;
    }

    public int getCount() {
        return count;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
