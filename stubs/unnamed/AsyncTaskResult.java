/* Stand-in for Play services' Task, as the library parts of the app's merged classes (SubtitleHolder) name it. */
package unnamed;

public interface AsyncTaskResult {
}
