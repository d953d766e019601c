package com.evlalin.player.Activities;

import com.evlalin.player.R;

/** A multi-screen player layout with three live players. */
public class MultiScreenTwoActivity extends MultiScreenActivity {

    public MultiScreenTwoActivity() {
        super(R.layout.activity_multi_screen_two, 22, 19);
    }
}
