/*
 * Builds and owns one ExoPlayer instance for a PlayerActivity, configured entirely in the
 * constructor. Audio tracks matching the device's locales are preferred, decoder fallback is on,
 * extractor and buffer settings are tuned, and an EnginePlayerListener is attached.
 * getDecoderPriority ranks codecs so that hardware ones score above software ones.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.LocaleList;

import com.evlalin.player.CustomPlayerUI.PlayerActivity;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.ArrayList;

public final class PlayerEngine {
    public PlayerEventListener eventListener;
    public AudioSyncState analyticsHelper;
    /**
     * Volatile, so a write from one thread is seen by reads on another.
     */
    public volatile int playerState = 1;
    public final Context context;
    public final DefaultTrackSelector trackSelector;
    public final DefaultExtractorsFactory extractorsFactory;
    public final SimpleExoPlayer player;

    public PlayerEngine(PlayerActivity activity) {
        this.context = activity.getApplicationContext();
        this.trackSelector = new DefaultTrackSelector(this.context);
        // System resources give the device's locale list in preference order. ISO3 codes such as
        // "eng" are passed to the selector in that order, so the first locale is the most
        // preferred.
        LocaleList localeList = Resources.getSystem().getConfiguration().getLocales();
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < localeList.size(); ++i) {
            String str = localeList.get(i).getISO3Language();
            arrayList.add(str);
        }
        DefaultTrackSelector selector = this.trackSelector;
        selector.setParameters(selector.buildUponParameters().setPreferredAudioLanguages(arrayList.toArray(new String[0])));
        // Decoder fallback lets the player try the next decoder when one fails to initialise.
        DefaultRenderersFactory renderersFactory = new EngineRenderersFactory(this, this.context).setExtensionRendererMode(1).setEnableDecoderFallback(true);
        this.extractorsFactory = (new DefaultExtractorsFactory()).setTsExtractorTimestampSearchBytes(282000).setTsExtractorFlags(9).setMp4ExtractorFlags(1).setConstantBitrateSeekingEnabled(true);
        // Buffers hold between 30 s and 120 s of media. Playback starts after 2.5 s are buffered
        // and resumes after 5 s following a rebuffer, and 30 s of back buffer is kept from
        // keyframes.
        DefaultLoadControl loadControl = (new DefaultLoadControl.Builder()).setBufferDurationsMs(30000, 120000, 2500, 5000).setBackBuffer(30000, true).build();
        this.player = new SimpleExoPlayer.Builder(this.context, renderersFactory, this.extractorsFactory).setTrackSelector(this.trackSelector).setLoadControl(loadControl).build();
        // The true argument lets the player manage audio focus itself.
        this.player.setAudioAttributes(new AudioAttributes.Builder().setUsage(1).setContentType(3).build(), true);
        this.player.addListener(new EnginePlayerListener(this));
    }

    // Software decoders (c2.android.*, omx.google.*) rank below hardware ones
    public static int getDecoderPriority(MediaCodecInfo info) {
        String name = info.name;
        String lowerName;
        // A null name is treated as empty and so ranks 1; matching is case-insensitive, so
        // "OMX.google.aac.decoder" gets 0.
        if (name == null) {
            lowerName = "";
        } else {
            lowerName = name.toLowerCase();
        }
        if (!lowerName.startsWith("c2.android.") && !lowerName.startsWith("omx.google.")) {
            return 1;
        }
        return 0;
    }
}
