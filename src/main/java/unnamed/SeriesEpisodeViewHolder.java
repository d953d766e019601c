package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.R;

/** One row of a season's episode list: title, download button and favourite mark. */
public final class SeriesEpisodeViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;
    public final View downloadButton;
    public final View favoriteIcon;

    public SeriesEpisodeViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.tv_episode_title);
        downloadButton = view.findViewById(R.id.tv_download);
        favoriteIcon = view.findViewById(R.id.iv_favourite);
    }
}
