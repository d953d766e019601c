package com.evlalin.player.Activities;

import com.evlalin.player.R;

/** A multi-screen player layout with two live players side by side. */
public class MultiScreenFourActivity extends MultiScreenActivity {

    public MultiScreenFourActivity() {
        super(R.layout.activity_multi_screen_four, 19, 16);
    }
}
