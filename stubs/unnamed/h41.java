/* Stand-in for kotlinx.coroutines' JobSupport under its shipped name, held in AppHelpers' library part: n() is its cancellation exception. */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class h41 implements s31 {
    public abstract CancellationException n();
}
