package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/** Category counts the movie and series screens keep in LPTV_PREF when they open. */
public final class Base64Crypto {

    /** The movies of each category (movie_ID_USER, from the movie catalogue) and the latest movies' count. */
    public static void saveCategoryCounts(Context context, List categories, int latestCount) {
        SharedPreferences.Editor editor = context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit();
        editor.putString("latestMoviesCount", String.valueOf(latestCount));
        String username = PreferenceHelper.get(context).prefs.getString("username", "");
        StreamHelper.saveMovieCategoryCounts(editor, username, categories, MovieCatalogDb.getInstance(context).countByCategory());
    }

    /** The series of each category (series_ID_USER, from the catalogue in memory) and the latest series' count. */
    public static void updateCategories(Context context, List categories, int latestCount) {
        SharedPreferences.Editor editor = context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit();
        editor.putString("latestSeriesCount", String.valueOf(latestCount));
        String username = PreferenceHelper.get(context).prefs.getString("username", "");
        StreamHelper.saveSeriesCategoryCounts(editor, username, categories, AppState.catalogue.getSeriesStreamsGetterSetters());
    }
}
