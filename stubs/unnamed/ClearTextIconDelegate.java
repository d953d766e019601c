/* Stand-in for material's ClearTextEndIconDelegate (the clear-text end icon). */
package unnamed;

import android.text.TextWatcher;

public abstract class ClearTextIconDelegate {
    public TextWatcher textWatcher;

    public abstract void animateIcon(boolean show);
}
