package com.evlalin.player.utility;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A LinearLayoutManager made without a Context (LinearLayoutManager does not use it). */
public class CLinearLayoutManager extends LinearLayoutManager {

    public CLinearLayoutManager(int orientation) {
        super(null, orientation, false);
    }
}
