/*
 * Builds the parental control tab's entries, id and name, from every series category; false turns
 * the adult-word filter off, so hidden categories are listed too.
 */
package com.evlalin.player.Fragments;

import android.content.Context;

import com.evlalin.player.GetterSetter.SeriesCategoryGetterSetter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppState;

/** Parental control tab of the series categories. */
public class SeriesCatFragment extends CategoryLockFragment {

    @Override
    protected List<Entry> loadCategories(Context context) {
        ArrayList<Entry> out = new ArrayList<>();
        for (SeriesCategoryGetterSetter c : AppState.catalogue.getSeriesCategoryGetterSetters(context, false)) {
            out.add(new Entry(c.getCategory_id(), c.getCategory_name()));
        }
        return out;
    }
}
