/*
 * Holds the icon, label and value views of one tile, looked up once when the holder is created so
 * that binding a tile needs no further view searches.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.R;

public final class TileViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView label;
    public final TextView value;

    public TileViewHolder(View rootView) {
        super(rootView);
        icon = rootView.findViewById(R.id.tile_icon);
        label = rootView.findViewById(R.id.tile_label);
        value = rootView.findViewById(R.id.tile_value);
    }
}
