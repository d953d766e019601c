/* Stand-in for the media browser's connection under its shipped name, held in VpnDaoImpl's library part. */
package unnamed;

import android.media.browse.MediaBrowser;
import android.os.Messenger;

public final class bf1 {
    public MediaBrowser b;
    public ra1 f;
    public Messenger g;
}
