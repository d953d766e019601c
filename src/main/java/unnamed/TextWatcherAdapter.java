package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/** Hands each text change of a watched view on to its owner, picked by kind. */
public final class TextWatcherAdapter implements TextWatcher {

    public final int kind;
    public final Object owner;

    public TextWatcherAdapter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (kind == 5) {
            ((SplashProgressView) owner).onStatusText(s == null ? "" : s.toString());
        }
    }
}
