/*
 * Adjusts a view at an animation's start and end, in a mode fixed by which constructor runs. In
 * mode 0 makeVisible is given; in mode 1 it is set at start to record that a layer was added.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.util.WeakHashMap;

// Mode 0 shows or hides the view around the animation; mode 1 uses a hardware layer while it runs
public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public boolean makeVisible = false;
    public final View view;
    public final int value;

    @Override
    public void onAnimationEnd(Animator animator) {
        // Mode 1 restores transition alpha to 1 and drops the layer only if onAnimationStart added
        // it, so a layer the view already had is kept.
        if (this.value != 0) {
            ViewTransitionCompat.impl.setTransitionAlpha(this.view, 1.0f);
            if (this.makeVisible) {
                this.view.setLayerType(0, null);
                return;
            }
            return;
        }
        if (!this.makeVisible) {
            // 4 is View.INVISIBLE, so the hidden view keeps its layout space.
            this.view.setVisibility(4);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (this.value != 0) {
            WeakHashMap weakHashMap = ViewCompatCache.cache;
            // A hardware layer (type 2) is added only when the view has overlapping rendering and
            // no layer yet (type 0).
            if (this.view.hasOverlappingRendering() && this.view.getLayerType() == 0) {
                this.makeVisible = true;
                this.view.setLayerType(2, null);
            }
        } else if (this.makeVisible) {
            this.view.setVisibility(0);
        }
    }

    public VisibilityAnimatorListener(View view) {
        this.value = 1;
        this.view = view;
    }

    public VisibilityAnimatorListener(View view, boolean makeVisible) {
        this.value = 0;
        this.makeVisible = makeVisible;
        this.view = view;
    }
}
