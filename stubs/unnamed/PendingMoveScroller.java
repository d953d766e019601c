/* Stand-in for leanback's GridLayoutManager.PendingMoveSmoothScroller, as FeatureAdapter's library part names it. */
package unnamed;

public class PendingMoveScroller {
    public GridLayoutManager layoutManager;
    public GridLayoutManager b;
    public boolean staggered;
    public int pendingMoves;
    public int a;

    /** Stops the scroll. */
    public void j() {
        pendingMoves = 0;
    }
}
