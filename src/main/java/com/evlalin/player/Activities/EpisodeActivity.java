/*
 * Shows the episodes of one series. onCreate reads the series id and season from the intent,
 * builds a get_series_info request to the configured server with the stored login, and queues it
 * on the shared request queue. The response goes to an EpisodeResponseListener given this activity
 * and the series id. A failure hides the loader and shows a short network-error toast. onCreate
 * only finds the recycler and loader views; it neither fills episodeItems nor sets an adapter.
 */
package com.evlalin.player.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.R;
import com.evlalin.player.utility.BaseActivity;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.ClickAction2;
import unnamed.EpisodeAdapter;
import unnamed.EpisodeClickCallback;
import unnamed.EpisodeLongClickCallback;
import unnamed.EpisodeResponseListener;
import unnamed.LiveStreamsRequest;
import unnamed.PreferenceHelper;
import unnamed.RequestQueueProvider;
import unnamed.StringUtils2;

/**
 * The episode list of one series season (season 500 shows every episode), read from the panel's
 * get_series_info (intent extras seriesID, season, name).
 */
public class EpisodeActivity extends BaseActivity implements EpisodeClickCallback, EpisodeLongClickCallback {

    /**
     * Raw list with no element type; nothing in this class adds to it.
     */
    public ArrayList episodeItems = new ArrayList();
    public EpisodeAdapter episodeAdapter;
    public RecyclerView episodeRecycler;
    public View loadingView;
    /** The season shown; 500 means all seasons. */
    public int selectedSeason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_episode);
        int seriesId = getIntent().getIntExtra("seriesID", 0);
        // A missing season extra falls back to 500, the all-seasons value. A missing seriesID
        // becomes 0 and is still sent as series_id=0.
        selectedSeason = getIntent().getIntExtra("season", 500);
        ((TextView) findViewById(R.id.tv_series_name)).setText(getIntent().getStringExtra("name"));
        episodeRecycler = findViewById(R.id.episode_rcv);
        loadingView = findViewById(R.id.pb_loader);
        findViewById(R.id.backButton).setOnClickListener(new ClickAction2(11, this));
        // Uri.encode keeps characters such as & or = in the username or password from splitting
        // the query. An unset preference is sent as an empty parameter. Whatever
        // AppState.getApiSuffix returns is appended after series_id.
        String url = AppConfig.provider.get(this).getServerUrl() + "/player_api.php?username="
                + Uri.encode(PreferenceHelper.get(this).prefs.getString("username", "")) + "&password="
                + Uri.encode(PreferenceHelper.get(this).prefs.getString("password", "")) + "&action=get_series_info&series_id=" + seriesId
                + AppState.getApiSuffix(this);
        LiveStreamsRequest request = new LiveStreamsRequest(0, url, new EpisodeResponseListener(this, seriesId), error -> {
            // Only the error path hides the loader here, so a failed request does not leave it
            // spinning.
            loadingView.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.error_network_generic), Toast.LENGTH_SHORT).show();
        });
        // The retry policy is set on the request before it is added to the queue.
        StringUtils2.applyRetryPolicy(120000, 1, 1f, request);
        // The queue is obtained with the application context, not the activity.
        RequestQueueProvider.getInstance(getApplicationContext()).add(request);
    }
}
