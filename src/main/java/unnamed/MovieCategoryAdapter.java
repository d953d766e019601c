package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.Activities.MovieStreamActivity;
import com.evlalin.player.GetterSetter.MovieCategoryGetterSetter;
import com.evlalin.player.R;

import java.util.ArrayList;

/**
 * The movie screen's category list. The row at selectedIndex (-1: none) shows the highlight; a
 * click goes to CategoryClickListener kind 4, which asks for the parental PIN on locked categories.
 */
public final class MovieCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public MovieStreamActivity activity;
    /** The activity's context, taken from the list when the first row is made. */
    public Context context;
    public ArrayList<MovieCategoryGetterSetter> categories = new ArrayList<>();
    public ArrayList<MovieCategoryGetterSetter> filteredCategories;
    public MovieStreamActivity listener;
    public MovieStreamActivity selectionListener;
    public String username;
    public AppConfig appConfig;
    public int selectedIndex = -1;
    /** The parental PIN dialog of the last locked category clicked. */
    public Dialog passwordDialog;

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = activity != null ? activity : parent.getContext();
        }
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_epgcat, parent, false);
        MovieViewHolder holder = new MovieViewHolder(row);
        holder.titleText = row.findViewById(R.id.category_name);
        holder.posterImage = row.findViewById(R.id.imageCategory);
        holder.cardView = row.findViewById(R.id.imageLayout);
        holder.selectedView = row.findViewById(R.id.selectedBg);
        holder.indicatorView = row.findViewById(R.id.bottomLine);
        holder.ratingText = row.findViewById(R.id.count);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MovieViewHolder holder = (MovieViewHolder) viewHolder;
        MovieCategoryGetterSetter category = categories.get(position);
        holder.titleText.setText(AppState.localizedName(holder.itemView.getContext(), category.getCategory_name()));
        int visibility = position == selectedIndex ? View.VISIBLE : View.GONE;
        holder.selectedView.setVisibility(visibility);
        holder.indicatorView.setVisibility(visibility);
        // The row's count as the series rows keep it: ALL and RECENTLY ADDED stored totals, the user's
        // favourites and recently watched from the database, a category its movie_ID_USER count.
        SharedPreferences prefs = holder.itemView.getContext().getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE);
        LiveTvDatabaseHelper db = new LiveTvDatabaseHelper(holder.itemView.getContext());
        int id = category.getCategory_id();
        String count = id == -1 ? prefs.getString("moviesCount", "0") : id == -4 ? prefs.getString("latestMoviesCount", "0")
                : id == -2 ? "" + db.getMovieFavorites(username).size() : id == -3 ? "" + db.getMovieRecentWatch(username).size()
                : category.getCount() != 0 ? String.valueOf(category.getCount()) : prefs.getString("movie_" + id + "_" + username, "0");
        if (id == -2 || id == -3) db.getReadableDatabase().close();
        holder.ratingText.setText(count);
        holder.ratingText.setVisibility(count.equals("0") ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new CategoryClickListener(position, 4, this, holder, category));
        holder.itemView.setOnLongClickListener(new CategoryLongClickListener(this, category, holder, 0));
        if (AppState.isTv) {
            holder.itemView.setFocusableInTouchMode(true);
        }
    }
}
