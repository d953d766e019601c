package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolling of the list screens' lists (kind 0 and 1 name the list; both behave alike): when the
 * user starts dragging a list, a search field that has the focus gives it up and the keyboard hides.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {

    public final Activity activity;
    public final int kind;

    public ScrollListener(Object activity, int kind) {
        this.activity = (Activity) activity;
        this.kind = kind;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_DRAGGING) return;
        View focused = activity.getCurrentFocus();
        if (focused instanceof EditText) {
            focused.clearFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }
}
