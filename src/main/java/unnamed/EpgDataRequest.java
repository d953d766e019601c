package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/** The guide screen's get_simple_data_table request; its answer is handed on as text. */
public final class EpgDataRequest extends StringRequest {

    public EpgDataRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
