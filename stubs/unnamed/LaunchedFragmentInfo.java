/* Stand-in for androidx.fragment FragmentManager's package-private LaunchedFragmentInfo (the fragment that launched an activity for a result, and its request code). */
package unnamed;

public final class LaunchedFragmentInfo {
    public final String who;
    public final int requestCode;

    public LaunchedFragmentInfo(String who, int requestCode) {
        this.who = who;
        this.requestCode = requestCode;
    }
}
