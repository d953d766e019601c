/*
 * Robolectric tests of the proxy, IKEv2, OpenVPN and WireGuard screens reached from the login
 * screen's VPN button. Profiles are added through dialogs, acted on through row buttons and popup
 * menus, and connected and disconnected. Helpers follow the user's path (choose, row, menuItem,
 * pickServer, connectWithConsent, addWg). The tests then check the screens' public fields, the
 * DAOs of the VpnDatabase held by ByteFetcher, shared preferences and the JVM proxy properties.
 * These static instances and properties outlive a single test, so freshVpnState resets them before
 * each one.
 */
package com.evlalin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.Activities.LoginUsernamePasswordActivity;
import com.evlalin.player.vpnFiles.IKEv2ConnectionActivity;
import com.evlalin.player.vpnFiles.IKEv2ManagerActivity;
import com.evlalin.player.vpnFiles.Ikev2Profile;
import com.evlalin.player.vpnFiles.ProxyManagerActivity;
import com.evlalin.player.vpnFiles.ProxyProfile;
import com.evlalin.player.vpnFiles.ProxyProfileDao;
import com.evlalin.player.vpnFiles.ServerFile;
import com.evlalin.player.vpnFiles.VpnActivity;
import com.evlalin.player.vpnFiles.VpnConnectionActivity;
import com.evlalin.player.vpnFiles.VpnDao;
import com.evlalin.player.vpnFiles.VpnDatabase;
import com.evlalin.player.vpnFiles.VpnTypeSelectionActivity;
import com.evlalin.player.vpnFiles.WireGuardActivity;
import com.wireguard.android.backend.Tunnel;
import com.wireguard.crypto.KeyPair;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ActivityRef;
import unnamed.ByteFetcher;
import unnamed.TextFormatter;
import unnamed.TunnelManager;
import unnamed.WireGuardSupport;
import unnamed.WireGuardTunnel;

@RunWith(RobolectricTestRunner.class)
public class VpnTest extends PanelTestBase {

    @Before
    public void freshVpnState() {
        // Nulls the static instances these classes keep, so nothing carries over from an earlier
        // test.
        ByteFetcher.Companion.instance = null;
        TextFormatter.instance = null;
        ActivityRef.instance = null;
        TunnelManager.instance = null;
        // Also clears WireGuard's static active profile and tunnel.
        WireGuardActivity.activeProfileId = -1;
        WireGuardActivity.activeTunnel = null;
        de.blinkt.openvpn.core.OpenVPNService.setDefaultStatus();
        // Enabling a proxy sets these JVM-wide properties, as the later checks on http.proxyHost
        // show. Clearing them keeps one test's proxy from routing the next test's requests.
        for (String key : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(key);
        }
    }

    static void idle() {
        // Runs the main-looper work that clicks have posted and that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the VPN chooser with the login screen's VPN button, taps a protocol, and opens what it starts. */
    <T extends Activity> T choose(int button, Class<T> type) {
        // A null intent opens the login screen directly, and idling lets its setup finish before
        // the VPN button is tapped.
        LoginUsernamePasswordActivity login = AppRun.open(LoginUsernamePasswordActivity.class, null);
        idle();
        login.vpnButton.performClick();
        Intent toChooser = shadowOf(login).getNextStartedActivity();
        // Each hop checks the exact activity started, so a changed route fails here and not later.
        assertEquals(VpnTypeSelectionActivity.class.getName(), toChooser.getComponent().getClassName());
        VpnTypeSelectionActivity chooser = AppRun.open(VpnTypeSelectionActivity.class, toChooser);
        chooser.findViewById(button).performClick();
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = AppRun.open(type, next);
        idle();
        return screen;
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Binds row i of the screen's list as the grid would show it. */
    static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder of view type 0 on each call, bound to item i. The tests tap views of this
        // bound row, which reach the same adapter and its list even though the holder is not shown
        // in the RecyclerView.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, i);
        return holder.itemView;
    }

    static void menuItem(int id) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the listener of the latest popup menu with the item of the given id, as a tap on
        // that item would. findItem gives null for an unknown id.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
        idle();
    }

