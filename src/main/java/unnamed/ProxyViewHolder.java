package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Row of a proxy profile: name, detail line, status line, connect button, logo, managed lock and options menu. */
public final class ProxyViewHolder extends RecyclerView.ViewHolder {
    public TextView profileNameView;
    public TextView detailView;
    public TextView statusView;
    public TextView connectButton;
    public ImageView logoView;
    public ImageView lockView;
    public ImageView optionsView;

    public ProxyViewHolder(View itemView) {
        super(itemView);
    }
}
