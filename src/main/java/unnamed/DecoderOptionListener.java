/*
 * Each click stores one of three decoder names in the settings screen's live or VOD field,
 * refreshes the shown label through the screen's decoderLabel and closes the picker dialog;
 * nothing is written to storage here.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.evlalin.player.Activities.SettingActivity;

/** A decoder choice (0 auto, 1 hardware, 2 software) for live or VOD, held until the player settings' save. */
public final class DecoderOptionListener implements View.OnClickListener {
    /**
     * Indexed by option, so option must be 0 to 2; option 1 stores "hardware", and any other value
     * throws ArrayIndexOutOfBoundsException on click.
     */
    public static final String[] MODES = {"auto", "hardware", "software"};
    public final SettingActivity activity;
    public final boolean isLive;
    public final TextView label;
    public final Dialog dialog;
    public final int option;

    public DecoderOptionListener(SettingActivity activity, boolean isLive, TextView label, Dialog dialog, int option) {
        this.activity = activity;
        this.isLive = isLive;
        this.label = label;
        this.dialog = dialog;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        if (isLive) activity.liveDecoder = MODES[option];
        else activity.vodDecoder = MODES[option];
        // The label may be null; the field is still set and the dialog still closes.
        if (label != null) label.setText(activity.decoderLabel(MODES[option]));
        dialog.dismiss();
    }
}
