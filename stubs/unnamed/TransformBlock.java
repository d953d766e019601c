/* Stand-in for datastore's update transform (a suspend function of the current data), as FragmentDelegate's library part names it. */
package unnamed;

public interface TransformBlock {
}
