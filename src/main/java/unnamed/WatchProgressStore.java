package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * How far each movie or episode was watched: the player stores the position and duration, the
 * movie and episode screens show the watched part. Kept in the "watch_progress" preferences,
 * keyed by type ("movie", "series") and id.
 */
public class WatchProgressStore {

    private static final WatchProgressStore INSTANCE = new WatchProgressStore();

    public SharedPreferences prefs;

    public static WatchProgressStore instance() {
        return INSTANCE;
    }

    public static WatchProgressStore getInstance() {
        return INSTANCE;
    }

    /** Opens the store (at the start). */
    public void bind(Activity activity) {
        prefs = activity.getApplicationContext().getSharedPreferences("watch_progress", Context.MODE_PRIVATE);
    }

    public void save(int id, String type, long positionMs, long durationMs) {
        if (prefs == null) return;
        prefs.edit().putLong(type + "_" + id + "_pos", positionMs).putLong(type + "_" + id + "_dur", durationMs).apply();
    }

    /** Where playback stopped, in ms; 0 if never played. */
    public long getPosition(int id, String type) {
        return prefs == null ? 0L : prefs.getLong(type + "_" + id + "_pos", 0L);
    }

    /** The watched part, 0 to 1; 0 if never played or the duration is unknown. */
    public float getProgress(int id, String type) {
        long duration = prefs == null ? 0L : prefs.getLong(type + "_" + id + "_dur", 0L);
        return duration <= 0 ? 0f : Math.min(1f, getPosition(id, type) / (float) duration);
    }
}
