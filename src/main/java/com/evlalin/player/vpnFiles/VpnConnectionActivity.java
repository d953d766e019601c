/*
 * Runs the OpenVPN connection screen: it restores the saved server from the "VPNPreference" store,
 * starts or stops the tunnel, and turns OpenVPN status strings into ring colour, icon, button text
 * and card visibility. A press on the connect button goes to toggleConnection, which checks the
 * network, may ask the user to switch from another protocol, gets VpnService consent (its result
 * comes back in onActivityResult), and then calls startVpnTunnel. handleStatus runs in onCreate
 * and onResume with OpenVPNService.getStatus(). The isConnected flag, selectedServer and the
 * connected_server_name key are shared by handleStatus, stopVpn and updateSwitchProfileCard.
 * connectivityReceiver lives from onCreate to onDestroy, while connectionStateListener is
 * registered only between onResume and onPause.
 */
package com.evlalin.player.vpnFiles;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evlalin.player.R;
import com.evlalin.player.fetch.fetch2.Fetch;
import com.evlalin.player.fetch.fetch2.FetchConfiguration;

import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;
import de.blinkt.openvpn.core.VpnStatus;

import eightbitlab.com.blurview.BlurAlgorithm;
import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.BlurViewFacade;
import eightbitlab.com.blurview.RenderEffectBlur;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.AppConfig;
import unnamed.ThemeManager;
import unnamed.ConnectionWatcher;
import unnamed.AppState;
import unnamed.ByteFetcher;
import unnamed.ActivityRef;
import unnamed.ConnectionStateReceiver;
import unnamed.VpnConnectionButtonListener;
import unnamed.ColorResolver;
import unnamed.WireGuardSupport;
import unnamed.LayoutHelper;
import unnamed.StringUtils2;
import unnamed.ImageLoader;
import unnamed.PreferenceHelper;
import unnamed.TextFormatter;
import unnamed.NetworkChecker;

/**
 * VpnConnectionActivity
 *
 * - Large circular status indicator with icon + colored border
 *   (green=connected, amber=connecting, grey=disconnected)
 * - Server name display below circle
 * - Stats card with duration, traffic, ping and speed
 * - TV focus support via D-pad key handling
 */
public class VpnConnectionActivity extends FragmentActivity {

    // ─── Views ────────────────────────────────────────────────────────────────
    public ImageView rootBgImage;
    public TextView  statusText;
    public Button    connectButton;
    public BlurView  settingsBlurView;
    public RelativeLayout mainLayout;

    // Status views
    public View     statusCircleBorder; // ring drawable
    public ImageView statusIcon;
    public TextView  serverNameView;
    public View      statsCard;
    public View      serverInfoCard;

    // Stats
    public TextView durationView, downloadView, uploadView, ipAddressView, pingView, speedView;

    // ─── State ────────────────────────────────────────────────────────────────
    public ServerFile          selectedServer;
    public static final int    DEFAULT_STATE     = 0;
    /**
     * prefs and editor are assigned in onCreate; every write to the server keys and to
     * connected_server_name in this class goes through this one shared editor and is followed by a
     * synchronous commit.
     */
    public PreferenceHelper    prefsStore;
    public NetworkChecker      networkChecker;

    // No-WiFi dialog
    public Dialog   noWifiDialog    = null;
    /**
     * updateNoWifiDialog compares its message with these two strings using equals, so callers must
     * pass exactly these texts to switch between the spinner and the icon.
     */
    public String   noInternetMessage;
    public String   connectingMessage;
    public TextView dialogMessage   = null;
    public ImageView dialogIcon     = null;
    public ProgressBar dialogProgress = null;

    // ─── Broadcast receivers ──────────────────────────────────────────────────
    public final ConnectionStateReceiver connectivityReceiver = new ConnectionStateReceiver(this,0);
    /**
     * startVpnTunnel sets this to true as soon as a start is requested, before CONNECTED arrives,
     * so pressing the button while connecting takes the stop branch of toggleConnection;
     * DISCONNECTED and stopVpn clear it.
     */
    public boolean isConnected = false;

    /**
     * Listens to local "connectionState" broadcasts only between onResume and onPause.
     */
    public final ConnectionStateReceiver connectionStateListener = new ConnectionStateReceiver(this,1);


    /**
     * updateSwitchProfileCard returns early when this card or connectedProfileView is missing from
     * the layout.
     */
    public View switchProfileCard;
    public TextView connectedProfileView;
    /**
     * onCreate hides this card, and nothing in this class makes it visible again.
     */
    public View appOnlyCard;


