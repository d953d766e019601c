package unnamed;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;

/** Span of a VPN profile row in its screen's two-column grid (kind 0 IKEv2, 1 proxy): one column each. */
public final class SpanSizeProvider extends GridLayoutManager.SpanSizeLookup {
    public final Activity activity;
    public final int kind;

    public SpanSizeProvider(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
