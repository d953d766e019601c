/*
 * Row holder whose view fields all start null, since the constructor only hands the root view to
 * RecyclerView; the code that inflates the row assigns them.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SeriesViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView countView;
    public View indicatorView;
    public View bottomLine;
    public View rootLayout;
    public View selectedBackground;

    public SeriesViewHolder(View view) {
        super(view);
    }
}
