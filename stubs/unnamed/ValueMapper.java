/* Stand-in for a library one-value function (ExoPlayer's track modifier, Firebase sessions' event transform), implemented by PlayerCallbackHandler's library part. */
package unnamed;

public interface ValueMapper {
    Object apply(Object value);
}
