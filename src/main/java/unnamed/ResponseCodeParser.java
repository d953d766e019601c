package unnamed;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Reads a panel's answer to a login: 1 none (go on), 2 invalid credentials, 3 banned,
 * 4 disabled, 5 expired, 6 inactive.
 */
public final class ResponseCodeParser {

    public static int parse(int httpStatus, String body) {
        try {
            JSONObject userInfo = new JSONObject(body).getJSONObject("user_info");
            if (!"1".equals(userInfo.optString("auth"))) return 2;
            return forStatus(userInfo.optString("status"));
        } catch (Exception notAnAccount) {
            return httpStatus == 401 || httpStatus == 403 ? 2 : 1;
        }
    }

    /** The outcome for an account status: 1 for an active account. */
    public static int forStatus(String status) {
        switch (status == null ? "" : status.trim().toLowerCase(Locale.ROOT)) {
            case "active":
                return 1;
            case "banned":
                return 3;
            case "disabled":
                return 4;
            case "expired":
                return 5;
            default:
                return 6;
        }
    }
}
