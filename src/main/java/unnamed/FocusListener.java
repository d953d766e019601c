package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Focus of the list screens' search fields (kind 2/3 the movie screen's category and movie search,
 * 4/5 the series screen's): a field that gains the focus brings up the keyboard.
 */
public final class FocusListener implements View.OnFocusChangeListener {

    public final int kind;

    public FocusListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
