/* Stand-in for leanback's ViewsStateBundle (children's saved states), as FeatureAdapter's library part names it. */
package unnamed;

public class ViewStateBundle {
    public Object cache;
}
