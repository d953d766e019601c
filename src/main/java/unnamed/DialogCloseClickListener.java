package unnamed;

import android.app.Dialog;
import android.view.View;

/** A dialog's close or cancel button (or its backdrop): dismisses the dialog; the mode only names the caller. */
public final class DialogCloseClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int mode;

    public DialogCloseClickListener(Dialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
