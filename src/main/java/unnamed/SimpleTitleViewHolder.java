/*
 * Row holder with one title field, left null by the constructor for the creator to assign.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleTitleViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public SimpleTitleViewHolder(View view) {
        super(view);
    }
}
