/*
 * Movie category type whose constructor passes id, name, parent id, count and logo unchanged to
 * CategoryGetterSetter, adding no state.
 */
package com.evlalin.player.GetterSetter;

/** A movie category. */
public class MovieCategoryGetterSetter extends CategoryGetterSetter {

    private static final long serialVersionUID = 1L;

    public MovieCategoryGetterSetter(int category_id, String category_name, int parent_id, int count, String logo) {
        super(category_id, category_name, parent_id, count, logo);
    }
}
