/* Stand-in for Fetch2's FetchDatabaseManagerWrapper (the store of download records), as FetchDownloadObserver writes to it. */
package unnamed;

import com.tonyodev.fetch2.database.DownloadInfo;

public abstract class DownloadDatabaseWrapper {
    /** The store underneath, which can write a record's status alone. */
    public DownloadDatabaseWrapper manager;

    public abstract void update(DownloadInfo info);

    public abstract void updateStatusOnly(DownloadInfo info);
}
