/* Stand-in for recyclerview's package-private RecyclerView.dispatchChildDetached, which no public member runs. */
package androidx.recyclerview.widget;

import android.view.View;

public final class RecyclerViewCallbacks {

    private RecyclerViewCallbacks() {
    }

    public static void dispatchChildDetached(RecyclerView recyclerView, View child) {
        recyclerView.dispatchChildDetached(child);
    }
}
