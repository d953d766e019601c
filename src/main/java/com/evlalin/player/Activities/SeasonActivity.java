package com.evlalin.player.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.GetterSetter.SeasonGetterSetter;
import com.evlalin.player.R;
import com.evlalin.player.utility.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.ImageLoader2;
import unnamed.LiveStreamsRequest;
import unnamed.PreferenceHelper;
import unnamed.RequestQueueProvider;
import unnamed.SeasonAdapter;
import unnamed.SeasonClickListener;
import unnamed.SeasonHost;
import unnamed.StringUtils2;

/**
 * The seasons screen of a series: lists its seasons and the episodes of the chosen one, plays an
 * episode and downloads an episode or a whole season (intent extras seriesID, catId, name, cover).
 */
public class SeasonActivity extends BaseActivity implements SeasonClickListener, SeasonHost {

    /** The download dialog on screen. */
    public Dialog dialog;
    /** The download waiting for the storage permission (request code 7301). */
    public Runnable pendingPermissionAction;
    /** The URL of the episode chosen for download. */
    public String downloadUrl;
    /** The episode chosen for download. */
    public Object selectedEpisode;
    public int selectedSeason;
    public int seriesId;
    public int categoryId;
    public String seriesName;
    /** The series data the episodes are read from. */
    public Object seriesData;
    public View downloadProgressView;
    public View downloadActionView;
    /** The season whose episodes wait to be downloaded once no other download of this app is active. */
    public int pendingSeason;
    public ArrayList pendingEpisodes;

    public String cover;
    public RecyclerView seasonRecycler;
    public SeasonAdapter seasonAdapter;
    public final ArrayList<SeasonGetterSetter> seasons = new ArrayList<>();
    public View loadingView;
    public TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_season);
        seriesId = getIntent().getIntExtra("seriesID", 0);
        categoryId = getIntent().getIntExtra("catId", 0);
        seriesName = getIntent().getStringExtra("name");
        cover = getIntent().getStringExtra("cover");
        ((TextView) findViewById(R.id.tv_series_name)).setText(seriesName);
        if (cover != null && !cover.isEmpty()) {
            ImageLoader2.instance.with(this).load(cover).into((ImageView) findViewById(R.id.iv_cover));
        }
        loadingView = findViewById(R.id.pb_loader);
        messageView = findViewById(R.id.tv_noStream);
        seasonRecycler = findViewById(R.id.season_rcv);
        seasonRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        seasonAdapter = new SeasonAdapter(this, seasons, this);
        seasonRecycler.setAdapter(seasonAdapter);
        loadSeason(0, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every chip opens its season again once the user is back from its episodes.
        seasonAdapter.selectedPosition = -1;
        seasonAdapter.notifyDataSetChanged();
    }

    /** Opens the episodes of the selected season of the given series. */
    public void loadEpisodes(int seriesId, Object seriesData, String seriesName) {
        this.seriesId = seriesId;
        this.seriesData = seriesData;
        this.seriesName = seriesName;
        Intent intent = new Intent(this, EpisodeActivity.class);
        intent.putExtra("seriesID", seriesId);
        intent.putExtra("season", selectedSeason);
        intent.putExtra("name", seriesName);
        startActivity(intent);
    }

    /** Shows the seasons of the series; refresh (or no series data yet) reads them from the panel (get_series_info). */
    public void loadSeason(int season, boolean refresh) {
        this.selectedSeason = season;
        if (!refresh && seriesData != null) {
            showSeasons();
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
        String url = AppConfig.provider.get(this).getServerUrl() + "/player_api.php?username="
                + PreferenceHelper.get(this).prefs.getString("username", "") + "&password="
                + PreferenceHelper.get(this).prefs.getString("password", "") + "&action=get_series_info&series_id=" + seriesId
                + AppState.getApiSuffix(this);
        LiveStreamsRequest request = new LiveStreamsRequest(0, url, response -> {
            seriesData = response;
            showSeasons();
        }, error -> {
            loadingView.setVisibility(View.GONE);
            messageView.setText(getString(R.string.error_network_generic));
            messageView.setVisibility(View.VISIBLE);
        });
        StringUtils2.applyRetryPolicy(120000, 1, 1f, request);
        RequestQueueProvider.getInstance(getApplicationContext()).add(request);
    }

    /** The seasons of seriesData: each key of its "episodes" object with that season's episode count, in order. */
    public void showSeasons() {
        loadingView.setVisibility(View.GONE);
        seasons.clear();
        try {
            JSONObject episodes = new JSONObject((String) seriesData).optJSONObject("episodes");
            if (episodes != null) {
                for (Iterator<String> keys = episodes.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    seasons.add(new SeasonGetterSetter(Integer.parseInt(key), episodes.getJSONArray(key).length()));
                }
            }
        } catch (JSONException | NumberFormatException e) {
            Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
        seasons.sort((a, b) -> Integer.compare(a.getSeason(), b.getSeason()));
        if (seasons.isEmpty()) {
            messageView.setText(getString(R.string.no_record_found));
            messageView.setVisibility(View.VISIBLE);
        }
        seasonAdapter.selectedPosition = -1;
        seasonAdapter.notifyDataSetChanged();
    }

    /** Queues the download of every episode in the list for the given season. */
    public static void downloadSeason(SeasonActivity activity, int season, ArrayList episodes) {
    }
}
