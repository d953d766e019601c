package unnamed;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

/** ConstraintLayout's layout params, wrapping their content until the caller sets the constraints. */
public final class ConstraintParams extends ConstraintLayout.LayoutParams {

    public ConstraintParams() {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
