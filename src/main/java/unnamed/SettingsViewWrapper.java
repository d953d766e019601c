/*
 * A settings view that, when marked active or inactive, passes the same state to its parent view.
 */
package unnamed;

import android.content.Context;

public final class SettingsViewWrapper extends BaseView {

    @Override
    public final void setActive(boolean active) {
        super.setActive(active);
        // The own state is set first, then the parent's, so the two always match after the call.
        this.parent.setActive(active);
    }

    public SettingsViewWrapper(Context context, ViewOptions viewOptions, ViewCallbacks viewCallbacks) {
        super(context, viewOptions, viewCallbacks);
    }
}
