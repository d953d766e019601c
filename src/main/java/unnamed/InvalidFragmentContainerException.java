package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Raised when a fragment is added to a container through the {@code <fragment>} tag.
 */
public final class InvalidFragmentContainerException extends FragmentViolation {
    /**
     * The container passed at construction, whose string form also appears in the message.
     */
    private final ViewGroup parentContainer;

    public InvalidFragmentContainerException(Fragment fragment,
            ViewGroup container) {
        super(fragment, "Attempting to use <fragment> tag to add fragment " + fragment
                + " to container " + container);
        this.parentContainer = container;
    }
}
