package com.evlalin.player.Activities;

import android.view.View;

import com.evlalin.player.R;

import unnamed.MultiScreenFiveLongClickListener;

/** A multi-screen player layout with two live players, one above the other. */
public class MultiScreenFiveActivity extends MultiScreenActivity {

    public MultiScreenFiveActivity() {
        super(R.layout.activity_multi_screen_five, 18, 15);
    }

    @Override
    View.OnLongClickListener slotListener(int slot) {
        return new MultiScreenFiveLongClickListener(this, slot);
    }
}
