package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

/**
 * A retry policy that fails immediately if we hit an error.
 */
public final class NoRetryLoadErrorPolicy extends DefaultLoadErrorHandlingPolicy {
    @Override
    public final long getRetryDelayMsFor(LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
        return C.TIME_UNSET;
    }
    @Override
    public final int getMinimumLoadableRetryCount(int i) {
        return 0;
    }
}
