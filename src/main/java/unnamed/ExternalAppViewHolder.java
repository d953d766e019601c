package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Row of the installed external players list: app name, icon and package name. */
public final class ExternalAppViewHolder extends RecyclerView.ViewHolder {
    public TextView appNameView;
    public ImageView iconView;
    public TextView packageNameView;

    public ExternalAppViewHolder(View itemView) {
        super(itemView);
    }
}
