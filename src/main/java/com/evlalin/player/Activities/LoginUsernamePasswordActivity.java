/*
 * Runs the login screen, where the user signs in with an activation code or with a username and
 * password, and hands each attempt to Volley as a GET to player_api.php. Preferences decide which
 * of the two tabs are shown and which one opens first. selectTab and updateFocusLinks keep the
 * D-pad focus chain aimed at the active submit button and at the saved-accounts button when it is
 * visible. Password logins made through loginWithCandidates go through tryServer, which tries one
 * candidate base URL per request; the listeners receive the list and the index so they can move on
 * to the next one. When every candidate has failed, a toast appears, and a stored block page, if
 * there is one, opens in a WebView dialog. Static helpers classify response bodies, turn error
 * codes into localized messages, format dates and save accounts.
 */
package com.evlalin.player.Activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.evlalin.player.GetterSetter.RecentUser;
import com.evlalin.player.R;
import com.evlalin.player.fetch.fetch2.Fetch;
import com.evlalin.player.fetch.fetch2.FetchConfiguration;
import com.evlalin.player.utility.BaseActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import unnamed.AppConfig;
import unnamed.ScrollChangedListener;
import unnamed.LoginResponseListener;
import unnamed.LoginErrorListener;
import unnamed.ThemeManager;
import unnamed.ActivationResponseListener;
import unnamed.CipherUtils;
import unnamed.ActivationErrorListener;
import unnamed.ButtonClickListener;
import unnamed.TryServerResponseListener;
import unnamed.TryServerErrorListener;
import unnamed.CipherKeys;
import unnamed.AppState;
import unnamed.LiveStreamsRequest;
import unnamed.LayoutListener;
import unnamed.ProfileSwitchClickListener;
import unnamed.ClickAction2;
import unnamed.ExpandToggleListener;
import unnamed.ColorResolver;
import unnamed.LiveTvDatabaseHelper;
import unnamed.TaskRunnable;
import unnamed.RequestQueueProvider;
import unnamed.LayoutHelper;
import unnamed.StringUtils2;
import unnamed.TunnelManager;
import unnamed.ImageLoader;
import unnamed.ResponseCodeParser;
import unnamed.ActionRunnable;
import unnamed.EditorActionListener;
import unnamed.ImageRequestBuilder;

/**
 * Ecrã de login: por código de ativação ou por utilizador/palavra-passe,
 * com tentativa sequencial em vários servidores candidatos.
 */
public class LoginUsernamePasswordActivity extends BaseActivity {

    public static final int UNSET_STATE = 0;
    public ProgressBar progressBar;
    public TextView userLoginText, activeCodeText;
    public EditText usernameField, activeCodeField, passwordField;
    public Button submitButton, submitCodeButton,refreshButton,vpnButton;
    public RelativeLayout userLoginTab, activeCodeTab,mainLayout;
    public ImageView userLoginIndicator, activeCodeIndicator, logoImage, rootBackgroundImage;
    public LinearLayout userLoginLayout, activeCodeLayout,methodSwitchLayout;
    /**
     * Starts as the username submit button; selectTab sets it to the submit button of the chosen
     * tab, and updateFocusLinks uses it as the upward target from the saved-accounts button.
     */
    public int defaultFocusId = R.id.rl_bt_submit;
    public View savedUsersButton;
    public TextView savedUsersCountText;
    public String protectedValue = "";
    // HTML da página de bloqueio devolvida pelo servidor, se houver (ver showBlockedPageDialog)
    public String blockedPageHtml = null;
    // Nome/etiqueta do perfil a guardar na lista de acessos
    public String prefillProfileName = null;
    // Animação de pulsação do logótipo (cancelada em onDestroy)
    private AnimatorSet logoPulseAnimator;
    /** Cria a Intent de entrada no fluxo de login. Se existirem acessos guardados,
     *  o destino é a lista ({@link AllUsersListActivity}). Sem acessos guardados,
     *  o destino é o formulário de login. */
    public static android.content.Intent createLoginIntent(android.app.Activity src) {
        // If the database lookup throws anything, the error is logged and the method falls through
        // to the form, so a broken store never blocks access to login.
        try {
            if (!new LiveTvDatabaseHelper(src).getUsers().isEmpty()) {
                return new android.content.Intent(src, AllUsersListActivity.class);
            }
        } catch (Throwable ignored) {
            android.util.Log.w("LoginUserPass", "saved-account lookup failed: " + ignored.getMessage());
        }
        return new android.content.Intent(src, LoginUsernamePasswordActivity.class);
    }

