package com.evlalin.player.PlayerVlcSky;

import android.content.Context;
import android.util.AttributeSet;

import com.evlalin.player.CustomPlayerUI.CustomStyledPlayerView;

/** The player view of the live TV screen: the same view as PlayerActivity's, with its controls lock. */
public class CustomStyledPlayerViewSky extends CustomStyledPlayerView {

    public CustomStyledPlayerViewSky(Context context) {
        super(context);
    }

    public CustomStyledPlayerViewSky(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomStyledPlayerViewSky(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Called when the video's aspect ratio changes. */
    public static void onAspectRatioChanged(CustomStyledPlayerViewSky view) {
    }
}
