package com.evlalin.player.PlayerVlcSky.youtube.views;

import android.content.Context;
import android.util.AttributeSet;

import com.evlalin.player.CustomPlayerUI.dtpv.youtube.views.CircleClipTapView;

/** The live TV screen's double-tap ripple view: the same view as the player's. */
public class CircleClipTapViewSky extends CircleClipTapView {

    public CircleClipTapViewSky(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
