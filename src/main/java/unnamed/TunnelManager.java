/*
 * Keeps one application-wide instance per process and turns the configuration's JSON profile
 * arrays into VPN database entities. Each kind (OpenVPN, WireGuard, proxy, IKEv2) is built into
 * its own list and handed to its own DAO. A static helper sizes a progress foreground against its
 * background once the background has been laid out.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evlalin.player.vpnFiles.Ikev2Profile;
import com.evlalin.player.vpnFiles.ProxyProfile;
import com.evlalin.player.vpnFiles.ServerFile;
import com.evlalin.player.vpnFiles.VpnDatabase;
import com.evlalin.player.vpnFiles.WgProfile;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The VPN and proxy profiles: the ones the configuration hands over and the user's own. */
public final class TunnelManager {

    /**
     * Set only by getInstance on its first call; the constructor alone never assigns it.
     */
    public static TunnelManager instance;

    public final Context context;

    public TunnelManager(Context context) {
        // Holds the application context rather than the caller's, so the long-lived singleton does
        // not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two first callers cannot create two instances; later calls ignore their
     * context and return the first instance.
     */
    public static synchronized TunnelManager getInstance(Context context) {
        if (instance == null) {
            instance = new TunnelManager(context);
        }
        return instance;
    }

    public static TunnelManager get(Context context) {
        return getInstance(context);
    }

    /**
     * Hands the configuration's managed profiles to the VPN database: each list that came (null = the section
     * was absent) replaces the managed ("remote") rows of its kind by name; the user's own rows stay. Each item
     * carries the entity's fields under their names (an OpenVPN server's filePath is its whole config text).
     */
    public void applyProfiles(JSONArray vpnProfiles, JSONArray wireguardProfiles, JSONArray proxyProfiles, JSONArray ikev2Profiles) {
        // The database comes from ByteFetcher's per-context singleton and is cast to VpnDatabase.
        VpnDatabase db = (VpnDatabase) ByteFetcher.Companion.getInstance(context).database;
        if (vpnProfiles != null) {
            ArrayList<ServerFile> servers = new ArrayList<>();
            for (int i = 0; i < vpnProfiles.length(); i++) {
                JSONObject o = vpnProfiles.optJSONObject(i);
                // Each new row gets id 0 and a constant true; an absent key gives optString's
                // empty default, not an exception.
                servers.add(new ServerFile(0, o.optString("countryName"), o.optString("ovpnUserName"), o.optString("ovpnUserPassword"),
                        o.optString("filePath"), true, o.optString("country"), o.optString("logo")));
            }
            db.vpnDao().syncServerList(servers);
        }
        if (wireguardProfiles != null) {
            ArrayList<WgProfile> profiles = new ArrayList<>();
            for (int i = 0; i < wireguardProfiles.length(); i++) {
                JSONObject o = wireguardProfiles.optJSONObject(i);
                // Every row is tagged "remote", the managed marker, and the last two fields are
                // the constants false and 0.
                profiles.add(new WgProfile(0, o.optString("profileName"), o.optString("configData"), "remote", o.optString("country"),
                        o.optString("logo"), o.optString("endpoint"), false, 0));
            }
            db.wgProfileDao().insertAllProfiles(profiles);
        }
        if (proxyProfiles != null) {
            ArrayList<ProxyProfile> profiles = new ArrayList<>();
            for (int i = 0; i < proxyProfiles.length(); i++) {
                JSONObject o = proxyProfiles.optJSONObject(i);
                ProxyProfile p = new ProxyProfile();
                p.setProfileName(o.optString("profileName"));
                // An absent proxyType falls back to "HTTP"; an absent port becomes 0 through
                // optInt.
                p.setProxyType(o.optString("proxyType", "HTTP"));
                p.setHost(o.optString("host"));
                p.setPort(o.optInt("port"));
                p.setUsername(o.optString("username"));
                p.setPassword(o.optString("password"));
                p.setCountry(o.optString("country"));
                p.setLogo(o.optString("logo"));
                profiles.add(p);
            }
            db.proxyProfileDao().syncProfiles(profiles);
        }
        if (ikev2Profiles != null) {
            ArrayList<Ikev2Profile> profiles = new ArrayList<>();
            for (int i = 0; i < ikev2Profiles.length(); i++) {
                JSONObject o = ikev2Profiles.optJSONObject(i);
                // Like WireGuard rows, each IKEv2 row carries "remote" and the constants false and
                // 0.
                profiles.add(new Ikev2Profile(0, o.optString("profileName"), o.optString("serverAddress"), o.optString("remoteId"),
                        o.optString("username"), o.optString("password"), "remote", o.optString("country"), o.optString("logo"), false, 0));
            }
            db.ikev2ProfileDao().syncProfiles2(profiles);
        }
    }

    /** Draws a watch-progress bar: fg covers that part (0 to 1) of bg's width; both hidden at 1 % or less. */
    public static void showProgress(View bg, View fg, float progress, boolean animate) {
        // The cut-off is strict: 0.01 or 0.005 hides both views, while 0.02 shows them.
        int visibility = progress > 0.01f ? View.VISIBLE : View.GONE;
        bg.setVisibility(visibility);
        fg.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // Posted so that bg's width is read after layout, because before layout getWidth
            // returns 0. For example, a 400 px bg with progress 0.25 gives 100 px, and progress
            // 1.5 is capped at 1, giving 400 px.
            bg.post(() -> {
                ViewGroup.LayoutParams lp = fg.getLayoutParams();
                lp.width = (int) (bg.getWidth() * Math.min(1f, progress));
                fg.setLayoutParams(lp);
            });
        }
    }
}
