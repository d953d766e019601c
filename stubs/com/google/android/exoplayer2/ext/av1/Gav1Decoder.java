/* Stand-in for ExoPlayer's AV1 extension decoder (extension-av1, not in the build): the buffer release PlayerCallbackHandler's library part calls. */
package com.google.android.exoplayer2.ext.av1;

import com.google.android.exoplayer2.video.VideoDecoderOutputBuffer;

public class Gav1Decoder {

    /** Gives an output buffer back; without the native decoder it is only cleared. */
    public void releaseOutputBuffer(VideoDecoderOutputBuffer buffer) {
        buffer.clear();
    }
}
