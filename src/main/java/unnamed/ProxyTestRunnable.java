/*
 * Posted to the main thread with a test result, it shows a toast saying whether the proxy was
 * reachable.
 */
package unnamed;

import android.widget.Toast;

import com.evlalin.player.R;
import com.evlalin.player.vpnFiles.ProxyManagerActivity;

/** Shows the result of a proxy reachability test (kind 3) on the proxy screen. */
public final class ProxyTestRunnable implements Runnable {
    public final int kind;
    public final ProxyManagerActivity activity;
    public final boolean reachable;

    public ProxyTestRunnable(int kind, ProxyManagerActivity activity, boolean reachable) {
        this.kind = kind;
        this.activity = activity;
        this.reachable = reachable;
    }

    @Override
    public void run() {
        // The result can arrive after the screen started closing; then nothing is shown.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Toast.makeText(activity,
                activity.getString(reachable ? R.string.proxy_test_ok : R.string.proxy_test_failed),
                Toast.LENGTH_SHORT).show();
    }
}
