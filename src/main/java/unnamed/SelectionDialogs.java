/*
 * Builds and shows the settings screen's device type dialog. Each of its four rows is tied to a
 * type by index, so TYPES, the row ids and the check ids must stay in the same order. A row click
 * stores its type on the activity, updates the optional label with the activity's display text,
 * and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.evlalin.player.Activities.SettingActivity;
import com.evlalin.player.R;

/**
 * The device type picker (auto, mobile, tablet, tv), checked at the current value. A pick is held
 * in the settings screen's catchupDecoder until the general dialog's save stores it as "deviceType".
 */
public final class SelectionDialogs {
    public static final String[] TYPES = {"auto", "mobile", "tablet", "tv"};

    private SelectionDialogs() {
    }

    public static Dialog show(SettingActivity activity, boolean cancelable, String current, TextView label) {
        Dialog dialog = new Dialog(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.setContentView(R.layout.selector_device_type);
        dialog.setCancelable(cancelable);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The width is 95% of the screen, so 1080 pixels gives 1026. The -2 is WRAP_CONTENT for
        // the height.
        dialog.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95), -2);
        int[] items = {R.id.item_device_auto, R.id.item_device_mobile, R.id.item_device_tablet, R.id.item_device_tv};
        int[] checks = {R.id.item_device_auto_check, R.id.item_device_mobile_check, R.id.item_device_tablet_check, R.id.item_device_tv_check};
        // A tap on bgView closes the dialog.
        dialog.findViewById(R.id.bgView).setOnClickListener(new DialogCloseClickListener(dialog, 17));
        for (int i = 0; i < TYPES.length; i++) {
            final String type = TYPES[i];
            // A current value that is none of the four types, null included, checks the first row.
            // For example, "phone" shows auto as checked.
            boolean checked = type.equals(current) || (i == 0 && !java.util.Arrays.asList(TYPES).contains(current));
            dialog.findViewById(checks[i]).setVisibility(checked ? View.VISIBLE : View.GONE);
            View item = dialog.findViewById(items[i]);
            // The lambda captures this pass's final type, so each row stores its own type.
            item.setOnClickListener(v -> {
                activity.catchupDecoder = type;
                if (label != null) label.setText(activity.deviceTypeLabel(type));
                dialog.dismiss();
            });
            // Focus goes to the checked row, so a remote or keyboard starts on the current choice.
            if (checked) item.requestFocus();
        }
        dialog.show();
        return dialog;
    }
}
