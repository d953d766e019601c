package com.evlalin.player.CustomPlayerUI;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.StyledPlayerView;

/** The player view of PlayerActivity: ExoPlayer's StyledPlayerView with a controls lock. */
public class CustomStyledPlayerView extends StyledPlayerView {

    public boolean iconLock;

    public CustomStyledPlayerView(Context context) {
        super(context);
    }

    public CustomStyledPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomStyledPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Locks or unlocks the player controls. */
    public void setIconLock(boolean locked) {
        this.iconLock = locked;
        setUseController(!locked);
    }

    /** Called when the video's aspect ratio changes. */
    public static void onAspectRatioChanged(CustomStyledPlayerView view) {
    }
}
