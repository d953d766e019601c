/* Stand-in for the download library Fetch2, which the app carries under its own package and no registry serves (see README). */
package com.evlalin.player.fetch.fetch2;

import com.evlalin.player.fetch.fetch2.fetch.FetchImpl;

/** The download manager. */
public interface Fetch {

    /**
     * Queues one download; the first callback gets the request once it is queued, the second a
     * DownloadError when it cannot be queued. Either may be null.
     */
    Fetch enqueue(unnamed.DownloadRequest request, unnamed.ResultCallback onQueued, unnamed.ResultCallback onError);

    /** Hands the list of all downloads (unnamed.DownloadItem) to the callback, on the main thread. */
    Fetch getDownloads(unnamed.ResultCallback callback);

    Fetch getDownloads(unnamed.DownloadsCallback callback);

    /** Stops the download if it runs, forgets it and deletes its file. */
    Fetch delete(int id);

    final class Impl {
        public static Fetch instance;

        /** The process's one download manager, made with the first configuration given. */
        public static synchronized Fetch getInstance(FetchConfiguration configuration) {
            if (instance == null) {
                instance = new FetchImpl(configuration);
            }
            return instance;
        }
    }
}
