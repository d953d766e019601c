/*
 * RecyclerView adapter that shows series categories as rows with a title, an optional logo and an
 * item count, and highlights the row at selectedPosition. The count comes from a different source
 * depending on the category name. ALL and RECENTLY ADDED read shared preferences, and FAVOURITES
 * and RECENTLY WATCHED count SQLite rows. Any other category uses its own count, or a per-user
 * preference when that count is zero. Clicks and long clicks go to CategoryClickListener and
 * CategoryLongClickListener, and filtering goes to CategoryFilter.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.Activities.SeriesCategoryActivity;
import com.evlalin.player.GetterSetter.SeriesCategoryGetterSetter;
import com.evlalin.player.R;

import java.io.IOException;
import java.util.ArrayList;

public final class SeriesCategoryAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Backs both getItemCount and onBindViewHolder, so the rows shown are whatever list is stored
     * here.
     */
    public ArrayList<SeriesCategoryGetterSetter> categories;
    public SeriesCategoryActivity activity;
    public ArrayList<SeriesCategoryGetterSetter> filteredCategories;
    public Dialog dialog;
    /** The parental PIN dialog of the last locked category clicked. */
    public Dialog passwordDialog;
    public AppConfig loader;
    /**
     * Position drawn with the selected background and bottom line.
     */
    public int selectedPosition;
    /**
     * Used as the query argument for the favourites and watched counts and in the per-category
     * preference key.
     */
    public String username;
    public SeriesCategoryActivity activityRef;

    @Override
    public final int getItemCount() {
        return this.categories.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.custom_category_live_layout, viewGroup, false);
        SeriesCategoryViewHolder seriesCategoryViewHolder = new SeriesCategoryViewHolder(inflate);
        seriesCategoryViewHolder.countView = inflate.findViewById(R.id.count);
        // countText and countView refer to the same TextView.
        seriesCategoryViewHolder.countText = seriesCategoryViewHolder.countView;
        seriesCategoryViewHolder.titleView = inflate.findViewById(R.id.category_name);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension's pixel size is applied without
        // further scaling.
        seriesCategoryViewHolder.titleView.setTextSize(0, inflate.getResources().getDimensionPixelSize(R.dimen.row_label_vod));
        ImageView imageView = inflate.findViewById(R.id.imageCategory);
        seriesCategoryViewHolder.imageCardView = inflate.findViewById(R.id.imageLayout);
        seriesCategoryViewHolder.selectedBackground = inflate.findViewById(R.id.selectedBg);
        seriesCategoryViewHolder.imageView = imageView;
        seriesCategoryViewHolder.bottomLine = inflate.findViewById(R.id.bottomLine);
        return seriesCategoryViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SeriesCategoryViewHolder seriesCategoryViewHolder = (SeriesCategoryViewHolder) viewHolder;
        String username = this.username;
        SeriesCategoryGetterSetter seriesCategoryGetterSetter = (SeriesCategoryGetterSetter) this.categories.get(i);
        TextView textView = seriesCategoryViewHolder.titleView;
        View selectedBackground = seriesCategoryViewHolder.selectedBackground;
        View bottomLine = seriesCategoryViewHolder.bottomLine;
        TextView countView = seriesCategoryViewHolder.countView;
        ImageView imageView = seriesCategoryViewHolder.imageView;
        CardView cardView = seriesCategoryViewHolder.imageCardView;
        SeriesCategoryActivity seriesCategoryActivity = this.activity;
        textView.setText(AppState.localize(seriesCategoryActivity, seriesCategoryGetterSetter.getCategory_name()));
        // With no logo the image card is hidden.
        if (seriesCategoryGetterSetter.getLogo() == null || seriesCategoryGetterSetter.getLogo().isEmpty()) {
            cardView.setVisibility(View.GONE);
        } else if (seriesCategoryGetterSetter.getLogo().contains("svg")) {
            try {
                UiUtils.loadImage(seriesCategoryActivity, seriesCategoryGetterSetter.getLogo(), imageView);
                cardView.setVisibility(View.VISIBLE);
            } catch (RuntimeException e) {
                // the logo stays hidden when it cannot be loaded
            }
        } else {
            // Other logos load through ImageLoader, with the theme's loading and no-poster
            // drawables as the placeholder and error images.
            cardView.setVisibility(View.VISIBLE);
            AppHelpers.resetImageView(imageView);
            ImageRequestBuilder imageRequest = ImageLoader.instance.with(seriesCategoryActivity).load(seriesCategoryGetterSetter.getLogo());
            imageRequest.placeholderDrawable = UiUtils.resolveDrawableAttr(seriesCategoryActivity, R.attr.loading_poster_cat);
            imageRequest.errorDrawable = UiUtils.resolveDrawableAttr(seriesCategoryActivity, R.attr.no_poster_cat);
            imageRequest.into(imageView);
        }
        String string;
        // Names match exactly, case included; the four fixed names replace any logo with a
        // built-in icon and force the card visible.
        if (seriesCategoryGetterSetter.getCategory_name().equals("ALL")) {
            // ALL and RECENTLY ADDED read stored totals from LPTV_PREF and default to "0".
            string = seriesCategoryActivity.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("seriesCount", "0");
            countView.setText(String.valueOf(string));
            AppHelpers.setCategoryIcon(imageView, R.drawable.ic_cat_all);
            cardView.setVisibility(View.VISIBLE);
        } else if (seriesCategoryGetterSetter.getCategory_name().equals("RECENTLY ADDED")) {
            string = seriesCategoryActivity.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("latestSeriesCount", "0");
            countView.setText(String.valueOf(string));
            cardView.setVisibility(View.VISIBLE);
            AppHelpers.setCategoryIcon(imageView, R.drawable.ic_cat_new);
        } else if (seriesCategoryGetterSetter.getCategory_name().equals("FAVOURITES")) {
            StringBuilder favorites = new StringBuilder("");
            LiveTvDatabaseHelper databaseHelper = new LiveTvDatabaseHelper(seriesCategoryActivity);
            int count;
            // Favourites count the series_favorites rows whose director column equals the
            // username. String.valueOf turns a null username into the text "null", and any query
            // error counts as 0.
            try (Cursor cursor = databaseHelper.getWritableDatabase()
                        .rawQuery("SELECT * FROM series_favorites WHERE director = ?", new String[]{String.valueOf(username)})) {
                count = cursor.getCount();
            } catch (Exception e) {
                count = 0;
            } finally {
                // The helper's database is closed once the cursor is done, whether or not the
                // query failed.
                databaseHelper.getReadableDatabase().close();
            }
            string = favorites.append(count).toString();
            countView.setText(String.valueOf(string));
            cardView.setVisibility(View.VISIBLE);
            AppHelpers.setCategoryIcon(imageView, R.drawable.ic_cat_favourites);
        } else if (seriesCategoryGetterSetter.getCategory_name().equals("RECENTLY WATCHED")) {
            LiveTvDatabaseHelper watchedHelper = new LiveTvDatabaseHelper(seriesCategoryActivity);
            // Recently watched counts the Episode_Table rows whose kinopoisk_url column equals the
            // username.
            try (Cursor cursor = watchedHelper.getWritableDatabase()
                    .rawQuery("SELECT * FROM Episode_Table WHERE kinopoisk_url = ?", new String[]{String.valueOf(username)})) {
                string = "" + cursor.getCount();
            } finally {
                watchedHelper.getReadableDatabase().close();
            }
            countView.setText(String.valueOf(string));
            cardView.setRadius(12.5f);
            cardView.setVisibility(View.VISIBLE);
            AppHelpers.setCategoryIcon(imageView, R.drawable.ic_cat_recent);
        } else {
            // Other categories show their own count when it is nonzero. Zero falls back to the
            // preference key series_<category id>_<username>, so id 42 and user u1 read
            // series_42_u1.
            if (seriesCategoryGetterSetter.getCount() != 0) {
                string = String.valueOf(seriesCategoryGetterSetter.getCount());
            } else {
                string = seriesCategoryActivity.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE)
                        .getString("series_" + seriesCategoryGetterSetter.getCategory_id() + "_" + username, "0");
            }
            countView.setText(String.valueOf(string));
        }
        // The text "0", from any source, hides the count view; any other text shows it.
        if (!string.equals("0")) {
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
        }
        // The selected row gets its highlight unless SeriesCategoryActivity.refreshRequired is
        // set; on TV it also takes focus and posts a ViewPostTask with tag 2.
        if (this.selectedPosition == i) {
            if (!SeriesCategoryActivity.refreshRequired) {
                bottomLine.setVisibility(View.VISIBLE);
                selectedBackground.setVisibility(View.VISIBLE);
                if (AppState.isTv) {
                    seriesCategoryViewHolder.itemView.setFocusableInTouchMode(true);
                    seriesCategoryViewHolder.itemView.requestFocus();
                    seriesCategoryViewHolder.itemView.post(new ViewPostTask(seriesCategoryViewHolder.itemView, 2));
                }
            }
        } else {
            // Non-selected rows clear both highlight views, which matters because holders are
            // reused across positions.
            bottomLine.setVisibility(View.GONE);
            selectedBackground.setVisibility(View.GONE);
        }
        // Both listeners capture the position and item at bind time; the click listener is tagged
        // 5 and the long-click one 1.
        seriesCategoryViewHolder.itemView.setOnClickListener(new CategoryClickListener(i, 5, this, seriesCategoryViewHolder, seriesCategoryGetterSetter));
        seriesCategoryViewHolder.itemView.setOnLongClickListener(new CategoryLongClickListener(this, seriesCategoryGetterSetter, seriesCategoryViewHolder, 1));
        if (AppState.isTv) {
            seriesCategoryViewHolder.itemView.setFocusableInTouchMode(true);
            // On TV, pressing right from any category row moves focus to R.id.channel_rcv.
            seriesCategoryViewHolder.itemView.setNextFocusRightId(R.id.channel_rcv);
        }
        // The accessibility text reuses the localized name shown as the title.
        AccessibilityUtils.setDescription(seriesCategoryViewHolder.itemView, AppState.localize(seriesCategoryActivity, seriesCategoryGetterSetter.getCategory_name()));
    }

    @Override
    public final Filter getFilter() {
        // A new CategoryFilter with tag 11 is made on each call.
        return new CategoryFilter(this, 11);
    }
}
