/* Stand-in for recyclerview's ViewBoundsCheck.Callback (a layout manager's children and vertical bounds), as FragmentDelegate's library part names it. */
package unnamed;

import android.view.View;

public interface ChildViewProvider {
    View getChildAt(int index);

    int getRowCount();

    int getEndAfterPadding();

    int getTopWithMargin(View view);

    int getBottomWithMargin(View view);
}