    /** Abre o fluxo de login e fecha as atividades anteriores da tarefa. */
    public static void openLoginFlow(Activity activity) {
        activity.startActivity(createLoginIntent(activity));
        // The new activity is started first, and then this activity and those below it in the task
        // are finished, so Back cannot return to screens from before login.
        activity.finishAffinity();
    }
    
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down is handled, so one press gives one click; the key-up event still goes on
        // to super.
        if (AppState.isTv && event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || 
                keyCode == KeyEvent.KEYCODE_ENTER || 
                keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                
                android.view.View focused = getCurrentFocus();
                // EditText is left out so Enter in a field still reaches its editor-action
                // listener instead of becoming a click on the field.
                if (focused != null && !(focused instanceof android.widget.EditText)) {
                    focused.performClick();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView; Android throws if a window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_username_password);
        logoImage = findViewById(R.id.iv_logo);
         mainLayout = findViewById(R.id.main_layout);
        LayoutHelper.applyBackground(mainLayout);
        // Initialize view elements
          rootBackgroundImage = findViewById(R.id.rootBgImage);
              // o fundo e o logótipo de login vêm da configuração
              AppConfig provider = AppConfig.provider.getInstance(getApplicationContext());
              // With an empty URL the root background image keeps whatever the layout declares.
              if (!provider.getBackgroundUrl().isEmpty()) {
                  ImageLoader.provider.with(this).load(provider.getBackgroundUrl()).into(rootBackgroundImage);
              }

             if (!provider.getLogoUrl().isEmpty()) {
                 ImageRequestBuilder logoRequest = ImageLoader.provider.with(this).load(provider.getLogoUrl());
                 // Both the placeholder and the error image are the bundled logo, so the bundled
                 // logo is visible while the remote logo loads and stays if that load fails.
                 logoRequest.placeholderResId = R.drawable.logo;
                 logoRequest.errorResId = R.drawable.logo;
                 logoRequest.into(logoImage);
            } else {
                 logoImage.setImageResource(R.drawable.logo);
            }
        activeCodeField = findViewById(R.id.rl_activeCode);
        usernameField = findViewById(R.id.rl_email);
        passwordField = findViewById(R.id.rl_remember_me);
        submitButton = findViewById(R.id.rl_bt_submit);
        submitCodeButton = findViewById(R.id.rl_bt_submit_code);
        activeCodeTab = findViewById(R.id.activation_code);
        userLoginTab = findViewById(R.id.user_login);
        activeCodeIndicator = findViewById(R.id.activeCodeSelection);
        userLoginIndicator = findViewById(R.id.userLoginSelection);
          methodSwitchLayout = findViewById(R.id.methodSwitchLayout);
        activeCodeText = findViewById(R.id.activeCodeText);
        userLoginText = findViewById(R.id.userLoginText);
        // Abaixo de 900dp de largura, a coluna da marca fica com 40% e o formulário com 60%.
        View logoCol = findViewById(R.id.loginLogoColumn);
        View cardCol = findViewById(R.id.loginCardColumn);
        // Both columns must exist and carry LinearLayout params before the casts below. For
        // example, a screen width of 720dp is below 900, so the weights become 0.4 and 0.6; at
        // 960dp the layout's own weights stay unchanged.
        if (logoCol != null && cardCol != null
                && getResources().getConfiguration().screenWidthDp < 900
                && logoCol.getLayoutParams() instanceof LinearLayout.LayoutParams
                && cardCol.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) logoCol.getLayoutParams();
            lp.weight = 0.4f;
            logoCol.setLayoutParams(lp);
            lp = (LinearLayout.LayoutParams) cardCol.getLayoutParams();
            lp.weight = 0.6f;
            cardCol.setLayoutParams(lp);
        }
        if (activeCodeText != null && userLoginText != null && Build.VERSION.SDK_INT >= 26) {
            // post queues the TaskRunnable on the view's message queue, so it runs after onCreate
            // returns; it is only queued on API 26 and above.
            activeCodeText.post(new TaskRunnable(21, activeCodeText, userLoginText));
        }
        activeCodeLayout = findViewById(R.id.activeCodeLayout);
        userLoginLayout = findViewById(R.id.userLoginLayout);
        TextView macAddressTxt = findViewById(R.id.macAddress);
        macAddressTxt.setText(AppState.getMacAddress(this));
    
        // Aplicar configurações de autenticação
         SharedPreferences prefs = (SharedPreferences) AppConfig.provider.getInstance(this).prefs;
        // All three flags default to true, so a fresh install shows both tabs and the switch bar.
        boolean showActiveCodePass = prefs.getBoolean("auth_show_activation_code", true);
        boolean showUserCredentials = prefs.getBoolean("auth_show_username_password", true);
        boolean allowMethodSwitch = prefs.getBoolean("auth_allow_method_switch", true);
        
