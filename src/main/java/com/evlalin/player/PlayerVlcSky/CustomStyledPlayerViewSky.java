package com.evlalin.player.PlayerVlcSky;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.StyledPlayerView;

/** The player view of the live TV screen: ExoPlayer's StyledPlayerView with a controls lock. */
public class CustomStyledPlayerViewSky extends StyledPlayerView {

    public boolean iconLock;

    public CustomStyledPlayerViewSky(Context context) {
        super(context);
    }

    public CustomStyledPlayerViewSky(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomStyledPlayerViewSky(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Locks or unlocks the player controls. */
    public void setIconLock(boolean locked) {
        this.iconLock = locked;
        setUseController(!locked);
    }

    /** Called when the video's aspect ratio changes. */
    public static void onAspectRatioChanged(CustomStyledPlayerViewSky view) {
    }
}
