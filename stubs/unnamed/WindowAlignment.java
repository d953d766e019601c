/* Stand-in for leanback's WindowAlignment (its two axes), as FeatureAdapter's library part names it. */
package unnamed;

public class WindowAlignment {
    public Object primaryAxis = new AlignmentAxis();
    public Object secondaryAxis = new AlignmentAxis();
}