        // Aplicar visibilidade das abas
        if (!showActiveCodePass) {
            activeCodeTab.setVisibility(View.GONE);
        }
        if (!showUserCredentials) {
            userLoginTab.setVisibility(View.GONE);
        }
        // The switch bar only makes sense when both methods are visible, so it is hidden if either
        // tab is hidden or switching is turned off.
        if (!allowMethodSwitch || !showActiveCodePass || !showUserCredentials) {
            methodSwitchLayout.setVisibility(View.GONE);
        }
              refreshButton = findViewById(R.id.rl_bt_refresh);
              vpnButton = findViewById(R.id.rl_bt_vpn);
              // The returned instance is not kept here.
              TunnelManager.getInstance(this);
        // Shown here without a condition; updateFocusLinks and selectTab still branch on its
        // visibility when they build the focus chain.
        vpnButton.setVisibility(View.VISIBLE);
               savedUsersButton = findViewById(R.id.rl_bt_saved_users);
               savedUsersCountText = findViewById(R.id.txtSavedUsersCount);
               if (savedUsersButton != null) {
                   savedUsersButton.setOnClickListener(new ClickAction2(13, this));
               }
               // Every button used by updateFocusLinks has been found by this point, so the focus
               // links built inside this call are complete on the first run.
               updateSavedUsersCount();
               // Botão "mostrar/ocultar palavra-passe"
               final android.view.View togglePasswordBtn = findViewById(R.id.btnTogglePassword);
               if (togglePasswordBtn != null) {
                   // A one-element array gives the listener a flag it can change and that lasts
                   // between clicks while the variable stays final; the flag starts as false.
                   final boolean[] passwordVisibileFlag = {false};
                   togglePasswordBtn.setOnClickListener(new ProfileSwitchClickListener(this, passwordVisibileFlag, togglePasswordBtn, 1));
               }
         // Tab choice: if only one method is visible, that tab is picked. If both are visible, the
         // stored auth_primary_method equal to "activation_code" opens the code tab, and any other
         // value, including the empty default, opens the username tab.
         if (showActiveCodePass && !showUserCredentials) {
            selectTab(activeCodeTab);
            activeCodeField.requestFocus();
        } else if (showUserCredentials && !showActiveCodePass) {
            selectTab(userLoginTab);
            usernameField.requestFocus();
        } else {
         // Ambos estão visíveis, usar método primário configurado
             String primaryMethod = prefs.getString("auth_primary_method", "");
             if (primaryMethod == null) primaryMethod = "";
            if (primaryMethod.equals("activation_code")) {
                selectTab(activeCodeTab);
                activeCodeField.requestFocus();
            } else {
                selectTab(userLoginTab);
                usernameField.requestFocus();
            }
        }
        progressBar = findViewById(R.id.progressBar);
        // Each field gets its own EditorActionListener, with a distinct index for the username,
        // password and activation-code fields.
        usernameField.setOnEditorActionListener(new EditorActionListener(this, 0));
        passwordField.setOnEditorActionListener(new EditorActionListener(this, 1));
        activeCodeField.setOnEditorActionListener(new EditorActionListener(this, 2));

        // Pré-preencher credenciais se fornecidas na Intent
        if (getIntent() != null) {
            String prefillUser = getIntent().getStringExtra("prefill_username");
            String prefillPass = getIntent().getStringExtra("prefill_password");
            // Nome da etiqueta para guardar o acesso após login bem-sucedido
            prefillProfileName = getIntent().getStringExtra("prefill_profile_name");
            // Fields are filled only when both the username and the password extras are non-empty.
            // The profile name is read either way and may stay null for saveRecentUser.
            if (!TextUtils.isEmpty(prefillUser) && !TextUtils.isEmpty(prefillPass)) {
                if (usernameField != null) {
                    usernameField.setText(prefillUser);
                }
                if (passwordField != null) {
                    passwordField.setText(prefillPass);
                }
                // Entrar em autologin imediatamente se solicitado
                if (getIntent().getBooleanExtra("auto_submit", false)) {
                    // Post para execução após a UI estabilizar
                    if (usernameField != null) {
                        // post delays the auto-submit until the view is attached and onCreate has
                        // finished, so every listener and the progress bar are in place when it
                        // runs.
                        usernameField.post(new ActionRunnable(this, 2));
                    }
                }
            }
        }

        // Each control gets a ButtonClickListener with its own index, from 0 to 5, covering both
        // submit buttons, both tabs, refresh and VPN.
        submitButton.setOnClickListener(new ButtonClickListener(this, 0));
        submitCodeButton.setOnClickListener(new ButtonClickListener(this, 1));


        activeCodeTab.setOnClickListener(new ButtonClickListener(this, 2));
        userLoginTab.setOnClickListener(new ButtonClickListener(this, 3));
         refreshButton.setOnClickListener(new ButtonClickListener(this, 4));
         vpnButton.setOnClickListener(new ButtonClickListener(this, 5));

        final android.widget.ScrollView loginScrollView = findViewById(R.id.loginScrollView);
        final android.view.View scrollIndicator = findViewById(R.id.scrollIndicator);

