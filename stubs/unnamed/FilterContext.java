/* Stand-in for the view adapter passed to Filter2.accepts (Glide's Transition.ViewAdapter: the view being faded in), as the library parts of the app's merged classes (SubtitleHolder) name it. */
package unnamed;

import android.view.View;

public class FilterContext {
    public View view;
}
