/* Stand-in for RecyclerView's view-bounds callback, which SubtitleHolder's library part implements. */
package unnamed;

import android.view.View;

public interface ChildBoundsCallback {
    View getChildAt(int index);

    int getChildStart(View view);

    int getChildEnd(View view);

    int getParentStart();

    int getParentEnd();
}
