/* Stand-in for Tink's Util (key ids), as FeatureAdapter's library part names it. */
package unnamed;

import java.security.SecureRandom;

public final class ValidationUtil {

    private ValidationUtil() {
    }

    /** A random key id other than 0. */
    public static int randomKeyId() {
        SecureRandom random = new SecureRandom();
        int id = 0;
        while (id == 0) {
            id = random.nextInt();
        }
        return id;
    }
}
