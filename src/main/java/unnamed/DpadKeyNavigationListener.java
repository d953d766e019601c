/*
 * Key listener that moves focus between views with d-pad arrows and consumes confirm keys, acting
 * only on key-down events (action 0 is ACTION_DOWN) so each press is handled once. Left and right
 * inside an EditText are left to cursor movement unless the caret sits at the matching edge.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class DpadKeyNavigationListener implements View.OnKeyListener {
    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        View focusSearch;
        if (keyEvent.getAction() != 0) {
            return false;
        }
        // 66, 160 and 23 are the enter, numpad enter and d-pad center keys
        if (i != 66 && i != 160 && i != 23) {
            int i2 = 0;
            // Up and down map to FOCUS_UP (33) and FOCUS_DOWN (130), left and right to FOCUS_LEFT
            // (17) and FOCUS_RIGHT (66).
            if (i == 19) {
                i2 = 33;
            } else if (i == 20) {
                i2 = 130;
            } else if (i != 21 && i != 22) {
                return false;
            } else {
                boolean z = i == 21;
                if (view instanceof EditText) {
                    EditText editText = (EditText) view;
                    int selectionStart = editText.getSelectionStart();
                    // A selection, or a caret with text on the side of travel, leaves the key to
                    // the EditText: with "hello" and the caret at 5, left stays in the text while
                    // right moves focus.
                    if (selectionStart != editText.getSelectionEnd() || (z ? selectionStart > 0 : selectionStart < editText.getText().length())) {
                        return false;
                    }
                }
                if (i == 21) {
                    i2 = 17;
                } else {
                    i2 = 66;
                }
            }
            focusSearch = view.focusSearch(i2);
            // No neighbour, or a search that finds this same view, leaves the key to default
            // handling.
            if (focusSearch == null || focusSearch == view) {
                return false;
            }
            focusSearch.requestFocus();
            return true;
        } else if (view == null) {
            return true;
        } else {
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                view.post(new TaskRunnable(10, inputMethodManager, view));
                return true;
            }
            return true;
        }
    }
}
