package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Logs a failed request whose outcome nothing waits for; the kind tells which request it was. */
public final class ErrorLogListener implements Response.ErrorListener {

    public final int kind;

    public ErrorLogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.w("ErrorLogListener", "request " + kind + " failed: " + error);
    }
}
