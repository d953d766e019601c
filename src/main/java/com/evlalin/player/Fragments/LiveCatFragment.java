/*
 * Builds the live TV parental control tab: every live category except those whose streams are all
 * radio, which appear only under the radio tab.
 */
package com.evlalin.player.Fragments;

import android.content.Context;

import com.evlalin.player.GetterSetter.LiveCategoryGetterSetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.AppState;

/** Parental control tab of the live TV categories (those not holding only radio streams). */
public class LiveCatFragment extends CategoryLockFragment {

    @Override
    protected List<Entry> loadCategories(Context context) {
        // radioCategoryIds(true) holds only categories with radio streams and no others, so a
        // mixed category or one with no streams stays here.
        Set<Integer> radioOnly = RadioCatFragment.radioCategoryIds(true);
        ArrayList<Entry> out = new ArrayList<>();
        for (LiveCategoryGetterSetter c : AppState.catalogue.getLiveCategoryGetterSetters(context, false)) {
            if (!radioOnly.contains(c.getCategory_id())) out.add(new Entry(c.getCategory_id(), c.getCategory_name()));
        }
        return out;
    }
}
