package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Resolves the owner for a fragment hierarchy and touches fragment state when debug logging is on. */
public abstract class FragmentHelper {

    public static final DefaultOwner defaultInstance = DefaultOwner.DEFAULT;

    // Walks up the parent chain, but always returns the default owner.
    public static DefaultOwner resolveOwner(Fragment fragment) {
        DefaultOwner defaultOwner = defaultInstance;
        while (fragment != null) {
            if (fragment.isAdded()) {
                // Every added fragment up the chain must have a non-null parent fragment manager;
                // the check throws otherwise.
                StreamHelper.checkNotNullExpression(
                        fragment.getParentFragmentManager(),
                        "declaringFragment.parentFragmentManager");
            }
            fragment = fragment.getParentFragment();
        }
        return defaultOwner;
    }

    public static void logDebugState(FragmentState state) {
        // Level 3 is Log.DEBUG; getClass() only dereferences the target, so a null target throws.
        if (FragmentManager.isLoggingEnabled(3)) {
            state.getTarget().getClass();
        }
    }
}
