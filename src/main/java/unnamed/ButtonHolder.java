package unnamed;

import android.view.View;

/** Holds a button whose click another view passes on (ClickAction2 kind 10). */
public final class ButtonHolder {
    public final View button;

    public ButtonHolder(View button) {
        this.button = button;
    }
}
