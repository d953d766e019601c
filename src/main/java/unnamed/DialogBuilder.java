/*
 * Copies the filled-in params onto a new DialogHolder only when create is called, so params must
 * be set before create; changing a field afterwards does not reach a dialog already built.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/** Builds a {@link DialogHolder} from its {@link DialogParams}. */
public final class DialogBuilder {

    public final Context context;
    public final DialogParams params = new DialogParams();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public final DialogHolder create() {
        DialogHolder dialog = new DialogHolder(context);
        if (params.title != null) dialog.setTitle(params.title);
        if (params.message != null) dialog.setMessage(params.message);
        // Cancelable is always applied, and is true unless a caller cleared it.
        dialog.setCancelable(params.cancelable);
        // A button is added only when its text is set; a listener without text is dropped.
        if (params.positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveText, params.positiveListener);
        }
        if (params.negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeText, params.negativeListener);
        }
        return dialog;
    }
}
