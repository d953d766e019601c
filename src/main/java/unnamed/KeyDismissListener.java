package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.evlalin.player.Activities.SeriesCategoryActivity;

/**
 * Back key on a dialog that is not cancelable: closes it. Kinds: 1 live category PIN dialog
 * (CategoryListAdapter), 2 movie category PIN dialog (MovieCategoryAdapter), 9 series filter
 * dialog (SeriesCategoryActivity), 10 series category PIN dialog (SeriesCategoryAdapter).
 */
public final class KeyDismissListener implements DialogInterface.OnKeyListener {

    public final int kind;
    public final Object target;

    public KeyDismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            Dialog dialog;
            switch (kind) {
                case 1:
                    dialog = ((CategoryListAdapter) target).passwordDialog;
                    break;
                case 2:
                    dialog = ((MovieCategoryAdapter) target).passwordDialog;
                    break;
                case 9:
                    dialog = ((SeriesCategoryActivity) target).filterDialog;
                    break;
                case 10:
                    dialog = ((SeriesCategoryAdapter) target).passwordDialog;
                    break;
                default:
                    dialog = null;
            }
            if (dialog == null) {
                dialogInterface.dismiss();
            } else {
                dialog.dismiss();
            }
        }
        return true;
    }
}
