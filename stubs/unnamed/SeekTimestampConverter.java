/* Stand-in for ExoPlayer's BinarySearchSeeker.SeekTimestampConverter (protected there), implemented by PlayerCallbackHandler's library part. */
package unnamed;

public interface SeekTimestampConverter {
    long timeUsToTargetTime(long timeUs);
}
