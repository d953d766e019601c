package com.evlalin.player.Activities;

import com.evlalin.player.utility.BaseActivity;

/** The series detail screen: a series' poster, plot, cast and seasons. */
public class SeriesDetailActivity extends BaseActivity {
}
