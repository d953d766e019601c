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
            case 9:
                // Close on the live category PIN dialog.
                ((CategoryListAdapter) target).passwordDialog.dismiss();
                return;
            case 14:
                // Close on the movie category PIN dialog.
                ((MovieCategoryAdapter) target).passwordDialog.dismiss();
                return;
            case 22:
                // Close on the series category PIN dialog.
                ((SeriesCategoryAdapter) target).passwordDialog.dismiss();
                return;
            case 23:
                // The VPN alert's only way out: close the app.
                ((Activity) target).finishAffinity();
                return;
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
