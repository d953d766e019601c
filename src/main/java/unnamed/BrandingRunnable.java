package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.R;

/**
 * The splash's UI steps about the app itself, run on the main thread. Kind 0 shows the forced
 * update: a dialog that cannot be dismissed, whose Update button downloads and installs the new
 * version (first is that version, second the LPTV_PREF app_link it comes from) and whose Close
 * button closes the app. Kind 2 loads the branding images again (first the logo_url, second the
 * theme_background), the same way the splash's onCreate loads them.
 */
public final class BrandingRunnable implements Runnable, DialogInterface.OnClickListener, UpdateCallback {

    public final SplashActivity activity;
    public final String first;
    public final String second;
    public final int kind;
    /** The forced-update dialog last shown (kind 0). */
    public AlertDialog dialog;

    public BrandingRunnable(SplashActivity activity, String first, String second, int kind) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (kind == 0) {
            showForcedUpdate();
        } else {
            loadBranding();
        }
    }

    private void showForcedUpdate() {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.update_required_title)
                .setMessage(activity.getString(R.string.update_required_message, first))
                .setCancelable(false)
                .setPositiveButton(R.string.action_update_now, this)
                .setNegativeButton(R.string.close_app, this)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /** The forced dialog's buttons. */
    @Override
    public final void onClick(DialogInterface d, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            activity.finishAffinity();
            return;
        }
        String link = second == null ? "" : second.trim();
        if (link.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.update_link_missing), Toast.LENGTH_LONG).show();
            run();
            return;
        }
        VersionManager.getInstance(activity).startDownload(activity, link, this);
    }

    /** The app cannot go on at this version, so the forced dialog comes back whatever the outcome. */
    @Override
    public final void onUpdateEnded(boolean installerStarted) {
        run();
    }

    private void loadBranding() {
        ImageLoader loader = ImageLoader.instance;
        if (second != null && !second.isEmpty() && activity.backgroundImage != null) {
            loader.with(activity).load(second).into(activity.backgroundImage);
        }
        if (first != null && !first.isEmpty()) {
            if (activity.logoImage != null) {
                ImageRequestBuilder logo = loader.with(activity).load(first);
                logo.placeholderResId = R.drawable.logo;
                logo.errorResId = R.drawable.logo;
                logo.into(activity.logoImage);
            }
            if (activity.centerLogoImage != null) {
                ImageRequestBuilder centerLogo = loader.with(activity).load(first);
                centerLogo.placeholderResId = R.drawable.logo;
                centerLogo.errorResId = R.drawable.logo;
                centerLogo.into(activity.centerLogoImage);
            }
        }
    }
}
