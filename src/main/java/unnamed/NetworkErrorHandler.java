/*
 * Turns a Volley error from the live-channel screen into one short toast. The checks run in a
 * fixed order, and the first match returns, so the order decides the message. For example,
 * Volley's NoConnectionError is a NetworkError subclass, so if its check moved below the
 * NetworkError one, the server-offline message could never show. An error that matches no check
 * gets the unknown-error toast.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.R;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public final class NetworkErrorHandler implements Response.ErrorListener {

    public final ChannelLiveActivity activity;

    public NetworkErrorHandler(ChannelLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        try {
            // ── No connection at all ──
            if (error instanceof NoConnectionError) {
                ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                // A missing ConnectivityManager is treated like no active network, so the
                // device-offline message is shown.
                NetworkInfo net = cm != null ? cm.getActiveNetworkInfo() : null;
                if (net != null && net.isConnectedOrConnecting()) {
                    Toast.makeText(activity, activity.getString(R.string.error_network_server_offline), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.error_network_device_offline), Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // ── Network error or refused connection ──
            if (error instanceof NetworkError
                    || (error.getCause() instanceof ConnectException)
                    || (error.getCause() != null && error.getCause().getMessage() != null && error.getCause().getMessage().contains("connection"))) {
                Toast.makeText(activity, activity.getString(R.string.error_network_device_offline), Toast.LENGTH_SHORT).show();
                return;
            }

            // ── Bad URL / malformed request ──
            if (error.getCause() instanceof MalformedURLException) {
                Toast.makeText(activity, activity.getString(R.string.error_network_bad_request), Toast.LENGTH_SHORT).show();
                return;
            }

            // ── Parse error ──
            if (error instanceof ParseError
                    || error.getCause() instanceof IllegalStateException
                    || error.getCause() instanceof JSONException
                    || error.getCause() instanceof XmlPullParserException) {
                Toast.makeText(activity, activity.getString(R.string.error_network_parse_error), Toast.LENGTH_SHORT).show();
                return;
            }

            // ── Out of memory ──
            if (error.getCause() instanceof OutOfMemoryError) {
                Toast.makeText(activity, activity.getString(R.string.error_network_out_of_memory), Toast.LENGTH_SHORT).show();
                return;
            }

            // ── Auth failure ──
            if (error instanceof AuthFailureError) {
                Toast.makeText(activity, activity.getString(R.string.error_network_auth_failed), Toast.LENGTH_SHORT).show();
                return;
            }

            // ── Server-side error ──
            if (error instanceof ServerError
                    || error.getCause() instanceof ServerError) {
                Toast.makeText(activity, activity.getString(R.string.error_network_not_responding), Toast.LENGTH_SHORT).show();
                return;
            }

            // ── Timeout / socket timeout ──
            if (error instanceof TimeoutError
                    || error.getCause() instanceof SocketTimeoutException
                    || error.getCause() instanceof ConnectTimeoutException
                    || error.getCause() instanceof SocketException
                    || (error.getCause() != null && error.getCause().getMessage() != null && error.getCause().getMessage().contains("Connection timed out"))) {
                Toast.makeText(activity, activity.getString(R.string.error_network_timeout), Toast.LENGTH_SHORT).show();
                return;
            }

            // ── Fallback: unknown error ──
            Toast.makeText(activity, activity.getString(R.string.error_network_unknown), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Ignore
        }
    }
}