    @Test
    public void proxyAddEnableThroughItTestDisableDelete() throws Exception {
        // Port 0 picks a free port. This loopback listener acts as the proxy, and its backlog of
        // 50 lets TCP connects complete even while nothing is accepting.
        try (ServerSocket proxyListener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            ProxyManagerActivity proxies = choose(R.id.btnProxy, ProxyManagerActivity.class);
            assertEquals(View.VISIBLE, proxies.emptyState.getVisibility());

            proxies.findViewById(R.id.btnAddNew).performClick();
            View dialog = proxies.dialog.getWindow().getDecorView();
            type(dialog, R.id.etProxyName, "Office");
            type(dialog, R.id.etProxyHost, "127.0.0.1");
            type(dialog, R.id.etProxyPort, String.valueOf(proxyListener.getLocalPort()));
            ((SwitchCompat) dialog.findViewById(R.id.swAuth)).setChecked(true);
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.authLayout).getVisibility());
            type(dialog, R.id.etUsername, "joe");
            type(dialog, R.id.etPassword, "secret");
            dialog.findViewById(R.id.btnSaveProxy).performClick();
            idle();
            assertEquals(1, proxies.profiles.size());
            ProxyProfile saved = proxies.profiles.get(0);
            // No type was picked in the dialog, so the saved profile has HTTP, and a profile added
            // there is marked local.
            assertEquals("HTTP", saved.getProxyType());
            assertEquals("joe", saved.getUsername());
            assertEquals("local", saved.getSource());

            // enable: the row's button
            row(proxies.profilesRecycler, 0).findViewById(R.id.btnConnect).performClick();
            idle();
            assertTrue(TextFormatter.isProxyEnabled());
            assertTrue(proxies.profiles.get(0).isActive());
            assertEquals("Proxy: Enabled (Office)", proxies.statusText.getText().toString());
            assertEquals(View.VISIBLE, proxies.disableAllButton.getVisibility());

