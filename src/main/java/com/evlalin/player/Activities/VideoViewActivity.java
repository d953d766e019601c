package com.evlalin.player.Activities;

import android.os.Bundle;

import com.evlalin.player.R;
import com.evlalin.player.utility.BaseActivity;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import unnamed.ClickAction2;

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
    public SimpleExoPlayer player;
    /** The URL being played. */
    public String url;
    /** Whether playback was running when the activity was last stopped. */
    private boolean resumeOnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        setTitle(getIntent().getStringExtra("title"));
        playerView = findViewById(R.id.video_view);
        playerView.setResizeMode(resizeHolder.mode);
        findViewById(R.id.btn_resize).setOnClickListener(new ClickAction2(25, this));
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // The first container failed: the alternate once.
                String alt = getIntent().getStringExtra("urlAlt");
                if (alt != null && !alt.equals(url)) play(alt);
            }
        });
        play(getIntent().getStringExtra("url"));
    }

    public final void play(String url) {
        this.url = url;
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.play();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (player != null && resumeOnStart) player.play();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            resumeOnStart = player.getPlayWhenReady();
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) player.release();
    }
}
