/* Stand-in for androidx.fragment FragmentManager's package-private queue of fragments waiting for an activity result, which no public member reads. */
package androidx.fragment.app;

import unnamed.LaunchedFragmentInfo;

public final class FragmentManagerCallbacks {

    private FragmentManagerCallbacks() {
    }

    /** Takes the oldest pending launch off the queue, or null when none is pending. */
    public static LaunchedFragmentInfo pollLaunchedFragment(FragmentManager fragmentManager) {
        FragmentManager.LaunchedFragmentInfo info = fragmentManager.mLaunchedFragments.pollFirst();
        return info == null ? null : new LaunchedFragmentInfo(info.mWho, info.mRequestCode);
    }

    public static Fragment findFragmentByWho(FragmentManager fragmentManager, String who) {
        return fragmentManager.findFragmentByWho(who);
    }
}
