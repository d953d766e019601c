package com.evlalin.player.Activities;

import com.evlalin.player.utility.BaseActivity;

/** A multi-screen player layout (one large and three small live players). */
public class MultiScreenOneActivity extends BaseActivity {
}
