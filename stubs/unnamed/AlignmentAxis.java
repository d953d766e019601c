/* Stand-in for leanback's WindowAlignment.Axis (size and paddings), as FeatureAdapter's library part names it. */
package unnamed;

public class AlignmentAxis {
    public int size;
    public int paddingMin;
    public int paddingMax;
}
