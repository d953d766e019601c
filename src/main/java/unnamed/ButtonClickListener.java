/*
 * Handles button clicks for three screens, first by the activity's runtime type and then by the
 * kind fixed at construction, so one listener class serves every button. Splash buttons restart
 * the configuration or catalogue loading. Login buttons submit credentials, switch tabs, refresh
 * or open the VPN screen. Series buttons filter, sort, navigate and reload. Within each of those
 * screens an unknown kind throws IllegalArgumentException, while a click from an activity of any
 * other type does nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import android.content.Intent;

import com.evlalin.player.Activities.DownloadsActivity;
import com.evlalin.player.Activities.LoginUsernamePasswordActivity;
import com.evlalin.player.Activities.SeriesCategoryActivity;
import com.evlalin.player.Activities.SettingActivity;
import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.Fragments.MainDashboardFragment;
import com.evlalin.player.R;
import com.evlalin.player.vpnFiles.VpnTypeSelectionActivity;

/** The buttons of the app's screens, picked by screen and kind. */
public final class ButtonClickListener implements View.OnClickListener {

    public final Activity activity;
    public final int kind;

    public ButtonClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (activity instanceof SplashActivity) {
            onSplashClick((SplashActivity) activity);
        } else if (activity instanceof LoginUsernamePasswordActivity) {
            onLoginClick((LoginUsernamePasswordActivity) activity);
        } else if (activity instanceof SeriesCategoryActivity) {
            onSeriesClick((SeriesCategoryActivity) activity);
        }
    }

    /** The series orders of the "seriesSort" setting. */
    public static final String[] SERIES_SORT_VALUES = {"Server", "Normal", "A-Z", "Z-A"};

    /**
     * The series screen: 0 logs out, 4 the logo and 11 Home go back to the dashboard, 5/6 pick a genre /
     * an actor, 7 resets the filter, 9 opens the search field, 10 shows or hides the filter row, 12
     * lists the category again, 13 opens the downloads, 14 picks the order, 15 opens the settings.
     */
    public final void onSeriesClick(SeriesCategoryActivity series) {
        // Read on every click before the switch; the sort dialog's callback reuses this captured
        // value, even if the stored flag changes while the dialog is open.
        boolean allLoaded = series.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getBoolean("isSeriesAllLoaded", false);
        switch (kind) {
            case 0:
                MainDashboardFragment.logout(series);
                return;
            case 4:
            case 11:
                // Logo and Home both just finish the screen and return to the one below it on the
                // back stack.
                series.finish();
                return;
            case 5:
            case 6:
                // Kind 5 gives filter type 0 and genres, kind 6 gives filter type 1 and actors.
                // The option list is refilled before the dialog shows it.
                series.filterType = kind - 5;
                series.playerOptions.clear();
                series.playerOptions.addAll(kind == 5 ? series.genreOptions : series.actorOptions);
                SeriesCategoryActivity.showFilterDialog(series, kind - 5);
                return;
            case 7:
                series.genresFilter.setText(series.getString(R.string.select_genre));
                series.actorsFilter.setText(series.getString(R.string.select_actor));
                // Sends empty genre and actor values to the adapter, matching the labels reset
                // above.
                series.posterAdapter.applyFilter("", "");
                return;
            case 9:
                series.searchLayout.setVisibility(View.VISIBLE);
                series.searchLayoutCard.setVisibility(View.VISIBLE);
                series.seriesSearch.requestFocus();
                return;
            case 10:
                // VISIBLE becomes GONE; any other state, GONE or INVISIBLE, becomes VISIBLE.
                series.filterLayout.setVisibility(series.filterLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            case 12:
                series.loadSeries(series.selectedCategoryId, allLoaded);
                return;
            case 13:
                series.startActivity(new Intent(series, DownloadsActivity.class));
                return;
            case 14: {
                SettingsHelper settings = SettingsHelper.getInstance(series);
                // For a stored "A-Z" this gives 2. A value not in the array gives -1, and the
                // dialog then opens with no row checked.
                int checked = java.util.Arrays.asList(SERIES_SORT_VALUES).indexOf(settings.preferences.getString("seriesSort", "Server"));
                new AlertDialog.Builder(series)
                        .setSingleChoiceItems(SERIES_SORT_VALUES, checked, (dialog, which) -> {
                            // which is the tapped row: row 3 stores "Z-A", then the series are
                            // listed again in the new order.
                            settings.setSeriesSortOrder(SERIES_SORT_VALUES[which]);
                            dialog.dismiss();
                            series.loadSeries(series.selectedCategoryId, allLoaded);
                        })
                        .show();
                return;
            }
            case 15:
                series.startActivity(new Intent(series, SettingActivity.class));
                return;
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }

    public final void onLoginClick(LoginUsernamePasswordActivity login) {
        switch (kind) {
            case 0:
                login.submitUsernamePassword();
                return;
            case 1:
                login.submitActivationCode();
                return;
            case 2:
                // Kinds 2 and 3 switch between the activation-code tab and the username tab.
                login.selectTab(login.activeCodeTab);
                return;
            case 3:
                login.selectTab(login.userLoginTab);
                return;
            case 4:
                // Refresh: the splash loads the configuration and races the hosts again.
                login.startActivity(new Intent(login, SplashActivity.class));
                login.finish();
                return;
            case 5:
                openVpnScreen(login);
                return;
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }

    public static void openVpnScreen(Activity activity) {
        // Static, so any activity can open the VPN type choice; login kind 5 comes through here.
        activity.startActivity(new Intent(activity, VpnTypeSelectionActivity.class));
    }

    public final void onSplashClick(SplashActivity splash) {
        switch (kind) {
            case 0:
                // Retry after a configuration error: three fresh automatic retries.
                splash.retryButton.setVisibility(View.GONE);
                // The button is hidden and the count is zeroed before retryIfActive is called.
                splash.retryCount = 0;
                splash.retryIfActive();
                return;
            case 1:
                // Reload after a catalogue error: every host again.
                splash.cancelled = false;
                splash.reloadButton.setVisibility(View.GONE);
                if (splash.errorDetailText != null) splash.errorDetailText.setVisibility(View.GONE);
                splash.errorText.setVisibility(View.GONE);
                splash.triedHosts.clear();
                splash.reloadAllData();
                return;
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
