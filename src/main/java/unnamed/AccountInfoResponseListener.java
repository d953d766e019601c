/*
 * Volley callbacks for the account screen's reload. Success and failure both clear the screen's
 * in-flight flag and its loading state. A success passes the raw response text to the screen to
 * display; a failure shows a generic network error.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.AccountInfoActivity;
import com.evlalin.player.R;

/** The account screen's reload answer (player_api.php user info) and its error. */
public final class AccountInfoResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final AccountInfoActivity activity;

    public AccountInfoResponseListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Cleared before anything else, on both paths, so neither outcome leaves the flag set.
        activity.requestInFlight = false;
        activity.setLoading(false);
        activity.showAccountInfo(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.requestInFlight = false;
        activity.setLoading(false);
        Toast.makeText(activity, activity.getString(R.string.error_network_generic), Toast.LENGTH_SHORT).show();
    }
}
