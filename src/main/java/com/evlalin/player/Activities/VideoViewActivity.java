package com.evlalin.player.Activities;

import com.evlalin.player.utility.BaseActivity;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * The catch-up player: plays one archived programme from the intent extras title, url and urlAlt
 * (the same programme in a second container, tried when the first fails).
 */
public class VideoViewActivity extends BaseActivity {

    /** The resize mode the user last picked. */
    public static final class ResizeState {
        /** An AspectRatioFrameLayout resize mode (0 fit, 1 fixed width, 2 fixed height, 3 fill, 4 zoom). */
        public int mode;
    }

    public static int state;

    public StyledPlayerView playerView;
    public final ResizeState resizeHolder = new ResizeState();
}
