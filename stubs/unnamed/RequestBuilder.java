/* Stand-in for ViewPager2's page-aware accessibility provider (its pager), as SubtitleHolder's library part names it. */
package unnamed;

public class RequestBuilder {
    public Object viewPager;
}
