/*
 * Filters a category list by a search text: performFiltering builds a new list of matches from the
 * source list, and publishResults swaps it into the adapter. Any kind other than 1 or 11 returns
 * results whose values are null, which publishResults then ignores.
 */
package unnamed;

import android.widget.Filter;

import com.evlalin.player.GetterSetter.CategoryGetterSetter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The search filters of the list adapters, picked by kind: 1 the guide's categories
 * (ChannelCategoryAdapter), 11 the series categories (SeriesCategoryAdapter, from its
 * filteredCategories into categories), matched on the name, case-insensitively. An empty text shows all.
 */
public final class CategoryFilter extends Filter {

    public final Object adapter;
    public final int kind;

    public CategoryFilter(Object adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    protected FilterResults performFiltering(CharSequence text) {
        FilterResults results = new FilterResults();
        if (kind != 1 && kind != 11) return results;
        // For example, the text "  News " becomes "news", which matches the name "World NEWS".
        String query = text == null ? "" : text.toString().trim().toLowerCase(Locale.ROOT);
        // Each entry is cast to CategoryGetterSetter below, so the source list may hold only that
        // type.
        ArrayList all = kind == 1 ? ChannelCategoryAdapter.sharedItems : ((SeriesCategoryAdapter) adapter).filteredCategories;
        ArrayList out = new ArrayList();
        if (all != null) {
            for (Object item : all) {
                String name = ((CategoryGetterSetter) item).getCategory_name();
                if (query.isEmpty() || (name != null && name.toLowerCase(Locale.ROOT).contains(query))) out.add(item);
            }
        }
        results.values = out;
        results.count = out.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence text, FilterResults results) {
        if (results.values == null) return;
        if (kind == 11) {
            SeriesCategoryAdapter seriesAdapter = (SeriesCategoryAdapter) adapter;
            seriesAdapter.categories = (ArrayList) results.values;
            // The selection is cleared because the old position would now point at a different row
            // in the new list.
            seriesAdapter.selectedPosition = -1;
            seriesAdapter.notifyDataSetChanged();
            return;
        }
        if (kind != 1) return;
        ChannelCategoryAdapter categoryAdapter = (ChannelCategoryAdapter) adapter;
        // items is static, so this replaces the shown list for every ChannelCategoryAdapter, not
        // just this one.
        ChannelCategoryAdapter.items = (ArrayList) results.values;
        categoryAdapter.selectedPosition = -1;
        categoryAdapter.notifyDataSetChanged();
    }
}