    /**
     * The OpenVPNThread and OpenVPNService instances are not stored; the class later uses only the
     * static OpenVPNService.getStatus and setDefaultStatus and OpenVPNThread.stop.
     */
    public VpnConnectionActivity() {
        new OpenVPNThread();
        new OpenVPNService();
    }

    /**
     * On TV, a centre or enter key-down clicks the focused view and consumes the event. EditText
     * is excluded so text fields still receive Enter, and key-ups and other keys fall through to
     * the default dispatch.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (AppState.isTv) {
            int key = event.getKeyCode();
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (key == KeyEvent.KEYCODE_DPAD_CENTER || key == KeyEvent.KEYCODE_ENTER || key == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                    View v = getCurrentFocus();
                    if (v != null && !(v instanceof EditText)) {
                        v.performClick();
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    // ─── Status styling helpers ───────────────────────────────────────────────

    /** Connecting/reconnecting – golden-yellow ring + vpn_key icon */
    public final void applyConnectingStyle() {
        int amber = Color.parseColor("#FFC107");
        // The stroke is 3dp in pixels, truncated by the cast: density 2.75 gives 8.25, which
        // becomes an 8 px ring.
        int strokeW = (int)(getResources().getDisplayMetrics().density * 3.0f);

        if (statusCircleBorder != null) {
            // Only a GradientDrawable background can take setStroke; with any other background the
            // ring keeps whatever colour it had.
            if (statusCircleBorder.getBackground() instanceof GradientDrawable) {
                ((GradientDrawable) statusCircleBorder.getBackground()).setStroke(strokeW, amber);
            }
        }
        if (statusIcon != null) {
            statusIcon.setImageResource(R.drawable.ic_vpn_key);
            statusIcon.setColorFilter(amber);
        }
        if (statusText != null) statusText.setTextColor(amber);

        // The stats and server cards are hidden in every non-connected style; only the CONNECTED
        // branch of handleStatus shows them.
        if (statsCard != null)      statsCard.setVisibility(View.GONE);
        if (serverInfoCard != null) serverInfoCard.setVisibility(View.GONE);

        // Connecting → yellow button
        if (connectButton != null) {
            // A new drawable is built on each call, so no stroke or colour from the previous
            // state's button background carries over; the corners are 28dp.
            GradientDrawable dr = new GradientDrawable();
            dr.setColor(amber);
            dr.setCornerRadius(28 * getResources().getDisplayMetrics().density);
            connectButton.setBackground(dr);
        }
    }

    /** Disconnected / no network – grey ring + shield_off icon */
    public final void applyDisconnectedStyle() {
        int grey = Color.parseColor("#555555");
        int strokeW = (int)(getResources().getDisplayMetrics().density * 3.0f);

        if (statusCircleBorder != null) {
            if (statusCircleBorder.getBackground() instanceof GradientDrawable) {
                ((GradientDrawable) statusCircleBorder.getBackground()).setStroke(strokeW, grey);
            }
        }
        if (statusIcon != null) {
            statusIcon.setImageResource(R.drawable.ic_shield_off);
            statusIcon.setColorFilter(Color.WHITE);
        }
        if (statusText != null) statusText.setTextColor(Color.WHITE);

        if (statsCard != null)      statsCard.setVisibility(View.GONE);
        if (serverInfoCard != null) serverInfoCard.setVisibility(View.GONE);

        // Disconnected → transparent outlined button
        if (connectButton != null) {
            GradientDrawable dr = new GradientDrawable();
            dr.setColor(Color.TRANSPARENT);
            // The outline is 1.5dp, truncated to whole pixels: density 2.0 gives 3 px and density
            // 2.75 gives 4 px.
            dr.setStroke((int)(1.5f * getResources().getDisplayMetrics().density), Color.parseColor("#80FFFFFF"));
            dr.setCornerRadius(28 * getResources().getDisplayMetrics().density);
            connectButton.setBackground(dr);
        }
    }

    //region LifeCycle

