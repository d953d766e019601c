/*
 * Lets the user manage parental-control categories. Four category fragments (live, movies, series
 * and radio) appear as tabs over a ViewPager, with titles from string resources. A switch shows
 * whether adult categories are hidden: its state comes from the API config when checkApiConfig is
 * true and from the stored hideCats flag otherwise, and the container's click listener is given
 * that same choice. On TV, dispatchKeyEvent turns confirm keys into clicks. onResume restores the
 * shared Fetch and theme state when it is missing and reapplies the immersive flags.
 */
package com.evlalin.player.Activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evlalin.player.Fragments.LiveCatFragment;
import com.evlalin.player.Fragments.MoviesCatFragment;
import com.evlalin.player.Fragments.RadioCatFragment;
import com.evlalin.player.Fragments.SeriesCatFragment;
import com.evlalin.player.R;
import com.evlalin.player.fetch.fetch2.Fetch;
import com.evlalin.player.fetch.fetch2.FetchConfiguration;
import com.evlalin.player.utility.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppConfigProvider;
import unnamed.AppState;
import unnamed.BackClickListener;
import unnamed.CategoryPagerAdapter;
import unnamed.ColorResolver;
import unnamed.LayoutHelper;
import unnamed.StringUtils2;
import unnamed.ThemeManager;
import unnamed.ToggleHideListener;
import unnamed.ImageLoader;

public class ParentalControlActivity extends BaseActivity {


    public View backButton;
    public SwitchCompat hideAdultSwitch;
    public LinearLayout hideAdultContainer;
    public ViewPager pager;

    public Dialog dialog;

    /**
     * Passed to LayoutHelper.attach in onCreate, and again in onResume after fresh initialisation.
     */
    public RelativeLayout mainLayout;

    public ImageView rootBgImage;

    /**
     * On TV, a key-down of Enter, numpad Enter or DPAD center clicks the focused view directly and
     * consumes the key. EditText is excluded so these keys still get the text field's own
     * handling. Key-ups, other keys, non-TV devices and the case with no focus all use the default
     * dispatch.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (AppState.isTv) {
            int keyCode = event.getKeyCode();
            int action = event.getAction();
            if (action == KeyEvent.ACTION_DOWN) {

                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                ) {


                    View currentFocus = getCurrentFocus();

                    if (currentFocus != null) {
                        if (!(currentFocus instanceof EditText)) {

                            currentFocus.performClick();
                            return true;
                        }
                    }
                }

            }
        }

        return super.dispatchKeyEvent(event);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must precede setContentView, because window features can't be requested once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_parental_control_activitity);
        mainLayout = findViewById(R.id.main_layout);
        LayoutHelper.attach(mainLayout);
        backButton = findViewById(R.id.backButton);

        rootBgImage = findViewById(R.id.rootBgImage);
        AppConfigProvider configProvider = AppConfig.provider;
        AppConfig config = configProvider.getConfig(getApplicationContext());
        if (!config.getThemeBackground().isEmpty()) {
            ImageLoader.instance.with(this).load(config.getThemeBackground()).into(rootBgImage);
        }

        // Mode 19 is handed to the shared back listener along with this activity.
        backButton.setOnClickListener(new BackClickListener(19, this));


        // Fragments and titles are added in the same order, so index i in each list refers to the
        // same category. Both lists must change together.
        ArrayList<Fragment> items = new ArrayList<>();
        ArrayList<String> cats = new ArrayList<>();
        items.add(new LiveCatFragment());
        items.add(new MoviesCatFragment());
        items.add(new SeriesCatFragment());
        items.add(new RadioCatFragment());
        cats.add(getString(R.string.parental_live_categories));
        cats.add(getString(R.string.parental_movies_categories));
        cats.add(getString(R.string.parental_series_categories));
        cats.add(getString(R.string.parental_radio_categories));


        hideAdultSwitch = findViewById(R.id.hideAudltCatsSwitch);
        hideAdultContainer = findViewById(R.id.hideAudltCats);
        pager = findViewById(R.id.pager);
        CategoryPagerAdapter adapter = new CategoryPagerAdapter(getSupportFragmentManager(), items, cats);
        pager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout_invoices);
        // Creates one tab per adapter page, using the adapter's page titles.
        tabLayout.setupWithViewPager(pager);


        // checkApiConfig defaults to true, so the API config decides unless the preference was
        // stored as false. hideCats defaults to false.
        boolean checkApiConfig = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getBoolean("checkApiConfig", true);
        boolean hideWithCons = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getBoolean("hideCats", false);
        if (checkApiConfig)
            hideAdultSwitch.setChecked(configProvider.getConfig(this).isHideAdult());
        else
            hideAdultSwitch.setChecked(hideWithCons);

        // The listener receives the same checkApiConfig choice that set the switch, so it knows
        // which source the state came from.
        hideAdultContainer.setOnClickListener(new ToggleHideListener(this, checkApiConfig,
                2));

        Window window = this.getWindow();
        // Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are both
        // needed for the status bar colour below to apply.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color

        window.setStatusBarColor(ColorResolver.resolve(this, R.color.colorPrimaryDark));


    }

    /**
     * Same one-time setup as the other activities while AppState.fetch is null: TV detection, a
     * download client with three concurrent downloads, and night or day mode with the matching
     * stored theme image. The immersive flags are applied on every resume.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (AppState.fetch == null) {
            AppState.isTv = AppState.isTvDevice(this);
            FetchConfiguration fetchConfiguration = StringUtils2.withTimeout(new FetchConfiguration.Builder(this)
                    .enableLogging(true)
                    .setDownloadConcurrentLimit(3), 1000L);

            AppState.fetch = Fetch.Impl.getInstance(fetchConfiguration);
            if (AppConfig.provider.getConfig(this).getThemeMode() == 1) {
                ThemeManager.applyTheme(AppCompatDelegate.MODE_NIGHT_YES);
                AppState.themeImage = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("darkImage", "default");


            } else {
                ThemeManager.applyTheme(AppCompatDelegate.MODE_NIGHT_NO);
                AppState.themeImage = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("lightImage", "default");

            }

            LayoutHelper.attach(mainLayout);
        }

        findViewById(R.id.main_layout).setSystemUiVisibility(AppState.isTv ? (View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) : (View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE));


    }
}
