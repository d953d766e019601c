/* Stand-in for Play services' ConnectionResult, as the library parts of the app's merged classes (SubtitleHolder) name it. */
package unnamed;

public interface ConnectionFailure {
}
