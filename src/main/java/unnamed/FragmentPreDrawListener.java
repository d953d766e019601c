/*
 * One-shot pre-draw hook that runs a Leanback fragment's setup calls when its view first reaches
 * the pre-draw stage. kind picks the fragment type: 0 means BaseFragment and any other value means
 * BaseSupportFragment. Both branches take the same steps with that type's methods. The listener
 * removes itself and gives up if the fragment has lost its context or view. Otherwise it runs the
 * setup calls, attaches a FragmentTransitionListener when the stored object is non-null, and
 * cancels the current draw.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.leanback.app.BaseFragment;
import androidx.leanback.app.BaseSupportFragment;

public final class FragmentPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int kind;
    public final Object fragment;
    public final View view;

    public FragmentPreDrawListener(Object fragment, View view, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        boolean z;
        Object transitionExit;
        switch (this.kind) {
            case 0:
                // Removing itself first means the listener fires once, whichever way the checks
                // below go.
                this.view.getViewTreeObserver().removeOnPreDrawListener(this);
                BaseFragment baseFragment = (BaseFragment) this.fragment;
                // A fragment without a context or view returns true, so the frame draws and
                // nothing else runs.
                if (baseFragment.getContext() == null || baseFragment.getView() == null) {
                    z = true;
                } else {
                    baseFragment.x = baseFragment.d();
                    if (baseFragment.x != null) {
                        // The transition listener is tagged 0 to match this BaseFragment branch.
                        TunnelManager.addTransitionListener(baseFragment.x, new FragmentTransitionListener(0, baseFragment));
                    }
                    baseFragment.i();
                    transitionExit = baseFragment.x;
                    if (transitionExit != null) {
                        baseFragment.j(transitionExit);
                    } else {
                        baseFragment.w.t(baseFragment.u);
                    }
                    // Returning false cancels this drawing pass, as the ViewTreeObserver contract
                    // defines.
                    z = false;
                }
                break;
            default:
                this.view.getViewTreeObserver().removeOnPreDrawListener(this);
                BaseSupportFragment baseSupportFragment = (BaseSupportFragment) this.fragment;
                if (baseSupportFragment.getContext() == null || baseSupportFragment.getView() == null) {
                    z = true;
                } else {
                    baseSupportFragment.x = baseSupportFragment.r();
                    if (baseSupportFragment.x != null) {
                        // Tag 1 matches the BaseSupportFragment branch.
                        TunnelManager.addTransitionListener(baseSupportFragment.x, new FragmentTransitionListener(1, baseSupportFragment));
                    }
                    baseSupportFragment.w();
                    transitionExit = baseSupportFragment.x;
                    if (transitionExit != null) {
                        baseSupportFragment.x(transitionExit);
                    } else {
                        baseSupportFragment.w.t(baseSupportFragment.u);
                    }
                    z = false;
                }
                break;
        }
        return z;
    }
}
