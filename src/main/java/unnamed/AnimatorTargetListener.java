/*
 * Drives the visibility and post-animation actions of one animated target, using the integer kind
 * to pick how target is cast and handled. Kind 0 and 1 are tap-ripple views: onAnimationStart
 * makes the view visible and onAnimationEnd runs its endAction. Kind 2 (PlaybackFragment) and
 * every other kind (PlaybackSupportFragment) use the fragment's vertical grid: start turns off
 * child-layout animation and end either restores it or asks the first row's presenter to reappear.
 * The target must be of the class that its kind expects, or the cast throws ClassCastException.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import androidx.leanback.app.LeanbackFragmentCallbacks;
import androidx.leanback.app.PlaybackFragment;
import androidx.leanback.app.PlaybackSupportFragment;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.PlaybackRowPresenter;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridView;

import com.evlalin.player.CustomPlayerUI.dtpv.youtube.views.CircleClipTapView;
import com.evlalin.player.PlayerVlcSky.youtube.views.CircleClipTapViewSky;

public final class AnimatorTargetListener implements Animator.AnimatorListener {

    /**
     * Selects the branch in both callbacks: 0, 1, 2, or anything else for the
     * PlaybackSupportFragment path.
     */
    public final int kind;

    /**
     * Stored as Object and cast on every callback, so kind and target must agree.
     */
    public final Object target;

    public AnimatorTargetListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {}

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0:
                CircleClipTapView ctv = (CircleClipTapView) target;
                // endAction runs only when the view's cancelled field is false at the moment the
                // animation ends.
                if (!ctv.cancelled) ctv.endAction.run();
                break;
            case 1:
                CircleClipTapViewSky ctvs = (CircleClipTapViewSky) target;
                if (!ctvs.cancelled) ctvs.endAction.run();
                break;
            case 2:
                PlaybackFragment pf = (PlaybackFragment) target;
                // Child-layout animation, turned off at start, is turned back on only while the
                // background alpha is positive.
                if (LeanbackFragmentCallbacks.getBgAlpha(pf) > 0) {
                    // getVerticalGridView is called again after the null check, so the check
                    // relies on it returning the same grid both times.
                    if (LeanbackFragmentCallbacks.getVerticalGridView(pf) != null) {
                        LeanbackFragmentCallbacks.getVerticalGridView(pf).setAnimateChildLayout(true);
                    }
                } else {
                    VerticalGridView verticalView = LeanbackFragmentCallbacks.getVerticalGridView(pf);
                    if (verticalView != null) {
                        // With zero or negative alpha, onReappear is sent only when row 0 is
                        // selected and its holder is bound to a PlaybackRowPresenter; a null
                        // holder or any other presenter is skipped.
                        if (verticalView.getSelectedPosition() == 0) {
                            ItemBridgeAdapter.ViewHolder vh = (ItemBridgeAdapter.ViewHolder) verticalView.findViewHolderForAdapterPosition(0);
                            if (vh != null && vh.getPresenter() instanceof PlaybackRowPresenter) {
                                ((PlaybackRowPresenter) vh.getPresenter()).onReappear((RowPresenter.ViewHolder) vh.getViewHolder());
                            }
                        }
                    }
                }
                break;
            default:
                // The default branch repeats the kind 2 logic for the support-library fragment, so
                // any kind other than 0, 1 or 2 must carry a PlaybackSupportFragment.
                PlaybackSupportFragment psf = (PlaybackSupportFragment) target;
                if (LeanbackFragmentCallbacks.getBgAlpha(psf) > 0) {
                    if (LeanbackFragmentCallbacks.getVerticalGridView(psf) != null) {
                        LeanbackFragmentCallbacks.getVerticalGridView(psf).setAnimateChildLayout(true);
                    }
                } else {
                    VerticalGridView verticalView = LeanbackFragmentCallbacks.getVerticalGridView(psf);
                    if (verticalView != null) {
                        if (verticalView.getSelectedPosition() == 0) {
                            ItemBridgeAdapter.ViewHolder vh = (ItemBridgeAdapter.ViewHolder) verticalView.findViewHolderForAdapterPosition(0);
                            if (vh != null && vh.getPresenter() instanceof PlaybackRowPresenter) {
                                ((PlaybackRowPresenter) vh.getPresenter()).onReappear((RowPresenter.ViewHolder) vh.getViewHolder());
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {}

    @Override
    public final void onAnimationStart(Animator animation) {
        // Start pairs with end: child-layout animation is switched off here and switched back on
        // in onAnimationEnd only when alpha is positive.
        switch (kind) {
            case 0: ((CircleClipTapView) target).setVisibility(View.VISIBLE); break;
            case 1: ((CircleClipTapViewSky) target).setVisibility(View.VISIBLE); break;
            case 2: {
                PlaybackFragment pf = (PlaybackFragment) target;
                if (LeanbackFragmentCallbacks.getVerticalGridView(pf) != null) {
                    LeanbackFragmentCallbacks.getVerticalGridView(pf).setAnimateChildLayout(false);
                }
                break;
            }
            default: {
                PlaybackSupportFragment psf = (PlaybackSupportFragment) target;
                if (LeanbackFragmentCallbacks.getVerticalGridView(psf) != null) {
                    LeanbackFragmentCallbacks.getVerticalGridView(psf).setAnimateChildLayout(false);
                }
                break;
            }
        }
    }
}
