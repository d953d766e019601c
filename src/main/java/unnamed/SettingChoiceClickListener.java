package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.evlalin.player.Activities.SettingActivity;
import com.evlalin.player.R;

/**
 * A choice in the loading style (0 detailed, 1 spinner) or time format (2 24h, 3 12h) pickers: held
 * on the screen (lastEpg, lastFormat) and shown on the row until the general dialog's save.
 */
public final class SettingChoiceClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final TextView label;
    public final Dialog dialog;
    public final int mode;

    public SettingChoiceClickListener(SettingActivity activity, TextView label, Dialog dialog, int mode) {
        this.activity = activity;
        this.label = label;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: activity.lastEpg = "detailed"; label.setText(R.string.loading_style_detailed); break;
            case 1: activity.lastEpg = "spinner"; label.setText(R.string.loading_style_spinner); break;
            case 2: activity.lastFormat = "24h"; label.setText(R.string.time_format_24h); break;
            default: activity.lastFormat = "12h"; label.setText(R.string.time_format_12h); break;
        }
        if (dialog != null) dialog.dismiss();
    }
}
