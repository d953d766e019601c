package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The OpenSubtitles client of the players (search and download of a subtitle file, with its own
 * user agent and results on the main thread); the EPG sources screen also uses this name for a
 * delete-source owner holding its activity.
 */
public final class EpgSourceDeleteTask {

    public static EpgSourceDeleteTask instance;

    public Activity activity;
    public Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public String userAgent;
    /** Guards closed. */
    public final Object lock = new Object();
    public boolean closed;

    public EpgSourceDeleteTask(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    private EpgSourceDeleteTask() {
    }

    public static synchronized EpgSourceDeleteTask getInstance() {
        if (instance == null) {
            instance = new EpgSourceDeleteTask();
        }
        return instance;
    }

    /** Binds the client to the app and sets its user agent. */
    public void start(Activity activity) {
        this.context = activity.getApplicationContext();
        this.userAgent = activity.getPackageName();
    }

    /** Tells the caller's callback on the main thread that the subtitle could not be had. */
    public void notifyFailure(Object callback, String message) {
        EpgSourceManager.notifyFailure(callback, message);
    }
}
