/* Stand-in for Glide 3's Key (a cache key that writes itself into a digest), as FragmentDelegate's library part names it. */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public interface OwnerRef {
    void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException;
}
