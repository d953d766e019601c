package unnamed;

import android.content.Context;

/** Starts a download that passed the running-downloads check, on the app's shared download manager. */
public final class DownloadHelper {

    public Context context;

    public static void startDownload(DownloadHelper helper, DownloadRequest request) {
        AppState.fetch.enqueue(request, null, null);
    }
}