    public final void showCloseConfirmDialog() {
        // The dialog is 95% of the screen in each direction, so 1080x1920 pixels gives 1026x1824.
        Dialog myDialog = new Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        myDialog.setContentView(R.layout.playera_add_alert_box);
        int width = (int)(getResources().getDisplayMetrics().widthPixels*0.95);
        int height = (int)(getResources().getDisplayMetrics().heightPixels*0.95);
        myDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        myDialog.getWindow().setLayout(width, height);
        // Without a touch-outside or back dismiss, the touch dialog closes only through its
        // buttons; on TV it is cancelable, so the back key also closes it.
        myDialog.setCancelable(false);
        if (AppState.isTv){
            myDialog.setCancelable(true);
        }
        TextView name = myDialog.findViewById(R.id.tv_description);



        Button yes = myDialog.findViewById(R.id.btn_yes);
        Button no = myDialog.findViewById(R.id.btn_no);
        name.setText(R.string.connection_close_confirm);




        myDialog.show();

        if (AppState.isTv){
            yes.setFocusableInTouchMode(true);
            no.setFocusableInTouchMode(true);
            // Focusing Yes on TV lets a D-pad centre press confirm, through dispatchKeyEvent's
            // performClick.
            yes.requestFocus();

        }
        yes.setOnClickListener(view -> {

            myDialog.dismiss();
            // The dialog is dismissed before stopping. The boolean from stopVpn is ignored here,
            // so this path shows no success toast, unlike toggleConnection.
            stopVpn();

        });
        no.setOnClickListener(view -> {
            myDialog.dismiss();
        });
    }
    /**
     * When isConnected is set, this stops the tunnel. Otherwise it checks connectivity, offers a
     * switch when WireGuard or IKEv2 is available, and then starts OpenVPN either directly or
     * after the consent screen.
     */
    public final void toggleConnection() {
        if (isConnected) {
            boolean isDisconnected = stopVpn();
            if (isDisconnected) showToast(getString(R.string.vpn_disconnect_success));
        } else {
            // getClass on a null networkChecker throws NullPointerException; otherwise it has no
            // effect, because isOnline is called statically.
            networkChecker.getClass();
            if (!NetworkChecker.isOnline(this)) {
                showToast(getString(R.string.vpn_no_internet));
                return;
            }

            // WireGuard is checked first, so when both protocols are available only the WireGuard
            // prompt appears; the prompt's Yes button repeats the permission-and-start steps
            // below.
            if (WireGuardSupport.isAvailable()) { showSwitchProfileDialog("WireGuard"); return; }
            if (ActivityRef.isIkev2Available()) { showSwitchProfileDialog("IKEv2");     return; }

            // prepare returns null once the user has granted VPN consent; otherwise it returns the
            // system consent intent, whose result arrives in onActivityResult.
            Intent permissionIntent = VpnService.prepare(VpnConnectionActivity.this);
            if (permissionIntent != null) {
                startActivityForResult(permissionIntent, 1);
            } else {
                startVpnTunnel();
            }
            // The button reads "connecting" in both branches, even while the consent screen is
            // still open; after a denial it keeps that text until a status or another
            // setConnectButtonText call changes it.
            setConnectButtonText("connecting");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; the only startActivityForResult calls in this class use
        // code 1 for VPN consent.
        if (resultCode == RESULT_OK) {
            startVpnTunnel();
        } else {
            showToast(getString(R.string.vpn_permission_denied));
        }
        // Returning from the consent screen can leave focus elsewhere, so on TV focus is put back
        // on the connect button.
        if (AppState.isTv) {
            View btn = connectButton;
            if (btn != null) {
                btn.setFocusableInTouchMode(true);
                btn.requestFocus();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_vpn_connection);

        noInternetMessage = getString(R.string.error_network_no_internet);
        connectingMessage = getString(R.string.connecting);

        // No-wifi dialog
        noWifiDialog = new Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        // The no-wifi dialog is built once here and reused; updateNoWifiDialog only changes its
        // text and visibility.
        noWifiDialog.setContentView(R.layout.no_wifi_dialog);
        int w = (int)(getResources().getDisplayMetrics().widthPixels * 0.95);
        int h = (int)(getResources().getDisplayMetrics().heightPixels * 0.95);
        noWifiDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        noWifiDialog.getWindow().setLayout(w, h);
        noWifiDialog.setCancelable(false);
        if (AppState.isTv) {
            // On TV the back key is consumed, so this dialog cannot be closed with the remote;
            // setCancelable(false) already blocks back on touch devices.
            noWifiDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if(keyCode == KeyEvent.KEYCODE_BACK) { return true; }
                    return false;
                }
            });
        }

        dialogMessage  = noWifiDialog.findViewById(R.id.txtMessage);
        dialogIcon     = noWifiDialog.findViewById(R.id.icon);
        dialogProgress = noWifiDialog.findViewById(R.id.progressBar);

