/* Stand-in for profileinstaller's diagnostics callback (the install result), as FragmentDelegate's library part names it. */
package unnamed;

public interface InstallReporter {
    void onResultReceived(int code, Object data);
}
