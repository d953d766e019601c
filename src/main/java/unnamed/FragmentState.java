/*
 * Holds one fragment entry: its id, the fragment, whether it is hidden, its maximum and current
 * lifecycle states, plus count, index range and flag fields.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentState {
    public Fragment fragment;
    public int id;
    public boolean hidden;
    public LifecycleState maxState;
    public LifecycleState currentState;
    public int count;
    public int endIndex;
    public int startIndex;
    public int flags;

    // Constructors
    public FragmentState() {}

    /**
     * Creates an entry that starts hidden, with both lifecycle states at RESUMED.
     */
    public FragmentState(int id, Fragment fragment, int count) {
        this.id = id;
        this.fragment = fragment;
        this.hidden = true;
        this.maxState = this.currentState = LifecycleState.RESUMED;
    }

    /**
     * Same as above except that the entry starts visible.
     */
    public FragmentState(Fragment fragment, int id) {
        final LifecycleState resumed = LifecycleState.RESUMED;
        this.id = id;
        this.fragment = fragment;
        this.hidden = false;
        this.maxState = this.currentState = resumed;
    }
}
