package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.Violation;

/**
 * Raised when a fragment is added to a container through the {@code <fragment>} tag.
 */
public final class InvalidFragmentContainerException extends Violation {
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
