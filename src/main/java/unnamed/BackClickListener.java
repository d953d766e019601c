package unnamed;

import android.app.Activity;
import android.view.View;

/** Close and back buttons, picked by kind. */
public final class BackClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public BackClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 23:
                // The VPN alert's only way out: close the app.
                ((Activity) target).finishAffinity();
                return;
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
