/* Stand-in for AndroidX core's InputContentInfoCompat implementation (content an input method commits), as PlayerCallbackHandler's library part names it. */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

public interface inputContentInfo {
    void requestPermission();

    Object getInputContentInfo();

    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();
}
