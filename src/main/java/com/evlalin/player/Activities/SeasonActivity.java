package com.evlalin.player.Activities;

import android.app.Dialog;
import android.view.View;

import com.evlalin.player.utility.BaseActivity;

import java.util.ArrayList;

/**
 * The seasons screen of a series: lists its seasons and the episodes of the chosen one, plays an
 * episode and downloads an episode or a whole season (intent extras seriesID, catId, name, cover).
 */
public class SeasonActivity extends BaseActivity {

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

    /** Shows the episodes of the given series. */
    public void loadEpisodes(int seriesId, Object seriesData, String seriesName) {
        this.seriesId = seriesId;
        this.seriesData = seriesData;
        this.seriesName = seriesName;
    }

    /** Shows the given season; refresh reloads it from the panel. */
    public void loadSeason(int season, boolean refresh) {
        this.selectedSeason = season;
    }

    /** Queues the download of every episode in the list for the given season. */
    public static void downloadSeason(SeasonActivity activity, int season, ArrayList episodes) {
    }
}
