/* Stand-in for material's DropdownMenuEndIconDelegate (the dropdown end icon). */
package unnamed;

import android.text.TextWatcher;

public abstract class DropdownIconDelegate {
    public TextWatcher textWatcher;
    public boolean popupDirty;

    public abstract void setIconChecked(boolean checked);
}
