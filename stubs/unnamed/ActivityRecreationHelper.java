/* Stand-in for appcompat's ActivityRecreator (the ActivityThread stop methods found by reflection; null where absent). */
package unnamed;

import java.lang.reflect.Method;

public final class ActivityRecreationHelper {
    public static Method performStopWithReason;
    public static Method performStop;
}
