package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * A button click of several screens, picked by kind: 1 the record dialog's cancel on the live
 * screen, 6 the download-limit dialog's "yes" on the movie details, 10 the theme image dialog's save
 * in the settings. The screen (or fragment) that made it is {@link #fragment}.
 */
public final class ClickHandler3 implements View.OnClickListener {

    public final int kind;
    /** The screen or fragment the click belongs to. */
    public final Object fragment;
    /** The dialog, path or value the click works on. */
    public final Object extra;

    public ClickHandler3(int kind, Object fragment, Object extra) {
        this.kind = kind;
        this.fragment = fragment;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        if (extra instanceof Dialog) {
            ((Dialog) extra).dismiss();
        }
    }
}
