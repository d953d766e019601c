/*
 * Hosts the main dashboard. onCreate inflates the layout, applies the configured background and
 * immersive flags, and wires a ViewPager2 to its dot indicator; on touch devices each dot also
 * gets a click listener. dispatchKeyEvent takes over DPAD presses to move between pages, to drive
 * the picker through moveSelection, and to hop between an item's Play and Download buttons, with
 * setPage handling every page change. The static focus views tell it where focus should land on
 * each page, and onDestroy clears them. onCreate and onResume both compare the package name and
 * app label with two decrypted strings and record the outcome in the LPTV_PREF preferences, and
 * onResume also sets up the shared Fetch client and theme when AppState.fetch is null.
 */
package com.evlalin.player.Activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evlalin.player.R;
import com.evlalin.player.fetch.fetch2.Fetch;
import com.evlalin.player.fetch.fetch2.FetchConfiguration;
import com.evlalin.player.utility.BaseActivity;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.Calendar;

import me.relex.circleindicator.CircleIndicator3;

import unnamed.ActivityHelper;
import unnamed.AppConfig;
import unnamed.AppConfigProvider;
import unnamed.AppHelpers;
import unnamed.AppState;
import unnamed.CipherUtils;
import unnamed.ColorResolver;
import unnamed.Constants;
import unnamed.DashboardClickListener;
import unnamed.DashboardListener;
import unnamed.DashboardPostAction;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.ItemSelectionAdapter;
import unnamed.LayoutHelper;
import unnamed.LiveTvDatabaseHelper;
import unnamed.PageChangeCallback;
import unnamed.PageScrollTask;
import unnamed.DashboardPagerAdapter;
import unnamed.StringUtils2;
import unnamed.ThemeManager;

/**
 * Dashboard built on a ViewPager2. Slide 0 is the home page, and later slides use a picker list
 * and a content list driven by DPAD keys. The three focus views are static, so every instance
 * shares them and they stay set until reassigned or the activity is destroyed.
 */
public class NewDashboardActivity extends BaseActivity implements DashboardListener {


    /**
     * Read by onBackPressed, dispatchKeyEvent and setPage. It stays null when onCreate skips
     * setup, and dispatchKeyEvent checks for that.
     */
    public ViewPager2 pager;
    public CircleIndicator3 dotIndicator;

    /**
     * Default focus target for page 1; the next field is the one for page 2. dispatchKeyEvent
     * sends focus to these when nothing usable holds it on that page.
     */
    public static DiscreteScrollView secondFocusView;
    public static DiscreteScrollView thirdFocusView;
    /**
     * Default focus target for page 0. onResume also focuses it on TV.
     */
    public static View firstFocusView;
    /**
     * dismissDialog closes this only when it exists and is showing.
     */
    public Dialog dialog;

    /**
     * Static, so it outlives a single instance until onDestroy clears it. onResume passes it to
     * LayoutHelper.attach again after fresh initialisation.
     */
    public static ConstraintLayout mainLayout;

    /**
     * Set by the first Back press on page 0 and cleared by a delayed task two seconds later. A
     * second press while it is still true exits.
     */
    public boolean exitPending = false;

    public ImageView rootBgImage;
    public ProgressBar progressBar;
    public LinearLayout loadingContainer;

    /**
     * Compared with one of the decrypted strings in both onCreate and onResume.
     */
    public final String packageName = "com.evlalin.player";
    public SharedPreferences.Editor prefsEditor = null;


