/*
 * Handles taps on settings rows, and the mode fixed at construction decides what the tap opens.
 * Modes 0 and 1 both open the decoder dialog, passing false and true respectively. Mode 2 builds a
 * 24h/12h time-format picker and mode 3 a detailed/spinner loading-style picker. Each picker
 * pre-checks and focuses the stored choice and hands the dialog to SettingChoiceClickListener,
 * which receives the activity, the row's label and a choice code. Any other mode opens the shared
 * selection dialog for the catch-up decoder.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.evlalin.player.Activities.SettingActivity;
import com.evlalin.player.R;

public final class SettingOptionClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final TextView textView;
    /**
     * Values 0 to 3 have their own branch in onClick, and every other value reaches the default
     * branch.
     */
    public final int mode;

    public SettingOptionClickListener(SettingActivity activity, TextView textView, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity settingActivity = activity;
        TextView label = textView;
        switch (mode) {
            case 0:
                SettingActivity.showDecoderDialog(settingActivity, label, false);
                return;
            case 1:
                SettingActivity.showDecoderDialog(settingActivity, label, true);
                return;
            case 2: {
                Dialog dialog = new Dialog(settingActivity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                dialog.setContentView(R.layout.selector_time_format);
                // Dialog width is 95% of the screen width, truncated to an int, so 1080 px gives
                // 1026 px; the height of -2 is WRAP_CONTENT.
                int width = (int) (settingActivity.getResources().getDisplayMetrics().widthPixels * 0.95);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setLayout(width, -2);

                View item24h = dialog.findViewById(R.id.item_24h);
                View item12h = dialog.findViewById(R.id.item_12h);
                View check24 = dialog.findViewById(R.id.item_24h_check);
                View check12 = dialog.findViewById(R.id.item_12h_check);

                // Calling equalsIgnoreCase on the literal means a null lastFormat yields false, so
                // null or any unrecognised value is treated as 24h.
                boolean is12h = "12h".equalsIgnoreCase(settingActivity.lastFormat);
                check24.setVisibility(is12h ? View.GONE : View.VISIBLE);
                check12.setVisibility(is12h ? View.VISIBLE : View.GONE);

                dialog.findViewById(R.id.bgView).setOnClickListener(new DialogCloseClickListener(dialog, 15));
                // The last argument tells the shared choice listener which option was picked: 2
                // and 3 here, 0 and 1 in the loading-style picker.
                item24h.setOnClickListener(new SettingChoiceClickListener(settingActivity, label, dialog, 2));
                item12h.setOnClickListener(new SettingChoiceClickListener(settingActivity, label, dialog, 3));

                // Focus on current selection
                if (is12h) item12h.requestFocus();
                else item24h.requestFocus();

                dialog.show();
                return;
            }
            case 3: {
                Dialog dialog = new Dialog(settingActivity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                dialog.setContentView(R.layout.selector_loading_style);
                int width = (int) (settingActivity.getResources().getDisplayMetrics().widthPixels * 0.95);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setLayout(width, -2);

                View itemDetailed = dialog.findViewById(R.id.item_detailed);
                View itemSpinner = dialog.findViewById(R.id.item_spinner);
                View checkDetailed = dialog.findViewById(R.id.item_detailed_check);
                View checkSpinner = dialog.findViewById(R.id.item_spinner_check);

                // The same rule applies to lastEpg: anything other than "spinner", null included,
                // checks and focuses the detailed option.
                boolean isSpinner = "spinner".equalsIgnoreCase(settingActivity.lastEpg);
                checkDetailed.setVisibility(isSpinner ? View.GONE : View.VISIBLE);
                checkSpinner.setVisibility(isSpinner ? View.VISIBLE : View.GONE);

                dialog.findViewById(R.id.bgView).setOnClickListener(new DialogCloseClickListener(dialog, 14));
                itemDetailed.setOnClickListener(new SettingChoiceClickListener(settingActivity, label, dialog, 0));
                itemSpinner.setOnClickListener(new SettingChoiceClickListener(settingActivity, label, dialog, 1));

                // Focus on current selection
                if (isSpinner) itemSpinner.requestFocus();
                else itemDetailed.requestFocus();

                dialog.show();
                return;
            }
            default:
                // Reached for any mode outside 0 to 3.
                SelectionDialogs.show(settingActivity, false, settingActivity.catchupDecoder,
                        label);
        }
    }
}
