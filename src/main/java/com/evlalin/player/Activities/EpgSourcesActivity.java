package com.evlalin.player.Activities;

import com.evlalin.player.utility.BaseActivity;

import java.util.HashSet;
import java.util.Set;

import unnamed.EpgSourceManager;

/**
 * The EPG sources screen: lists the XMLTV guide sources, adds one by URL or from a local file,
 * reloads, deletes and shows the channels of a source.
 */
public class EpgSourcesActivity extends BaseActivity {

    public static int state;
    /** Request code of the file picker that imports a local XMLTV file. */
    public static int resultCode = 4101;

    /** The source manager; the same object under both names. */
    public EpgSourceManager manager;
    public EpgSourceManager epgSourceManager;
    /** The name typed for a local file being imported, until the file is picked. */
    public String pendingSourceName;
    /** Names of the sources reloaded while this screen is open. */
    public final Set<String> reloadedSources = new HashSet<>();

    /** Records that a source was just reloaded. */
    public static void markSourceReloaded(EpgSourcesActivity activity, String sourceName) {
        activity.reloadedSources.add(sourceName);
    }

    /** Shows the source list again. */
    public void refreshSources() {
    }
}
