/*
 * Turns a failed Volley request from the dashboard into a short toast telling the user what went
 * wrong. It first takes the activity out of its loading state by hiding the progress bar and
 * showing the loading container. It then tests the error's type and its cause against a fixed
 * chain of categories, and the first match picks the string resource. Order matters because a
 * later branch is reached only when every earlier test fails. A catch block shows a generic
 * message if anything inside the classification throws.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.NewDashboardActivity;
import com.evlalin.player.R;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public final class DashboardErrorListener implements Response.ErrorListener {
    public final NewDashboardActivity activity;

    /**
     * Keeps the activity whose views, system services and string resources every branch uses.
     */
    public DashboardErrorListener(NewDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        NewDashboardActivity activity = this.activity;
        String msg;
        try {
            // The loading state is cleared before classifying, so the screen leaves it whichever
            // message follows.
            activity.progressBar.setVisibility(View.GONE);
            activity.loadingContainer.setVisibility(View.VISIBLE);
            
            // Volley's NoConnectionError is a subclass of NetworkError, so it must be tested
            // before the broader NetworkError branch below or it would never reach the
            // online/offline check.
            if (error instanceof NoConnectionError) {
                 ConnectivityManager projectData = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                 // getSystemService may return null; activeNetwork is then null and the
                 // device-offline message is chosen.
                 NetworkInfo activeNetwork = projectData != null ? projectData.getActiveNetworkInfo() : null;

                 // An active or connecting network means the device itself is online, so the
                 // failure is blamed on the server; otherwise the device is reported offline.
                 if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    msg = activity.getString(R.string.error_network_server_offline);
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                 } else {
                    msg = activity.getString(R.string.error_network_device_offline);
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                 }
            } else if (error instanceof NetworkError
                    || error.getCause() instanceof ConnectException
                    || (error.getCause() != null && error.getCause().getMessage() != null && error.getCause().getMessage().contains("connection"))) {
                // Reached for any other NetworkError, a ConnectException cause, or a cause message
                // containing lowercase "connection"; the test is case-sensitive, so a message
                // "Connection timed out" does not match here and falls through to the timeout
                // branch.
                msg = activity.getString(R.string.error_network_device_offline);
                 Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            } else if (error.getCause() instanceof MalformedURLException) {
                msg = activity.getString(R.string.error_network_bad_request);
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError || error.getCause() instanceof IllegalStateException
                    || error.getCause() instanceof JSONException
                    || error.getCause() instanceof XmlPullParserException) {
                // Parse-type failures share one message: a Volley ParseError, or an
                // IllegalStateException, JSONException or XmlPullParserException cause.
                msg = activity.getString(R.string.error_network_parse_error);
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            } else if (error.getCause() instanceof OutOfMemoryError) {
                msg = activity.getString(R.string.error_network_out_of_memory);
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                msg = activity.getString(R.string.error_network_auth_failed);
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            } else if (error instanceof ServerError || error.getCause() instanceof ServerError) {
                msg = activity.getString(R.string.error_network_not_responding);
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            } else if (error instanceof TimeoutError || error.getCause() instanceof SocketTimeoutException
                    || error.getCause() instanceof ConnectTimeoutException
                    || error.getCause() instanceof SocketException
                    || (error.getCause() != null && error.getCause().getMessage() != null && error.getCause().getMessage().contains("Connection timed out"))) {
                 // ConnectException is itself a SocketException, but it was already taken by the
                 // device-offline branch, so only other socket failures end up here with the
                 // timeouts.
                 msg = activity.getString(R.string.error_network_timeout);
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            } else {
               // Any error that matched none of the categories above.
               msg = activity.getString(R.string.error_network_unknown);
               Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
             // Runs if any step above throws, for example a null view field or a missing resource;
             // an exception thrown here is not caught.
             msg = activity.getString(R.string.error_network_generic);
             Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
