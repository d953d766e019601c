package unnamed;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import com.evlalin.player.Activities.EpgCategoryActivity;
import com.evlalin.player.Activities.SeriesCategoryActivity;
import com.evlalin.player.GetterSetter.SeriesStreamsGetterSetter;

import java.util.Locale;

/**
 * Typing in a list screen's search field filters its list as the text changes. On the guide
 * screen kind 0 is the channel search (GuideChannelAdapter's filter) and kind 1 the category search
 * (ChannelCategoryAdapter's filter).
 */
public final class SearchTextWatcher implements TextWatcher {

    public final Activity activity;
    public final int kind;

    public SearchTextWatcher(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity instanceof SeriesCategoryActivity) {
            searchSeries((SeriesCategoryActivity) activity, s.toString());
        } else if (activity instanceof EpgCategoryActivity) {
            EpgCategoryActivity epg = (EpgCategoryActivity) activity;
            if (kind == 0 && epg.streamAdapter != null) {
                epg.streamAdapter.getFilter().filter(s.toString());
            } else if (kind == 1 && epg.categoryAdapter != null) {
                epg.categoryAdapter.getFilter().filter(s.toString());
            }
        }
    }

    /**
     * The series screen: kind 0 filters the categories; kind 1 the series by name — in the search-only
     * ALL view the matches come from every series in memory, elsewhere from the grid's category.
     */
    final void searchSeries(SeriesCategoryActivity series, String text) {
        if (kind == 0) {
            if (series.categoryAdapter != null) series.categoryAdapter.getFilter().filter(text);
            return;
        }
        if (series.posterAdapter == null) return;
        String query = text.trim().toLowerCase(Locale.ROOT);
        if (!series.showingSearch) {
            series.posterAdapter.filterByName(query);
            return;
        }
        series.searchResults.clear();
        if (!query.isEmpty()) {
            for (SeriesStreamsGetterSetter item : AppState.catalogue.getSeriesStreamsGetterSetters()) {
                if (item.getName() != null && item.getName().toLowerCase(Locale.ROOT).contains(query)) series.searchResults.add(item);
            }
        }
        series.loadSeries(-1, false);
    }
}
