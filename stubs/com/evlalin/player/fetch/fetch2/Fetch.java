/* Stand-in for the download library Fetch2, which the app carries under its own package and no registry serves (see README). */
package com.evlalin.player.fetch.fetch2;

import com.evlalin.player.fetch.fetch2.fetch.FetchImpl;

/** The download manager. */
public interface Fetch {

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
