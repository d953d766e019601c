/*
 * Recycler adapter showing season chips with an optional episode count, highlighting the chip at
 * selectedPosition and passing clicks to a ClickHandler. Rows bind from items; getFilter hands
 * this adapter to a CategoryFilter. Each row's styling is fully reset on every bind, so recycled
 * holders carry no state from an earlier season.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.GetterSetter.SeasonGetterSetter;
import com.evlalin.player.R;

import java.util.ArrayList;

public final class SeasonAdapter extends RecyclerView.Adapter implements Filterable {
    public final Context context;
    /**
     * The list rows bind from and count from; not final, so it may be swapped for another list.
     */
    public ArrayList items;
    /**
     * Holds the list passed to the constructor, which starts as the same object as items.
     */
    public final ArrayList allItems;
    public final SeasonClickListener listener;
    /**
     * Compared with the bound position; changing it only restyles rows that are bound again
     * afterwards.
     */
    public int selectedPosition;

    public SeasonAdapter(Context context, ArrayList items, SeasonClickListener listener) {
        this.context = context;
        this.items = items;
        this.allItems = items;
        this.listener = listener;
        this.selectedPosition = 0;
    }

    @Override
    public final Filter getFilter() {
        return new CategoryFilter(this, 9);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SeriesViewHolder viewHolder = (SeriesViewHolder) holder;
        SeasonGetterSetter item = (SeasonGetterSetter) items.get(position);

        TextView seasonTitle = viewHolder.titleView;
        TextView episodeCount = viewHolder.countView;
        View selectionIndicator = viewHolder.selectedBackground;

        // Set the season name
        seasonTitle.setText(context.getString(R.string.season_format, String.valueOf(item.getSeason())));

        // Set episode count if available
        if (item.getEpisodeCount() > 0) {
            episodeCount.setText("(" + item.getEpisodeCount() + ")");
            episodeCount.setVisibility(android.view.View.VISIBLE);
        } else {
            episodeCount.setVisibility(android.view.View.GONE);
        }

        // Check if this season is selected
        boolean isSelected = selectedPosition == position;
        // Both branches set title color, typeface, count color and indicator visibility, since a
        // recycled holder keeps whatever the last bind left.
        if (isSelected) {
            seasonTitle.setTextColor(ColorResolver.getColor(context, R.color.white));
            seasonTitle.setTypeface(seasonTitle.getTypeface(), Typeface.BOLD);  // Bold when selected
            episodeCount.setTextColor(ColorResolver.getColor(context, R.color.white));
            selectionIndicator.setVisibility(android.view.View.VISIBLE);
        } else {
            seasonTitle.setTextColor(ColorResolver.getColor(context, R.color.series_chip_text_inactive));
            // Typeface.create with NORMAL strips the bold a recycled selected row may still carry;
            // the indicator goes INVISIBLE so the row keeps its size.
            seasonTitle.setTypeface(Typeface.create(seasonTitle.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);  // Normal when not selected
            episodeCount.setTextColor(ColorResolver.getColor(context, R.color.series_chip_text_inactive));
            selectionIndicator.setVisibility(android.view.View.INVISIBLE);
        }

        // Lets the first item take focus in touch mode when the flag is set
        if (AppState.isTv && position == 0) {
            holder.itemView.setFocusableInTouchMode(true);
        }

        // Handle click
        holder.itemView.setOnClickListener(new ClickHandler(this, position, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but attachToRoot false, because RecyclerView
        // attaches the view itself.
        android.view.View inflatedView = LayoutInflater.from(context).inflate(R.layout.item_seriesseason, parent, false);
        SeriesViewHolder holder = new SeriesViewHolder(inflatedView);
        // All child views are looked up once here and kept on the holder, so binding needs no
        // findViewById calls.
        holder.bottomLine = inflatedView.findViewById(R.id.bottomLine);
        holder.selectedBackground = inflatedView.findViewById(R.id.demoView);
        holder.titleView = inflatedView.findViewById(R.id.category_name);
        holder.countView = inflatedView.findViewById(R.id.episode_count);
        holder.indicatorView = inflatedView.findViewById(R.id.main_layout);
        holder.rootLayout = inflatedView.findViewById(R.id.rootView);
        return holder;
    }

}
