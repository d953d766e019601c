/*
 * A single click listener serves many screens. The constructor stores an action number and a
 * target object, and onClick switches on that number, casts the target to the type its branch
 * expects and runs that screen's click behaviour. Most branches only close a screen, forward a
 * back press or reload content. A few do more: one sends a Volley account-info request, one
 * reloads an EPG source on a background executor, and one cycles a player's resize mode. Only the
 * switch ties each number to a target type, so the caller must pass an object that matches the
 * action number.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.evlalin.player.Activities.AccountInfoActivity;
import com.evlalin.player.Activities.AllUsersListActivity;
import com.evlalin.player.Activities.CatchUpActivity;
import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.Activities.DownloadedMoviesActivity;
import com.evlalin.player.Activities.DownloadedSeriesActivity;
import com.evlalin.player.Activities.EpgCategoryActivity;
import com.evlalin.player.Activities.EpisodeActivity;
import com.evlalin.player.Activities.ExternalPlayerActivity;
import com.evlalin.player.Activities.LoginUsernamePasswordActivity;
import com.evlalin.player.Activities.MultiScreenActivity;
import com.evlalin.player.Activities.MultiScreenFiveActivity;
import com.evlalin.player.Activities.MultiScreenFourActivity;
import com.evlalin.player.Activities.MultiScreenOneActivity;
import com.evlalin.player.Activities.MultiScreenThreeActivity;
import com.evlalin.player.Activities.MultiScreenTwoActivity;
import com.evlalin.player.Activities.RecordingActivity;
import com.evlalin.player.Activities.SeasonActivity;
import com.evlalin.player.Activities.SeriesDetailActivity;
import com.evlalin.player.Activities.VideoViewActivity;
import com.evlalin.player.CustomPlayerUI.CustomStyledPlayerView;
import com.evlalin.player.CustomPlayerUI.PlayerActivity;
import com.evlalin.player.Fragments.DownloadedSeriesFragment;
import com.evlalin.player.GetterSetter.EpgSource;
import com.evlalin.player.PlayerVlcSky.CustomStyledPlayerViewSky;
import com.evlalin.player.R;
import com.evlalin.player.vpnFiles.VpnActivity;
import com.evlalin.player.vpnFiles.VpnTypeSelectionActivity;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerControlViewCallbacks;

import java.util.ArrayList;

/**
 * Both fields are final, so each instance keeps one action and one target for its whole life.
 */
public final class ClickAction2 implements View.OnClickListener {
    /**
     * Values 0 to 26 each select their own branch; any other value falls through to the default
     * branch.
     */
    public final int actionId;
    /**
     * Each branch casts this to its own type, so a target that does not match the action number
     * throws ClassCastException on click.
     */
    public final Object target;

