/*
 * Volley error handler for the splash screen. It writes the error message into the status text,
 * then classifies the failure and shows one matching toast. Checks run in a fixed order over the
 * error type and its cause, so the first match wins. NoConnectionError is split further by asking
 * ConnectivityManager whether the device has an active network. Any exception thrown while
 * classifying falls back to a generic error toast.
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
import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.R;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

// *****************************************************************
//  MAIN CLASS FIELDS & METHODS

public final class SplashErrorListener implements Response.ErrorListener {
    public final SplashActivity activity;

    public SplashErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Runs outside the try block, so the status text is updated before, and regardless of, the
        // classification below.
        activity.statusText.setText(
                activity.getString(
                        R.string.splash_streams_error_format,
                        error.getMessage()));
        try {
            // Tested first because in Volley NoConnectionError is a subclass of NetworkError;
            // putting the NetworkError branch above this one would swallow the case.
            if (error instanceof NoConnectionError) {
                ConnectivityManager cm = (ConnectivityManager)
                        activity.getSystemService(
                                Context.CONNECTIVITY_SERVICE);
                // A null ConnectivityManager is handled like having no active network, which leads
                // to the device-offline toast.
                NetworkInfo activeNetwork = (cm != null)
                        ? cm.getActiveNetworkInfo() : null;

                // If the device reports a connection yet Volley could not connect, the server is
                // reported offline; the return prevents the device-offline toast below from also
                // showing.
                if (activeNetwork != null
                        && activeNetwork.isConnectedOrConnecting()) {
                    Toast.makeText(activity,
                                    activity.getString(
                                            R.string
                                                    .error_network_server_offline),
                                    Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                Toast.makeText(activity,
                                activity.getString(
                                        R.string
                                                .error_network_device_offline),
                                Toast.LENGTH_SHORT)
                        .show();
            } else if (error instanceof NetworkError
                    || error.getCause() instanceof ConnectException
                    || (error.getCause() != null
                    && error.getCause().getMessage() != null
                    && error.getCause().getMessage()
                    .contains("connection"))) {
                // Reached for other NetworkError types, a ConnectException cause, or a cause
                // message containing lowercase "connection". The match is case-sensitive, so
                // "Connection timed out" does not match here. ConnectException, a SocketException
                // subclass, is caught here before the timeout branch tests for SocketException.
                Toast.makeText(activity,
                                activity.getString(
                                        R.string
                                                .error_network_device_offline),
                                Toast.LENGTH_SHORT)
                        .show();
            } else if (error.getCause()
                    instanceof MalformedURLException) {
                // A MalformedURLException cause means the request address could not be parsed, and
                // it is reported as a bad request.
                Toast.makeText(activity,
                                activity.getString(
                                        R.string
                                                .error_network_bad_request),
                                Toast.LENGTH_SHORT)
                        .show();
            } else if (error instanceof ParseError
                    || error.getCause()
                    instanceof IllegalStateException
                    || error.getCause()
                    instanceof JSONException
                    || error.getCause()
                    instanceof XmlPullParserException) {
                // Parse failures are recognised from Volley's ParseError or from a JSONException,
                // XmlPullParserException or IllegalStateException cause.
                Toast.makeText(activity,
                                activity.getString(
                                        R.string
                                                .error_network_parse_error),
                                Toast.LENGTH_SHORT)
                        .show();
            } else if (error.getCause()
                    instanceof OutOfMemoryError) {
                // OutOfMemoryError is an Error, not an Exception, so it is matched here only as a
                // wrapped cause; thrown directly, it would also bypass the catch below.
                Toast.makeText(activity,
                                activity.getString(
                                        R.string
                                                .error_network_out_of_memory),
                                Toast.LENGTH_SHORT)
                        .show();
            } else if (error instanceof AuthFailureError) {
                // AuthFailureError is matched only on the error itself, not on its cause.
                Toast.makeText(activity,
                                activity.getString(
                                        R.string
                                                .error_network_auth_failed),
                                Toast.LENGTH_SHORT)
                        .show();
            } else if (error instanceof ServerError
                    || error.getCause()
                    instanceof ServerError) {
                // ServerError is matched on either the error or its cause, after the auth check,
                // so an AuthFailureError never reaches this branch.
                Toast.makeText(activity,
                                activity.getString(
                                        R.string
                                                .error_network_not_responding),
                                Toast.LENGTH_SHORT)
                        .show();
            } else if (error instanceof TimeoutError
                    || error.getCause()
                    instanceof SocketTimeoutException
                    || error.getCause()
                    instanceof ConnectTimeoutException
                    || error.getCause()
                    instanceof SocketException
                    || (error.getCause() != null
                    && error.getCause().getMessage() != null
                    && error.getCause().getMessage()
                    .contains("Connection timed out"))) {
                // Timeouts come from Volley's TimeoutError, a SocketTimeoutException,
                // ConnectTimeoutException or any other SocketException cause, or a cause message
                // containing "Connection timed out".
                Toast.makeText(activity,
                                activity.getString(
                                        R.string
                                                .error_network_timeout),
                                Toast.LENGTH_SHORT)
                        .show();
            } else {
                // Any error that matches none of the branches above gets the unknown-error toast.
                Toast.makeText(activity,
                                activity.getString(
                                        R.string
                                                .error_network_unknown),
                                Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception e) {
            // Covers failures inside the classification itself, such as a missing string resource,
            // so the listener still gives the user some feedback.
            Toast.makeText(activity,
                            activity.getString(
                                    R.string
                                            .error_network_generic),
                            Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
