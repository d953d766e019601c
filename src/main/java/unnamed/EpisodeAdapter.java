/*
 * Binds a list of episode records to poster cards in a RecyclerView and starts playback when a
 * card is clicked. onCreateViewHolder inflates a card and fills a ChannelViewHolder.
 * onBindViewHolder sets the title, poster, watch progress and click listeners that carry the bound
 * position. playEpisode builds a series stream URL from the stored credentials, records the
 * episode as watched, then tries the chosen external player before opening PlayerActivity.
 * Filtering is handed to CategoryFilter.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evlalin.player.CustomPlayerUI.PlayerActivity;
import com.evlalin.player.GetterSetter.EpisodeGetterSetter;
import com.evlalin.player.R;

import java.util.ArrayList;

public final class EpisodeAdapter
        extends RecyclerView.Adapter
        implements Filterable {
    /**
     * Only the constructor sets this, always to "grid", so onCreateViewHolder inflates the grid
     * card layout.
     */
    public final String layoutType;
    public static ArrayList sharedEpisodes;
    public final ArrayList episodes;
    public final Context context;
    public final EpisodeClickCallback clickCallback;
    public final EpisodeLongClickCallback longClickCallback;
    /**
     * Resolved once from theme attributes in the constructor and reused on every bind as the
     * poster placeholder and error image.
     */
    public final Drawable loadingDrawable;
    public final Drawable noPosterDrawable;
    /**
     * onCreateViewHolder writes the inflated view here and reads it straight back, so it ends up
     * holding the most recently created card.
     */
    public View lastView;

    public EpisodeAdapter(Context context, ArrayList arrayList, EpisodeClickCallback clickCallback, EpisodeLongClickCallback longClickCallback) {
        this.context = context;
        // The list is also stored in a static field; count, binding and playback read this
        // instance's own list.
        sharedEpisodes = arrayList;
        this.episodes = arrayList;
        this.layoutType = "grid";
        this.clickCallback = clickCallback;
        this.longClickCallback = longClickCallback;
        this.loadingDrawable = UiUtils.resolveDrawableAttr(context, R.attr.loading_poster_thumbnail);
        this.noPosterDrawable = UiUtils.resolveDrawableAttr(context, R.attr.no_poster_thumbnail);
    }

    // Tries the configured external player first and falls back to the built-in one.
    public static void playEpisode(EpisodeAdapter episodeAdapter, int position) {
        AppConfigProvider provider = AppConfig.instance;
        Context context = episodeAdapter.context;
        // The URL has the form base/series/user/password/episodeId.extension, with user and
        // password URI-encoded. For example, user "a b", password "p", id 7 and extension "mkv"
        // give <base>/series/a%20b/p/7.mkv. Missing credentials become empty path parts.
        String url = provider.forContext(context).getBaseUrl() + "/series/" + Uri.encode(PreferenceHelper.get(context).prefs.getString("username", "")) + "/"
                + Uri.encode(PreferenceHelper.get(context).prefs.getString("password", "")) + "/" + ((EpisodeGetterSetter) episodeAdapter.episodes.get(position)).getEpisodeID() + "."
                + ((EpisodeGetterSetter) episodeAdapter.episodes.get(position)).getContainer_extension();
        // An empty or blank value, or "Build-In Player" in any letter case, means the built-in
        // player is used.
        String player = ((SharedPreferences) SettingsHelper.get(context).prefs).getString("seriesValue", "");
        // The episode counts as recently watched under this user (Episode_Table keeps the user in kinopoisk_url).
        EpisodeGetterSetter watched = (EpisodeGetterSetter) episodeAdapter.episodes.get(position);
        // The history row is written before either player starts, so the episode is recorded even
        // when an external launch fails. The first constructor argument is -1.
        new LiveTvDatabaseHelper(context).insertEpisode(new EpisodeGetterSetter(-1, watched.getEpisodeID(), watched.getTitle(),
                PreferenceHelper.get(context).prefs.getString("username", ""), watched.getTmdb_id(), watched.getCover_big(),
                watched.getMovie_image(), watched.getSeason(), watched.getSeriesID(), watched.getContainer_extension()));
        // && short-circuits, so launchExternalPlayer runs only for a real external choice. It
        // receives the URL, the player name, "series", the episode id and the duration in
        // milliseconds. A true result ends the method here.
        if (player != null && !player.trim().isEmpty() && !player.equalsIgnoreCase("Build-In Player") && StreamHelper.launchExternalPlayer(episodeAdapter.context, url,
                player, "series", ((EpisodeGetterSetter) episodeAdapter.episodes.get(position)).getEpisodeID(),
                AppHelpers.parseTimeToMillis(((EpisodeGetterSetter) episodeAdapter.episodes.get(position)).getDuration()))) {
            return;
        }
        // Reached when no external player was chosen or its launch returned false; the toast
        // appears only in the second case.
        if (player != null && !player.trim().isEmpty() && !player.equalsIgnoreCase("Build-In Player")) {
            Toast.makeText(context, context.getString(R.string.player_external_unavailable_fallback), Toast.LENGTH_SHORT).show();
        }
        context.sendBroadcast(new Intent("closeNoInternetActivity"));
        // On the built-in path, the extras pass the episode id, title, type "series", a non-live
        // flag and the list position.
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("id", ((EpisodeGetterSetter) episodeAdapter.episodes.get(position)).getEpisodeID());
        intent.putExtra("isLive", false);
        intent.putExtra("name", ((EpisodeGetterSetter) episodeAdapter.episodes.get(position)).getTitle());
        intent.putExtra("type", "series");
        intent.putExtra("LiveCheck", "Nothing");
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Positions index this adapter's list, so every position handed to bind or play must be
        // valid for it.
        return episodes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        String layoutType = this.layoutType;
        Context context = this.context;
        if (layoutType.equals("grid")) {
            this.lastView = LayoutInflater.from(context).inflate(R.layout.custom_layout_live_channel, viewGroup, false);
        } else if (layoutType.equals("linear")) {
            this.lastView = LayoutInflater.from(context).inflate(R.layout.vod_linear_layout, viewGroup, false);
        }
        View view = this.lastView;
        ChannelViewHolder holder = new ChannelViewHolder(view);
        holder.cardLayout = view.findViewById(R.id.card_view);
        holder.titleView = view.findViewById(R.id.tv_movie_name1);
        holder.posterView = view.findViewById(R.id.tv_movie_image);
        holder.favouriteView = view.findViewById(R.id.iv_favourite);
        holder.progressView = view.findViewById(R.id.watchProgress);
        holder.progressBgView = view.findViewById(R.id.watchProgressBg);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChannelViewHolder holder = (ChannelViewHolder) viewHolder;
        EpisodeGetterSetter episode = (EpisodeGetterSetter) episodes.get(position);
        // On TV, the first card takes focus whenever position 0 is bound, so D-pad navigation
        // starts at the top.
        if (position == 0 && AppState.isTv) {
            holder.cardLayout.setFocusableInTouchMode(true);
            holder.cardLayout.requestFocus();
        }
        TextView titleView = holder.titleView;
        View cardLayout = holder.cardLayout;
        titleView.setText(episode.getTitle());
        // Falls back to the big cover when the episode image is null, empty or the literal text
        // "null". For example, an image of "null" with a cover set loads the cover.
        String imageUrl = episode.getMovie_image() != null && !episode.getMovie_image().isEmpty()
                && !episode.getMovie_image().equals("null") ? episode.getMovie_image() : episode.getCover_big();
        Context context = this.context;
        ImageRequestBuilder request = ImageLoader.instance.with(context).load(imageUrl);
        request.placeholderDrawable = this.loadingDrawable;
        request.errorDrawable = this.noPosterDrawable;
        // Requests a 200 by 300 decode, caches the transformed resource on disk, and shows a
        // 0.3-size thumbnail while the full image loads.
        request.resize(200, 300);
        request.strategy = DiskCacheStrategy.RESOURCE;
        request.thumbnail(0.3F);
        request.into(holder.posterView);
        // The favourite icon never shows for episodes.
        holder.favouriteView.setVisibility(View.GONE);
        // Progress is looked up by episode id under the "series" type and drawn onto the
        // background and foreground progress views.
        float progress = WatchProgressStore.getInstance().getProgress(episode.getEpisodeID(), "series");
        TunnelManager.showProgress(holder.progressBgView, holder.progressView, progress, false);
        // Both listeners capture the position at bind time; mode 4 and mode 1 choose which branch
        // each listener runs.
        cardLayout.setOnClickListener(new ItemClickListener(position, 4, this));
        cardLayout.setOnLongClickListener(new StreamMenuLongClickListener(this, holder, episode, position, 1));
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new CategoryFilter in mode 5 bound to this adapter.
        return new CategoryFilter(this, 5);
    }
}