        IntentFilter connectivityChangeFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // This receiver is removed in onDestroy, so a second registration would require a matching
        // unregister.
        registerReceiver(connectivityReceiver, connectivityChangeFilter);
        mainLayout = findViewById(R.id.main_layout);
        LayoutHelper.applyLayout(mainLayout);

        // Blur is skipped on TV. RenderEffectBlur is used from Android 12 (S) on and
        // RenderScriptBlur below it; any exception is printed and the screen continues without
        // blur.
        if (!AppState.isTv){
            try {
                settingsBlurView = findViewById(R.id.rl_settings);
                Drawable windowBackground = getWindow().getDecorView().getBackground();
                BlurAlgorithm blurAlgorithm;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    blurAlgorithm = new RenderEffectBlur();
                } else {
                    blurAlgorithm = new RenderScriptBlur(this);
                }
                BlurViewFacade blurConfig = settingsBlurView.setupWith(mainLayout, blurAlgorithm);
                // The window background is drawn under the blurred content, so areas that have no
                // content behind them show that background.
                blurConfig.setFrameClearDrawable(windowBackground);
                blurConfig.setBlurRadius(AppState.blurRadius);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        rootBgImage = findViewById(R.id.rootBgImage);

        AppConfig config = AppConfig.Companion.getInstance(getApplicationContext());
        // The theme background loads only when the URL is non-empty; otherwise rootBgImage stays as it is.
        if (!(config.getThemeBackground().isEmpty())) {
            ImageLoader.instance.with(this).load(config.getThemeBackground()).into(rootBgImage);
        }

        // Bind views
        statusText        = findViewById(R.id.txtStatus);
        connectButton     = findViewById(R.id.btnConnect);
        statusCircleBorder= findViewById(R.id.statusCircleBorder);
        statusIcon        = findViewById(R.id.statusIcon);
        serverNameView    = findViewById(R.id.serverName);
        statsCard         = findViewById(R.id.statsCard);
        serverInfoCard    = findViewById(R.id.serverInfoCard);
        durationView      = findViewById(R.id.durationText);
        downloadView      = findViewById(R.id.downloadText);
        uploadView        = findViewById(R.id.uploadText);
        ipAddressView     = findViewById(R.id.ipAddressText);
        pingView          = findViewById(R.id.pingText);
        speedView         = findViewById(R.id.speedText);
        switchProfileCard = findViewById(R.id.switchProfileCard);
        connectedProfileView  = findViewById(R.id.connectedProfileText);
        TextView protocolBadge = findViewById(R.id.protocolBadge);

        // App Only card + switch
        appOnlyCard = findViewById(R.id.appOnlyCard);
        final TextView appOnlySubtitle  = findViewById(R.id.appOnlySubtitle);


        if (appOnlyCard != null) appOnlyCard.setVisibility(View.GONE);


        // prefs and editor are set before loadServer runs and before any later commit uses the
        // editor.
        prefsStore = new PreferenceHelper();
        prefsStore.prefs = getSharedPreferences("VPNPreference", Context.MODE_PRIVATE);
        prefsStore.editor = prefsStore.prefs.edit();
        selectedServer = prefsStore.loadServer();
        networkChecker = new NetworkChecker(18);

        // The country is written only when non-empty; otherwise the server name keeps the text
        // from the layout.
        if (serverNameView != null) {
            String country = selectedServer.getCountryName();
            if (country != null && !country.isEmpty()) {
                serverNameView.setText(country);
            }
        }



        // Reading the current status here lets the screen reflect a tunnel that was already
        // running when it opened; onResume repeats this.
        handleStatus(OpenVPNService.getStatus());
        VpnStatus.initLogCache(getCacheDir());

        // Back button
        View backBtn = findViewById(R.id.backButton);
        if (backBtn != null) {
            // Both buttons use VpnConnectionButtonListener and differ only by the second
            // constructor argument, 0 here and 1 for connectButton.
            backBtn.setOnClickListener(new VpnConnectionButtonListener(this,0));
        }

        connectButton.setOnClickListener(new VpnConnectionButtonListener(this,1));


        Window window = getWindow();
        // Clearing translucency and adding system-bar drawing is what allows setStatusBarColor to
        // take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ColorResolver.resolve(this,R.color.colorPrimaryDark));

        if (AppState.isTv) {
            // Touch-mode focusability on TV lets requestFocus succeed even in touch mode, so the
            // remote starts on the connect button.
            connectButton.setFocusableInTouchMode(true);
        }
        connectButton.requestFocus();
    }

