/*
 * Wires both dashboard "latest" pages from their root view. The content list scrolls horizontally
 * with a LatestItemsAdapter, and the picker gets an ItemSelectionAdapter over the same titles and
 * that content list. The root must contain views with the ids picker, txtPageCount and txtEmpty.
 */
package com.evlalin.player.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.List;

import unnamed.ItemSelectionAdapter;

/** Wires one "latest" page: the picker over the titles, the content list and the "X / Y" count. */
final class LatestPage {

    static void bind(View root, RecyclerView content, List<String> titles, List<String> details,
                     boolean downloads, LatestItemsAdapter.Actions actions) {
        DiscreteScrollView picker = root.findViewById(R.id.picker);
        TextView count = root.findViewById(R.id.txtPageCount);
        TextView empty = root.findViewById(R.id.txtEmpty);
        content.setLayoutManager(new LinearLayoutManager(root.getContext(), LinearLayoutManager.HORIZONTAL, false));
        content.setAdapter(new LatestItemsAdapter(titles, details, downloads, actions));
        picker.setAdapter(new ItemSelectionAdapter(titles, content));
        // The picker can take focus from key navigation and in touch mode.
        picker.setFocusable(true);
        picker.setFocusableInTouchMode(true);
        boolean none = titles.isEmpty();
        empty.setVisibility(none ? View.VISIBLE : View.GONE);
        // The count starts at the first record: 12 titles give the format 1 and 12; with no titles
        // it is left blank and the empty text is shown.
        count.setText(none ? "" : root.getContext().getString(R.string.dashboard_records_format, 1, titles.size()));
    }
}
