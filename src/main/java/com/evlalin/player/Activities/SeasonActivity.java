/*
 * Builds a series' seasons screen from one get_series_info response. loadSeason fetches the JSON
 * into seriesData. showSeasons turns the numeric keys of its "episodes" object into sorted season
 * chips and opens the lowest season. showEpisodes rebuilds the episode list for one season from
 * that same string. selectedSeason is shared state that showEpisodes, loadEpisodes and the season
 * button all read or set. downloadSeason queues one download per episode into folders named after
 * category, series and season.
 */
package com.evlalin.player.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.GetterSetter.SeasonEpisodeGetterSetter;
import com.evlalin.player.GetterSetter.SeasonGetterSetter;
import com.evlalin.player.GetterSetter.SeriesCategoryGetterSetter;
import com.evlalin.player.R;
import com.evlalin.player.utility.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ActionClickListener;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.DownloadPaths;
import unnamed.DownloadRequest;
import unnamed.ImageLoader;
import unnamed.LiveStreamsRequest;
import unnamed.NetworkType;
import unnamed.PreferenceHelper;
import unnamed.Priority;
import unnamed.RequestQueueProvider;
import unnamed.SeasonAdapter;
import unnamed.SeasonClickListener;
import unnamed.SeasonDownloadListener;
import unnamed.SeasonHost;
import unnamed.SeriesEpisodeAdapter;
import unnamed.StringUtils2;
import unnamed.SubtitleHolder;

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
    /**
     * A season number taken from the keys of the episodes object, not a position in seasons, so it
     * can be 0 before any data arrives.
     */
    public int selectedSeason;
    /**
     * 0 when the seriesID extra is absent, and that 0 still goes into the request URL.
     */
    public int seriesId;
    /**
     * Compared with category ids in downloadSeason to name the download folder; if nothing
     * matches, the number itself is used as text.
     */
    public int categoryId;
    public String seriesName;
    /** The series data the episodes are read from. */
    public Object seriesData;
    public View downloadProgressView;
    public View downloadActionView;
    /** The season whose episodes wait to be downloaded once no other download of this app is active. */
    public int pendingSeason;
    /**
     * A copy taken when the season button is pressed, so later changes to the shared episode list
     * don't change which episodes wait.
     */
    public ArrayList pendingEpisodes;

    public String cover;
    public RecyclerView seasonRecycler;
    public SeasonAdapter seasonAdapter;
    /**
     * Shared with seasonAdapter, so it is cleared and refilled in place; replacing it would leave
     * the adapter showing the old list.
     */
    public final ArrayList<SeasonGetterSetter> seasons = new ArrayList<>();
    public View loadingView;
    public TextView messageView;
    public RecyclerView episodeRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_season);
        // Missing int extras become 0 and missing string extras become null.
        seriesId = getIntent().getIntExtra("seriesID", 0);
        categoryId = getIntent().getIntExtra("catId", 0);
        seriesName = getIntent().getStringExtra("name");
        cover = getIntent().getStringExtra("cover");
        ((TextView) findViewById(R.id.tv_series_name)).setText(seriesName);
        // Null and empty covers are skipped so the image loader is never handed an empty path.
        if (cover != null && !cover.isEmpty()) {
            ImageLoader.instance.with(this).load(cover).into((ImageView) findViewById(R.id.iv_cover));
        }
        loadingView = findViewById(R.id.pb_loader);
        messageView = findViewById(R.id.tv_noStream);
        seasonRecycler = findViewById(R.id.season_rcv);
        // Season chips scroll sideways; the episode list below scrolls vertically.
        seasonRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        seasonAdapter = new SeasonAdapter(this, seasons, this);
        seasonRecycler.setAdapter(seasonAdapter);
        episodeRecycler = findViewById(R.id.episode_rcv);
        episodeRecycler.setLayoutManager(new LinearLayoutManager(this));
        downloadProgressView = findViewById(R.id.pb_download);
        downloadActionView = findViewById(R.id.btn_download_season);
        // The whole season waits until no other download of this app runs (SubtitleHolder).
        downloadActionView.setOnClickListener(v -> {
            pendingSeason = selectedSeason;
            // A snapshot of the static list, not a reference to it.
            pendingEpisodes = new ArrayList(SeriesEpisodeAdapter.episodes);
            DownloadedMoviesActivity.fetch(this).getDownloads(new SubtitleHolder(0, this));
        });
        // refresh is true, so the first load always goes to the network; season 0 is then replaced
        // by the lowest season found.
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
        // Rebuilds the list behind EpisodeActivity for the same season the intent carries.
        showEpisodes(selectedSeason);
        Intent intent = new Intent(this, EpisodeActivity.class);
        intent.putExtra("seriesID", seriesId);
        intent.putExtra("season", selectedSeason);
        intent.putExtra("name", seriesName);
        startActivity(intent);
    }

    /** Shows the seasons of the series; refresh (or no series data yet) reads them from the panel (get_series_info). */
    public void loadSeason(int season, boolean refresh) {
        this.selectedSeason = season;
        // A cached response is reused only when refresh is false and one was already received.
        if (!refresh && seriesData != null) {
            showSeasons();
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
        // Credentials pass through Uri.encode so characters such as & or = cannot break the query
        // string.
        String url = AppConfig.provider.get(this).getServerUrl() + "/player_api.php?username="
                + Uri.encode(PreferenceHelper.get(this).prefs.getString("username", "")) + "&password="
                + Uri.encode(PreferenceHelper.get(this).prefs.getString("password", "")) + "&action=get_series_info&series_id=" + seriesId
                + AppState.getApiSuffix(this);
        LiveStreamsRequest request = new LiveStreamsRequest(0, url, response -> {
            // Kept as received; showSeasons and showEpisodes cast it to String and parse it again
            // on every call.
            seriesData = response;
            showSeasons();
        }, error -> {
            // On failure, seriesData and seasons keep their previous contents, and only the
            // message changes.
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
            // A missing "episodes" object leaves seasons empty and leads to the no-record message.
            JSONObject episodes = new JSONObject((String) seriesData).optJSONObject("episodes");
            if (episodes != null) {
                for (Iterator<String> keys = episodes.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Each key's array length becomes the count, so keys "1" and "2" holding 10
                    // and 8 entries give seasons (1, 10) and (2, 8). A non-numeric key throws, and
                    // only the seasons parsed before it are kept.
                    seasons.add(new SeasonGetterSetter(Integer.parseInt(key), episodes.getJSONArray(key).length()));
                }
            }
        } catch (JSONException | NumberFormatException e) {
            // A partial list survives this and is still sorted and shown below.
            Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
        // JSONObject key order is not fixed, and the keys are text, so this numeric sort puts
        // season 10 after season 9.
        seasons.sort((a, b) -> Integer.compare(a.getSeason(), b.getSeason()));
        if (seasons.isEmpty()) {
            messageView.setText(getString(R.string.no_record_found));
            messageView.setVisibility(View.VISIBLE);
        }
        // -1 marks no chip as selected after the list is rebuilt.
        seasonAdapter.selectedPosition = -1;
        seasonAdapter.notifyDataSetChanged();
        if (!seasons.isEmpty()) {
            // Opens the lowest-numbered season after sorting.
            showEpisodes(seasons.get(0).getSeason());
        }
    }

    /** The season's episodes with their download buttons, and the season's download button. */
    public void showEpisodes(int season) {
        selectedSeason = season;
        ArrayList<SeasonEpisodeGetterSetter> episodes = new ArrayList<>();
        JSONArray list = null;
        try {
            // A missing "episodes" object throws and is caught, while a missing season key gives
            // null; either way the list stays empty.
            list = new JSONObject((String) seriesData).getJSONObject("episodes").optJSONArray(String.valueOf(season));
        } catch (JSONException e) {
            // no episodes to show
        }
        // The null check in the loop condition covers both failure paths above.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject e = list.optJSONObject(i);
            // Missing fields fall back to 0 or "", and a missing "season" field falls back to the
            // season being shown.
            episodes.add(new SeasonEpisodeGetterSetter(e.optInt("id"), e.optInt("episode_num"), e.optString("title"),
                    e.optInt("season", season), e.optString("container_extension")));
        }
        episodeRecycler.setAdapter(new SeriesEpisodeAdapter(this, this, episodes));
        // The season button appears only when this season has episodes and the provider config
        // allows downloads.
        downloadActionView.setVisibility(!episodes.isEmpty() && AppConfig.provider.get(this).hasDownloads() ? View.VISIBLE : View.GONE);
    }

    /** The episode download dialog: yes hands the chosen episode to the download (ActionClickListener 3). */
    public static void showDownloadDialog(SeasonActivity activity) {
        // Stored on the activity so the no button's listener can reach it to dismiss it.
        activity.dialog = new Dialog(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        activity.dialog.setContentView(R.layout.alert_download_limit);
        activity.dialog.findViewById(R.id.btn_yes).setOnClickListener(
                new ActionClickListener(activity, activity.downloadUrl, activity.downloadUrl, activity.selectedEpisode, 3));
        activity.dialog.findViewById(R.id.btn_no).setOnClickListener(v -> activity.dialog.dismiss());
        activity.dialog.show();
    }

    /** Queues the download of every episode in the list for the given season, into the folders an episode download uses. */
    public static void downloadSeason(SeasonActivity activity, int season, ArrayList episodes) {
        // The same credential encoding as the info request, forming the /series/user/pass/ prefix
        // each episode id is appended to.
        String base = AppConfig.provider.get(activity).getBaseUrl() + "/series/" + Uri.encode(PreferenceHelper.get(activity).prefs.getString("username", ""))
                + "/" + Uri.encode(PreferenceHelper.get(activity).prefs.getString("password", "")) + "/";
        String category = String.valueOf(activity.categoryId);
        for (SeriesCategoryGetterSetter c : (Iterable<SeriesCategoryGetterSetter>) AppState.catalogue.getSeriesCategoryGetterSetters(activity)) {
            // Falls through to the last matching category name; if nothing matches, the numeric id
            // set above remains.
            if (c.getCategory_id() == activity.categoryId) category = c.getCategory_name();
        }
        for (Object item : episodes) {
            SeasonEpisodeGetterSetter ep = (SeasonEpisodeGetterSetter) item;
            // Normalized once and reused in the folder, the file name and the stream URL, so all
            // three agree.
            String ext = DownloadPaths.normalizeExtension(ep.getContainer_extension());
            // For season 2 the folder chain ends in series name then "S2". An episode with no
            // usable title falls back to a name such as "Episode 5".
            String dest = DownloadPaths.buildFile(
                    DownloadPaths.buildDirectory(activity, "Series", ext, category, activity.seriesName, "S" + season),
                    DownloadPaths.buildFileName(ep.getTitle(), "Episode " + ep.getEpisodeNum()),
                    ext, String.valueOf(ep.getEpisodeID())).getAbsolutePath();
            // For example base + "1234" + stream suffix + ".mkv".
            DownloadRequest request = new DownloadRequest(base + ep.getEpisodeID() + AppState.getStreamSuffix(activity) + "." + ext, dest);
            request.setPriority(Priority.HIGH);
            request.setNetworkType(NetworkType.ALL);
            DownloadedMoviesActivity.fetch(activity).enqueue(request, new SeasonDownloadListener(activity, 0), new SeasonDownloadListener(activity, 1));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 7301 runs the waiting action. It is cleared before it runs, so one
        // request runs it at most once.
        if (requestCode == 7301 && pendingPermissionAction != null) {
            Runnable action = pendingPermissionAction;
            pendingPermissionAction = null;
            action.run();
        }
    }
}
