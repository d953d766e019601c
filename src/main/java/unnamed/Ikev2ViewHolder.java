package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Row of an IKEv2 profile: name, detail line, status line, connect button, logo, managed lock and options menu. */
public final class Ikev2ViewHolder extends RecyclerView.ViewHolder {
    public TextView profileNameView;
    public TextView detailView;
    public TextView statusView;
    public TextView connectButton;
    public ImageView logoView;
    public ImageView lockView;
    public ImageView optionsView;

    public Ikev2ViewHolder(View itemView) {
        super(itemView);
    }
}
