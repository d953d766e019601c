package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.Activities.MovieDetailActivity;
import com.evlalin.player.Activities.MovieStreamActivity;
import com.evlalin.player.GetterSetter.MovieCategoryGetterSetter;
import com.evlalin.player.GetterSetter.MovieQuery;
import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter;
import com.evlalin.player.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The movie poster grid of the movie screen: pages of 200 movies read from the movie catalogue
 * database for the current query, or a given list (favourites, recently watched, search results).
 */
public class MovieListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final MovieStreamActivity activity;
    public final MovieStreamActivity context;
    public final MovieCatalogDb repository;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public boolean loading;
    public int selectedPosition = -1;
    public boolean skeletonActive;
    public int skeletonCount;
    public int skeletonSpan;
    /** Page numbers being read. */
    public final Set<Integer> loadingPages = new HashSet<>();
    public MovieQuery currentQuery;
    /** The pages read so far, by page number. */
    public final Map<Integer, ArrayList> pages = new HashMap<>();
    public boolean hasLoaded;
    public boolean resetPending;
    public boolean querySwitched;
    public boolean recentMode;
    public boolean favoritesOnly;
    /** The user whose favourites are shown. */
    public String favoriteStore;
    public String favoritesKey;
    /** The movies of a given list (favourites, recent, search), when not paging the database. */
    public ArrayList streams = new ArrayList();
    /** How many movies the current query has. */
    public int totalCount;
    public String streamUrl;
    public ArrayList externalPlayers = new ArrayList();
    public final MovieStreamActivity favoriteListener;
    public final Object clickListener;

    public MovieListAdapter(MovieStreamActivity activity, MovieCatalogDb repository, MovieStreamActivity favoriteListener, Object clickListener) {
        this.activity = activity;
        this.context = activity;
        this.repository = repository;
        this.favoriteListener = favoriteListener;
        this.clickListener = clickListener;
        this.favoriteStore = PreferenceHelper.get(activity).prefs.getString("username", "");
    }

    /** Movies read from the database in pages of this many. */
    public static final int PAGE_SIZE = 200;

    /** Shows the movies of a query, read from the database a page at a time; the total is counted off the main thread. */
    public void setQuery(MovieQuery query) {
        currentQuery = query;
        pages.clear();
        loadingPages.clear();
        streams = new ArrayList();
        favoritesOnly = false;
        recentMode = false;
        hasLoaded = false;
        querySwitched = true;
        notifyDataSetChanged();
        executor.execute(new TaskRunnable(22, this, query));
    }

    /** The movie at a position: from the given list, or from its page (read in the background when not there yet). */
    public MovieStreamsGetterSetter getItem(int position) {
        if (currentQuery == null) {
            return position < streams.size() ? (MovieStreamsGetterSetter) streams.get(position) : null;
        }
        int page = position / PAGE_SIZE;
        ArrayList rows = pages.get(page);
        if (rows != null) {
            return position % PAGE_SIZE < rows.size() ? (MovieStreamsGetterSetter) rows.get(position % PAGE_SIZE) : null;
        }
        if (loadingPages.add(page)) {
            MovieQuery query = currentQuery;
            executor.execute(() -> {
                ArrayList read = repository.getStreamsPage(query, PAGE_SIZE, page * PAGE_SIZE);
                handler.post(new BackgroundTask(this, page, query, read, 3));
            });
        }
        return null;
    }

    /** Shows a given list of movies. */
    public void setStreams(java.util.List list, boolean favourites, boolean recent) {
        currentQuery = null;
        streams = new ArrayList(list);
        favoritesOnly = favourites;
        recentMode = recent;
        hasLoaded = true;
        skeletonActive = false;
        notifyDataSetChanged();
    }

    /** The total of the current query, as counted off the main thread. */
    public void onCountLoaded(int count) {
        totalCount = count;
        hasLoaded = true;
        skeletonActive = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return skeletonActive ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_poster_skeleton, parent, false)) { };
        }
        View card = inflater.inflate(R.layout.item_movie_poster, parent, false);
        StreamRowHolder holder = new StreamRowHolder(card);
        holder.posterImage = card.findViewById(R.id.tv_movie_image);
        holder.titleText = card.findViewById(R.id.tv_movie_name1);
        holder.favoriteIcon = card.findViewById(R.id.iv_favourite);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof StreamRowHolder)) return;
        StreamRowHolder holder = (StreamRowHolder) viewHolder;
        MovieStreamsGetterSetter movie = getItem(position);
        holder.titleText.setText(movie == null ? "" : movie.getName());
        holder.favoriteIcon.setVisibility(movie != null && (favoritesOnly || movie.isFave()) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(movie == null ? null : v -> openDetails(position, movie));
        holder.itemView.setOnLongClickListener(movie == null ? null : new StreamMenuLongClickListener(this, movie, holder, position, 4));
        if (movie != null && movie.getStream_icon() != null && !movie.getStream_icon().isEmpty()) {
            ImageRequestBuilder request = ImageLoader.instance.with(context).load(movie.getStream_icon());
            request.placeholderResId = R.drawable.logo;
            request.errorResId = R.drawable.logo;
            request.into(holder.posterImage);
        } else {
            holder.posterImage.setImageResource(R.drawable.logo);
        }
    }

    /** The name of a category of the movie screen, "" when it has none by that id. */
    public static String categoryName(MovieStreamActivity activity, int categoryId) {
        for (MovieCategoryGetterSetter category : activity.categories) {
            if (category.getCategory_id() == categoryId) return category.getCategory_name();
        }
        return "";
    }

    /** The movie's detail screen, with the extras MovieDetailActivity reads. */
    public void openDetails(int position, MovieStreamsGetterSetter movie) {
        selectedPosition = position;
        String categoryName = categoryName(activity, movie.getCategory_id());
        Intent intent = new Intent(context, MovieDetailActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("streamID", movie.getStream_id());
        intent.putExtra("name", movie.getName());
        intent.putExtra("categoryName", categoryName);
        intent.putExtra("container_extension", movie.getContainer_extension());
        intent.putExtra("stream_icon", movie.getStream_icon());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        if (skeletonActive) return skeletonCount;
        return currentQuery != null ? totalCount : streams.size();
    }

    /** Drops a movie from the recently watched list shown. */
    public static void onRecentItemRemoved(MovieListAdapter adapter, int position) {
        removeAt(adapter, position);
    }

    public static void removeAt(MovieListAdapter adapter, int position) {
        if (position >= 0 && position < adapter.streams.size()) {
            adapter.streams.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }
}
