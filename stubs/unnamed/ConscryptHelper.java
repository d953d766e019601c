/* Stand-in for Tink's FIPS switch (TinkFipsUtil), which ViewMediaUtils' merged library statics read: FIPS-only mode is off, as in Tink's non-FIPS build. */
package unnamed;

import java.util.logging.Logger;

public final class ConscryptHelper {
    public static final Logger logger = Logger.getLogger(ConscryptHelper.class.getName());

    /** Whether only FIPS primitives may be used. */
    public static boolean isAvailable() {
        return false;
    }
}
