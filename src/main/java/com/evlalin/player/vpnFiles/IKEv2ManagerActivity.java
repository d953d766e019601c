/*
 * Lists the stored IKEv2 profiles in a two-column grid, shows whether a connection is up, and
 * opens a dialog for adding profiles. onCreate binds the views, the profile DAO and the
 * ActivityRef instance. onResume sets up shared AppState once, then calls refreshList and
 * updateStatus, so the screen reflects changes made while it was in the background. connect marks
 * exactly one profile active in the database and launches IKEv2ConnectionActivity. Every button
 * and dialog listener is built with this activity and an integer code.
 */
package com.evlalin.player.vpnFiles;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import unnamed.ActivityRef;
import unnamed.ManagerCloseListener;
import unnamed.SaveIkev2Listener;
import unnamed.IkevButtonListener;
import unnamed.SpanSizeProvider;
import unnamed.ColorResolver;
import unnamed.LayoutHelper;
import unnamed.StringUtils2;
import unnamed.ImageLoader;
import unnamed.PreferenceHelper;

/**
 * IKEv2 VPN Manager Activity - lists IKEv2 profiles and lets the user add new ones
 */
public class IKEv2ManagerActivity extends FragmentActivity {

    public static final int defaultMode = 0;

    /**
     * Set in onCreate and fetched again on every refreshList, so connect can use it at any point
     * after onCreate.
     */
    public Ikev2ProfileDao profileDao;

    public RecyclerView profilesRecycler;
    public View addNewButton, addNewButton2, disconnectButton;
    public View backButton;
    public LinearLayout emptyState;
    public RelativeLayout listContainer, mainLayout;
    public TextView statusText;
    public ImageView rootBgImage;

    /**
     * Holds the add-profile dialog most recently built by showAddDialog; each call replaces it.
     */
    public Dialog dialog;
    /**
     * Replaced on each refreshList by the DAO's newest-first list; the adapter's items field holds
     * this same list object.
     */
    public List<Ikev2Profile> profiles = new ArrayList<>();
    public MultiListAdapter adapter;

    public GridLayoutManager layoutManager;
    public BlurView settingsBlurView;
    /**
     * Obtained once in onCreate; updateStatus reads connectedProfileName from it.
     */
    public ActivityRef vpnManager;

