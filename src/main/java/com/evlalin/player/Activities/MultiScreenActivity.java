package com.evlalin.player.Activities;

import com.evlalin.player.utility.BaseActivity;

/** The multi-screen player with four live channels on screen at once. */
public class MultiScreenActivity extends BaseActivity {
}
