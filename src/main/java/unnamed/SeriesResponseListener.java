package unnamed;

import android.content.Context;
import android.view.View;

import com.android.volley.Response;
import com.evlalin.player.Activities.SeriesCategoryActivity;
import com.evlalin.player.R;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * One category's series fetched on demand (get_series&category_id=): they join the catalogue in memory
 * and the category is shown if it is still the one picked; a category the panel has no series for
 * gets its message instead of being fetched again.
 */
public final class SeriesResponseListener implements Response.Listener {
    public final SeriesCategoryActivity activity;
    public final int categoryId;

    public SeriesResponseListener(SeriesCategoryActivity activity, int categoryId) {
        this.activity = activity;
        this.categoryId = categoryId;
    }

    @Override
    public void onResponse(Object response) {
        if (activity.isFinishing()) return;
        ArrayList series;
        try {
            series = SeriesCategoryActivity.parseSeries(activity, (String) response);
        } catch (JSONException e) {
            series = new ArrayList();
        }
        AppState.catalogue.getSeriesStreamsGetterSetters().addAll(series);
        if (activity.selectedCategoryId != categoryId) return;
        if (!series.isEmpty()) {
            activity.loadSeries(categoryId, activity.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getBoolean("isSeriesAllLoaded", false));
            return;
        }
        activity.loadingBar.setVisibility(View.GONE);
        activity.streams = new ArrayList<>();
        activity.posterAdapter.setItems(activity.streams, false);
        activity.noStreamText.setText(activity.getString(R.string.no_series_found));
        activity.noStreamText.setVisibility(View.VISIBLE);
    }
}
