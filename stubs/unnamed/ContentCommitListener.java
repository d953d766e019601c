/* Stand-in for AndroidX core's InputConnectionCompat.OnCommitContentListener, implemented by PlayerCallbackHandler's library part. */
package unnamed;

import android.os.Bundle;

public interface ContentCommitListener {
    boolean onCommitContent(FeatureAdapter inputContentInfo, int flags, Bundle opts);
}