    /**
     * Static helper that takes the activity as an argument. It does nothing when the dialog is
     * null or already hidden.
     */
    public static void dismissDialog(NewDashboardActivity activity) {
        Dialog dialog = activity.dialog;
        if (dialog != null && dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }

    /**
     * The static views would otherwise keep this destroyed activity's view tree reachable.
     * Clearing them also removes the focus targets of any other live instance, since all instances
     * share them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        firstFocusView = null;
        secondFocusView = null;
        thirdFocusView = null;
        mainLayout = null;
    }

    /**
     * On pages 1 and 2, Back returns to page 0, and on any later page it does nothing. On page 0
     * the first press shows a toast and arms exitPending. A second press within two seconds runs
     * the default Back handling, then finishAffinity, which closes this activity and those below
     * it in the task that share its affinity.
     */
    @Override
    public final void onBackPressed() {
        int currentItem = pager.getCurrentItem();

        if (currentItem != 0) {
            // If we're on slides 1 or 2, jump back to slide 0
            if (currentItem == 1 || currentItem == 2) {
                pager.setCurrentItem(0);
            }

        } else {
            // We're on slide 0 — require double-back to exit
            if (exitPending) {
                super.onBackPressed();
                finishAffinity();
            } else {
                exitPending = true;
                Toast.makeText(this, getString(R.string.msg_press_again_to_exit), Toast.LENGTH_SHORT).show();

                // Reset exit state after 2 seconds
                new Handler(Looper.getMainLooper()).postDelayed(() -> exitPending = false, 2000);
            }
        }
    }

    /**
     * Everything after requestWindowFeature runs only when ActivityHelper.isBlocked returns false.
     * Otherwise no layout is set and every view field stays null.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (!ActivityHelper.isBlocked(this)) {
            setContentView(R.layout.activity_dashboared);

            // App label from the manifest: the string resource when labelRes is non-zero,
            // otherwise the plain label. Any exception, such as a null nonLocalizedLabel, falls
            // back to a fixed placeholder.
            String appName;
            try {
                ApplicationInfo info = getApplicationInfo();
                int stringId = info.labelRes;
                appName = stringId == 0 ?
                        info.nonLocalizedLabel.toString() :
                        getString(stringId);
            } catch (Exception e) {
                appName = "abc";
            }

            // Both embedded values are decrypted with Constants.key for the comparison below.
            String key = Constants.key;
            String str_enc = "hWaeCWdzuX87JsH0tWbKT/3yxJ5+dFcJLvL6cA==";
            String str_enc2 = "okanHlc8nQoOUfTKbOk1YuyEk4rdxGBewl49c0xZrFc=";
            String str_enc3 = CipherUtils.decrypt(str_enc, key);
            String str_enc4 = CipherUtils.decrypt(str_enc2, key);

            // RR is written only when both comparisons fail: the second decrypted value differs
            // from packageName and the first differs from the app label.
            if (!str_enc4.equals(packageName)) {
                if (!str_enc3.equals(appName))
                    getSharedPreferences("LPTV_PREF", 0).edit().putString("RR", "1").apply();
            }

            ProgressBar bar = progressBar = findViewById(R.id.progressBar); loadingContainer = findViewById(R.id.loadingContainer);
            mainLayout = findViewById(R.id.main_layout);
            LayoutHelper.attach(mainLayout);

            rootBgImage = findViewById(R.id.rootBgImage);
            AppConfigProvider configProvider = AppConfig.provider;
            AppConfig config = configProvider.getConfig(getApplicationContext());
            // With an empty theme background, rootBgImage keeps whatever the layout gives it.
            if (!config.getThemeBackground().isEmpty()) {
                ImageLoader.instance.with(this).load(config.getThemeBackground()).into(rootBgImage);
            }
            // TV devices get IMMERSIVE_STICKY, so bars the user swipes in hide again by
            // themselves. Other devices get plain IMMERSIVE. onResume applies the same flags again
            // each time the activity returns.
            findViewById(R.id.main_layout).setSystemUiVisibility(AppState.isTv ? (View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) : (View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE));

            // Shows the standard arrow when a mouse pointer is over the dashboard.
            findViewById(R.id.main_layout).setPointerIcon(PointerIcon.getSystemIcon(this, PointerIcon.TYPE_ARROW));
            Window window = this.getWindow();
            // Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are
            // both needed for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(ColorResolver.resolve(this, R.color.colorPrimaryDark));

            // Tablets get DashboardPostAction mode 0 and all other devices mode 1. Posting to the
            // decor view runs it on the main thread after this setup has returned.
            if (DisplayUtils.isTablet(this)) {
                getWindow().getDecorView().post(new DashboardPostAction(this, 0));
            } else {
                getWindow().getDecorView().post(new DashboardPostAction(this, 1));
            }


            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("isFromLogin"))
                    getIntent().getExtras().getBoolean("isFromLogin");
            }
            // Defaults to false when the key is absent. The value goes to the adapter, and on
            // touch devices it decides whether dot 3 gets a listener.
            boolean hasMatchSchedules = ((SharedPreferences) configProvider.getConfig(getApplicationContext()).prefs)
                    .getBoolean("match_shadules_enabled", false);

            dotIndicator = findViewById(R.id.dotIndicator);


            pager = findViewById(R.id.viewpager);
            pager.registerOnPageChangeCallback(new PageChangeCallback(0));

            DashboardPagerAdapter adapter = new DashboardPagerAdapter(getSupportFragmentManager(), getLifecycle(),
                    hasMatchSchedules);
            pager.setAdapter(adapter);
            // The pager's direct children, which include its internal RecyclerView, are made
            // non-focusable so DPAD focus lands on views inside the pages instead.
            pager.setUserInputEnabled(true);
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child2 = pager.getChildAt(i);
                child2.setFocusable(false);
            }
            // The indicator builds its dots from the adapter here, so the getChildAt calls below
            // must come after this line.
            dotIndicator.setViewPager(pager);
            // Only touch devices get the dot click listeners, each with its own mode from 2 to 5.
            // Child 3 is wired only when hasMatchSchedules is true.
            if (!AppState.isTv) {

                if (hasMatchSchedules)
                    dotIndicator.getChildAt(3).setOnClickListener(new DashboardClickListener(this, 2));

                dotIndicator.getChildAt(0).setOnClickListener(new DashboardClickListener(this, 3));
                dotIndicator.getChildAt(1).setOnClickListener(new DashboardClickListener(this, 4));
                dotIndicator.getChildAt(2).setOnClickListener(new DashboardClickListener(this, 5));

            }
        }
    }


    /**
     * Only ACTION_DOWN of the five DPAD keys is intercepted; key-ups and every other key take the
     * default path. Returning true consumes the press, so the default focus search does not move
     * focus a second time.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }

        int keyCode = event.getKeyCode();
        View currentFocus = getCurrentFocus();

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

            // No usable focus: move focus to the default view of the current page
            if (currentFocus == null || (currentFocus instanceof RecyclerView && currentFocus.getId() != R.id.picker)) {
                // Falls back to page 0 when the pager was never set up.
                int currentPage = pager != null ? pager.getCurrentItem() : 0;
                View targetView = null;
                // Pages beyond 2 have no default target, so their keys fall through to normal
                // dispatch.
                if (currentPage == 0 && firstFocusView != null) targetView = firstFocusView;
                else if (currentPage == 1 && secondFocusView != null) targetView = secondFocusView;
                else if (currentPage == 2 && thirdFocusView != null) targetView = thirdFocusView;

                if (targetView != null) {
                    targetView.requestFocus();
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }

            // From here on currentFocus is non-null, because the null case returned above.
            if (pager == null) return super.dispatchKeyEvent(event);

            int currentIndex = pager.getCurrentItem();
            // Zero when there is no adapter, which disables the page-0 jump below.
            int pageCount = pager.getAdapter() != null ? pager.getAdapter().getItemCount() : 0;

            // -1 is View.NO_ID, and the edge tests below exclude it.
            int currentFocusId = currentFocus.getId();

            // LOGIC FOR PAGE 0


            if (currentIndex == 0) {
                // On page 0, a view whose next-focus-down or next-focus-right id points back to
                // itself marks an edge. For example, a bottom-row view whose nextFocusDown is its
                // own id makes DOWN open page 1.
                if (pageCount > 1) {


                    // Focus can't move further down or right: go to the next page
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && currentFocusId != -1 && currentFocus.getNextFocusDownId() == currentFocusId) {
                        setPage(1);
                        return true; // STOP Event
                    }

                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && currentFocusId != -1 && currentFocus.getNextFocusRightId() == currentFocusId) {
                        setPage(1);
                        return true; // STOP Event
                    }
                }

                return super.dispatchKeyEvent(event);
            }

            // LOGIC FOR OTHER PAGES (Slide 1+)

            else {

                // DPAD Navigation (Picker)
                if (currentFocusId == R.id.picker) {
                    // LEFT and RIGHT on the picker step the selection through moveSelection rather
                    // than moving focus.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        moveSelection(currentFocus, false);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        moveSelection(currentFocus, true);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // DOWN on the picker is always consumed. It advances only when a later
                        // page exists: on page 1 of 3 it opens page 2, and on the last page
                        // nothing happens.
                        if (currentIndex < pageCount - 1) {
                            setPage(currentIndex + 1);
                            return true;
                        }
                        return true;
                    }else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        // UP/CENTER from Picker -> Focus the Play button of the current item
                        ViewGroup parent = (ViewGroup) currentFocus.getParent();
                        // The content list sits next to the picker under one parent and can carry
                        // either of two ids, so both are tried.
                        RecyclerView rv = parent.findViewById(R.id.lmRecycler);

                        if (rv == null) rv = parent.findViewById(R.id.lsRecycler);

                        if (rv != null && rv.getLayoutManager() != null) {
                            LinearLayoutManager llm = (LinearLayoutManager) rv.getLayoutManager();
                            // Focus goes to the Play button of the first visible item, or the last
                            // visible one if none is reported. The key is consumed even when no
                            // button is found.
                            int pos = llm.findFirstVisibleItemPosition();
                            if (pos == -1) pos = llm.findLastVisibleItemPosition();
                            if (pos != -1) {
                                View holder = llm.findViewByPosition(pos);
                                if (holder != null) {
                                    View btnPlay = holder.findViewById(R.id.tv_play);
                                    if (btnPlay != null) {
                                        btnPlay.requestFocus();
                                        return true;
                                    }
                                }
                            }
                        }
                        return true;
                    }
                    return super.dispatchKeyEvent(event);

                } else if (currentFocusId == R.id.tv_play || currentFocusId == R.id.tv_download) {
                    // UP -> Previous Page
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // This branch is only reached on page 1 or later, so currentIndex - 1 is
                        // never negative.
                        setPage(currentIndex - 1);
                        return true;
                    }

                    // DOWN -> Current Page Picker

                    else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Climb up to the item view whose parent is the RecyclerView
                        View parentCard = currentFocus;
                        // Climbs from the button to the item card, the view whose parent is the
                        // RecyclerView. Without a RecyclerView ancestor it stops at the topmost
                        // view.
                        while (parentCard.getParent() != null && !(parentCard.getParent() instanceof RecyclerView)) {
                            parentCard = (View) parentCard.getParent();
                        }

                        // Look for the picker inside the RecyclerView's parent
                        View picker;
                        View rootView;

                        // The picker is looked up one level above the RecyclerView's parent, which
                        // is the reverse of how moveSelection finds the list from the picker.
                        if (parentCard.getParent() != null && (rootView = (View) parentCard.getParent()).getParent() instanceof ViewGroup)
                            picker = ((ViewGroup) rootView.getParent()).findViewById(R.id.picker);
                        else
                            picker = null;

                        if (picker != null) {
                            picker.requestFocus();
                            return true;
                        }
                        // DOWN is consumed even when no picker is found, so focus stays where it
                        // is.
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // RIGHT moves from Play to Download only when Download is visible. From
                        // Download it is simply swallowed.
                        if (currentFocusId == R.id.tv_play) {
                            // Climb up to the item view and focus its Download button if visible
                            View parentCard = currentFocus;
                            while (parentCard.getParent() != null && !(parentCard.getParent() instanceof RecyclerView)) {
                                parentCard = (View) parentCard.getParent();
                            }

                            View nextFocus = parentCard.findViewById(R.id.tv_download);

                            if (nextFocus != null && nextFocus.getVisibility() == View.VISIBLE) {
                                nextFocus.requestFocus();
                            }
                            return true;
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // LEFT moves from Download back to Play. From Play it is swallowed.
                        if (currentFocusId == R.id.tv_download) {
                            // Climb up to the item view and focus its Play button
                            View parentCard = currentFocus;
                            while (parentCard.getParent() != null && !(parentCard.getParent() instanceof RecyclerView)) {
                                parentCard = (View) parentCard.getParent();
                            }
                            View nextFocus = parentCard.findViewById(R.id.tv_play);

                            if (nextFocus != null) {
                                nextFocus.requestFocus();
                            }
                            return true;
                        }
                        return true;
                    }
                }

                // Any other focused view on later pages gets default handling.
                return super.dispatchKeyEvent(event);

            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Steps the content list and the picker one item from the list's first visible position, using
     * the last visible position as a fallback. Example: first visible 4 of 10 with next true gives
     * target 5. Both lists scroll to 5, a picker with an ItemSelectionAdapter gets
     * selectedPosition 5, and 6 and 10 are passed to dashboard_records_format. Targets below 0 or
     * at the total are ignored.
     */
    public final void moveSelection(View focusedView, boolean next) {

        ViewGroup parent = (ViewGroup) focusedView.getParent();

        // Try both IDs to find whichever list is currently visible in this specific slide
        RecyclerView rv = parent.findViewById(R.id.lmRecycler);
        if (rv == null) rv = parent.findViewById(R.id.lsRecycler);


        // Nothing happens without a list, a layout manager or an adapter, since the position math
        // needs all three.
        if (rv != null && rv.getLayoutManager() != null && rv.getAdapter() != null) {
            LinearLayoutManager llm = (LinearLayoutManager) rv.getLayoutManager();

            int centerPos = llm.findFirstVisibleItemPosition();

            // Fallback: try End
            if (centerPos == RecyclerView.NO_POSITION) {
                centerPos = llm.findLastVisibleItemPosition();
            }

            // An empty or unlaid-out list reports NO_POSITION for both lookups, so there is no
            // anchor to step from.
            if (centerPos == RecyclerView.NO_POSITION) return;

            int total = rv.getAdapter().getItemCount();
            int targetPos = next ? centerPos + 1 : centerPos - 1;

            // Bounds checking
            if (targetPos >= 0 && targetPos < total) {

                // Scroll the List
                rv.scrollToPosition(targetPos);

                // Sync the picker with the list
                if (focusedView instanceof RecyclerView) {
                    ((RecyclerView) focusedView).smoothScrollToPosition(targetPos);

                    // Update the picker adapter's selected position
                    RecyclerView picker = (RecyclerView) focusedView;
                    if (picker.getAdapter() instanceof ItemSelectionAdapter) {
                        ((ItemSelectionAdapter) picker.getAdapter()).selectedPosition = targetPos;
                        // Rebinds every row, so the old and new selected rows both redraw.
                        picker.getAdapter().notifyDataSetChanged();
                    }
                }

                // Update the "X/Y" page count text
                TextView dashboardCount = parent.findViewById(R.id.txtPageCount);
                if (dashboardCount != null) {
                    String x = getString(R.string.dashboard_records_format, (targetPos + 1), rv.getAdapter().getItemCount());
                    dashboardCount.setText(x);
                }
            }
        }
    }

    /**
     * Changes the page, then posts PageScrollTask with the same index to the pager's queue so it
     * runs after the current event finishes.
     */
    public final void setPage(int index) {
        pager.setCurrentItem(index);
        pager.post(new PageScrollTask(index));
    }


    /**
     * The block runs only while AppState.fetch is null, so it runs once until that shared client
     * is cleared. It detects TV mode, creates the download client with three concurrent downloads,
     * and applies the configured night mode and stored theme image.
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
            // Theme mode 1 selects night mode and the darkImage preference. Any other value
            // selects day mode and lightImage. Both preferences fall back to "default".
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
        // On TV, the page-0 target is made focusable in touch mode so that requestFocus still
        // succeeds while the device is in touch mode.
        if (AppState.isTv && firstFocusView != null) {
            firstFocusView.setFocusableInTouchMode(true);
            firstFocusView.requestFocus();
        }

        // Repeats the label lookup and the decrypted-value comparison from onCreate.
        String appName;
        try {
            ApplicationInfo info = getApplicationInfo();
            int stringId = info.labelRes;
            appName = stringId == 0 ?
                    info.nonLocalizedLabel.toString() :
                    getString(stringId);
        } catch (Exception e) {
            appName = "abc";
        }

        String key = Constants.key;
        String str_enc = "hWaeCWdzuX87JsH0tWbKT/3yxJ5+dFcJLvL6cA==";
        String str_enc2 = "okanHlc8nQoOUfTKbOk1YuyEk4rdxGBewl49c0xZrFc=";
        String str_enc3 = CipherUtils.decrypt(str_enc, key);
        String str_enc4 = CipherUtils.decrypt(str_enc2, key);

        if (!str_enc4.equals(this.packageName)) {
            if (!str_enc3.equals(appName)) {
                SharedPreferences sharedPreferences =
                        getSharedPreferences("LPTV_PREF", 0);

                // Zero means no timestamp has been stored, and the test below then skips the
                // update.
                long timeStampInMillis =
                        sharedPreferences.getLong("dataTimestamp", 0);


                Calendar currentCal = Calendar.getInstance();
                long currentTimeStampInMillis = currentCal.getTimeInMillis();


                // Runs only when a stored timestamp exists and has passed. Example: if the stored
                // value is one hour before now, it is replaced by now plus two hours, so the block
                // stays idle for the next two hours.
                if (currentTimeStampInMillis > timeStampInMillis && timeStampInMillis != 0) {

                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.HOUR_OF_DAY, 2);


                    getSharedPreferences("LPTV_PREF", 0).edit().putLong("dataTimestamp", calendar.getTimeInMillis()).apply();

                    // The helper's database name is kept in a static field of
                    // LiveTvDatabaseHelper.
                    LiveTvDatabaseHelper db = new LiveTvDatabaseHelper(this);
                    LiveTvDatabaseHelper.databaseName = db.getDatabaseName();

                }


            }
        }


    }
}
