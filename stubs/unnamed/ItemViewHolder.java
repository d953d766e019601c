/* Stand-in for leanback's Presenter.ViewHolder, as AppHelpers' library part (an abstract presenter) names it. */
package unnamed;

public class ItemViewHolder {
}
