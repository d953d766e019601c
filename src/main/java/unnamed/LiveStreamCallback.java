/*
 * Single-method callback passing a live stream item with two ints, a string and a flag.
 */
package unnamed;

import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;

public interface LiveStreamCallback {
    void onStreamsReady(LiveStreamGetterSetter liveStream, int first, int second, String text, boolean flag);
}
