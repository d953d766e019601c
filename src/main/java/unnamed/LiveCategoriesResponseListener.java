/*
 * Volley success handler for the dashboard's live-category request. A non-empty body is written to
 * a cache file and to the in-memory cache, then handed to
 * MainDashboardFragment.storeLiveCategories. With loadLive set, it clears the stored live streams
 * and shows the sum of top-level category counts. Otherwise it chains a get_live_streams request
 * whose listeners receive this object.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.evlalin.player.Fragments.MainDashboardFragment;
import com.evlalin.player.GetterSetter.LiveCategoryGetterSetter;

import java.util.ArrayList;
import java.util.List;

public final class LiveCategoriesResponseListener implements Response.Listener<String> {
    public final MainDashboardFragment fragment;
    public final Context context;
    public final AppConfig config;
    public final boolean loadLive;
    public final String serverUrl;
    public final String username;
    public final String password;

    public LiveCategoriesResponseListener(MainDashboardFragment fragment, Context context, AppConfig config, boolean loadLive, String serverUrl, String username, String password) {
        this.fragment = fragment;
        this.context = context;
        this.config = config;
        this.loadLive = loadLive;
        this.serverUrl = serverUrl;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void onResponse(String str) {
        MainDashboardFragment fragment = this.fragment;
        Context context2 = this.context;
        String str2 = this.username;
        // A null or empty body counts as zero channels and caches nothing.
        if (str == null || str.isEmpty()) {
            fragment.setChannelsCount("0");
        } else {
            try {
                CatalogueCache.writeCacheFile(context2, "liveCategories", str);
                AppState.cache.put("liveCategories", str);
                MainDashboardFragment.storeLiveCategories(fragment, str, this.config);
                if (this.loadLive) {
                    // The stream list is replaced by an empty list, and both the file and
                    // serialized copies under liveStreams are deleted before counting.
                    AppState.catalogue.setLiveStreamGetterSetters(new ArrayList());
                    CatalogueCache.deleteCacheFile(context2, "liveStreams");
                    CatalogueCache.deleteSerializedCache(context2, "liveStreams");
                    int i = 0;
                    List<LiveCategoryGetterSetter> hLiveCategoryGetterSetters = AppState.catalogue.getHLiveCategoryGetterSetters(context2);
                    if (hLiveCategoryGetterSetters != null) {
                        for (LiveCategoryGetterSetter liveCategory : hLiveCategoryGetterSetters) {
                            // Only categories with parent id 0 are summed: counts 10 and 5 at the
                            // top plus 4 in a child of parent 3 give "15".
                            if (liveCategory.getParent_id() == 0) {
                                i += liveCategory.getCount();
                            }
                        }
                    }
                    str = String.valueOf(i);
                    // The total is saved as channelsCount in the fragment's preferences before it
                    // is shown.
                    MainDashboardFragment.getPrefs(fragment).putString("channelsCount", str).apply();
                    fragment.setChannelsCount(str);
                } else {
                    str = this.serverUrl;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(str);
                    stringBuilder.append("/player_api.php?username=");
                    // Uri.encode keeps reserved characters in the credentials from breaking the
                    // query string.
                    stringBuilder.append(Uri.encode(str2));
                    stringBuilder.append("&password=");
                    stringBuilder.append(Uri.encode(this.password));
                    stringBuilder.append("&action=get_live_streams");
                    stringBuilder.append(AppState.buildAuthSuffix(context2));
                    LiveStreamsRequest request = new LiveStreamsRequest(0, stringBuilder.toString(), new LiveStreamsResponseListener(this), new LiveStreamsErrorListener(this));
                    // Volley waits 120000 ms, retries once, and with multiplier 1.0 doubles the
                    // timeout for that retry.
                    request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
                    try {
                        RequestQueueProvider.getInstance(context2.getApplicationContext()).add(request);
                    } catch (Exception e) {
                        // A queue failure is reported like any other error, as a null count.
                        fragment.setChannelsCount(null);
                    }
                }
            } catch (Exception unused) {
                // Errors from caching, parsing or building the request leave the count null,
                // unlike the "0" of an empty body.
                fragment.setChannelsCount(null);
            }
        }
    }
}
