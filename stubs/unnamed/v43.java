/* Stand-in for Play services' Wrappers.packageManager (a context's package manager wrapper) under its shipped name, held in AppHelpers' library part: a is the context. */
package unnamed;

import android.content.Context;

public final class v43 {
    public final Context a;

    private v43(Context a) {
        this.a = a;
    }

    public static v43 a(Context context) {
        return new v43(context);
    }
}