    @Override
    public final void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Pairs with the registration in onResume, so status broadcasts sent while paused are not
        // received here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionStateListener);
        super.onPause();
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                     String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 123 is handled. A grant opens the close dialog when connected and runs
        // toggleConnection otherwise. A denial asks again for READ_EXTERNAL_STORAGE with the same
        // code and shows a toast, so each denial leads to a new request.
        if (requestCode == 123) {
            if ((grantResults.length > 0)
                    && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (isConnected) {
                    showCloseConfirmDialog();
                }else {
                    toggleConnection();
                }
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        }, 123);
                Toast.makeText(this, getString(R.string.vpn_please_grant_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onResume() {
        // Registered before handleStatus so broadcasts sent during the rest of onResume are not
        // missed.
        LocalBroadcastManager.getInstance(this).registerReceiver(connectionStateListener, new IntentFilter("connectionState"));

        // Reload server preferences so we always show the latest saved server.
        selectedServer = prefsStore.loadServer();
        // The server is reloaded on each resume, so a server picked on another screen shows up
        // here.
        if (serverNameView != null) {
            String country = selectedServer.getCountryName();
            if (country != null && !country.isEmpty()) {
                serverNameView.setText(country);
            }
        }

        // Because CONNECTED is handled again on every resume, its toast shows and another
        // ConnectionWatcher thread starts each time the screen returns while connected.
        handleStatus(OpenVPNService.getStatus());
        // This runs after selectedServer is reloaded, so the card compares the stored connected
        // name with the newly selected server.
        updateSwitchProfileCard();

        super.onResume();
        // This one-time global setup is skipped once AppState.fetch exists. It detects TV,
        // builds the shared Fetch instance with at most 3 concurrent downloads, and applies the
        // saved theme.
        if (AppState.fetch == null) {
            // isTv is assigned here on first use, after onCreate has already read it, so
            // onCreate's TV checks on that first launch used the previous value.
            AppState.isTv = AppState.isTvDevice(VpnConnectionActivity.this);
            final FetchConfiguration.Builder fetchConfiguration = new FetchConfiguration.Builder(this)
                    .enableLogging(true)
                    .setDownloadConcurrentLimit(3);
            // The builder passes through StringUtils2.applyTimeout with 1000L before the shared
            // Fetch instance is created from the result.
            FetchConfiguration fetchConfig = StringUtils2.applyTimeout(fetchConfiguration,1000L);
            AppState.fetch = Fetch.Impl.getInstance(fetchConfig);

            SharedPreferences prefs = getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE);
            int[] defValues = {0};
            // Mapping with the default 0: themeType 0 calls setMode(-1), 1 calls setMode(1) and
            // loads lightImage, and any other value, such as 5, calls setMode(2) and loads
            // darkImage.
            int[] themes = {prefs.getInt("themeType", defValues[0])};
            if (themes[0] == 0){
                ThemeManager.setMode(-1);
            }else if (themes[0] == 1){
                ThemeManager.setMode(1);
                AppState.themeImage = getSharedPreferences("LPTV_PREF",Context.MODE_PRIVATE).getString("lightImage","default");
            }else{
                ThemeManager.setMode(2);
                AppState.themeImage = getSharedPreferences("LPTV_PREF",Context.MODE_PRIVATE).getString("darkImage","default");
            }

            // The layout is applied again after the theme mode and image change; onCreate applied
            // it before these were set.
            LayoutHelper.applyLayout(mainLayout);
        }

        // The two flag sets differ only in the last flag: TV uses IMMERSIVE_STICKY, and other
        // devices use IMMERSIVE.
        int uiOptions = AppState.isTv ? (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        ): (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_IMMERSIVE
        );
        // This is the same view as mainLayout, looked up again by its id.
        RelativeLayout mWrapperView = findViewById(R.id.main_layout);
        mWrapperView.setSystemUiVisibility(uiOptions);

        if (AppState.isTv) {
            View btn = connectButton;
            if (btn != null) {
                btn.setFocusableInTouchMode(true);
                btn.requestFocus();
            }
        }
    }

    /**
     * The selected server, including its credentials, is written on every stop.
     * Nothing is written when no server is selected.
     */
    @Override
    public final void onStop() {
        // Persist the current server selection so it survives screen navigation.
        if (selectedServer != null) {
            // commit writes synchronously, so the values are stored before onStop returns and
            // before the next onResume calls loadServer.
            SharedPreferences.Editor edit = prefsStore.editor;
            edit.putInt("ID", selectedServer.getId());
            edit.putString("server_country",       selectedServer.getCountryName());
            edit.putString("server_ovpn_user",     selectedServer.getOvpnUserName());
            edit.putString("server_ovpn_password", selectedServer.getOvpnUserPassword());
            edit.putString("server_file_uri",      selectedServer.getFilePath());
            edit.putBoolean("server_file_is_remote", selectedServer.isRemoteVpn());
            edit.putString("server_country_code",  selectedServer.getCountry());
            edit.putString("server_logo",          selectedServer.getLogo());
            edit.commit();
        }
        super.onStop();
    }


    /**
     * A null status returns at once. Matching is case-sensitive, and any unlisted status,
     * including an empty string, falls to default and changes nothing.
     */
    public final void handleStatus(String getStatus) {
        if (getStatus == null) return;
        switch (getStatus) {
            case "CONNECTED":
                isConnected = true;
                setConnectButtonText("connected");

                // Only clear other prefs when no connected server name is stored yet
                String existingConnected = prefsStore.prefs.getString("connected_server_name", "");
                // The stored connected_server_name marks the first CONNECTED of a connection. It
                // stays empty until this block runs, and DISCONNECTED and stopVpn remove it.
                // CONNECTED is handled again on every onCreate and onResume, but this marker means
                // the cleanup of the other protocols runs only once per connection.
                if ((existingConnected == null || existingConnected.isEmpty()) && selectedServer != null) {
                    // Fresh connect — clean up the other protocols' state
                    getSharedPreferences("WireGuardPreference", Context.MODE_PRIVATE)
                            .edit().remove("wg_connected_profile_name").commit();
                    // Removing these names and setting proxy_is_active to false mark the IKEv2 and
                    // proxy profiles as inactive in their own preference stores.
                    getSharedPreferences("Ikev2Preference", Context.MODE_PRIVATE)
                            .edit().remove("ikev2_connected_profile_name").commit();
                    getSharedPreferences("ProxyPreference", Context.MODE_PRIVATE)
                            .edit().putBoolean("proxy_is_active", false).remove("proxy_active_profile_name").commit();

                    // The cast throws if the shared database is not a VpnDatabase. The other
                    // protocols' profiles are no longer the active ones, and the proxy is off.
                    VpnDatabase db = (VpnDatabase) ByteFetcher.Companion.getInstance(this).database;
                    db.ikev2ProfileDao().deactivateAll();
                    db.proxyProfileDao().deactivateAll();
                    TextFormatter.getInstance(this).disableProxy();

                    // Save connected server name for switch-profile logic
                    SharedPreferences.Editor connectedEdit = prefsStore.editor;
                    // Storing the country name ties the connection to a server. For example,
                    // connected as "Germany" with "France" now selected, updateSwitchProfileCard
                    // shows the switch card.
                    connectedEdit.putString("connected_server_name", selectedServer.getCountryName());
                    connectedEdit.commit();
                }

                // The toast shows each time CONNECTED is handled, not just on the first one per
                // connection.
                showToast(getString(R.string.vpn_connected));
                statusText.setText(getString(R.string.vpn_connected));

                // Connected → green ring + shield_check icon
                int green = Color.parseColor("#4CAF50");
                int strokeW = (int)(getResources().getDisplayMetrics().density * 3.0f);
                if (statusCircleBorder != null) {
                    if (statusCircleBorder.getBackground() instanceof GradientDrawable) {
                        ((GradientDrawable) statusCircleBorder.getBackground()).setStroke(strokeW, green);
                    }
                }
                if (statusIcon != null) {
                    statusIcon.setImageResource(R.drawable.ic_shield_check);
                    statusIcon.setColorFilter(green);
                }

                // A new thread starts each time this branch runs, with 10 and this activity passed
                // to ConnectionWatcher.
                new Thread(new ConnectionWatcher(10,this)).start();

                if (statusText != null) statusText.setTextColor(green);

                if (statsCard != null)      statsCard.setVisibility(View.VISIBLE);
                if (serverInfoCard != null) serverInfoCard.setVisibility(View.VISIBLE);

                // Connected → red disconnect button
                if (connectButton != null) {
                    GradientDrawable dr = new GradientDrawable();
                    dr.setColor(Color.parseColor("#F44336")); // red
                    dr.setCornerRadius(28 * getResources().getDisplayMetrics().density);
                    connectButton.setBackground(dr);
                }

                // This runs last so a switch-profile label can replace the "disconnect" text set
                // at the top of this branch.
                updateSwitchProfileCard();
                break;

            // RECONNECTING, AUTH and WAIT all use the connecting style, but only RECONNECTING
            // changes the button text; none of them change isConnected.
            case "RECONNECTING":
                setConnectButtonText("connecting");
                statusText.setText(getString(R.string.vpn_status_reconnecting));
                applyConnectingStyle();
                break;

            // No network shows the disconnected look but leaves isConnected and the button text
            // unchanged, so a press can still take the stop branch.
            case "NONETWORK":
                statusText.setText(getString(R.string.vpn_status_no_network));
                applyDisconnectedStyle();
                break;

            case "AUTH":
                statusText.setText(getString(R.string.vpn_status_authenticating));
                applyConnectingStyle();
                break;

            case "WAIT":
                statusText.setText(getString(R.string.vpn_status_waiting));
                applyConnectingStyle();
                break;

            case "DISCONNECTED":
                setConnectButtonText("connect");
                isConnected = false;
                OpenVPNService.setDefaultStatus();
                SharedPreferences.Editor disconnectedEdit = prefsStore.editor;
                // Removing the marker lets the next CONNECTED run the cleanup of the other
                // protocols again.
                disconnectedEdit.remove("connected_server_name");
                disconnectedEdit.commit();
                statusText.setText(getString(R.string.vpn_disconnected));
                applyDisconnectedStyle();
                updateSwitchProfileCard();
                break;

            default: break;
        }
    }

    //endregion

    //region Dialogs

    public final void showSwitchProfileDialog(String otherProtocol) {
        // The prompt's format argument is filled with otherProtocol; the OpenVPN start on Yes does
        // not itself touch the other protocol, since that cleanup happens when CONNECTED arrives.
        Dialog myDialog = new Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        myDialog.setContentView(R.layout.playera_add_alert_box);
        int width = (int)(getResources().getDisplayMetrics().widthPixels*0.95);
        int height = (int)(getResources().getDisplayMetrics().heightPixels*0.95);
        myDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        myDialog.getWindow().setLayout(width, height);
        myDialog.setCancelable(false);
        if (AppState.isTv){
            myDialog.setCancelable(true);
        }

        TextView name = myDialog.findViewById(R.id.tv_description);



        Button yes = myDialog.findViewById(R.id.btn_yes);
        Button no = myDialog.findViewById(R.id.btn_no);

        name.setText(getString(R.string.vpn_disconnect_other_prompt, otherProtocol));



        // Unlike the close dialog, nothing here moves focus to a button on TV.
        myDialog.show();

        yes.setOnClickListener(view -> {


                    // These are the same consent-or-start steps as in toggleConnection; the dialog
                    // is dismissed after the start request is made.
                    Intent permissionIntent = VpnService.prepare(VpnConnectionActivity.this);
                    if (permissionIntent != null) {
                        startActivityForResult(permissionIntent, 1);
                    } else {
                        startVpnTunnel();
                    }
                    setConnectButtonText("connecting");

                    myDialog.dismiss();

        });
        no.setOnClickListener(view -> {
            myDialog.dismiss();
        });
    }
    /**
     * The message text is always updated. Only the two known messages toggle the spinner and icon;
     * any other text leaves them as they were.
     */
    public final void updateNoWifiDialog(String msg, boolean dismiss) {
        if (noWifiDialog == null) return;
        if (dialogMessage != null && dialogIcon != null && dialogProgress != null) {
            dialogMessage.setText(msg);
            if (msg.equals(connectingMessage)) {
                dialogIcon.setVisibility(View.GONE);
                dialogProgress.setVisibility(View.VISIBLE);
            } else if (msg.equals(noInternetMessage)) {
                dialogProgress.setVisibility(View.GONE);
                dialogIcon.setVisibility(View.VISIBLE);
            }
        }
        noWifiDialog.setCanceledOnTouchOutside(false);
        if (dismiss) {
            if (noWifiDialog.isShowing()) {
                // The dismiss is delayed by 1000 ms so the last message stays readable. new
                // Handler() binds to the calling thread's Looper, so this must be called from a
                // thread that has one, such as the main thread.
                new Handler().postDelayed(() -> noWifiDialog.dismiss(), 1000);
            }
        } else {
            // The isShowing check avoids calling show again on a dialog that is already visible.
            if (!noWifiDialog.isShowing()) noWifiDialog.show();
        }
    }

    public final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    //endregion

    //region VPN Start / Stop

    public final void startVpnTunnel() {
        // For a remote server, getFilePath holds the config text itself; for a local one, it is a
        // content URI whose file is read line by line.
        try {
            String config;
            if (selectedServer.isRemoteVpn()) {
                config = selectedServer.getFilePath();
            } else {
                Uri uri = Uri.parse(selectedServer.getFilePath());
                InputStream is = getContentResolver().openInputStream(uri);
                // The InputStreamReader uses the platform default charset, and readLine drops the
                // line endings.
                BufferedReader r = new BufferedReader(new InputStreamReader(is));
                StringBuilder total = new StringBuilder();
                String line;
                while ((line = r.readLine()) != null) {
                    total.append(line).append('\n');
                }
                r.close();
                config = total.toString().replace("\uFEFF", "").replace("\r", "").trim();
            }
            OpenVpnApi.startVpn(this, config, selectedServer.getCountryName(),
                    selectedServer.getOvpnUserName(), selectedServer.getOvpnUserPassword(), true);
            statusText.setText(getString(R.string.vpn_connecting));
            applyConnectingStyle();
            // isConnected is set before the tunnel reports CONNECTED, so a DISCONNECTED or stopVpn
            // call is needed to clear it.
            isConnected = true;
        } catch (Exception e) {
            // Any failure, such as an unreadable URI, reports its message in a toast, and
            // isConnected stays unchanged.
            showToast(getString(R.string.vpn_error_prefix, e.getMessage()));
            e.printStackTrace();
        }
    }

    public final void setConnectButtonText(String state) {
        // An unknown state string leaves the button text as it is.
        if      (state.equals("connect"))             connectButton.setText(getString(R.string.connect_now));
        else if (state.equals("connecting"))          connectButton.setText(getString(R.string.connecting));
        else if (state.equals("connected"))           connectButton.setText(getString(R.string.disconnect));
        else if (state.equals("tryDifferentServer"))  connectButton.setText(getString(R.string.vpn_try_different_server));
        else if (state.equals("loading"))             connectButton.setText(getString(R.string.vpn_loading_server));
        else if (state.equals("invalidDevice"))       connectButton.setText(getString(R.string.vpn_invalid_device));
        else if (state.equals("authenticationCheck")) connectButton.setText(getString(R.string.vpn_auth_checking));
    }

    /**
     * Returns false only when stopping throws; the connected marker is removed so the next
     * CONNECTED runs the cleanup of the other protocols again.
     */
    public final boolean stopVpn() {
        try {
            OpenVPNThread.stop();
            SharedPreferences.Editor edit = prefsStore.editor;
            edit.remove("connected_server_name");
            edit.commit();
            setConnectButtonText("connect");
            isConnected = false;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Updates the stat displays.
     */
    public final void updateStats(String duration, String packetsReceived,
                            String bytesIn, String bytesOut) {



        // Null views are skipped, so layouts without some stat fields still work.
        if (durationView != null) durationView.setText(duration);
        if (downloadView  != null) downloadView.setText(bytesIn);
        if (uploadView     != null) uploadView.setText(bytesOut);
        // The packetsReceived value is shown as the ping with "s" appended, so "0.12" is shown as
        // "0.12s".
        if (pingView       != null) pingView.setText(packetsReceived.concat("s"));
        // Speed is the part of bytesIn after " - "
        if (speedView != null) {
            // The speed is the text after " - " in bytesIn: "12 MB - 3 kB/s" gives "3 kB/s", and
            // text without the separator shows a dash.
            String speedDisplay = bytesIn.contains(" - ")
                    ? bytesIn.substring(bytesIn.indexOf(" - ") + 3) : "—";
            speedView.setText(speedDisplay);
        }

    }
    //endregion

    /** Shows or hides the profile-switch card. */
    public final void updateSwitchProfileCard() {
        // The card shows only while connected, when both names are non-empty and they differ. For
        // example, connected "Germany" with selected "France" shows "connected to Germany" and a
        // switch-to-France button label, which replaces the text set earlier in handleStatus.
        if (switchProfileCard == null || connectedProfileView == null) return;

        String connectedName = prefsStore.prefs.getString("connected_server_name", "");
        String selectedName  = selectedServer != null ? selectedServer.getCountryName() : "";

        boolean shouldShow = isConnected
                && connectedName != null && !connectedName.isEmpty()
                && selectedName  != null && !selectedName.isEmpty()
                && !connectedName.equals(selectedName);

        if (shouldShow) {
            switchProfileCard.setVisibility(View.VISIBLE);
            connectedProfileView.setText(getString(R.string.vpn_connected_to, connectedName));
            connectButton.setText(getString(R.string.vpn_switch_profile, selectedName));
        } else {
            switchProfileCard.setVisibility(View.GONE);
        }
    }

}
