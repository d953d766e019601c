/* Stand-in for Play services' TaskExecutors.zza (runs a listener on the completing thread). */
package unnamed;

import java.util.concurrent.Executor;

public final class InlineExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
