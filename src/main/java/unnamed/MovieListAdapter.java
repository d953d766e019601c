package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.Activities.MovieStreamActivity;
import com.evlalin.player.GetterSetter.MovieQuery;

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
    public final Context context;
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
    public final Object favoriteListener;
    public final Object clickListener;

    public MovieListAdapter(MovieStreamActivity activity, MovieCatalogDb repository, Object favoriteListener, Object clickListener) {
        this.activity = activity;
        this.context = activity;
        this.repository = repository;
        this.favoriteListener = favoriteListener;
        this.clickListener = clickListener;
    }

    /** Shows the movies of a query, read from the database a page at a time. */
    public void setQuery(MovieQuery query) {
        currentQuery = query;
        pages.clear();
        loadingPages.clear();
        streams = new ArrayList();
        notifyDataSetChanged();
    }

    /** Shows a given list of movies. */
    public void setStreams(java.util.List list, boolean favourites, boolean recent) {
        currentQuery = null;
        streams = new ArrayList(list);
        favoritesOnly = favourites;
        recentMode = recent;
        hasLoaded = true;
        notifyDataSetChanged();
    }

    /** The total of the current query, as counted off the main thread. */
    public void onCountLoaded(int count) {
        totalCount = count;
        hasLoaded = true;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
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
