/* Stand-in for material's PasswordToggleEndIconDelegate (the password-toggle end icon's text watcher). */
package unnamed;

import android.text.TextWatcher;

public class TextIconDelegate {
    public TextWatcher textWatcher;
}