        // Configurar o indicador de scroll
        if (loginScrollView != null && scrollIndicator != null) {
            // The layout listener and the scroll listener share the same scroll view and
            // indicator; the indicator's click handler works on the same pair.
            loginScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(1, loginScrollView, scrollIndicator));
            loginScrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangedListener(loginScrollView, scrollIndicator));
            scrollIndicator.setOnClickListener(new ExpandToggleListener(10, loginScrollView, scrollIndicator));
        }
        // Animação de pulsação do logótipo
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(logoImage, "scaleX", 0.9f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(logoImage, "scaleY", 0.9f, 1f);
        scaleXAnimator.setDuration(1000);
        scaleYAnimator.setDuration(1000);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleXAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleYAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.start();
        // Kept in a field so onDestroy can cancel it; an infinite animator would otherwise keep
        // running against the logo view.
        logoPulseAnimator = animatorSet;
        // Status / Navigation bar
        Window window = this.getWindow();
        // The translucent flag is cleared and system-bar backgrounds are enabled because
        // setStatusBarColor has no visible effect without both.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ColorResolver.getColor(this, R.color.colorPrimaryDark));
        ScrollView loginRoot = findViewById(R.id.loginScrollView);
        if (loginRoot != null) {
            // O ScrollView só recebe foco se nenhum descendente o aceitar.
            loginRoot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
             protectedValue = CipherUtils.decrypt(
            "90z8VFVi3gtPHLDHOKVgI1iBMoRVJCrGdFr/ybha5LCWozIk3m4aqdlH3YdCHJ8e",
            CipherKeys.key
        );
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshed on every resume so the saved-accounts button and its count match the database
        // after returning from other screens.
        updateSavedUsersCount();
        // Inicialização única do gestor de downloads e do tema
        if (AppState.fetch == null) {
            AppState.isTv = AppState.isTvDevice(this);
            // At most three downloads run at once, logging is on, and the builder and 1000L are
            // passed to StringUtils2.buildConfiguration before the instance is created.
            FetchConfiguration fetchConfiguration = StringUtils2.buildConfiguration(new FetchConfiguration.Builder(this).enableLogging(true).setDownloadConcurrentLimit(3), 1000L);
            AppState.fetch = Fetch.Impl.getInstance(fetchConfiguration);
            // tema claro/escuro conforme a configuração
            AppConfig app = AppConfig.provider.getInstance(this);
            // Theme mode 1 selects night mode 2 and the darkImage preference; any other mode
            // selects night mode 1 and lightImage, both defaulting to "default".
            if (app.getThemeMode() == 1) {
                ThemeManager.setNightMode(2);
         AppState.themeImage = this.getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("darkImage", "default");
        } else{
            ThemeManager.setNightMode(1);
AppState.themeImage = this.getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("lightImage", "default");
     
        }
           // Applied again after themeImage has been set, because the call in onCreate ran before
           // this block on the first start.
           LayoutHelper.applyBackground(mainLayout);
        }
        RelativeLayout rlMainLayout = findViewById(R.id.main_layout);
               // A eliminar barras do sistema
               if (AppState.isTv) {
                   rlMainLayout.setSystemUiVisibility(
                           View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                           | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                           | View.SYSTEM_UI_FLAG_LOW_PROFILE
                           | View.SYSTEM_UI_FLAG_FULLSCREEN
                           | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                           | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                   );
               } else {
                   // Fora da TV: modo imersivo sem "sticky"
                   rlMainLayout.setSystemUiVisibility(
                           View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                           | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                           | View.SYSTEM_UI_FLAG_LOW_PROFILE
                           | View.SYSTEM_UI_FLAG_FULLSCREEN
                           | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                           | View.SYSTEM_UI_FLAG_IMMERSIVE
                   );
               }
    }
    @Override
    public void onDestroy() {
        // The pulse animator is cancelled and its reference released before the superclass tears
        // the activity down.
        if (logoPulseAnimator != null) {
            logoPulseAnimator.cancel();
            logoPulseAnimator = null;
        }
        super.onDestroy();
    }

    /**
     * Handles one candidate per call. Both listeners receive the list, the index and the
     * credentials, so the next candidate can be tried from there. An index past the end stops the
     * sequence: a toast, the progress bar hidden, and blockedPageHtml shown if it was filled.
     * loginWithCandidates resets that field first, so a page kept from an earlier run is never
     * shown.
     */
    public final void tryServer(final ArrayList<String> candidates, final int index, final String username, final String password) {
        if (index >= candidates.size()) {
            Toast.makeText(this, getString(R.string.error_isp_blocked), Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
            // Todos os servidores falharam: se houver uma página de bloqueio guardada,
            // mostrá-la numa janela.
            showBlockedPageDialog(blockedPageHtml);
            return;
        }
        final String base = candidates.get(index);
        // call is one-based for the listeners; for example, index 0 of three candidates gives call
        // 1 and total 3.
        final int call = index + 1;
        final int total = candidates.size();
        HashMap sharedMap = AppState.sharedMap;
        String deviceParams = "";
        // If the app name cannot be encoded, deviceParams stays empty and the request goes out
        // without the mac and appname parameters.
        try {
            String appName = URLEncoder.encode(getString(R.string.app_name), "UTF-8");
            deviceParams = "&mac=" + AppState.getMacAddress(LoginUsernamePasswordActivity.this) + "&appname=" + appName;
        } catch (Exception ignored) { }

        // For base B, username "jo e" and password "p&q", this builds
        // B/player_api.php?username=jo+e&password=p%26q followed by the mac and appname
        // parameters.
        final String loginUrl = base + "/player_api.php?username=" + encodeQueryParam(username) + "&password=" + encodeQueryParam(password) + deviceParams;

        // Estado da rede ativa (wifi, dados móveis, ethernet, VPN e rota validada); o resultado não é usado.
        try {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager) getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                android.net.Network net = cm.getActiveNetwork();
                if (net != null) {
                    android.net.NetworkCapabilities nc = cm.getNetworkCapabilities(net);
                    if (nc != null) {
                        StringBuilder t = new StringBuilder();
                        if (nc.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI)) t.append("wifi ");
                        if (nc.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)) t.append("cellular ");
                        if (nc.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET)) t.append("ethernet ");
                        if (nc.hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN)) t.append("vpn ");
                        t.append("validated=").append(nc.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)).toString();
                    }
                }
            }
        } catch (Throwable e) {
        }

        // The start time goes to both listeners. The one-element arrays start as -1, "(unknown)"
        // and "" and give the response listener slots it can write into.
        final long t0Srv = System.currentTimeMillis();
        final int[] cachedCode = new int[]{-1};
        final String[] cachedPhrase = new String[]{"(unknown)"};
        final String[] cachedBody = new String[]{""};
        final LiveStreamsRequest request = new LiveStreamsRequest(Request.Method.GET, loginUrl, new TryServerResponseListener(this, t0Srv, call, total, cachedCode, cachedPhrase, loginUrl, cachedBody, base, index, candidates, username, password), new TryServerErrorListener(this, t0Srv, call, total, loginUrl, index, base, candidates, username, password));

        // 6000ms timeout, one retry and a backoff multiplier of 1, so Volley raises the timeout to
        // 6000 + 6000 × 1 = 12000ms for the retry; one candidate can take about 18 seconds before
        // the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1f));
        RequestQueueProvider.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    /** Codifica um valor para uso num parâmetro de query; devolve o original se falhar. */
    private static String encodeQueryParam(String value) {
        // A null value makes URLEncoder throw a NullPointerException, which is caught like any
        // other exception, so the input comes back unchanged; the caller gets unencoded text
        // instead of a failure.
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Mostra a página HTML de bloqueio devolvida pelo servidor NUMA JANELA, para o
     * utilizador ver o aviso (ordem judicial, etc.) que não cabe num toast.
     *
     * O HTML é mostrado NUMA JANELA SEGURA:
     *  - renderizado localmente (loadDataWithBaseURL com baseUrl null), sem rede;
     *  - JS, ficheiros e conteúdo local desativados, rede bloqueada, <script> e
     *    <iframe> removidos.
     */
    public final void showBlockedPageDialog(String html) {
        // Null or blank HTML shows nothing. Checking for a finishing or destroyed activity keeps a
        // dialog from being attached to a window that is going away.
        if (html == null || html.trim().isEmpty()) return;
        if (isFinishing() || isDestroyed()) return;
        try {
            android.webkit.WebView wv = new android.webkit.WebView(this);
            android.webkit.WebSettings ws = wv.getSettings();
            // Images are not loaded automatically and all network loads are blocked, so only the
            // inline markup and text of the page are drawn.
            ws.setJavaScriptEnabled(false);
            ws.setAllowFileAccess(false);
            ws.setAllowContentAccess(false);
            ws.setAllowFileAccessFromFileURLs(false);
            ws.setAllowUniversalAccessFromFileURLs(false);
            ws.setBlockNetworkLoads(true);
            ws.setLoadsImagesAutomatically(false);
            ws.setSupportZoom(true);
            ws.setBuiltInZoomControls(true);
            ws.setDisplayZoomControls(false);
            wv.setVerticalScrollBarEnabled(true);
            wv.setHorizontalScrollBarEnabled(true);

            // remove <script> antes de carregar (defesa em profundidade, além do JS off)
            String safe = html.replaceAll("(?is)<script[^>]*>.*?</script>", "");
            safe = safe.replaceAll("(?is)<script[^>]*/>", "");
            // remove <iframe> também
            safe = safe.replaceAll("(?is)<iframe[^>]*>.*?</iframe>", "");
            safe = safe.replaceAll("(?is)<iframe[^>]*/>", "");
            // With a null base URL, WebView loads the markup as about:blank, so relative links
            // have no origin to resolve against.
            wv.loadDataWithBaseURL(null, safe, "text/html", "UTF-8", null);

            // 16dp in pixels; at density 2.0 that is 32px of side and top padding, and 16px of
            // space under the hint.
            int pad = (int) (getResources().getDisplayMetrics().density * 16);
            android.widget.LinearLayout box = new android.widget.LinearLayout(this);
            box.setOrientation(android.widget.LinearLayout.VERTICAL);
            box.setPadding(pad, pad, pad, 0);

            TextView hint = new TextView(this);
            hint.setText(getString(R.string.login_block_modal_hint));
            hint.setPadding(0, 0, 0, pad / 2);
            box.addView(hint);

            // Zero height with weight 1 lets the WebView fill whatever vertical space the hint
            // leaves.
            box.addView(wv, new android.widget.LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

            // A null listener on the positive button means it only dismisses the dialog.
            new android.app.AlertDialog.Builder(this)
                    .setTitle(getString(R.string.login_block_modal_title))
                    .setView(box)
                    .setPositiveButton(getString(R.string.login_block_modal_close), null)
                    .setCancelable(true)
                    .show();
        } catch (Throwable t) {
        }
    }

    /** Heurística: a resposta parece um aviso de bloqueio governamental/ISP? (vários idiomas) */
    public static boolean isBlockedPage(String body) {
        // Null bodies and bodies under 5 characters are never treated as block pages. Latin-script
        // needles are checked against the body lowercased in the default locale; the non-Latin
        // phrases below are checked against the original text. For example, "Acesso bloqueado por
        // ordem judicial" lowercases to text containing "bloqueado", so the result is true.
        if (body == null || body.length() < 5) return false;
        String l = body.toLowerCase();
        String[] needles = new String[]{
                "court order", "blocked by isp", "restricted by", "blocked due to",
                "blocked at the request", "regulatory authority", "competent authority",
                "blocked by court", "this site has been blocked", "site has been restricted",
                "bloqueado", "autoridad competente", "comunicado a esta operadora", "restringido por", "prohibido por", "operadora",
                "bloccato dall", "autorità competente", "ordinanza", "vietato dalla", "il sito è stato bloccato", "agcom",
                "bloqué par", "autorité compétente", "interdit par", "décision de justice", "ordonnance du",
                "gesperrt", "blockiert von", "behördlich", "gerichtsbeschluss", "anordnung der", "verboten durch",
                "bloqueado por", "ordem judicial", "ordem do tribunal", "por determinação",
                "blokirano", "naredba suda", "zabranjeno",
                "blocat", "ordinul instan\u021bei", "interzis prin",
                "zablokowane", "wymóg sądu", "blokada", "zablokowana strona",
                "blokkolt", "tiltott tartalom", "bírósági végzés",
                "bllokuar", "vendim gjykate", "ndaluar",
                "engellendi", "yasaklandı", "mahkeme kararı", "btk tarafından", "engellenmiştir",
                "geblokkeerd door", "gerechtelijke uitspraak"
        };
        for (String n : needles) if (l.contains(n)) return true;
        // alfabetos não-latinos (AR RU ZH JA KO)
        if (body.contains("محجوب") || body.contains("محظور") || body.contains("بأمر")
                || body.contains("заблокировано") || body.contains("по решению")
                || body.contains("Роскомнадзор") || body.contains("доступ закрыт")
                || body.contains("封锁") || body.contains("禁止访问")
                || body.contains("ブロック") || body.contains("차단")) return true;
        return false;
    }


    /**
     * Leading and trailing whitespace is ignored, the body must start with '<', and only its first
     * 30 characters, lowercased, are compared. For example, "  <!DOCTYPE html>..." gives true,
     * while "<?xml ...", "<div>" and a JSON "{" give false.
     */
    public static boolean isHtmlResponse(String body) {
        if (body == null) return false;
        String t = body.trim();
        if (t.length() < 2) return false;
        // Doctype/html/head/meta no inicio — mais robusto que verificar apenas '<'
        char c0 = t.charAt(0);
        if (c0 != '<') return false;
        // Pega os primeiros 30 caracteres em lowercase de forma segura
        int end = t.length() > 30 ? 30 : t.length();
        String head = t.substring(0, end).toLowerCase();
        return head.startsWith("<!doctype")
                || head.startsWith("<html")
                || head.startsWith("<meta")
                || head.startsWith("<head")
                || head.startsWith("<body");
    }

    /**
     * Extrai o status real de uma falha de login a partir do corpo do erro
     * HTTP (via {@link ResponseCodeParser#parse}).
     */
    public static int parseErrorCode(VolleyError error) {
        // With no error, or no HTTP response (a timeout or a refused connection), the result is 1,
        // the value showLoginError labels NONE.
        if (error == null || error.networkResponse == null) return 1; // NONE
        String body = null;
        try {
            if (error.networkResponse.data != null) {
                // The body stays null if the response has no data or decoding fails;
                // ResponseCodeParser.parse then gets only the status code and a null body.
                body = new String(error.networkResponse.data, "UTF-8");
            }
        } catch (Exception ignored) {}
        return ResponseCodeParser.parse(error.networkResponse.statusCode, body);
    }

    public static void logCauseChain(Exception e) {
        Throwable t = e;
        int depth = 0;
        while (t != null && depth < 8) {
            t = t.getCause();
            depth++;
        }
    }

    /**
     * Two separate mappings are used: the message comes from StringUtils2.statusOrdinal(rawCode),
     * while the log label comes from rawCode itself. For example, ordinal 2 on an activation-code
     * login shows error_auth_code_banned. Ordinals 4 and 5 ignore the login method, and every
     * other ordinal falls to the invalid-details message.
     */
    public static void showLoginError(LoginUsernamePasswordActivity activity, int rawCode, boolean isActivationCode) {
        // Mapeia o estado devolvido pelo servidor para o ID da string localizada.
        int messageId;
        switch (StringUtils2.statusOrdinal(rawCode)) {
            case 2:
                messageId = isActivationCode
                        ? R.string.error_auth_code_banned
                        : R.string.error_account_banned;
                break;
            case 3:
                messageId = isActivationCode
                        ? R.string.error_auth_code_disabled
                        : R.string.error_account_disabled;
                break;
            case 4:
                messageId = R.string.error_account_expired;
                break;
            case 5:
                messageId = R.string.error_account_inactive;
                break;
            default:
                messageId = isActivationCode
                        ? R.string.error_auth_invalid_login_details
                        : R.string.error_auth_invalid_credentials;
                break;
        }
        String rawLabel;
        switch (rawCode) {
            case 1: rawLabel = "NONE"; break;
            case 2: rawLabel = "INVALID_CREDENTIALS"; break;
            case 3: rawLabel = "ACCOUNT_BANNED"; break;
            case 4: rawLabel = "ACCOUNT_DISABLED"; break;
            case 5: rawLabel = "ACCOUNT_EXPIRED"; break;
            case 6: rawLabel = "ACCOUNT_INACTIVE"; break;
            default: rawLabel = "null"; break;
        }
        Log.w("LoginUserPass", "login refused: " + rawLabel
                + (isActivationCode ? " (activation code)" : ""));
        Toast.makeText(activity, activity.getString(messageId), Toast.LENGTH_LONG).show();
        // The progress bar is hidden only if the activity has already assigned one, since this
        // static method can be called with any instance.
        if (activity.progressBar != null) activity.progressBar.setVisibility(View.GONE);
    }

    /**
     * Returns at once until onCreate has found the button. A database failure counts as zero
     * accounts, which hides the button. The count text is set even when it is zero.
     */
    public final void updateSavedUsersCount() {
        if (savedUsersButton == null) return;

        int userCount = 0;
        try {
            LiveTvDatabaseHelper dbHelper = new LiveTvDatabaseHelper(this);
            userCount = dbHelper.getUsers().size();
        } catch (Throwable ignored) {
        }

        // O botão só aparece quando há acessos guardados.
        savedUsersButton.setVisibility(userCount <= 0 ? View.GONE : View.VISIBLE);

        if (savedUsersCountText != null) {
            savedUsersCountText.setText(String.valueOf(userCount));
        }

        // The button's visibility changes the focus targets, so the links are rebuilt after every
        // count update.
        updateFocusLinks();
    }
    /**
     * Example: saved accounts present, VPN visible, username tab active. Both submit buttons then
     * point down to the saved-accounts button, which points up to rl_bt_submit, down to VPN, and
     * left and right to itself. Refresh and VPN point up to the saved-accounts button. Without
     * saved accounts and with VPN hidden, the submit buttons point down to refresh, and refresh
     * points up and left to defaultFocusId.
     */
    public final void updateFocusLinks() {
        // Verifica se todos os elementos existem (mesmo que invisíveis)
        if (submitButton == null || submitCodeButton == null || refreshButton == null || vpnButton == null) {
            return; // Sai silenciosamente se não estiver pronto
        }

        boolean hasSaved = savedUsersButton != null && savedUsersButton.getVisibility() == View.VISIBLE;

        // Agora é seguro verificar visibilidade
        boolean vpnVisible = vpnButton.getVisibility() == View.VISIBLE;

        int defaultLowerElement = vpnVisible ? R.id.rl_bt_vpn : R.id.rl_bt_refresh;
        int defaultUpperElement = hasSaved ? R.id.rl_bt_saved_users : defaultFocusId;
        int submitDownTarget = hasSaved ? R.id.rl_bt_saved_users : defaultLowerElement;

        submitButton.setNextFocusDownId(submitDownTarget);
        submitCodeButton.setNextFocusDownId(submitDownTarget);

        if (hasSaved) {
            savedUsersButton.setNextFocusUpId(defaultFocusId);
            savedUsersButton.setNextFocusDownId(defaultLowerElement);
            // Left and right point back to the button itself, so horizontal D-pad presses leave
            // focus where it is.
            savedUsersButton.setNextFocusLeftId(R.id.rl_bt_saved_users);
            savedUsersButton.setNextFocusRightId(R.id.rl_bt_saved_users);
        }

        refreshButton.setNextFocusUpId(defaultUpperElement);

        if (vpnVisible) {
            vpnButton.setNextFocusUpId(defaultUpperElement);
        } else {
            refreshButton.setNextFocusLeftId(defaultUpperElement);
        }
    }

    /**
     * The layout being hidden fades to alpha 0 over 200ms, and an ActionRunnable with index 0 or 1
     * runs when the fade ends. A tab other than the two known ones skips both branches, yet still
     * resets defaultFocusId to rl_bt_submit and rebuilds the links.
     */
    public final void selectTab(RelativeLayout selectedTab) {
        if (selectedTab == activeCodeTab) {
            userLoginLayout.animate().alpha(0.0f).setDuration(200).withEndAction(new ActionRunnable(this, 0)).start();
            userLoginIndicator.setVisibility(View.GONE);
            activeCodeIndicator.setVisibility(View.VISIBLE);
            activeCodeText.setTextColor(ColorResolver.getColor(this, R.color.login_tab_selected_text));
            userLoginText.setTextColor(ColorResolver.getColor(this, R.color.login_tab_unselected_text));
            // Atualizar focus para cima do vpnButton para apontar para o botão ativo
         if (vpnButton.getVisibility() == View.VISIBLE) {
             vpnButton.setNextFocusUpId(R.id.rl_bt_submit_code);
         } else {
              refreshButton.setNextFocusLeftId(R.id.rl_bt_submit_code);
         }
       // Atualizar o focus UP para o botão ativo quando este separador estiver selecionado
          refreshButton.setNextFocusUpId(R.id.rl_bt_submit_code);
        } else if (selectedTab == userLoginTab) {
            activeCodeLayout.animate().alpha(0.0f).setDuration(200).withEndAction(new ActionRunnable(this, 1)).start();
            activeCodeIndicator.setVisibility(View.GONE);
            userLoginIndicator.setVisibility(View.VISIBLE);
            userLoginText.setTextColor(ColorResolver.getColor(this, R.color.login_tab_selected_text));
            activeCodeText.setTextColor(ColorResolver.getColor(this, R.color.login_tab_unselected_text));
            // Atualizar focus para cima do vpnButton para apontar para o botão ativo
         if (vpnButton.getVisibility() == View.VISIBLE) {
             vpnButton.setNextFocusUpId(R.id.rl_bt_submit);
         } else {
              refreshButton.setNextFocusLeftId(R.id.rl_bt_submit);
         }
       // Atualizar o focus UP para o botão ativo quando este separador estiver selecionado
          refreshButton.setNextFocusUpId(R.id.rl_bt_submit);
        }
        // Has to be set before updateFocusLinks, which reads it to pick the upward targets.
        defaultFocusId = (selectedTab == activeCodeTab) ? R.id.rl_bt_submit_code : R.id.rl_bt_submit;
        updateFocusLinks();
    }

    public final void submitUsernamePassword() {
        String username = StringUtils2.textOf(usernameField);
        String password =  StringUtils2.textOf(passwordField);
        // The username is checked with isEmpty on the result of textOf, and the password with
        // TextUtils.isEmpty, which also rejects null; whitespace-only input passes both checks.
        if (username.isEmpty()) {
            Toast.makeText(this, getString(R.string.error_auth_empty_username), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, getString(R.string.error_auth_empty_password), Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // Unlike tryServer, this goes only to the configured base URL and adds no mac or appname
        // parameters, for example base/player_api.php?username=jo+e&password=p%26q.
        String loginUrl = StringUtils2.concat(new StringBuilder().append(AppConfig.provider.getInstance(this).getBaseUrl()).append("/player_api.php?username=").append(encodeQueryParam(username)), "&password=", encodeQueryParam(password));
        LiveStreamsRequest request = new LiveStreamsRequest(Request.Method.GET, loginUrl, new LoginResponseListener(this, username, password), new LoginErrorListener(this));


        request.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1f));
        RequestQueueProvider.getInstance(getApplicationContext()).addToRequestQueue(request);

    }

    public final void submitActivationCode() {
        String code = StringUtils2.textOf(activeCodeField);
     SharedPreferences prefs = (SharedPreferences) AppConfig.provider.getInstance(this).prefs;
        // A stored length of 0 or less means any length is accepted.
        int validLength = prefs.getInt("auth_code_length", 0);
        if (code.isEmpty()) {
            Toast.makeText(this, getString(R.string.error_auth_empty_activation_code), Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, a stored length of 8 and the code "1234567" show the length toast and set
        // an error with 8 on the field without sending anything. The empty check comes first, so
        // an empty code always gets the empty-code message.
        if (validLength > 0 && code.length() != validLength) {
            Toast.makeText(this, getString(R.string.error_auth_code_length, validLength), Toast.LENGTH_SHORT).show();
            activeCodeField.setError(getString(R.string.error_auth_code_length_short, validLength));
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
     AppConfig applicationPreference = AppConfig.provider.getInstance(this);

        String baseAuthUrl = applicationPreference.getBaseUrl();
        // An empty base URL stops here with a configuration error before any request is built, and
        // the spinner just shown is hidden again.
        if (baseAuthUrl.isEmpty()) {
            Toast.makeText(this, getString(R.string.error_auth_server_config), Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
            return;
        }
        long t0Act = System.currentTimeMillis();
        // The code itself is not in the URL; it goes to ActivationResponseListener together with
        // the start time.
        String codeUrl = baseAuthUrl.concat("/player_api.php?action=getactivecodepass");
        LiveStreamsRequest activationRequest = new LiveStreamsRequest(Request.Method.GET, codeUrl, new ActivationResponseListener(this, code, t0Act), new ActivationErrorListener(this, t0Act));

        activationRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1f));
        RequestQueueProvider.getInstance(getApplicationContext()).addToRequestQueue(activationRequest);
    }
    /**
     * Tenta fazer login em cada servidor candidato (burl_candidates ou, se vazio,
     * o URL base configurado), um de cada vez, via tryServer().
     */
    public static void loginWithCandidates(LoginUsernamePasswordActivity activity, String user, String pass) {
        // Cleared so that only a block page found during this run can be shown once all candidates
        // fail.
        activity.blockedPageHtml = null;
        AppConfig cfg = AppConfig.provider.getInstance(activity);
        String raw = ((SharedPreferences) cfg.prefs).getString("burl_candidates", "");
        if (raw == null) raw = "";
        // A missing or blank burl_candidates falls back to the single configured base URL.
        if (raw.trim().isEmpty()) raw = cfg.getBaseUrl();
        java.util.ArrayList<String> candidates = new java.util.ArrayList<>();
        // Tokens are split on commas, semicolons and whitespace, trailing slashes are removed, and
        // duplicates are dropped in first-seen order. For example, " A/ , B;A// " yields [A, B];
        // the empty leading token produced by the leading space is skipped.
        for (String part : raw.split("[,;\\s]+")) {
            part = part.trim();
            while (part.endsWith("/")) {
                part = part.substring(0, part.length() - 1);
            }
            if (!part.isEmpty() && !candidates.contains(part)) {
                candidates.add(part);
            }
        }
        // An empty list, for example when both the preference and the base URL are blank, ends the
        // attempt with a generic failure toast.
        if (candidates.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.error_auth_login_failed), Toast.LENGTH_SHORT).show();
            activity.progressBar.setVisibility(View.GONE);
            return;
        }
        activity.tryServer(candidates, 0, user, pass);
    }

    /** Formata o timestamp Unix (em segundos) em texto legível. */
    public static String formatDate(LoginUsernamePasswordActivity activity, long unixSeconds) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        // The value is in seconds, while Calendar takes milliseconds, hence the multiplication by
        // 1000. The pattern prints a full month name, a two-digit day and a four-digit year.
        calendar.setTimeInMillis(unixSeconds * 1000L);
        return DateFormat.format("MMMM dd, yyyy", calendar).toString();
    }

    /** Guarda o acesso na lista de acessos recentes, com o nome do perfil pré-preenchido. */
    public static void saveRecentUser(LoginUsernamePasswordActivity activity, String user, String pass) {
        try {
            // prefillProfileName is null unless the intent carried prefill_profile_name. A failed
            // insert is only logged, so the login that has already succeeded goes on.
            new LiveTvDatabaseHelper(activity).addUser(new RecentUser(activity.prefillProfileName, user, pass));
        } catch (Throwable e) {
            Log.w("LoginUserPass", "could not save account to the sign-in list: " + e.getMessage());
        }
    }
}
