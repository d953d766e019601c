/* Stand-in for Play services' Task (its failure and its result), as the library parts of the app's merged classes (SubtitleHolder) name it. */
package unnamed;

public interface AsyncTaskResult {
    Exception getException();

    Object getResult();
}
