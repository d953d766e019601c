package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/** A row of the live screen's category list (CategoryListAdapter): name, count badge, image card, highlight. */
public final class ChannelCategoryViewHolder extends RecyclerView.ViewHolder {

    public TextView categoryNameText;
    public TextView countText;
    public View selectedBg;
    public View bottomLine;
    public CardView imageLayout;
    public ImageView imageCategory;

    public ChannelCategoryViewHolder(View itemView) {
        super(itemView);
    }
}
