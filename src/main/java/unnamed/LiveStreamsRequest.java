package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/** A panel request whose answer is handed on as text. */
public final class LiveStreamsRequest extends StringRequest {

    public LiveStreamsRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
