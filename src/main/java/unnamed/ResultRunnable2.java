/*
 * Deferred reply to a media browser service request. run() looks up the caller's Messenger binder
 * through the service's h. If that lookup is null, it logs a warning naming the item id or search
 * query; otherwise it sends result code -1 with no bundle. The four-argument constructor builds
 * the item-lookup form (mode 0) and the five-argument one the search form (mode 1).
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Log;

import androidx.media.MediaBrowserServiceCompat;

public final class ResultRunnable2 implements Runnable {
    public final String key;
    public final int mode;
    public final ResultSink result;
    public final FragmentDelegate callbackRef;
    public final FeatureAdapter serviceRef;

    public ResultRunnable2(FeatureAdapter featureAdapter, FragmentDelegate fragmentDelegate, String string, Bundle bundle, ResultSink resultSink) {
        this.mode = 1;
        this.serviceRef = featureAdapter;
        this.callbackRef = fragmentDelegate;
        this.key = string;
        this.result = resultSink;
    }

    public ResultRunnable2(FeatureAdapter featureAdapter, FragmentDelegate fragmentDelegate, String string, ResultSink resultSink) {
        this.mode = 0;
        this.serviceRef = featureAdapter;
        this.callbackRef = fragmentDelegate;
        this.key = string;
        this.result = resultSink;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                IBinder binder = ((Messenger) this.callbackRef.target).getBinder();
                // A null lookup sends nothing to the result sink; only the warning is logged.
                if (((MediaBrowserServiceCompat) this.serviceRef.service).h.get(binder) == null) {
                    Log.w("MBServiceCompat", "getMediaItem for callback that isn't registered id=" + this.key);
                } else {
                    ResultSink result = this.result;
                    // 2 & 2 is 2, so this test holds and the -1 reply is the one sent.
                    if ((2 & 2) != 0) {
                        result.send(-1, null);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("media_item", null);
                        result.send(0, bundle);
                    }
                }
                return;
            }
            default: {
                IBinder binder = ((Messenger) this.callbackRef.target).getBinder();
                if (((MediaBrowserServiceCompat) this.serviceRef.service).h.get(binder) == null) {
                    Log.w("MBServiceCompat", "search for callback that isn't registered query=" + this.key);
                } else {
                    // Same registration check as the item lookup; a caller found there gets -1.
                    this.result.send(-1, null);
                }
                return;
            }
        }
    }
}
