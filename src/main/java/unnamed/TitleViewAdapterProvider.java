/*
 * Gives callers access to a leanback TitleViewAdapter.
 */
package unnamed;

import androidx.leanback.widget.TitleViewAdapter;

public interface TitleViewAdapterProvider {

    TitleViewAdapter getTitleViewAdapter();
}
