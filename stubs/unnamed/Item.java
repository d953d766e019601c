/* Stand-in for leanback's Presenter item, as AppHelpers' library part (an abstract presenter) names it. */
package unnamed;

public interface Item {
}
