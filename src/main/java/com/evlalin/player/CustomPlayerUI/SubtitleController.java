package com.evlalin.player.CustomPlayerUI;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The external subtitle files added to the playing video, each once, in the order they were added.
 */
public class SubtitleController {

    public final List<Uri> subtitles = new ArrayList<>();

    public void addSubtitle(Uri uri) {
        if (uri != null && !subtitles.contains(uri)) {
            subtitles.add(uri);
        }
    }
}
