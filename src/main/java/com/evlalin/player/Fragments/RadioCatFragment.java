/*
 * Finds the live categories holding radio streams by scanning the catalogue's live streams, and
 * lists them for the parental control tab; LiveCatFragment calls the same method to leave out
 * radio-only categories.
 */
package com.evlalin.player.Fragments;

import android.content.Context;

import com.evlalin.player.GetterSetter.LiveCategoryGetterSetter;
import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppState;

/** Parental control tab of the radio categories: the live categories holding radio streams. */
public class RadioCatFragment extends CategoryLockFragment {

    /** Ids of the live categories with radio streams; with onlyRadio, those with nothing else. */
    public static Set<Integer> radioCategoryIds(boolean onlyRadio) {
        Set<Integer> radio = new HashSet<>();
        Set<Integer> other = new HashSet<>();
        for (LiveStreamGetterSetter s : AppState.catalogue.getLiveStreamGetterSetters()) {
            String type = s.getStream_type();
            // A stream counts as radio when its stream_type contains "radio" in any case; a null
            // type counts as other.
            if (type != null && type.toLowerCase().contains("radio")) radio.add(s.getCategory_id());
            else other.add(s.getCategory_id());
        }
        // Example: category 5 with one radio and one TV stream lands in both sets, so onlyRadio
        // drops it, while category 6 with only radio streams stays.
        if (onlyRadio) radio.removeAll(other);
        return radio;
    }

    @Override
    protected List<Entry> loadCategories(Context context) {
        Set<Integer> radio = radioCategoryIds(false);
        ArrayList<Entry> out = new ArrayList<>();
        for (LiveCategoryGetterSetter c : AppState.catalogue.getLiveCategoryGetterSetters(context, false)) {
            if (radio.contains(c.getCategory_id())) out.add(new Entry(c.getCategory_id(), c.getCategory_name()));
        }
        return out;
    }
}
