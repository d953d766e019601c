package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.GetterSetter.SeasonEpisodeGetterSetter;
import com.evlalin.player.R;

import java.util.ArrayList;

/** A season's episodes on the season screen, each with its download button (ClickHandler2 kind 2). */
public final class SeriesEpisodeAdapter extends RecyclerView.Adapter<SeriesEpisodeViewHolder> {

    /** The episodes shown (SeasonEpisodeGetterSetter); the download click reads them by position. */
    public static ArrayList episodes = new ArrayList();
    public final Context context;
    public final SeasonHost seasonHost;
    /** What the stream URL carries after the episode id. */
    public final String suffix;

    public SeriesEpisodeAdapter(Context context, SeasonHost seasonHost, ArrayList items) {
        this.context = context;
        this.seasonHost = seasonHost;
        this.suffix = AppState.getStreamSuffix(context);
        episodes = items;
    }

    /** The provider is not an official one: episodes are not downloaded from it. */
    public static void showInvalidProvider(SeriesEpisodeAdapter adapter) {
        new AlertDialog.Builder(adapter.context)
                .setMessage(R.string.msg_provider_not_official)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public SeriesEpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeriesEpisodeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_series_episode, parent, false));
    }

    @Override
    public void onBindViewHolder(SeriesEpisodeViewHolder holder, int position) {
        SeasonEpisodeGetterSetter episode = (SeasonEpisodeGetterSetter) episodes.get(position);
        holder.title.setText(episode.getEpisodeNum() + ". " + episode.getTitle());
        holder.downloadButton.setVisibility(AppConfig.provider.get(context).hasDownloads() ? android.view.View.VISIBLE : android.view.View.GONE);
        holder.downloadButton.setOnClickListener(new ClickHandler2(this, episode, position, 2));
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }
}
