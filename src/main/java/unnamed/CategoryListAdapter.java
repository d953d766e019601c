/*
 * Binds live TV category rows in a RecyclerView, each showing a localized name, an optional logo,
 * a channel count badge and a selection highlight. Row data comes from the static categories list,
 * which every instance shares. Counts come from different places by row: shared preferences for
 * ALL, the database for FAVOURITES and RECENTLY WATCHED, and the item or a per-profile preference
 * for the rest. onCreateViewHolder records the card's layout radius, which onBindViewHolder
 * restores on every bind, and getFilter hands filtering to a CategoryFilter built on this adapter.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.GetterSetter.LiveCategoryGetterSetter;
import com.evlalin.player.R;

import java.util.ArrayList;

public final class CategoryListAdapter extends RecyclerView.Adapter implements Filterable {

    public Dialog dialog;

    /** The parental PIN dialog of the last locked category clicked. */
    public Dialog passwordDialog;

    public ChannelLiveActivity liveActivity;

    public ChannelLiveActivity channelActivity;

    public ChannelLiveActivity activity;

    /**
     * Static, so every adapter instance reads the same list; getItemCount and onBindViewHolder
     * both index into it.
     */
    public static ArrayList categories;

    public static ArrayList filteredCategories;
    public AppConfig itemSelectionHandler;

    /**
     * Profile whose favourites count, recent history count and per-category stored counts are
     * shown.
     */
    public String profileId;

    /**
     * Adapter position drawn with the highlight views; on TV that row also requests focus when
     * bound.
     */
    public int selectedPosition;

    /**
     * Radius read from the most recently inflated card; every bind resets its row to this value.
     */
    private float defaultCardRadius;

    @Override
    public final int getItemCount() {
        return categories.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Holders come from onCreateViewHolder, which only creates ChannelCategoryViewHolder, so
        // the cast holds.
        ChannelCategoryViewHolder channelCategoryViewHolder2 = (ChannelCategoryViewHolder) viewHolder;
        String str = this.profileId;
        final LiveCategoryGetterSetter liveCategoryGetterSetter = (LiveCategoryGetterSetter) categories.get(position);
        TextView textView = channelCategoryViewHolder2.categoryNameText;
        View view = channelCategoryViewHolder2.bottomLine;
        View view2 = channelCategoryViewHolder2.selectedBg;
        TextView textView2 = channelCategoryViewHolder2.countText;
        ImageView imageView = channelCategoryViewHolder2.imageCategory;
        CardView cardView = channelCategoryViewHolder2.imageLayout;
        final ChannelLiveActivity channelLiveActivity = this.activity;
        textView.setText(AppState.localizedName(channelLiveActivity, liveCategoryGetterSetter.getCategory_name()));
        if (liveCategoryGetterSetter.getLogo() == null || liveCategoryGetterSetter.getLogo().isEmpty()) {
            cardView.setVisibility(View.GONE);
        } else if (liveCategoryGetterSetter.getLogo().contains("svg")) {
            try {
                UiUtils.loadImage(channelLiveActivity, liveCategoryGetterSetter.getLogo(), imageView);
                // The card is shown only after the load returns. If it throws, the
                // card is hidden.
                cardView.setVisibility(View.VISIBLE);
            } catch (Exception unused) {
                cardView.setVisibility(View.GONE);
            }
        } else {
            cardView.setVisibility(View.VISIBLE);
            AppHelpers.resetImageView(imageView);
            ImageRequestBuilder request = ImageLoader.instance.with(channelLiveActivity).load(liveCategoryGetterSetter.getLogo());
            // Placeholder and error images are resolved from theme attributes, so they follow the
            // active theme.
            request.placeholderDrawable = UiUtils.resolveDrawableAttr(channelLiveActivity, R.attr.loading_poster_cat);
            request.errorDrawable = UiUtils.resolveDrawableAttr(channelLiveActivity, R.attr.no_poster_cat);
            request.into(imageView);
        }
        // Reset before the branches below because holders are recycled: a row last bound as
        // RECENTLY WATCHED would otherwise keep the 12.5 radius.
        cardView.setRadius(this.defaultCardRadius);
        String str2;
        // The three special names match exactly and case-sensitively; each replaces the logo with
        // a built-in icon and forces the card visible even when no logo was given.
        if (liveCategoryGetterSetter.getCategory_name().equals("ALL")) {
            // Total channel count kept as a string preference, "0" when never stored.
            str2 = channelLiveActivity.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("channelsCount", "0");
            textView2.setText(String.valueOf(str2));
            AppHelpers.setCategoryIcon(imageView, R.drawable.ic_cat_all);
            cardView.setVisibility(View.VISIBLE);
        } else if (liveCategoryGetterSetter.getCategory_name().equals("FAVOURITES")) {
            // A new helper is opened on each bind to count this profile's rows, and its database
            // is closed once the number is read.
            LiveTvDatabaseHelper countHelper = new LiveTvDatabaseHelper(channelLiveActivity);
            str2 = "" + countHelper.countLiveFavorites(str);
            countHelper.getReadableDatabase().close();
            textView2.setText(String.valueOf(str2));
            cardView.setVisibility(View.VISIBLE);
            AppHelpers.setCategoryIcon(imageView, R.drawable.ic_cat_favourites);
        } else if (liveCategoryGetterSetter.getCategory_name().equals("RECENTLY WATCHED")) {
            LiveTvDatabaseHelper countHelper = new LiveTvDatabaseHelper(channelLiveActivity);
            str2 = "" + countHelper.countLiveRecentWatch(str);
            countHelper.getReadableDatabase().close();
            textView2.setText(String.valueOf(str2));
            // Only this branch sets a special card radius; other rows get the layout default.
            cardView.setRadius(12.5f);
            cardView.setVisibility(View.VISIBLE);
            AppHelpers.setCategoryIcon(imageView, R.drawable.ic_cat_recent);
        } else {
            // A non-zero count on the item wins; otherwise the stored count is looked up under
            // tv_<categoryId>_<profileId>, so category 12 for profile 3 reads tv_12_3, defaulting
            // to "0".
            if (liveCategoryGetterSetter.getCount() != 0) {
                str2 = String.valueOf(liveCategoryGetterSetter.getCount());
            } else {
                str2 = channelLiveActivity.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("tv_" + String.valueOf(liveCategoryGetterSetter.getCategory_id()) + "_" + str, "0");
            }
            textView2.setText(String.valueOf(str2));
        }
        // The badge hides only for the exact string "0"; any other stored value, even a
        // non-numeric one, is shown.
        if (!str2.equals("0")) {
            textView2.setVisibility(View.VISIBLE);
        } else {
            textView2.setVisibility(View.GONE);
        }
        final int i = position;
        if (this.selectedPosition == i) {
            // The highlight stays hidden on every row while
            // ChannelLiveActivity.hideCategorySelection is set.
            if (!ChannelLiveActivity.hideCategorySelection) {
                view2.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                // On TV the selected row takes focus, and a PostRunnable holding this holder is
                // queued to run later on the view's message queue.
                if (AppState.isTv) {
                    channelCategoryViewHolder2.itemView.setFocusableInTouchMode(true);
                    channelCategoryViewHolder2.itemView.requestFocus();
                    channelCategoryViewHolder2.itemView.post(new PostRunnable(18, channelCategoryViewHolder2));
                }
            } else {
                view2.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
        } else {
            view2.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
        final ChannelCategoryViewHolder channelCategoryViewHolder3 = channelCategoryViewHolder2;
        // Listeners are rebuilt on each bind so they carry this row's current position and
        // category rather than those of a recycled row.
        channelCategoryViewHolder2.itemView.setOnClickListener(new CategoryClickListener(i, 2, this, channelCategoryViewHolder2, liveCategoryGetterSetter));
        channelCategoryViewHolder2.itemView.setOnLongClickListener(new StreamMenuLongClickListener(this, liveCategoryGetterSetter, channelCategoryViewHolder3, i, 2));
        if (AppState.isTv) {
            channelCategoryViewHolder3.itemView.setFocusableInTouchMode(true);
            // Pressing right on the d-pad moves focus to the view with id channel_rcv.
            channelCategoryViewHolder3.itemView.setNextFocusRightId(R.id.channel_rcv);
        }
        // The spoken description uses the same localized name as the visible text.
        AccessibilityUtils.setDescription(channelCategoryViewHolder3.itemView, AppState.localizedName(channelLiveActivity, liveCategoryGetterSetter.getCategory_name()));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches holder views itself; the parent is
        // still passed so layout params resolve.
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.custom_category_live_layout, viewGroup, false);
        ChannelCategoryViewHolder channelCategoryViewHolder = new ChannelCategoryViewHolder(inflate);
        channelCategoryViewHolder.categoryNameText = inflate.findViewById(R.id.category_name);
        channelCategoryViewHolder.countText = inflate.findViewById(R.id.count);
        channelCategoryViewHolder.selectedBg = inflate.findViewById(R.id.selectedBg);
        channelCategoryViewHolder.bottomLine = inflate.findViewById(R.id.bottomLine);
        channelCategoryViewHolder.imageLayout = inflate.findViewById(R.id.imageLayout);
        // Captured here, before any bind can change the radius.
        this.defaultCardRadius = channelCategoryViewHolder.imageLayout.getRadius();
        channelCategoryViewHolder.imageCategory = inflate.findViewById(R.id.imageCategory);
        return channelCategoryViewHolder;
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        // Each call builds a fresh CategoryFilter bound to this adapter.
        return new CategoryFilter(this, 6);
    }
}
