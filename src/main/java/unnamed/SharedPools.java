package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.core.util.Pools;

public abstract class SharedPools {

    /**
     * Each pool is created once at class load with the argument 2.
     */
    public static final Pools.SynchronizedPool primaryPool = new Pools.SynchronizedPool(2);
    public static final Pools.SimplePool secondaryPool = new Pools.SimplePool(2);

    /** Whether the focused view is a text field being edited. */
    public static boolean isEditorFocused(View focused) {
        return focused instanceof EditText;
    }
}
