/*
 * Volley listener that stores a non-empty series-streams response both on disk and in the shared
 * in-memory cache, then continues startup.
 */
package unnamed;

import com.android.volley.Response;
import com.evlalin.player.Activities.SplashActivity;

public final class SeriesStreamsListener implements Response.Listener {

  public final SplashActivity act;

  public SeriesStreamsListener(SplashActivity activity) {
    act = activity;
  }

  @Override public void onResponse(Object o) {
    String response = (String)o;
    if (response != null && !response.isEmpty()) {
      CatalogueCache.writeCacheFile(act, "latestSeriesStreams", response);
      AppState.cache.put("latestSeriesStreams", response);
    }
    // Runs even for a null or empty response, so startup still moves on when nothing was cached.
    act.loadStartupConfig();
  }
}
