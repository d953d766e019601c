package com.evlalin.player.Activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.utility.BaseActivity;

import java.util.ArrayList;

import unnamed.EpisodeAdapter;

/** The episode list of one series season (season 500 shows every episode). */
public class EpisodeActivity extends BaseActivity {

    public ArrayList episodeItems = new ArrayList();
    public EpisodeAdapter episodeAdapter;
    public RecyclerView episodeRecycler;
    public View loadingView;
    /** The season shown; 500 means all seasons. */
    public int selectedSeason;
}
