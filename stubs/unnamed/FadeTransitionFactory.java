/* Stand-in for Glide's DrawableCrossFadeFactory-like fade (its duration in ms), as SubtitleHolder's library part names it. */
package unnamed;

public class FadeTransitionFactory {
    public int duration;
}
