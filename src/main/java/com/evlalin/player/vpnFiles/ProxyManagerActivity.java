/*
 * Lists stored proxy profiles in a two-column grid, shows whether a proxy is enabled, and opens a
 * dialog for adding one. onCreate binds the views, the ProxyProfileDao and the TextFormatter
 * instance kept as proxyManager. onResume sets up shared AppState once, then reloads the list and
 * status. connect either turns the live proxy off or switches to another profile, keeping the
 * is_active flags in the database in step with proxyManager, then redraws status and list.
 * onDestroy dismisses any open dialog.
 */
package com.evlalin.player.vpnFiles;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.R;
import com.evlalin.player.fetch.fetch2.Fetch;
import com.evlalin.player.fetch.fetch2.FetchConfiguration;

import eightbitlab.com.blurview.BlurAlgorithm;
import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.BlurViewFacade;
import eightbitlab.com.blurview.RenderEffectBlur;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.ThemeManager;
import unnamed.MultiListAdapter;
import unnamed.AppState;
import unnamed.ByteFetcher;
import unnamed.SpanSizeProvider;
import unnamed.TextFormatter;
import unnamed.ProxyCloseListener;
import unnamed.CheckChangeListener;
import unnamed.SaveProxyListener;
import unnamed.ProxyButtonListener;
import unnamed.ColorResolver;
import unnamed.LayoutHelper;
import unnamed.StringUtils2;
import unnamed.ImageLoader;

/**
 * Proxy Manager Activity - lists proxy profiles and lets the user add new ones
 */
public class ProxyManagerActivity extends FragmentActivity {

    public static final int defaultMode = 0;
    public RecyclerView profilesRecycler;
    public View addNewButton, addNewButton2, disableAllButton;
    public View backButton;
    public LinearLayout emptyState;
    public RelativeLayout listContainer, mainLayout;
    public TextView statusText;
    public ImageView rootBgImage;
    /**
     * Holds the add dialog most recently built by showAddDialog; onDestroy dismisses it if it is
     * still showing.
     */
    public Dialog dialog;
    /**
     * Replaced on each refreshList by the DAO's newest-first list; the adapter's items field holds
     * this same list object.
     */
    public List<ProxyProfile> profiles = new ArrayList<>();
    public MultiListAdapter adapter;
    public GridLayoutManager layoutManager;
    public BlurView settingsBlurView;
    public ProxyProfileDao profileDao;
    /**
     * Supplies enableProxy, disableProxy and activeProfileName. The enabled check itself is the
     * static TextFormatter.isProxyEnabled.
     */
    public TextFormatter proxyManager;

