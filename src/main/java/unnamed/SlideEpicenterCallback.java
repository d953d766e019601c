/*
 * Picks whether a view slides up or down in a short-slide transition. It compares the view's
 * vertical center with the epicenter's center, or with the container's center when no epicenter is
 * set. A view above that point gets fadeAndShortSlide.b of the container subtracted from its
 * current Y translation, and any other view has it added.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.transition.FadeAndShortSlide;

public final class SlideEpicenterCallback extends EpicenterCallbackBase {
    public final FadeAndShortSlide slide;

    public SlideEpicenterCallback(FadeAndShortSlide fadeAndShortSlide) {
        this.slide = fadeAndShortSlide;
    }

    @Override
    public final float computeTranslationY(FadeAndShortSlide fadeAndShortSlide, ViewGroup viewGroup, View view, int[] iArr) {
        ViewGroup view2;
        int height = view.getHeight() / 2;
        // On entry iArr holds the view's screen location, so this is the view's center. For
        // example, top 100 and height 40 give 120.
        int i = iArr[1] + height;
        // Reuses iArr for the container's location, which is why the view's center had to be
        // computed first.
        viewGroup.getLocationOnScreen(iArr);
        Rect epicenter = this.slide.getEpicenter();
        if (epicenter == null) {
            view2 = viewGroup;
            height = iArr[1] + view2.getHeight() / 2;
        } else {
            height = epicenter.centerY();
            view2 = viewGroup;
        }
        // Continuing the example: with a container at 0 and height 600, the comparison point is
        // 300, and 120 < 300 takes the subtracting branch.
        if (i < height) {
            return view.getTranslationY() - fadeAndShortSlide.b(view2);
        }
        return view.getTranslationY() + fadeAndShortSlide.b(view2);
    }
}
