/* Stand-in for a library provider interface (javax.inject-style get()), implemented by SubtitleHolder's library part. */
package unnamed;

public interface InstanceProvider {
    Object get();
}