            // the app's requests now go to the proxy
            AtomicReference<String> requestLine = new AtomicReference<>();
            // Reads one request line, answers an empty 200 and closes, which is enough for a
            // single request.
            Thread accept = new Thread(() -> {
                try (Socket s = proxyListener.accept()) {
                    requestLine.set(new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
                } catch (Exception ignored) {
                }
            });
            accept.start();
            // Opened with no explicit proxy, so it follows the JVM-wide proxy settings that
            // enabling the profile put in place. panel.example is only named in the request and is
            // not connected to.
            HttpURLConnection request = (HttpURLConnection) new URL("http://panel.example/player_api.php").openConnection();
            assertEquals(200, request.getResponseCode());
            // Waits at most 5 s for the listener thread before reading what it captured.
            accept.join(5000);
            // A request sent through a proxy carries the absolute URL. A direct request would
            // start with 'GET /player_api.php'.
            assertEquals("GET http://panel.example/player_api.php HTTP/1.1", requestLine.get());

            // test: a TCP connect to the proxy's host and port
            row(proxies.profilesRecycler, 0).findViewById(R.id.optionsMenu).performClick();
            // Item 2 of the options menu runs the connection test.
            menuItem(2);
            // The test runs in the background, so until polls for the toast. The listener still
            // completes the connect through its backlog, even though the accept thread has
            // finished.
            assertTrue(AppRun.until(() -> "The proxy is reachable.".equals(ShadowToast.getTextOfLatestToast())));

            // disable all
            proxies.disableAllButton.performClick();
            idle();
            assertFalse(TextFormatter.isProxyEnabled());
            assertFalse(proxies.profiles.get(0).isActive());
            // Disabling also removes the JVM property that enabling had set.
            assertNull(System.getProperty("http.proxyHost"));
            assertEquals("Proxy: disabled", proxies.statusText.getText().toString());

            // delete
            row(proxies.profilesRecycler, 0).findViewById(R.id.optionsMenu).performClick();
            // Item 3 deletes the profile. With the only profile gone, the empty state comes back.
            menuItem(3);
            assertTrue(proxies.profiles.isEmpty());
            assertEquals(View.VISIBLE, proxies.emptyState.getVisibility());
        }
    }

    @Test
    public void proxyTestReportsAnUnreachableProxy() throws Exception {
        int closedPort;
        // Opening and then closing a server socket leaves a port with no listener, so the test's
        // connect to it is expected to fail.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = s.getLocalPort();
        }
        ProxyManagerActivity proxies = choose(R.id.btnProxy, ProxyManagerActivity.class);
        proxies.findViewById(R.id.btnAddNew).performClick();
        View dialog = proxies.dialog.getWindow().getDecorView();
        type(dialog, R.id.etProxyName, "Gone");
        type(dialog, R.id.etProxyHost, "127.0.0.1");
        type(dialog, R.id.etProxyPort, String.valueOf(closedPort));
        dialog.findViewById(R.id.btnSaveProxy).performClick();
        idle();
        row(proxies.profilesRecycler, 0).findViewById(R.id.optionsMenu).performClick();
        menuItem(2);
        assertTrue(AppRun.until(() -> "The proxy could not be reached.".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void ikev2AddViewDeleteAndConnect() throws Exception {
        IKEv2ManagerActivity ikev2 = choose(R.id.btnIkev2, IKEv2ManagerActivity.class);
        assertEquals(View.VISIBLE, ikev2.emptyState.getVisibility());
        // Adds two profiles through the same dialog, idling after each save.
        for (String name : new String[]{"Home", "Work"}) {
            ikev2.findViewById(R.id.btnAddNew).performClick();
            View dialog = ikev2.dialog.getWindow().getDecorView();
            type(dialog, R.id.etIkev2Name, name);
            type(dialog, R.id.etIkev2Server, "127.0.0.1");
            type(dialog, R.id.etIkev2RemoteId, "vpn.example");
            type(dialog, R.id.etIkev2Username, "joe");
            type(dialog, R.id.etIkev2Password, "secret");
            dialog.findViewById(R.id.btnSaveIkev2).performClick();
            idle();
        }
        assertEquals(2, ikev2.profiles.size());
        assertEquals(View.GONE, ikev2.emptyState.getVisibility());

        // details
        View first = row(ikev2.profilesRecycler, 0);
        // A row's detail is the server followed by the protocol.
        assertEquals("127.0.0.1 · IKEv2", ((TextView) first.findViewById(R.id.profileDetail)).getText().toString());
        first.findViewById(R.id.optionsMenu).performClick();
        // Item 1 opens the details alert, which includes the remote ID.
        menuItem(1);
        assertTrue(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains("Remote ID: vpn.example"));

        // delete the first one
        String deleted = ikev2.profiles.get(0).getProfileName();
        // Deletes whichever profile is in row 0, then checks only that the remaining one has a
        // different name, so the list order does not matter.
        row(ikev2.profilesRecycler, 0).findViewById(R.id.optionsMenu).performClick();
        menuItem(2);
        assertEquals(1, ikev2.profiles.size());
        assertFalse(deleted.equals(ikev2.profiles.get(0).getProfileName()));

        // connect: the profile becomes the active one and the connection screen opens for it
        Ikev2Profile left = ikev2.profiles.get(0);
        row(ikev2.profilesRecycler, 0).findViewById(R.id.btnConnect).performClick();
        idle();
        // Connecting opens the connection screen. The DAO and the Ikev2Preference entry record the
        // chosen profile for that screen to use.
        Intent next = shadowOf(ikev2).getNextStartedActivity();
        assertEquals(IKEv2ConnectionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ikev2.profileDao.getProfilesList().get(0).isActive());
        assertEquals(left.getProfileName(), app.getSharedPreferences("Ikev2Preference", Context.MODE_PRIVATE).getString("ikev2_selected_profile_name", null));

        // the connection screen brings the tunnel up through the platform's VpnManager, and down again
        IKEv2ConnectionActivity connection = AppRun.open(IKEv2ConnectionActivity.class, next);
        // The first click connects, and the second click on the same button disconnects.
        connection.connectButton.performClick();
        idle();
        assertEquals("IKEv2: Connected (" + left.getProfileName() + ")", connection.statusView.getText().toString());
        assertEquals("127.0.0.1", connection.subtitleView.getText().toString());
        assertTrue(ActivityRef.isConnected());
        // Refreshes the manager screen by hand, then checks that the disconnect button shows while
        // the connection is up.
        ikev2.updateStatus();
        assertEquals(View.VISIBLE, ikev2.disconnectButton.getVisibility());
        connection.connectButton.performClick();
        idle();
        assertFalse(ActivityRef.isConnected());
        assertEquals("Connect now", connection.connectButton.getText().toString());
    }

    @Test
    public void ikev2ProfileWithoutLoginFailsToConnect() throws Exception {
        // Writes only the selection keys that the manager stores on connect, with no username or
        // password, so the screen gets a profile without a login.
        app.getSharedPreferences("Ikev2Preference", Context.MODE_PRIVATE).edit().putString("ikev2_selected_profile_name", "Bare")
                .putString("ikev2_selected_server", "127.0.0.1").commit();
        IKEv2ConnectionActivity connection = AppRun.open(IKEv2ConnectionActivity.class, new Intent(app, IKEv2ConnectionActivity.class));
        connection.connectButton.performClick();
        idle();
        // The failure shows in the status text and as a toast, and no connection is recorded.
        assertEquals("Connection error", connection.statusView.getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("VPN error: "));
        assertFalse(ActivityRef.isConnected());
    }

    @Test
    public void managedProfilesReplaceOnlyTheManagedOnes() throws Exception {
        // Uses the database held by ByteFetcher directly, both to seed profiles and to inspect the
        // profile tables.
        VpnDatabase db = (VpnDatabase) ByteFetcher.Companion.getInstance(app).database;
        ProxyProfile mine = new ProxyProfile();
        mine.setProfileName("Mine");
        mine.setHost("127.0.0.1");
        mine.setPort(8080);
        // 'local' marks a profile the user added, which applyProfiles has to keep.
        mine.setSource("local");
        db.proxyProfileDao().save(mine);
        TunnelManager config = TunnelManager.getInstance(app);
        // The arguments are, in order, OpenVPN servers, WireGuard, proxies and IKEv2 profiles,
        // matching the tables checked below. Entries stored this way are marked 'remote'.
        config.applyProfiles(new JSONArray("[{\"countryName\":\"Germany\",\"filePath\":\"client\\nremote 127.0.0.1 1194\"}]"),
                new JSONArray("[{\"profileName\":\"WG1\",\"configData\":\"[Interface]\"}]"),
                new JSONArray("[{\"profileName\":\"Corp\",\"host\":\"10.0.0.1\",\"port\":3128},{\"profileName\":\"Old\",\"host\":\"10.0.0.2\",\"port\":8080}]"),
                new JSONArray("[{\"profileName\":\"Ike1\",\"serverAddress\":\"vpn.example\"}]"));
        // the next configuration drops "Old" and moves "Corp"
        config.applyProfiles(null, null, new JSONArray("[{\"profileName\":\"Corp\",\"host\":\"10.0.0.9\",\"port\":3128}]"), null);

        // The categories passed as null keep what the first call stored: one server, one WireGuard
        // profile and one IKEv2 profile.
        assertEquals(1, db.vpnDao().getAllServers().size());
        assertEquals("Germany", db.vpnDao().getSavedServers().get(0).getCountryName());
        assertEquals("remote", db.wgProfileDao().getAllProfiles().get(0).getSource());
        assertEquals("remote", db.ikev2ProfileDao().getProfilesList().get(0).getSource());

        ProxyManagerActivity proxies = choose(R.id.btnProxy, ProxyManagerActivity.class);
        // 'Mine' survives, 'Old' is gone and 'Corp' has its new host, so two proxies remain.
        assertEquals(2, proxies.profiles.size());
        for (int i = 0; i < 2; i++) {
            ProxyProfile p = proxies.profiles.get(i);
            View row = row(proxies.profilesRecycler, i);
            // Only the managed 'Corp' row shows the lock. Each row is checked by name, so the list
            // order does not matter.
            boolean managed = p.getProfileName().equals("Corp");
            assertEquals(managed ? "10.0.0.9" : "127.0.0.1", p.getHost());
            assertEquals(managed ? View.VISIBLE : View.GONE, row.findViewById(R.id.imgManagedLock).getVisibility());
        }
    }

    ServerFile server(String name, String config) {
        VpnDao servers = ((VpnDatabase) ByteFetcher.Companion.getInstance(app).database).vpnDao();
        servers.insertServer(new ServerFile(0, name, "joe", "secret", config, true, "de", ""));
        // Read back by name through findServerByCountry, so the name is also the country name that
        // the list is searched by.
        return servers.findServerByCountry(name);
    }

    /** The OpenVPN list as the chooser opens it; picking a server opens its connection screen. */
    VpnConnectionActivity pickServer(String name) {
        VpnActivity list = choose(R.id.btnOpenVpn, VpnActivity.class);
        // Finds the position of the named server in the list the screen shows; get() throws if no
        // server has that name.
        int position = list.servers.indexOf(list.servers.stream().filter(s -> s.getCountryName().equals(name)).findFirst().get());
        // Clicks the item at that position, passing no row view.
        list.serverList.performItemClick(null, position, position);
        Intent next = shadowOf(list).getNextStartedActivity();
        VpnConnectionActivity screen = AppRun.open(VpnConnectionActivity.class, next);
        idle();
        return screen;
    }

    /** Taps connect; the system's VPN consent screen opens and the user allows it. */
    static void connectWithConsent(VpnConnectionActivity vpn) {
        vpn.connectButton.performClick();
        idle();
        // Connecting starts the consent intent for a result. Returning RESULT_OK to the screen
        // acts as the user allowing it.
        Intent consent = shadowOf(vpn).getNextStartedActivityForResult().intent;
        shadowOf(vpn).receiveResult(consent, Activity.RESULT_OK, null);
        idle();
    }

    @Test
    public void openVpnPickConnectFollowStatusDisconnect() throws Exception {
        server("Germany", "client\nremote 127.0.0.1 1194 udp\n");
        // a proxy is on before the tunnel comes up
        ProxyProfile proxy = new ProxyProfile();
        // Saves, activates and enables a proxy, so the test can show that connecting turns it off.
        proxy.setProfileName("Office");
        proxy.setHost("127.0.0.1");
        proxy.setPort(3128);
        ProxyProfileDao proxies = ((VpnDatabase) ByteFetcher.Companion.getInstance(app).database).proxyProfileDao();
        proxies.save(proxy);
        proxies.activate(proxies.getProfilesList().get(0).getId());
        TextFormatter.getInstance(app).enableProxy(proxies.getProfilesList().get(0));

        VpnConnectionActivity vpn = pickServer("Germany");
        assertEquals("Germany", vpn.serverNameView.getText().toString());
        assertEquals(View.GONE, vpn.statsCard.getVisibility());

        connectWithConsent(vpn);
        // The connection comes up in the background, so until polls the status text.
        assertTrue(AppRun.until(() -> "Connected".equals(vpn.statusText.getText().toString())));
        assertEquals("Disconnect", vpn.connectButton.getText().toString());
        assertEquals(View.VISIBLE, vpn.statsCard.getVisibility());
        assertEquals("00:00:00", vpn.durationView.getText().toString());
        // a fresh OpenVPN connection turns the proxy off
        assertFalse(TextFormatter.isProxyEnabled());
        assertFalse(proxies.getProfilesList().get(0).isActive());
        assertNull(System.getProperty("http.proxyHost"));

        // disconnect: asked first
        vpn.connectButton.performClick();
        // A second tap on the connect button asks for confirmation before it disconnects.
        idle();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Disconnect the VPN?", ((TextView) confirm.findViewById(R.id.tv_description)).getText().toString());
        confirm.findViewById(R.id.btn_yes).performClick();
        assertTrue(AppRun.until(() -> "Disconnected".equals(vpn.statusText.getText().toString())));
        assertEquals("Connect now", vpn.connectButton.getText().toString());
        assertFalse(vpn.isConnected);
    }

    @Test
    public void openVpnConfigWithoutARemoteIsRefused() throws Exception {
        // This config has no 'remote' line, and the connect refuses it with the message checked
        // below.
        server("Broken", "client\ndev tun\n");
        VpnConnectionActivity vpn = pickServer("Broken");
        connectWithConsent(vpn);
        assertEquals("VPN error: Invalid configuration: no remote", ShadowToast.getTextOfLatestToast());
        assertFalse(vpn.isConnected);
    }

    static String wgConfig() {
        // Fresh key pairs on each call give keys in a valid form. The interface's private key and
        // the peer's public key come from different pairs.
        return "[Interface]\nPrivateKey = " + new KeyPair().getPrivateKey().toBase64() + "\nAddress = 10.0.0.2/32\n\n[Peer]\nPublicKey = "
                + new KeyPair().getPublicKey().toBase64() + "\nEndpoint = 127.0.0.1:51820\nAllowedIPs = 0.0.0.0/0\n";
    }

    WireGuardActivity addWg(String name, String config) {
        // Opens the WireGuard screen and saves one profile through its add dialog, leaving the
        // outcome for the caller to check.
        WireGuardActivity wg = choose(R.id.btnWireGuard, WireGuardActivity.class);
        wg.findViewById(R.id.btnAddNew).performClick();
        View dialog = wg.dialog.getWindow().getDecorView();
        type(dialog, R.id.etWgName, name);
        type(dialog, R.id.etWgConfig, config);
        dialog.findViewById(R.id.btnSaveWg).performClick();
        idle();
        return wg;
    }

    @Test
    public void wireGuardAddConnectDisconnect() throws Exception {
        WireGuardActivity wg = addWg("Home", wgConfig());
        assertEquals(1, wg.profiles.size());
        // The endpoint comes from the config's Endpoint line.
        assertEquals("127.0.0.1:51820", wg.profiles.get(0).getEndpoint());
        assertEquals(View.GONE, wg.emptyState.getVisibility());

        // Tapping the row connects. The consent intent is answered with RESULT_OK, as in
        // connectWithConsent.
        wg.profileList.performItemClick(null, 0, 0);
        Intent consent = shadowOf(wg).getNextStartedActivityForResult().intent;
        shadowOf(wg).receiveResult(consent, Activity.RESULT_OK, null);
        assertTrue(AppRun.until(() -> "Connected to Home".equals(wg.statusText.getText().toString())));
        // The backend is asked about a new tunnel object that has the profile's name.
        assertEquals(Tunnel.State.UP, WireGuardActivity.backend.getState(new WireGuardTunnel("Home")));
        assertTrue(WireGuardSupport.isAvailable());

        // Tapping the same row again takes the tunnel down.
        wg.profileList.performItemClick(null, 0, 0);
        assertTrue(AppRun.until(() -> "Disconnected".equals(wg.statusText.getText().toString())));
        assertEquals(Tunnel.State.DOWN, WireGuardActivity.backend.getState(new WireGuardTunnel("Home")));
        assertFalse(WireGuardSupport.isAvailable());
    }

    @Test
    public void wireGuardConfigWithoutAKeyIsNotSaved() throws Exception {
        // This config has no PrivateKey, so saving it shows an error toast and stores nothing.
        WireGuardActivity wg = addWg("Broken", "[Interface]\nAddress = 10.0.0.2/32\n");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("VPN error: "));
        assertTrue(wg.profileStore.getAllProfiles().isEmpty());
    }
}
