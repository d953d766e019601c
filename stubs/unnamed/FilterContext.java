/* Stand-in for the filter context passed to Filter2.accepts, as the library parts of the app's merged classes (SubtitleHolder) name it. */
package unnamed;

public interface FilterContext {
}
