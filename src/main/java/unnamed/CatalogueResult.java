package unnamed;

import android.net.Uri;

import com.evlalin.player.Activities.SplashActivity;

import java.util.ArrayList;

/**
 * Two jobs under one name. On the splash ("at once" load): once the category lists are in, the
 * selected streams and the guide are loaded one after the other, then the load is finished.
 * As a result: an HTTP answer's status code and body.
 */
public final class CatalogueResult implements Runnable {

    public int code;
    public String body;

    public final SplashActivity activity;
    public final boolean live, movies, series, epg;
    public final String base, params;

    public CatalogueResult(int code, String body) {
        this.code = code;
        this.body = body;
        this.activity = null;
        this.live = this.movies = this.series = this.epg = false;
        this.base = this.params = null;
    }

    public CatalogueResult(SplashActivity activity, boolean live, boolean movies, boolean series, String base,
                           String params, boolean epg) {
        this.activity = activity;
        this.live = live;
        this.movies = movies;
        this.series = series;
        this.epg = epg;
        this.base = base;
        this.params = params;
    }

    @Override
    public final void run() {
        SplashActivity a = activity;
        ArrayList<String[]> requests = new ArrayList<>();
        if (live) requests.add(new String[]{base + "&action=get_live_streams" + params, "liveStreams"});
        if (movies) requests.add(new String[]{base + "&action=get_vod_streams" + params, "movieStreams"});
        if (series) requests.add(new String[]{base + "&action=get_series" + params, "seriesStreams"});
        if (epg) {
            requests.add(new String[]{a.panelBaseUrl + "/xmltv.php?username=" + Uri.encode(a.username) + "&password=" + Uri.encode(a.password)
                    + params, "liveEpg"});
        }
        a.loadChainedRequests(requests, 0, new CompletionCallback(a, 11));
    }
}
