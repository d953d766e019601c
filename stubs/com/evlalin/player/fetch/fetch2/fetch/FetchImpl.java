/* Stand-in for the download library Fetch2, which the app carries under its own package and no registry serves (see README). */
package com.evlalin.player.fetch.fetch2.fetch;

import com.evlalin.player.fetch.fetch2.Fetch;
import com.evlalin.player.fetch.fetch2.FetchConfiguration;

/** The download manager behind {@link Fetch}. */
public final class FetchImpl implements Fetch {

    public final FetchConfiguration configuration;

    public FetchImpl(FetchConfiguration configuration) {
        this.configuration = configuration;
    }
}