    /**
     * Builds a new dialog on every call and stores it in the activity's dialog field before
     * showing it.
     */
    public static void showAddDialog(IKEv2ManagerActivity IKEv2ManagerActivity) {
        // Showing a dialog window for a finishing or destroyed activity raises a
        // BadTokenException, so nothing is built in that case.
        if (IKEv2ManagerActivity.isFinishing() || IKEv2ManagerActivity.isDestroyed()) return;

        IKEv2ManagerActivity.dialog = new Dialog(IKEv2ManagerActivity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        IKEv2ManagerActivity.dialog.setContentView(R.layout.dialog_add_ikev2);

        // Takes 99% of each screen side, truncated by the int cast: a 1080 x 1920 display gives a
        // 1069 x 1900 dialog.
        int width = (int) (IKEv2ManagerActivity.getResources().getDisplayMetrics().widthPixels * 0.99);
        int height = (int) (IKEv2ManagerActivity.getResources().getDisplayMetrics().heightPixels * 0.99);

        if (IKEv2ManagerActivity.dialog.getWindow() != null) {
            // The transparent window background lets the layout's own drawable define how the
            // dialog looks. getWindow may return null, hence the check.
            IKEv2ManagerActivity.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            IKEv2ManagerActivity.dialog.getWindow().setLayout(width, height);
        }

        EditText etName = IKEv2ManagerActivity.dialog.findViewById(R.id.etIkev2Name);
        EditText etServer = IKEv2ManagerActivity.dialog.findViewById(R.id.etIkev2Server);
        EditText etRemoteId = IKEv2ManagerActivity.dialog.findViewById(R.id.etIkev2RemoteId);
        EditText etUsername = IKEv2ManagerActivity.dialog.findViewById(R.id.etIkev2Username);
        EditText etPassword = IKEv2ManagerActivity.dialog.findViewById(R.id.etIkev2Password);
        EditText etCountry = IKEv2ManagerActivity.dialog.findViewById(R.id.etIkev2Country);

        // The close listener gets code 1 and the save listener gets code 0 together with all six
        // input fields; both are attached before show().
        IKEv2ManagerActivity.dialog.findViewById(R.id.btnClose).setOnClickListener(new ManagerCloseListener(IKEv2ManagerActivity, 1));
        IKEv2ManagerActivity.dialog.findViewById(R.id.btnSaveIkev2).setOnClickListener(new SaveIkev2Listener(IKEv2ManagerActivity, etName, etServer, etRemoteId, etUsername, etPassword, etCountry, 0));

        IKEv2ManagerActivity.dialog.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Outside TV mode, every key goes straight to the default handling.
        if (!AppState.isTv) return super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            // On a remote, a key-down of Enter, numpad Enter or D-pad centre clicks the focused
            // view and consumes the event. An EditText is excluded so the key still reaches the
            // text field. Key-up events always fall through to super.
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
     * Reloads rather than diffs. The DAO is looked up again from the ByteFetcher database cast to
     * VpnDatabase, and a fresh adapter in mode 2 replaces the old one on every call. Profiles
     * arrive newest first because the query sorts on date_added in descending order.
     */
    public void refreshList() {
        profileDao = ((VpnDatabase) ByteFetcher.Companion.getInstance(this).database).ikev2ProfileDao();
        profiles = profileDao.getProfilesList();
        // This cast needs the list the DAO returns to be an ArrayList at runtime; otherwise it
        // throws ClassCastException.
        ArrayList localProfiles = (ArrayList) profiles;

        MultiListAdapter adapter = new MultiListAdapter(2);
        adapter.context = this;
        adapter.items = localProfiles;
        adapter.owner = this;
        this.adapter = adapter;
        profilesRecycler.setAdapter(adapter);

        // Exactly one of the two views is visible: with no profiles the empty state shows, and
        // with one or more the list container shows.
        if (profiles.isEmpty()) {
            emptyState.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
        } else {
            emptyState.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters here. The profile is first written through PreferenceHelper. Then
     * deactivateAll clears every row before activate sets is_active on this id, so at most one row
     * is active afterwards. Only then is IKEv2ConnectionActivity started. An id that matches no
     * row leaves no profile active.
     */
    public void connect(Ikev2Profile profile) {
        new PreferenceHelper(this).saveIkev2Profile(profile);
        profileDao.deactivateAll();
        profileDao.activate(profile.getId());
        Intent intent = new Intent(this, IKEv2ConnectionActivity.class);
        startActivity(intent);
    }

    public void updateStatus() {
        // isConnected is a static check. The name is read from the vpnManager instance only when
        // that check is true, and the disconnect button is shown only in that branch.
        if (ActivityRef.isConnected()) {
            String name = (String) vpnManager.connectedProfileName;
            // Fills ikev2_status_format with the connected label and the profile name, drawn in a
            // fixed colour.
            statusText.setText(getString(R.string.ikev2_status_format, getString(R.string.ikev2_connected), name));
            statusText.setTextColor(Color.parseColor("#4CAF50"));
            disconnectButton.setVisibility(View.VISIBLE);
        } else {
            statusText.setText(R.string.ikev2_disconnected);
            statusText.setTextColor(Color.WHITE);
            disconnectButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ikev2_manager);

        mainLayout = findViewById(R.id.main_layout);
        LayoutHelper.applyLayout(mainLayout);

        // Blur is set up only off TV. AppState.isTv here is whatever value AppState already holds,
        // since onResume recomputes it only when AppState.fetch is null. API 31 and up uses
        // RenderEffectBlur and older versions use RenderScriptBlur. Any exception prints its trace
        // and leaves the view unblurred.
        if (!AppState.isTv) {
            try {
                settingsBlurView = findViewById(R.id.rl_settings);
                Drawable rootView = getWindow().getDecorView().getBackground();
                BlurAlgorithm algorithm = Build.VERSION.SDK_INT >= 31
                        ? new RenderEffectBlur()
                        : new RenderScriptBlur(this);
                BlurViewFacade blurConfig = settingsBlurView.setupWith(mainLayout, algorithm);
                // The decor view's background is used as the frame clear drawable, so blurred
                // areas start from the window background instead of from transparency.
                blurConfig.setFrameClearDrawable(rootView);
                blurConfig.setBlurRadius(AppState.blurRadius);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        rootBgImage = findViewById(R.id.rootBgImage);
        AppConfig appConfig = AppConfig.Companion.getInstance(getApplicationContext());
        // A theme background is loaded only when AppConfig returns a non-empty string; otherwise
        // the layout's own image stays.
        if (!appConfig.getThemeBackground().isEmpty()) {
            ImageLoader.instance.with(this).load(appConfig.getThemeBackground()).into(rootBgImage);
        }

        backButton = findViewById(R.id.backButton);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        profileDao = ((VpnDatabase) ByteFetcher.Companion.getInstance(this).database).ikev2ProfileDao();
        vpnManager = ActivityRef.getInstance(this);

        addNewButton = findViewById(R.id.btnAddNew);
        addNewButton2 = findViewById(R.id.btnAddNew2);
        emptyState = findViewById(R.id.emptyState);
        profilesRecycler = findViewById(R.id.filesRecycler);
        listContainer = findViewById(R.id.rvContainer);
        statusText = findViewById(R.id.txtIkev2Status);
        disconnectButton = findViewById(R.id.btnDisconnect);
        // Two columns; SpanSizeProvider with code 0 decides how many of those columns each
        // position spans.
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new SpanSizeProvider(this, 0));
        profilesRecycler.setLayoutManager(layoutManager);

        // The back button gets ManagerCloseListener code 0, while the dialog's close button uses
        // code 1. Codes 0, 1 and 2 separate the two add buttons from the disconnect button.
        backButton.setOnClickListener(new ManagerCloseListener(this, 0));
        addNewButton.setOnClickListener(new IkevButtonListener(this, 0));
        addNewButton2.setOnClickListener(new IkevButtonListener(this, 1));
        disconnectButton.setOnClickListener(new IkevButtonListener(this, 2));

        Window window = getWindow();
        // Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are both
        // needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ColorResolver.getColor(this, R.color.colorPrimaryDark));

        // Below Android 11 the activity still opens; the user only sees a long toast saying IKEv2
        // needs Android 11.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            Toast.makeText(this, getString(R.string.ikev2_requires_android_11), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds shared AppState only while AppState.fetch is null. This covers TV detection, a
        // Fetch instance with logging and at most three concurrent downloads, and the theme mode.
        // Once fetch is set, later resumes skip the whole block.
        if (AppState.fetch == null) {
            AppState.isTv = AppState.isTvDevice(this);
            FetchConfiguration fetchConfiguration = StringUtils2.buildConfiguration(new FetchConfiguration.Builder(this)
                    .enableLogging(true)
                    .setDownloadConcurrentLimit(3), 1000L);
            AppState.fetch = Fetch.Impl.getInstance(fetchConfiguration);

            SharedPreferences preferences = getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE);
            final int[] t = {preferences.getInt("themeType", 0)};
            // themeType 0, which is also the default when the preference is unset, maps to mode
            // -1. Value 1 maps to mode 1 with the lightImage preference, and any other value maps
            // to mode 2 with darkImage. Both images default to "default".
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
        // The flags are reapplied on every resume. TV uses sticky immersive mode, where swiped-in
        // bars hide again by themselves. Other devices use plain immersive mode, where the bars
        // stay until they are hidden again.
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

        // Reloading on each resume picks up database and connection changes made while another
        // activity was in front.
        refreshList();
        updateStatus();
    }
}
