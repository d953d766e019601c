package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.Activities.SeriesCategoryActivity;
import com.evlalin.player.GetterSetter.SeriesStreamsGetterSetter;
import com.evlalin.player.R;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The series poster grid of SeriesCategoryActivity. The shown list is static (seriesList, also
 * read as series_list) for the poster menus; a click opens the series' seasons (ClickHandler2),
 * a long press toggles its favourite (StreamMenuLongClickListener). While skeletonMode is on the
 * grid shows skeletonCount placeholders.
 */
public final class SeriesAdapterHolder extends RecyclerView.Adapter {

    public static ArrayList seriesList = new ArrayList();
    public static ArrayList series_list = seriesList;

    public final SeriesCategoryActivity activity;
    public final Context context;
    public final SeriesCategoryActivity seriesListener;
    /** The user the favourites are stored under. */
    public final String favoritesKey;
    /** All series of the category; seriesList is this list or its filtered part. */
    public ArrayList allItems;
    public boolean favoritesOnly;
    public boolean hasData;
    public boolean skeletonMode;
    public int skeletonCount;
    public int skeletonSpan;

    public SeriesAdapterHolder(SeriesCategoryActivity activity, ArrayList<SeriesStreamsGetterSetter> items, SeriesCategoryActivity listener) {
        this.activity = activity;
        this.context = activity;
        this.seriesListener = listener;
        this.favoritesKey = PreferenceHelper.get(activity).prefs.getString("username", "");
        setItems(items, false);
    }

    /** Shows these series (the same list, sorted in place by the caller); favouritesOnly for the FAVOURITES category. */
    public final void setItems(ArrayList items, boolean favoritesOnly) {
        this.favoritesOnly = favoritesOnly;
        this.allItems = items;
        seriesList = series_list = items;
        hasData = !items.isEmpty();
        skeletonMode = false;
        HashSet<Integer> faves = new HashSet<>();
        for (Object fave : new LiveTvDatabaseHelper(context).getSeriesFavorites(favoritesKey)) {
            faves.add(((SeriesStreamsGetterSetter) fave).getSeries_id());
        }
        for (Object item : items) {
            if (faves.contains(((SeriesStreamsGetterSetter) item).getSeries_id())) ((SeriesStreamsGetterSetter) item).setFave(true);
        }
        notifyDataSetChanged();
    }

    /** Keeps the series whose genre (or cast) names the given one; both empty shows all again. */
    public final void applyFilter(String genre, String actor) {
        ArrayList out = new ArrayList();
        for (Object item : allItems) {
            SeriesStreamsGetterSetter series = (SeriesStreamsGetterSetter) item;
            if (contains(series.getGenre(), genre) && contains(series.getCast(), actor)) out.add(series);
        }
        seriesList = series_list = genre.isEmpty() && actor.isEmpty() ? allItems : out;
        notifyDataSetChanged();
    }

    /** Keeps the series whose name holds the (lower-case) text; an empty text shows all again. */
    public final void filterByName(String query) {
        ArrayList out = new ArrayList();
        for (Object item : allItems) {
            String name = ((SeriesStreamsGetterSetter) item).getName();
            if (name != null && name.toLowerCase(java.util.Locale.ROOT).contains(query)) out.add(item);
        }
        seriesList = series_list = query.isEmpty() ? allItems : out;
        notifyDataSetChanged();
    }

    static boolean contains(String list, String name) {
        if (name.isEmpty()) return true;
        if (list == null) return false;
        for (String part : list.split(",")) {
            if (part.trim().equalsIgnoreCase(name)) return true;
        }
        return false;
    }

    @Override
    public final int getItemCount() {
        return skeletonMode ? skeletonCount : seriesList.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return skeletonMode ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_poster_skeleton, parent, false)) { };
        }
        View view = LayoutInflater.from(context).inflate(R.layout.custom_layout_live_channel, parent, false);
        ChannelViewHolder holder = new ChannelViewHolder(view);
        holder.cardLayout = view.findViewById(R.id.card_view);
        holder.titleView = view.findViewById(R.id.tv_movie_name1);
        holder.posterView = view.findViewById(R.id.tv_movie_image);
        holder.favouriteView = view.findViewById(R.id.iv_favourite);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (skeletonMode) return;
        ChannelViewHolder holder = (ChannelViewHolder) viewHolder;
        SeriesStreamsGetterSetter series = (SeriesStreamsGetterSetter) seriesList.get(position);
        holder.titleView.setText(series.getName());
        ImageRequestBuilder request = ImageLoader.instance.with(context).load(series.getCover());
        request.placeholderDrawable = UiUtils.resolveDrawableAttr(context, R.attr.loading_poster_thumbnail);
        request.errorDrawable = UiUtils.resolveDrawableAttr(context, R.attr.no_poster_thumbnail);
        request.into(holder.posterView);
        holder.favouriteView.setVisibility(series.isFave() ? View.VISIBLE : View.GONE);
        holder.cardLayout.setOnClickListener(new ClickHandler2(this, position, series, 6));
        holder.cardLayout.setOnLongClickListener(new StreamMenuLongClickListener(this, series, holder, position, 6));
    }
}
