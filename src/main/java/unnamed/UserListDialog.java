package unnamed;

import android.app.Dialog;
import android.content.Context;

/** The saved-users dialog: lists the saved accounts to switch to. */
public class UserListDialog extends Dialog {
    public UserListDialog(Context context) {
        super(context);
    }
}
