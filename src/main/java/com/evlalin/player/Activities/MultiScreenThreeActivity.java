package com.evlalin.player.Activities;

import android.view.View;

import com.evlalin.player.R;

import unnamed.MultiScreenThreeLongClickListener;

/** A multi-screen player layout with three live players, each with its own long-press listener. */
public class MultiScreenThreeActivity extends MultiScreenActivity {

    public MultiScreenThreeActivity() {
        super(R.layout.activity_multi_screen_three, 21, 18);
    }

    @Override
    View.OnLongClickListener slotListener(int slot) {
        return new MultiScreenThreeLongClickListener(this, slot);
    }
}
