/*
 * Animator callbacks for a popup's action view, selected by caseId. Cases 0 and 1 restore full
 * opacity in hide and show the view in onStop, reaching the PopupHolder through a TransitionHolder
 * or directly. Any other caseId hides the view in hide, dismisses the popup window or refreshes
 * insets, and does nothing in onStop.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class VisibilityAnimation extends AppHelpers {
    public final int caseId;
    public final Object owner;

    public VisibilityAnimation(int caseId, Object owner) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override // unnamed.AppHelpers
    public final void hide() {
        int mode = this.caseId;
        Object target = this.owner;
        switch (mode) {
            case 0:
                PopupHolder popupHolder = ((TransitionHolder) target).holder;
                popupHolder.actionView.setAlpha(1.0f);
                // Detaching the listener and setting fadeAnimator to null mark the animation as
                // finished for this holder.
                popupHolder.fadeAnimator.setListener(null);
                popupHolder.fadeAnimator = null;
                break;
            case 1:
                PopupHolder popupHolder2 = (PopupHolder) target;
                popupHolder2.actionView.setAlpha(1.0f);
                popupHolder2.fadeAnimator.setListener(null);
                popupHolder2.fadeAnimator = null;
                break;
            default:
                PopupHolder popupHolder3 = (PopupHolder) ((AppConfig) target).delegate;
                // 8 is View.GONE, so the action view leaves the layout.
                popupHolder3.actionView.setVisibility(8);
                PopupWindow popupWindow = popupHolder3.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else if (popupHolder3.actionView.getParent() instanceof View) {
                    View view = (View) popupHolder3.actionView.getParent();
                    WeakHashMap weakHashMap = ViewCompatCache.viewMap;
                    InsetsHelper.requestApplyInsets(view);
                }
                popupHolder3.actionView.reset();
                popupHolder3.fadeAnimator.setListener(null);
                popupHolder3.fadeAnimator = null;
                ViewGroup viewGroup = popupHolder3.rootLayout;
                WeakHashMap weakHashMap2 = ViewCompatCache.viewMap;
                // In this branch, insets on the root layout are always requested again after the
                // view is reset.
                InsetsHelper.requestApplyInsets(viewGroup);
                break;
        }
    }

    @Override // unnamed.AppHelpers
    public void onStop() {
        int mode = this.caseId;
        Object target = this.owner;
        switch (mode) {
            case 0:
                ((TransitionHolder) target).holder.actionView.setVisibility(0);
                break;
            case 1:
                PopupHolder popupHolder = (PopupHolder) target;
                popupHolder.actionView.setVisibility(0);
                // Case 1 also asks the parent to reapply insets when the view's parent is a View;
                // case 0 only makes the view visible (0 is View.VISIBLE).
                if (popupHolder.actionView.getParent() instanceof View) {
                    View view = (View) popupHolder.actionView.getParent();
                    WeakHashMap weakHashMap = ViewCompatCache.viewMap;
                    InsetsHelper.requestApplyInsets(view);
                    break;
                }
                break;
        }
    }
}
