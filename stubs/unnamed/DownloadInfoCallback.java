/* Stand-in for Fetch2's callback that receives one download's record. */
package unnamed;

import com.tonyodev.fetch2.database.DownloadInfo;

public interface DownloadInfoCallback {

    void onDownloadInfo(DownloadInfo info);
}
