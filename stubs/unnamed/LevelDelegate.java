/* Stand-in for a drawable's level setter that FeatureAdapter's library part hands setLevel on to (its modes other than 21). */
package unnamed;

public interface LevelDelegate {
    void setLevel(int level);
}
