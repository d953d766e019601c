/* Stand-in for AndroidX's accessibility view command, implemented by SubtitleHolder's library part. */
package unnamed;

import android.view.View;

public interface AccessibilityCommand {
    boolean perform(View host);
}
