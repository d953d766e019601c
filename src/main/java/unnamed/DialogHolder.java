package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** An alert dialog made by {@link DialogBuilder}. */
public class DialogHolder extends AlertDialog {

    public DialogHolder(Context context) {
        super(context);
    }
}
