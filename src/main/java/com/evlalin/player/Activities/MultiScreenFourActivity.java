package com.evlalin.player.Activities;

import com.evlalin.player.utility.BaseActivity;

/** A multi-screen player layout with two live players side by side. */
public class MultiScreenFourActivity extends BaseActivity {
}
