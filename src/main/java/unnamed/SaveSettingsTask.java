/*
 * Applies the outcome of a settings-save attempt to the UI described by a SaveRequest. On failure
 * the save button is enabled again with its label restored and the message is shown in a long
 * toast. On success the four settings are saved, a short confirmation is shown and the dialog is
 * dismissed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

import com.evlalin.player.R;

public final class SaveSettingsTask implements Runnable {

    public final SaveRequest request;

    public final boolean success;

    public final String message;

    public SaveSettingsTask(SaveRequest request, boolean success, String message) {
        this.request = request;
        this.success = success;
        this.message = message;
    }

    @Override
    public final void run() {
        SaveRequest r = request;
        Context context = r.context;
        AppConfig appConfig = r.appConfig;
        String obj1 = r.firstSetting;
        String obj2 = r.secondSetting;
        String obj3 = r.thirdSetting;
        String obj4 = r.fourthSetting;
        Dialog dialog = r.dialog;
        Button btnSave = r.saveButton;
        // The message field is only shown on failure; the success toast uses a fixed string.
        if (success == false) {
            r.saveButton.setEnabled(true);
            btnSave.setText(r.context.getString(R.string.action_save));
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
        else {
            // The trailing true is passed through to saveSettings unchanged with the four values
            // taken from the request.
            appConfig.saveSettings(obj1, obj2, obj3, obj4, true);
            Toast.makeText(r.context, r.context.getString(R.string.settings_os_saved), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }
}
