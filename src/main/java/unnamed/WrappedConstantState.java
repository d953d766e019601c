/*
 * Drawable constant state that adds extra configuration flags to those of a delegate state and
 * builds WrappedStateDrawable instances that reference it.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

// *******************************************************************
//  MAIN CLASS FIELDS & CONSTRUCTOR

public final class WrappedConstantState extends Drawable.ConstantState {
    public final Drawable.ConstantState delegate;
    public final int configFlags;

    public WrappedConstantState(Drawable.ConstantState state, int configFlags) {
        this.delegate = state;
        this.configFlags = configFlags;
    }

    @Override
    public final Drawable newDrawable() {
        // Delegates to the Resources overload with null, so both entry points build the drawable
        // the same way.
        return newDrawable(null);
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        // Passes this state to the new drawable; res may be null, as when called from
        // newDrawable().
        return new WrappedStateDrawable(this, null, res);
    }

    /**
     * A null delegate contributes 0; for example, configFlags 0x4 with a delegate reporting 0x1
     * gives 0x5.
     */
    @Override
    public final int getChangingConfigurations() {
        // Combines configFlags with the delegate's changing configurations.
        return configFlags | (delegate != null ? delegate.getChangingConfigurations() : 0);
    }
}
