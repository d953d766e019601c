/*
 * Shows live TV categories in a RecyclerView list. Three fixed category names get built-in icons,
 * other categories get their logo or no image, and the row at selectedPosition is highlighted. The
 * list is held in two static fields, so every adapter instance reads the list passed to the most
 * recent constructor. The constructor also reads preferences, creates the database helper,
 * initializes the app config, and compares two decoded values with a package-name literal and the
 * app label, writing a preference flag when neither matches. Clicks go to a CategoryClickListener
 * that receives the row position, and getFilter wraps this adapter in a CategoryFilter.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.GetterSetter.LiveCategoryGetterSetter;
import com.evlalin.player.R;
import com.evlalin.player.utility.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

public final class ChannelCategoryAdapter extends RecyclerView.Adapter implements Filterable {
    public final BaseActivity activity;
    /**
     * Static, so each new adapter replaces the list seen by every instance. getItemCount and
     * onBindViewHolder both read it.
     */
    public static ArrayList items;
    public final BaseActivity host;
    public static ArrayList sharedItems;
    public int selectedPosition = -1;

    public ChannelCategoryAdapter(BaseActivity activity, ArrayList arrayList, CategoryCallback categoryCallback) {
        this.activity = activity;
        items = arrayList;
        sharedItems = arrayList;
        // The callback is stored cast to BaseActivity, so the object passed must be an activity as
        // well as a CategoryCallback.
        this.host = (BaseActivity) categoryCallback;

        // The returned values are discarded; only the side effects of these calls remain.
        PreferenceHelper.get(activity).prefs.getString("username", "");
        PreferenceHelper.get(activity).prefs.getString("password", "");
        new LiveTvDatabaseHelper(activity);
        AppConfig.instance.init(activity);
        // The fourth row, index 3, starts selected whatever the list holds.
        this.selectedPosition = 3;
        String appLabel;
        // A label resource id of 0 means the label is a plain string in nonLocalizedLabel. Any
        // failure while reading the label falls back to the literal "abc".
        try {
            ApplicationInfo app = activity.getApplicationInfo();
            int labelRes = app.labelRes;
            if (labelRes == 0) {
                appLabel = app.nonLocalizedLabel.toString();
            } else {
                appLabel = activity.getString(labelRes);
            }
        } catch (Exception e) {
            appLabel = "abc";
        }
        // Both values are decoded with AppKeys.textKey. ID is set to "1" in LPTV_PREF only when
        // the first value differs from the package-name literal and the second differs from the
        // app label.
        String key = AppKeys.textKey;
        String text = XExtensionUtils.getText("hWaeCWdzuX87JsH0tWbKT/3yxJ5+dFcJLvL6cA==", key);
        if (!XExtensionUtils.getText("okanHlc8nQoOUfTKbOk1YuyEk4rdxGBewl49c0xZrFc=", key).equals("com.evlalin.player") && !text.equals(appLabel)) {
            activity.getSharedPreferences("LPTV_PREF", 0).edit().putString("ID", "1").apply();
        }
    }

    @Override
    public final Filter getFilter() {
        return new CategoryFilter(this, 1);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LiveCategoryViewHolder holder = (LiveCategoryViewHolder) viewHolder;
        LiveCategoryGetterSetter liveCategoryGetterSetter = (LiveCategoryGetterSetter) items.get(position);
        TextView textView = holder.categoryName;
        View view = holder.bottomLine;
        View view2 = holder.selectedBg;
        ImageView imageView = holder.imageCategory;
        textView.setText(AppState.localizeCategory(this.activity, liveCategoryGetterSetter.getCategory_name()));
        if (holder.imageLayout != null) {
            // The fixed names are matched against the raw category name, not the localized text,
            // and get built-in icons. Other categories use their logo, and a category without a
            // logo hides the image.
            if ("ALL".equals(liveCategoryGetterSetter.getCategory_name())) {
                holder.imageLayout.setVisibility(View.VISIBLE);
                AppHelpers.setCategoryIcon(imageView, R.drawable.ic_cat_all);
            } else if ("FAVOURITES".equals(liveCategoryGetterSetter.getCategory_name())) {
                holder.imageLayout.setVisibility(View.VISIBLE);
                AppHelpers.setCategoryIcon(imageView, R.drawable.ic_cat_favourites);
            } else if ("RECENTLY WATCHED".equals(liveCategoryGetterSetter.getCategory_name())) {
                holder.imageLayout.setVisibility(View.VISIBLE);
                AppHelpers.setCategoryIcon(imageView, R.drawable.ic_cat_recent);
            } else if (liveCategoryGetterSetter.getLogo() != null && !liveCategoryGetterSetter.getLogo().isEmpty()) {
                // Logo URLs containing "svg" go through UiUtils.loadImage. Other logos go through
                // ImageLoader, using the theme's loading and no-poster drawables as the
                // placeholder and error images.
                if (liveCategoryGetterSetter.getLogo().contains("svg")) {
                    try {
                        // lets the IOException handler compile, since loadImage does not declare it
                        if (false) {
                            throw (IOException) null;
                        }
                        UiUtils.loadImage(this.activity, liveCategoryGetterSetter.getLogo(), imageView);
                        holder.imageLayout.setVisibility(View.VISIBLE);
                    } catch (IOException e) {
                        holder.imageLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.imageLayout.setVisibility(View.VISIBLE);
                    AppHelpers.resetImageView(imageView);
                    ImageRequestBuilder request = ImageLoader.instance.with(this.activity).load(liveCategoryGetterSetter.getLogo());
                    request.placeholderDrawable = UiUtils.resolveDrawableAttr(this.activity, R.attr.loading_poster_cat);
                    request.errorDrawable = UiUtils.resolveDrawableAttr(this.activity, R.attr.no_poster_cat);
                    request.into(imageView);
                }
            } else {
                holder.imageLayout.setVisibility(View.GONE);
            }
        }
        // Only the row at selectedPosition shows the background and the bottom line. On TV, that
        // row also takes focus when it is bound.
        if (this.selectedPosition == position) {
            view2.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            if (AppState.isTv) {
                holder.itemView.setFocusableInTouchMode(true);
                holder.itemView.requestFocus();
            }
        } else {
            view2.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind, carrying the position at bind time and this
        // holder.
        holder.itemView.setOnClickListener(new CategoryClickListener(position, 0, this, holder, liveCategoryGetterSetter));
        if (AppState.isTv) {
            holder.itemView.setFocusableInTouchMode(true);
        }
        AccessibilityUtils.setDescription(holder.itemView, AppState.localizeCategory(this.activity, liveCategoryGetterSetter.getCategory_name()));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Child views are looked up once here and cached on the holder, so binding does not repeat
        // findViewById.
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.item_epgcat, viewGroup, false);
        LiveCategoryViewHolder categoryViewHolder = new LiveCategoryViewHolder(inflate);
        categoryViewHolder.categoryName = inflate.findViewById(R.id.category_name);
        categoryViewHolder.selectedBg = inflate.findViewById(R.id.selectedBg);
        categoryViewHolder.bottomLine = inflate.findViewById(R.id.bottomLine);
        categoryViewHolder.imageLayout = inflate.findViewById(R.id.imageLayout);
        categoryViewHolder.imageCategory = inflate.findViewById(R.id.imageCategory);
        return categoryViewHolder;
    }
}