    public ClickAction2(int i, Object obj) {
        this.actionId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        Object obj = this.target;
        // Only branch 9 assigns this, through its name search; if it is still null after that
        // loop, no source matched.
        EpgSource epgSource = null;
        switch (i) {
            case 0:
                AccountInfoActivity accountInfoActivity = (AccountInfoActivity) obj;
                // The flag is set before the request is queued, so repeated taps while it is set
                // do nothing and queue no duplicate requests.
                if (!accountInfoActivity.requestInFlight) {
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) accountInfoActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    // With no active network, or one that is neither connected nor connecting, a
                    // toast is shown and the method returns before the flag or the loading state
                    // is changed.
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
                        Toast.makeText(accountInfoActivity, accountInfoActivity.getString(R.string.account_no_internet), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    accountInfoActivity.requestInFlight = true;
                    accountInfoActivity.setLoading(true);
                    // The URL joins the server URL, the player_api path, the stored username and
                    // password, each URI-encoded so characters such as & or spaces stay inside
                    // their query value, and the session suffix. Two separate
                    // AccountInfoResponseListener instances serve as the success and error
                    // listeners.
                    LiveStreamsRequest liveStreamsRequest = new LiveStreamsRequest(0, AppConfig.instance.get(accountInfoActivity.getApplicationContext()).getServerUrl() + "/player_api.php?username=" + Uri.encode(accountInfoActivity.preferences.getString("username", "")) + "&password=" + Uri.encode(accountInfoActivity.preferences.getString("password", "")) + AppState.getSessionSuffix(accountInfoActivity), new AccountInfoResponseListener(accountInfoActivity), new AccountInfoResponseListener(accountInfoActivity));
                    // Timeout of 120000 ms with one retry; Volley adds timeout times the 1.0
                    // multiplier before retrying, so the retry waits 120000 + 120000 = 240000 ms.
                    liveStreamsRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
                    RequestQueueProvider.getInstance(accountInfoActivity.getApplicationContext()).add(liveStreamsRequest);
                    return;
                }
                return;
            case 1:
                ((AllUsersListActivity) obj).loadUsers(null, null, false, null);
                return;
            case 2:
                ((UserListDialog) obj).dismiss();
                return;
            case 3:
                // This view has no click action.
                return;
            case 4:
                CustomStyledPlayerView customStyledPlayerView = (CustomStyledPlayerView) obj;
                // The flag is static, so it is shared by all player instances. It is cleared
                // first, so a second tap does nothing until the flag is set again; an empty
                // message is shown for 1400 ms.
                if (PlayerActivity.iconLockPending) {
                    PlayerActivity.iconLockPending = false;
                    ActivityHelper.showTimedMessage(customStyledPlayerView, "", 1400L);
                    customStyledPlayerView.setIconLock(false);
                    return;
                }
                return;
            case 5:
                CustomStyledPlayerViewSky customStyledPlayerViewSky = (CustomStyledPlayerViewSky) obj;
                // Same sequence as action 4, but it uses the flag on ChannelLiveActivity and the
                // Sky player view.
                if (ChannelLiveActivity.pendingIconLock) {
                    ChannelLiveActivity.pendingIconLock = false;
                    ActivityHelper.showTimedMessage(customStyledPlayerViewSky, "", 1400L);
                    customStyledPlayerViewSky.setIconLock(false);
                    return;
                }
                return;
            case 6:
                ((DownloadedMoviesActivity) obj).finish();
                return;
            case 7:
                ((DownloadedSeriesActivity) obj).finish();
                return;
            case 8:
                ((DownloadedSeriesFragment) obj).reload();
                return;
            case 9:
                EpgCategoryActivity epgCategoryActivity = (EpgCategoryActivity) obj;
                String str = epgCategoryActivity.assignedEpgSource;
                // If no source is assigned to the screen, the click does nothing.
                if (str != null) {
                    // Linear search by exact, case-sensitive name; the first source that matches
                    // wins.
                    for (EpgSource source : (ArrayList<EpgSource>) EpgSourceManager.getInstance(epgCategoryActivity).getSources()) {
                        if (source.getName().equals(str)) {
                            epgSource = source;
                            break;
                        }
                    }
                    if (epgSource == null) {
                        Toast.makeText(epgCategoryActivity, epgCategoryActivity.getString(R.string.player_source_not_found), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ProgressDialog progressDialog = new ProgressDialog(epgCategoryActivity);
                    progressDialog.setMessage(epgCategoryActivity.getString(R.string.epg_reloading));
                    // The dialog cannot be cancelled, so the user cannot dismiss it while the
                    // reload is running; it is handed to SettingsHelper together with the manager.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    EpgSourceManager instance = EpgSourceManager.getInstance(epgCategoryActivity);
                    SettingsHelper settingsHelper = new SettingsHelper(epgCategoryActivity, instance, progressDialog);
                    instance.getClass();
                    // The reload runs on the manager's shared executor, not on the UI thread; the
                    // number 10 is passed through unchanged.
                    EpgSourceManager.executor.execute(new SubtitleTask(instance, epgSource, 10, settingsHelper));
                    return;
                }
                return;
            case 10:
                ((ButtonHolder) obj).button.performClick();
                return;
            case 11:
                ((EpisodeActivity) obj).finish();
                return;
            case 12:
                ((ExternalPlayerActivity) obj).onBackPressed();
                return;
            case 13:
                LoginUsernamePasswordActivity loginUsernamePasswordActivity = (LoginUsernamePasswordActivity) obj;
                Intent intent = new Intent(loginUsernamePasswordActivity, AllUsersListActivity.class);
                // CLEAR_TOP removes any activities above an existing user-list screen, and
                // SINGLE_TOP reuses that instance instead of creating a new one; the login screen
                // then finishes itself.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                loginUsernamePasswordActivity.startActivity(intent);
                loginUsernamePasswordActivity.finish();
                return;
            case 14:
                ((MultiScreenActivity) obj).onBackPressed();
                return;
            case 15:
                ((MultiScreenFiveActivity) obj).onBackPressed();
                return;
            case 16:
                ((MultiScreenFourActivity) obj).onBackPressed();
                return;
            case 17:
                ((MultiScreenOneActivity) obj).onBackPressed();
                return;
            case 18:
                ((MultiScreenThreeActivity) obj).onBackPressed();
                return;
            case 19:
                ((MultiScreenTwoActivity) obj).onBackPressed();
                return;
            case 20:
                ((RecordingActivity) obj).finish();
                return;
            case 21:
                SeasonActivity seasonActivity = (SeasonActivity) obj;
                // Reloads whichever season is currently selected; what the false argument means is
                // decided by loadSeason.
                seasonActivity.loadSeason(seasonActivity.selectedSeason, false);
                return;
            case 22:
                ((SeriesDetailActivity) obj).finish();
                return;
            case 23:
                Runnable runnable = ((SettingItem) obj).action;
                // A setting with no action attached ignores the click.
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 24:
                // The clicked view is passed along, so the callback can tell which button fired.
                StyledPlayerControlViewCallbacks.onFullScreenButtonClicked((StyledPlayerControlView) obj, view);
                return;
            case 25:
                VideoViewActivity videoViewActivity = (VideoViewActivity) obj;
                // Cycles the resize mode 0, 4, 2, 1, 3 and back to 0, naming each step in a
                // message: fit, crop, fixed height, fixed width, fill. Each new mode is stored in
                // resizeHolder as well as set on the view. Any mode outside those five resets to
                // 0. For example, from 2 the next click sets 1 and shows the fixed-width text.
                if (videoViewActivity.playerView.getResizeMode() == 0) {
                    videoViewActivity.resizeHolder.mode = 4;
                    videoViewActivity.playerView.setResizeMode(4);
                    ActivityHelper.showMessage(videoViewActivity.playerView, videoViewActivity.getString(R.string.video_resize_crop));
                    return;
                } else if (videoViewActivity.playerView.getResizeMode() == 4) {
                    videoViewActivity.resizeHolder.mode = 2;
                    videoViewActivity.playerView.setResizeMode(2);
                    ActivityHelper.showMessage(videoViewActivity.playerView, videoViewActivity.getString(R.string.exo_fixed_height));
                    return;
                } else if (videoViewActivity.playerView.getResizeMode() == 2) {
                    videoViewActivity.resizeHolder.mode = 1;
                    videoViewActivity.playerView.setResizeMode(1);
                    ActivityHelper.showMessage(videoViewActivity.playerView, videoViewActivity.getString(R.string.exo_fixed_width));
                    return;
                } else if (videoViewActivity.playerView.getResizeMode() == 1) {
                    videoViewActivity.resizeHolder.mode = 3;
                    videoViewActivity.playerView.setResizeMode(3);
                    ActivityHelper.showMessage(videoViewActivity.playerView, videoViewActivity.getString(R.string.exo_fill));
                    return;
                } else {
                    videoViewActivity.resizeHolder.mode = 0;
                    videoViewActivity.playerView.setResizeMode(0);
                    ActivityHelper.showMessage(videoViewActivity.playerView, videoViewActivity.getString(R.string.video_resize_fit));
                    return;
                }
            case 26:
                ((VpnActivity) obj).finish();
                return;
            // Reached for every action number other than 0 to 26.
            default:
                ((VpnTypeSelectionActivity) obj).finish();
                return;
        }
    }
}
