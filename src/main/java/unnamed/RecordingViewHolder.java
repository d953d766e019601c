package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the recordings list: thumbnail, name, size, date, duration, status badge with its dot, the
 * progress row of a recording under way, and the delete button.
 */
public final class RecordingViewHolder extends RecyclerView.ViewHolder {
    public ImageView logoView;
    public TextView pathView;
    public TextView sizeView;
    public TextView dateView;
    public TextView durationView;
    public TextView statusView;
    public TextView progressLabelView;
    public TextView remainingView;
    public ImageView deleteView;
    public LinearLayout badgeView;
    public LinearLayout progressRow;
    public View statusDot;
    public ProgressBar progressBar;

    public RecordingViewHolder(View itemView) {
        super(itemView);
    }
}
