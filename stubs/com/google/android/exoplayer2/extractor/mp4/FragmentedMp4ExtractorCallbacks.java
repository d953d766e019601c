/* Stand-in for ExoPlayer 2.14.2 FragmentedMp4Extractor's protected track modifier, which no public member runs. */
package com.google.android.exoplayer2.extractor.mp4;

public final class FragmentedMp4ExtractorCallbacks {

    private FragmentedMp4ExtractorCallbacks() {
    }

    /** The track as the extractor uses it. */
    public static Track modifyTrack(FragmentedMp4Extractor extractor, Track track) {
        return extractor.modifyTrack(track);
    }
}
