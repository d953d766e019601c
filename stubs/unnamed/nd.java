/* Stand-in for kotlinx.coroutines' ArrayQueue (an event loop's queue of unconfined tasks) under its shipped name, held in AppHelpers' library part. */
package unnamed;

import java.util.ArrayDeque;

public final class nd extends ArrayDeque<Object> {
}
