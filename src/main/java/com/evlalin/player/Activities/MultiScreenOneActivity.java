package com.evlalin.player.Activities;

import com.evlalin.player.R;

/** A multi-screen player layout (one large and three small live players). */
public class MultiScreenOneActivity extends MultiScreenActivity {

    public MultiScreenOneActivity() {
        super(R.layout.activity_multi_screen_one, 20, 17);
    }
}