    public static void showAddDialog(ProxyManagerActivity proxyManagerActivity) {
        // Skipped when the activity is finishing or destroyed, because a dialog window for a dead
        // activity raises BadTokenException.
        if (proxyManagerActivity.isFinishing() || proxyManagerActivity.isDestroyed()) return;

        proxyManagerActivity.dialog = new Dialog(proxyManagerActivity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        proxyManagerActivity.dialog.setContentView(R.layout.dialog_add_proxy);

        // Takes 99% of each screen side, truncated: a 720 x 1280 display gives a 712 x 1267
        // dialog.
        int width = (int) (proxyManagerActivity.getResources().getDisplayMetrics().widthPixels * 0.99);
        int height = (int) (proxyManagerActivity.getResources().getDisplayMetrics().heightPixels * 0.99);

        if (proxyManagerActivity.dialog.getWindow() != null) {
            proxyManagerActivity.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            proxyManagerActivity.dialog.getWindow().setLayout(width, height);
        }

        EditText etName = proxyManagerActivity.dialog.findViewById(R.id.etProxyName);
        Spinner spType = proxyManagerActivity.dialog.findViewById(R.id.spProxyType);
        EditText etHost = proxyManagerActivity.dialog.findViewById(R.id.etProxyHost);
        EditText etPort = proxyManagerActivity.dialog.findViewById(R.id.etProxyPort);
        androidx.appcompat.widget.SwitchCompat swAuth = proxyManagerActivity.dialog.findViewById(R.id.swAuth);
        LinearLayout authLayout = proxyManagerActivity.dialog.findViewById(R.id.authLayout);
        EditText etUsername = proxyManagerActivity.dialog.findViewById(R.id.etUsername);
        EditText etPassword = proxyManagerActivity.dialog.findViewById(R.id.etPassword);
        EditText etCountry = proxyManagerActivity.dialog.findViewById(R.id.etCountry);

        // The spinner offers only HTTP and HTTPS, in that order, so position 0 is HTTP and
        // position 1 is HTTPS.
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(proxyManagerActivity, android.R.layout.simple_spinner_item, new String[]{"HTTP", "HTTPS"});
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spType.setAdapter(typeAdapter);

        // The auth switch's listener is given the layout that holds the username and password
        // fields. The save listener gets the switch along with every input.
        swAuth.setOnCheckedChangeListener(new CheckChangeListener(authLayout, 0));
        proxyManagerActivity.dialog.findViewById(R.id.btnClose).setOnClickListener(new ProxyCloseListener(proxyManagerActivity, 1));
        proxyManagerActivity.dialog.findViewById(R.id.btnSaveProxy).setOnClickListener(new SaveProxyListener(proxyManagerActivity, etName, etHost, etPort, spType, etUsername, etPassword, etCountry, swAuth));

        proxyManagerActivity.dialog.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Off TV, every key goes to the default handling. On TV, a key-down of Enter, numpad Enter
        // or D-pad centre clicks the focused view, unless it is an EditText, which keeps the key
        // for text entry.
        if (!AppState.isTv) return super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                View focusedView = getCurrentFocus();
                if (focusedView != null && !(focusedView instanceof EditText)) {
                    focusedView.performClick();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Rebuilds from the database on every call. The DAO is fetched again, its newest-first list
     * replaces profiles, and a new MultiListAdapter in mode 3 replaces the old one.
     */
    public void refreshList() {
        profileDao = ((VpnDatabase) ByteFetcher.Companion.getInstance(this).database).proxyProfileDao();
        profiles = profileDao.getProfilesList();
        // This cast needs the DAO's list to be an ArrayList at runtime; otherwise it throws
        // ClassCastException.
        ArrayList localProfiles = (ArrayList) profiles;

        MultiListAdapter adapter = new MultiListAdapter(3);
        adapter.context = this;
        adapter.items = localProfiles;
        adapter.owner = this;
        this.adapter = adapter;
        profilesRecycler.setAdapter(adapter);

        // An empty list shows the empty state and hides the grid; one or more profiles does the
        // reverse.
        if (profiles.isEmpty()) {
            emptyState.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
        } else {
            emptyState.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works as a toggle. Tapping the profile that is both marked active and live turns the proxy
     * off and clears every active flag. Any other tap, including an active-marked profile while
     * the proxy is off, clears all flags, activates this id and enables the proxy. For example,
     * with A live, tapping A disables it, while tapping B makes B the only active row. Both
     * branches update the status before reloading the list.
     */
    public void connect(ProxyProfile profile) {
        if (profile.isActive() && TextFormatter.isProxyEnabled()) {
            // The proxy is turned off before the flags are cleared, and the early return skips the
            // enable path entirely.
            proxyManager.disableProxy();
            profileDao.deactivateAll();
            updateStatus();
            refreshList();
            Toast.makeText(this, getString(R.string.proxy_disabled), Toast.LENGTH_SHORT).show();
            return;
        }
        // deactivateAll runs before activate, so at most one row has is_active set afterwards.
        profileDao.deactivateAll();
        profileDao.activate(profile.getId());
        proxyManager.enableProxy(profile);
        updateStatus();
        refreshList();
        Toast.makeText(this, getString(R.string.proxy_status_format, getString(R.string.proxy_enabled), profile.getProfileName()), Toast.LENGTH_SHORT).show();
    }

    public void updateStatus() {
        // The name is read from proxyManager only when the static check reports the proxy enabled,
        // and the disable-all button is shown only in that branch.
        if (TextFormatter.isProxyEnabled()) {
            String name = (String) proxyManager.activeProfileName;
            statusText.setText(getString(R.string.proxy_status_format, getString(R.string.proxy_enabled), name));
            statusText.setTextColor(Color.parseColor("#4CAF50"));
            disableAllButton.setVisibility(View.VISIBLE);
        } else {
            statusText.setText(R.string.proxy_disabled);
            statusText.setTextColor(Color.WHITE);
            disableAllButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must precede setContentView, since Android throws once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_proxy_manager);

        mainLayout = findViewById(R.id.main_layout);
        LayoutHelper.applyLayout(mainLayout);

        // Blur is set up only off TV: API 31 and up uses RenderEffectBlur, older versions use
        // RenderScriptBlur. Any exception prints its trace and leaves the view unblurred.
        if (!AppState.isTv) {
            try {
                settingsBlurView = findViewById(R.id.rl_settings);
                Drawable rootView = getWindow().getDecorView().getBackground();
                BlurAlgorithm algorithm = Build.VERSION.SDK_INT >= 31
                        ? new RenderEffectBlur()
                        : new RenderScriptBlur(this);
                BlurViewFacade blurConfig = settingsBlurView.setupWith(mainLayout, algorithm);
                blurConfig.setFrameClearDrawable(rootView);
                blurConfig.setBlurRadius(AppState.blurRadius);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        rootBgImage = findViewById(R.id.rootBgImage);
        AppConfig appConfig = AppConfig.Companion.getInstance(getApplicationContext());
        // The configured theme background replaces the layout's image only when the string is
        // non-empty.
        if (!appConfig.getThemeBackground().isEmpty()) {
            ImageLoader.instance.with(this).load(appConfig.getThemeBackground()).into(rootBgImage);
        }

        backButton = findViewById(R.id.backButton);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        profileDao = ((VpnDatabase) ByteFetcher.Companion.getInstance(this).database).proxyProfileDao();
        proxyManager = TextFormatter.getInstance(this);

        addNewButton = findViewById(R.id.btnAddNew);
        addNewButton2 = findViewById(R.id.btnAddNew2);
        emptyState = findViewById(R.id.emptyState);
        profilesRecycler = findViewById(R.id.filesRecycler);
        listContainer = findViewById(R.id.rvContainer);
        statusText = findViewById(R.id.txtProxyStatus);
        disableAllButton = findViewById(R.id.btnDisableAll);

        // Two columns; SpanSizeProvider gets code 1 here, while the IKEv2 screen passes 0.
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new SpanSizeProvider(this, 1));
        profilesRecycler.setLayoutManager(layoutManager);

        // The back button gets ProxyCloseListener code 0, while the dialog's close button uses
        // code 1. Codes 0, 1 and 2 separate the two add buttons from the disable-all button.
        backButton.setOnClickListener(new ProxyCloseListener(this, 0));
        addNewButton.setOnClickListener(new ProxyButtonListener(this, 0));
        addNewButton2.setOnClickListener(new ProxyButtonListener(this, 1));
        disableAllButton.setOnClickListener(new ProxyButtonListener(this, 2));

        Window window = getWindow();
        // Both flag changes are needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ColorResolver.getColor(this, R.color.colorPrimaryDark));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds shared AppState only while AppState.fetch is null: TV detection, a Fetch
        // instance with logging and three concurrent downloads, and the theme. Later resumes skip
        // the block.
        if (AppState.fetch == null) {
            AppState.isTv = AppState.isTvDevice(this);
            FetchConfiguration fetchConfiguration = StringUtils2.buildConfiguration(new FetchConfiguration.Builder(this)
                    .enableLogging(true)
                    .setDownloadConcurrentLimit(3), 1000L);
            AppState.fetch = Fetch.Impl.getInstance(fetchConfiguration);

            SharedPreferences preferences = getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE);
            final int[] t = {preferences.getInt("themeType", 0)};
            // themeType 0 or unset maps to mode -1. Value 1 maps to mode 1 with lightImage, and
            // any other value maps to mode 2 with darkImage, each image defaulting to "default".
            if (t[0] == 0) {
                ThemeManager.setMode(-1);
            } else if (t[0] == 1) {
                ThemeManager.setMode(1);
                AppState.themeImage = getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("lightImage", "default");
            } else {
                ThemeManager.setMode(2);
                AppState.themeImage = getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("darkImage", "default");
            }
            LayoutHelper.applyLayout(mainLayout);
        }

        RelativeLayout mainLayout = findViewById(R.id.main_layout);
        // Reapplied on every resume. TV uses sticky immersive mode, where revealed bars hide again
        // by themselves; other devices use plain immersive mode.
        if (AppState.isTv) {
            mainLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            mainLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }

        // Reloading on each resume picks up profile and proxy changes made while another activity
        // was in front.
        refreshList();
        updateStatus();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog here avoids a leaked-window error when the activity is destroyed
        // while the dialog is open.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        super.onDestroy();
    }
}
