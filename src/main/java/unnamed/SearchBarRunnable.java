/*
 * Performs one of three actions on the SearchBar held by a SearchBarHolder, chosen by mode.
 */
package unnamed;

import android.text.TextUtils;

import androidx.leanback.widget.SearchBar;

public final class SearchBarRunnable implements Runnable {
    public final SearchBarHolder target;
    public final int mode;

    public SearchBarRunnable(SearchBarHolder searchBarHolder, int mode) {
        this.mode = mode;
        this.target = searchBarHolder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // Mode 0 calls onLoadComplete only when the CharSequence tested by TextUtils.isEmpty
            // is non-empty and a callback is set. Mode 1 calls onLoadStart with no null check.
            case 0:
                SearchBar searchBar = (SearchBar) this.target.searchBar;
                if (!TextUtils.isEmpty(searchBar.i)) {
                    LoadCallback callback = searchBar.c;
                    if (callback != null) {
                        callback.onLoadComplete();
                    }
                }
                return;
            case 1:
                ((SearchBar) this.target.searchBar).c.onLoadStart();
                return;
            default:
                // Any mode other than 0 or 1 sets a boolean field on the bar to true, then
                // requests focus on one of the bar's views.
                SearchBar searchBar2 = (SearchBar) this.target.searchBar;
                searchBar2.o = true;
                searchBar2.g.requestFocus();
                return;
        }
    }
}
