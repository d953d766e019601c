/* Stand-in for the input of androidx.fragment's result-registry lookup function, as FragmentDelegate's library part names it. */
package unnamed;

public interface LookupInput {
}
