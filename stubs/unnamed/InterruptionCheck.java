/* Stand-in for a library interruption check, implemented by SubtitleHolder's library part. */
package unnamed;

public interface InterruptionCheck {
    boolean isInterrupted();
}
