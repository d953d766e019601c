/* Stand-in for kotlin's DurationUnit under its shipped name, held in AppHelpers' library part: a() is its TimeUnit. */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class pc0 {
    private final TimeUnit timeUnit;

    public pc0(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }

    public TimeUnit a() {
        return timeUnit;
    }
}
