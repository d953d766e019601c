package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import com.evlalin.player.Activities.MovieStreamActivity;
import com.evlalin.player.GetterSetter.MovieCategoryGetterSetter;

/**
 * The movie screen's search boxes (kind 0 the category search, 1 the movie search). The category
 * search filters the category list at once; the movie search is sent (TaskRunnable kind 23) once
 * the text has not changed for 600 ms.
 */
public final class MovieSearchRequest implements TextWatcher {
    public final MovieStreamActivity activity;
    public final int kind;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public MovieSearchRequest(MovieStreamActivity activity, int kind) {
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
        if (kind != 1) {
            filterCategories(s.toString().trim().toLowerCase());
            return;
        }
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        String text = s.toString().trim();
        if (text.isEmpty()) {
            pending = null;
            return;
        }
        pending = new TaskRunnable(23, this, text);
        handler.postDelayed(pending, 600L);
    }

    /** The category search: the categories whose name holds the text, the picked one still marked. */
    private void filterCategories(String text) {
        MovieCategoryAdapter adapter = activity.categoryAdapter;
        java.util.ArrayList<MovieCategoryGetterSetter> shown = new java.util.ArrayList<>();
        adapter.selectedIndex = -1;
        for (MovieCategoryGetterSetter category : activity.categories) {
            if (!category.getCategory_name().toLowerCase().contains(text)) continue;
            if (category.getCategory_id() == activity.selectedCategory) adapter.selectedIndex = shown.size();
            shown.add(category);
        }
        adapter.categories = shown;
        adapter.notifyDataSetChanged();
    }
}
