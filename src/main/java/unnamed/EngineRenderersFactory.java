/*
 * Replaces the default codec selector with one that lists every decoder for the MIME type and
 * reorders them by PlayerEngine.getDecoderPriority, highest first.
 */
package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.util.ArrayList;
import java.util.List;

/** The engine's renderers: decoders tried in PlayerEngine.getDecoderPriority order (hardware first). */
public final class EngineRenderersFactory extends DefaultRenderersFactory {
    public final PlayerEngine engine;

    public EngineRenderersFactory(PlayerEngine engine, Context context) {
        super(context);
        this.engine = engine;
        setMediaCodecSelector((mimeType, secure, tunneling) -> {
            // Copied so the sort never changes the list that MediaCodecUtil returns.
            List<MediaCodecInfo> infos = new ArrayList<>(MediaCodecUtil.getDecoderInfos(mimeType, secure, tunneling));
            // Subtracting a's priority from b's sorts in descending order: with priorities 2 and
            // 0, the priority-2 decoder comes first, and equal priorities keep their order because
            // List.sort is stable.
            infos.sort((a, b) -> PlayerEngine.getDecoderPriority(b) - PlayerEngine.getDecoderPriority(a));
            return infos;
        });
    }
}
