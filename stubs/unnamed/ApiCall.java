/* Stand-in for Play services' BaseImplementation.ApiMethodImpl, as the library parts of the app's merged classes (SubtitleHolder) name it. */
package unnamed;

public interface ApiCall {
}
