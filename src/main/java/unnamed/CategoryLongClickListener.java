/*
 * Handles a long press on a movie or series category row by offering a one-item options dialog for
 * that category. The kind given at construction decides how host, item and callbacks are cast: 0
 * means a MovieCategoryAdapter, a movie category and a MovieViewHolder, and any other value means
 * the series equivalents. A category id of -3 gets a flush-all-records option wired to a
 * DispatchAction on the view holder. A positive id gets a refresh option wired to a
 * CallbackRouter, and any other id shows nothing and leaves the press unconsumed.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.evlalin.player.GetterSetter.MovieCategoryGetterSetter;
import com.evlalin.player.GetterSetter.SeriesCategoryGetterSetter;
import com.evlalin.player.R;

import java.io.Serializable;

public final class CategoryLongClickListener implements View.OnLongClickListener {
    public final Serializable item;
    public final androidx.recyclerview.widget.RecyclerView.Adapter host;
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder callbacks;
    /**
     * Selects the movie branch when 0 and the series branch for any other value; it must agree
     * with the runtime types of host, item and callbacks, or the casts in onLongClick throw
     * ClassCastException.
     */
    public final int kind;

    public CategoryLongClickListener(androidx.recyclerview.widget.RecyclerView.Adapter host, Serializable item,
                                     androidx.recyclerview.widget.RecyclerView.ViewHolder callbacks, int kind) {
        this.kind = kind;
        this.host = host;
        this.item = item;
        this.callbacks = callbacks;
    }

    @Override
    public final boolean onLongClick(View v) {
        Context context;
        switch (kind) {
            case 0:
                MovieCategoryAdapter movieHost =
                        (MovieCategoryAdapter) host;
                context = movieHost.context;
                MovieCategoryGetterSetter movieCat =
                        (MovieCategoryGetterSetter) item;
                // The -3 case is tested before the positive-id case: id 7 skips this branch and
                // gets the refresh option, while id 0 or -1 matches neither and returns false.
                if (movieCat.getCategory_id() == -3) {
                    OptionsDialog.show(context,
                            movieCat.getCategory_name(),
                            new int[]{R.drawable.delete_icon2},
                            new String[]{context.getString(R.string.flush_all_records)},
                            new AppUpdateFailureListener(28,
                                    new DispatchAction(this,
                                            (MovieViewHolder) callbacks, 5, movieCat)));
                    return true;
                } else if (movieCat.getCategory_id() > 0) {
                    OptionsDialog.show(context,
                            movieCat.getCategory_name(),
                            new int[]{R.drawable.refresh_icon2},
                            new String[]{context.getString(R.string.refresh_category)},
                            new AppUpdateFailureListener(28,
                                    new CallbackRouter(13, this, movieCat)));
                    return true;
                } else {
                    return false;
                }
            // Any kind other than 0 lands here, so a wrong kind value leads to series casts on
            // movie objects.
            default:
                SeriesCategoryAdapter seriesHost =
                        (SeriesCategoryAdapter) host;
                // The series adapter exposes its Context through an activity field rather than the
                // context field read in the movie branch.
                context = seriesHost.activity;
                SeriesCategoryGetterSetter seriesCat =
                        (SeriesCategoryGetterSetter) item;
                if (seriesCat.getCategory_id() == -3) {
                    OptionsDialog.show(context,
                            seriesCat.getCategory_name(),
                            new int[]{R.drawable.delete_icon2},
                            new String[]{context.getString(R.string.flush_all_records)},
                            new AppUpdateFailureListener(3,
                                    new DispatchAction(this,
                                            (SeriesCategoryViewHolder) callbacks, 10, seriesCat)));
                    return true;
                } else if (seriesCat.getCategory_id() > 0) {
                    OptionsDialog.show(context,
                            seriesCat.getCategory_name(),
                            new int[]{R.drawable.refresh_icon2},
                            new String[]{context.getString(R.string.refresh_category)},
                            new AppUpdateFailureListener(3,
                                    new CallbackRouter(18, this, seriesCat)));
                    return true;
                } else {
                    return false;
                }
        }
    }
}
