package com.evlalin.player.Activities;

import com.evlalin.player.utility.BaseActivity;

/** A multi-screen player layout with three live players. */
public class MultiScreenTwoActivity extends BaseActivity {
}
