/*
 * Error callback for the activation-code request. When the server answered, the HTTP error becomes
 * a login error code the screen shows; with no answer at all, a generic network message appears
 * and the spinner hides.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.LoginUsernamePasswordActivity;
import com.evlalin.player.R;

/** The activation-code request failed: the panel's refusal, or a network error. */
public final class ActivationErrorListener implements Response.ErrorListener {

    public final LoginUsernamePasswordActivity activity;
    public final long startedAt;

    public ActivationErrorListener(LoginUsernamePasswordActivity activity, long startedAt) {
        this.activity = activity;
        this.startedAt = startedAt;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Volley sets networkResponse only when a response arrived, so this path means the server
        // refused rather than failed to answer.
        if (error.networkResponse != null) {
            LoginUsernamePasswordActivity.showLoginError(activity, LoginUsernamePasswordActivity.parseErrorCode(error), true);
            return;
        }
        // No response (no connection or a timeout): a long toast, and the spinner is hidden here
        // since no login error is shown.
        Toast.makeText(activity, activity.getString(R.string.error_network_generic), Toast.LENGTH_LONG).show();
        activity.progressBar.setVisibility(View.GONE);
    }
}
