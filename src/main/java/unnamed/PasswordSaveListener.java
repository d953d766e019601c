package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.R;

/**
 * The parental PIN dialog's OK button for a locked category. The typed PIN is checked against
 * LPTV_PREF "parentalPassword" (or app_config "adult_pin" when that is empty). A right PIN is kept
 * in AppState.verifiedPassword for the session, the dialog closes and the category opens as an
 * unlocked one does; a wrong PIN shows a message and leaves the dialog open.
 * Kinds: 0 live (CategoryListAdapter), 1 movie (MovieCategoryAdapter), 2 series (SeriesCategoryAdapter).
 */
public final class PasswordSaveListener implements View.OnClickListener {

    public final Object adapter;
    public final View selectedView;
    public final int position;
    public final int categoryId;
    public final String categoryName;
    public final int kind;

    public PasswordSaveListener(Object adapter, View selectedView, int position, int categoryId, String categoryName, int kind) {
        this.adapter = adapter;
        this.selectedView = selectedView;
        this.position = position;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.kind = kind;
    }

    public PasswordSaveListener(SeriesCategoryAdapter adapter, View selectedView, int position, int categoryId) {
        this(adapter, selectedView, position, categoryId, null, 2);
    }

    @Override
    public void onClick(View view) {
        Dialog dialog;
        Context context;
        switch (kind) {
            case 0:
                dialog = ((CategoryListAdapter) adapter).passwordDialog;
                context = ((CategoryListAdapter) adapter).activity;
                break;
            case 1:
                dialog = ((MovieCategoryAdapter) adapter).passwordDialog;
                context = ((MovieCategoryAdapter) adapter).context;
                break;
            default:
                dialog = ((SeriesCategoryAdapter) adapter).passwordDialog;
                context = ((SeriesCategoryAdapter) adapter).activity;
                break;
        }
        EditText input = dialog.findViewById(R.id.et_parental_password);
        String typed = input.getText().toString().trim();
        String pin = SettingsDialogClickListener.parentalPin(context);
        if (typed.isEmpty() || !typed.equals(pin)) {
            input.setText("");
            Toast.makeText(context, context.getString(R.string.pin_wrong), Toast.LENGTH_SHORT).show();
            return;
        }
        AppState.verifiedPassword = typed;
        dialog.dismiss();
        switch (kind) {
            case 0: {
                CategoryListAdapter live = (CategoryListAdapter) adapter;
                select(live, live.selectedPosition);
                live.selectedPosition = position;
                live.activity.showChannelList();
                live.activity.selectCategory(position, categoryId);
                return;
            }
            case 1: {
                MovieCategoryAdapter movies = (MovieCategoryAdapter) adapter;
                select(movies, movies.selectedIndex);
                movies.selectedIndex = position;
                movies.activity.selectCategory(categoryId);
                return;
            }
            default: {
                SeriesCategoryAdapter series = (SeriesCategoryAdapter) adapter;
                select(series, series.selectedPosition);
                series.selectedPosition = position;
                series.activity.selectCategory(categoryId);
            }
        }
    }

    /** Highlights the clicked row and redraws the row that had the highlight. */
    private void select(RecyclerView.Adapter rows, int previous) {
        if (selectedView != null) {
            selectedView.setVisibility(View.VISIBLE);
        }
        if (previous != -1 && previous != position) {
            rows.notifyItemChanged(previous);
        }
        rows.notifyItemChanged(position);
    }
}
