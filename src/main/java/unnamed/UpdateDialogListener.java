package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evlalin.player.Activities.SplashActivity;

/** The Play Store update dialog's buttons: kind 1 opens the app's store page, kind 0 skips the update and goes on. */
public final class UpdateDialogListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;
    public final int kind;

    public UpdateDialogListener(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            return;
        }
        activity.retryIfActive();
    }
}
