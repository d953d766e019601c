package com.evlalin.player.Fragments;

/** The running episode downloads, with their progress; a tap offers to cancel one. */
public class DownloadingSeriesFragment extends DownloadingMoviesFragment {

    @Override
    protected String urlPart() {
        return "/series/";
    }

    @Override
    protected int cancelKind() {
        return 1;
    }
}
