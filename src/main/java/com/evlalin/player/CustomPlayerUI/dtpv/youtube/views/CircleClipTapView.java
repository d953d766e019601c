package com.evlalin.player.CustomPlayerUI.dtpv.youtube.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The double-tap seek overlay's ripple view: shown while its animation runs; at the animation's
 * end it runs endAction unless the animation was cancelled.
 */
public class CircleClipTapView extends View {

    public boolean cancelled;
    public Runnable endAction;

    public CircleClipTapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
