package com.evlalin.player.Activities;

import com.evlalin.player.utility.BaseActivity;

/** The recordings screen: lists the recorded live programmes and plays or deletes them. */
public class RecordingActivity extends BaseActivity {
}
