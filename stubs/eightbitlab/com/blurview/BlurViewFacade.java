/* Stand-in for Dimezis BlurView's BlurViewFacade (see BlurView): the settings a set-up BlurView takes. */
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

public interface BlurViewFacade {
    BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable);

    BlurViewFacade setBlurRadius(float radius);
}
