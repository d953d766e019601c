package unnamed;

import com.evlalin.player.Activities.EpgSourcesActivity;
import com.evlalin.player.GetterSetter.EpgSource;

import java.util.ArrayList;

/**
 * Tells the EPG sources screen, on the main thread, that a file was imported as a source (kind 0):
 * the source is kept in the list and read into the guide the way a reloaded source is.
 */
public final class SourceImportedRunnable implements Runnable {

    public final Object callback;
    public final EpgSource source;
    public final int kind;

    public SourceImportedRunnable(Object callback, EpgSource source, int kind) {
        this.callback = callback;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        EpgSourcesActivity activity = (EpgSourcesActivity) ((ByteFetcher) callback).target;
        ArrayList<EpgSource> list = activity.manager.getSources();
        list.add(source);
        activity.manager.saveSources(list);
        new FeatureAdapter(20, activity).setEpgSource(source);
    }
}
