/* Stand-in for the lifecycle callbacks of AppHelpers' library part (a presenter's start and stop). */
package unnamed;

public interface Callbacks {
    void onStart();

    void onStop();
}
