/*
 * Runs one of three actions on a browse fragment, chosen by the mode fixed at construction: modes
 * 0 and 1 pass true and false to the same fragment call, and any other mode runs a three-step
 * sequence.
 */
package unnamed;

import androidx.leanback.app.BrowseSupportFragment;

public final class BrowseFragmentTask implements Runnable {
    public BrowseFragmentTask(BrowseSupportFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    public void run() {
        // Any mode other than 0 or 1 falls to the default branch, so the set of modes is not
        // checked.
        switch (this.mode) {
            case 0:
                this.fragment.G(true);
                break;
            case 1:
                this.fragment.G(false);
                break;
            default:
                this.fragment.B(this.fragment.N);
                this.fragment.F(true);
                this.fragment.E.m(true);
        }
    }

    public final int mode;
    public final BrowseSupportFragment fragment;

}
