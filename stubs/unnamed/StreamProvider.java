/* Stand-in for the library callbacks FragmentDelegate's library part implements under this name: the fragment's result-registry lookup (androidx.arch Function) and the guided step's actions-updated notice. */
package unnamed;

public interface StreamProvider {
    Object apply(LookupInput input);

    void notifyActionsUpdated();
}
