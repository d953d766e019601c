/*
 * Keeps the views of one guide category row so binding need not look them up again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/** A row of the guide's category list (item_epgcat). */
public final class LiveCategoryViewHolder extends RecyclerView.ViewHolder {

    public TextView categoryName;
    public View selectedBg;
    public View bottomLine;
    public CardView imageLayout;
    public ImageView imageCategory;

    /**
     * Passes the row up only; the view fields stay null until they are assigned after inflation.
     */
    public LiveCategoryViewHolder(View itemView) {
        super(itemView);
    }
}
