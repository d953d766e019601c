/* Stand-in for leanback's key interceptor, implemented by SubtitleHolder's library part. */
package unnamed;

import android.view.KeyEvent;

public interface KeyEventInterceptor {
    boolean interceptKeyEvent(KeyEvent event);
}
