package unnamed;

import android.app.Dialog;

/** The look shared by the app's menus: the dialog keeps the screen's full-screen mode. */
public final class DialogUtils {

    public static void applyStyle(Dialog dialog) {
        dialog.getWindow().getDecorView().setSystemUiVisibility((AppState.isTv ? 4096 : 2048) | 1 | 2 | 4 | 256 | 512);
    }
}
