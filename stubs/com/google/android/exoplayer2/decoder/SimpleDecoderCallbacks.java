/* Stand-in for ExoPlayer 2.14.2 SimpleDecoder's protected output-buffer release, which no public member runs. */
package com.google.android.exoplayer2.decoder;

public final class SimpleDecoderCallbacks {

    private SimpleDecoderCallbacks() {
    }

    /** Gives the output buffer back to its decoder for reuse. */
    public static <O extends OutputBuffer> void releaseOutputBuffer(SimpleDecoder<?, O, ?> decoder, O buffer) {
        decoder.releaseOutputBuffer(buffer);
    }
}
