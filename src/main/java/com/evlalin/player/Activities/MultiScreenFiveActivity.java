package com.evlalin.player.Activities;

import com.evlalin.player.utility.BaseActivity;

/** A multi-screen player layout with two live players, one above the other. */
public class MultiScreenFiveActivity extends BaseActivity {

    /** Opens the channel menu of one screen slot ("one", "two", ...). */
    public void onScreenLongClick(android.view.View view, String slot) {
    }
}
