/* Stand-in for androidx.fragment's DefaultSpecialEffectsController under its shipped name, as DispatchRunnable's library part names it: its awaiting and running operations. */
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public abstract class f {
    public final List b = new ArrayList();
    public final List c = new ArrayList();
}
