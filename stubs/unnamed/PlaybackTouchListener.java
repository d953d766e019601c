/* Stand-in for leanback's grid touch-intercept listener (BaseGridView.OnTouchInterceptListener), as FragmentDelegate's library part (the playback fragments) names it. */
package unnamed;

import android.view.MotionEvent;

public interface PlaybackTouchListener {
    boolean dispatchPlaybackTouch(MotionEvent motionEvent);
}
