/* Stand-in for leanback's OnChildLaidOutListener, as FeatureAdapter's library part calls it. */
package unnamed;

public interface ChildLaidOutListener {
    void onItemLaidOut(int position);
}
