/*
 * Routes the buttons of every settings dialog through one listener chosen by an integer mode. Most
 * modes only close a dialog field of SettingActivity. Save modes copy values the screen has been
 * holding into the SettingsHelper preferences before closing. Picker modes build AlertDialog lists
 * that write the choice back onto the activity for a later save mode, so a picker has effect only
 * if its save follows. The parental PIN is read from and written to two preference files.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.evlalin.player.Activities.ParentalControlActivity;
import com.evlalin.player.Activities.SettingActivity;
import com.evlalin.player.R;

/**
 * The settings screen's dialog buttons, by mode: 0/1 theme image change/cancel; 2/3/4 general save,
 * language picker, cancel; 6/7/8 EPG time shift save, picker, cancel; 10 stream format cancel;
 * 11 EPG timeline cancel; 12/13 automation save/cancel; 14 parental PIN check (and change), 23 its
 * close; 15 player selection reset, 16-21 the player picker of row live, movies, series, recordings,
 * EPG, catch-up, 22 cancel; 24/25/26 multiscreen save, next layout, cancel; others close nothing.
 */
public final class SettingsDialogClickListener implements View.OnClickListener {

    /**
     * Parallel to LANGUAGE_CODES: the name at an index maps to the code at the same index, so both
     * arrays need the same order and length.
     */
    public static final String[] LANGUAGE_NAMES = {"English", "Arabic", "German", "Spanish", "French", "Croatian",
            "Hungary", "Italian", "Polish", "Portuguese", "Romanian", "Albanian", "Turkish"};
    public static final String[] LANGUAGE_CODES = {"en", "ar", "de", "es", "fr", "hr", "hu", "it", "pl", "pt", "ro", "sq", "tr"};
    /**
     * Layout keys in cycling order. Index i matches the i-th image in mode 25, and the first entry
     * is also the fallback for the stored "screen".
     */
    public static final String[] SCREENS = {"defalut", "screen1", "screen2", "screen3", "screen4", "screen5"};

    public final SettingActivity activity;
    public final int mode;

    public SettingsDialogClickListener(SettingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Closes a dialog that may be null or already hidden without error; every close mode goes
     * through it.
     */
    static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /** The parental PIN: LPTV_PREF parentalPassword, or the config's adult_pin when that is empty. */
    public static String parentalPin(Context context) {
        // An empty LPTV_PREF value falls back to app_config's adult_pin. If both are missing the
        // result is an empty string, which an empty trimmed entry in mode 14 matches.
        String pin = context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("parentalPassword", "");
        if (pin == null || pin.isEmpty()) {
            pin = context.getSharedPreferences("app_config", Context.MODE_PRIVATE).getString("adult_pin", "");
        }
        return pin == null ? "" : pin;
    }

    /** Stores a new parental PIN in both places it is read from. */
    public static void setParentalPin(Context context, String pin) {
        // Writing both keys means parentalPin returns the new PIN from the first file it checks.
        context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().putString("parentalPassword", pin).apply();
        context.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("adult_pin", pin).apply();
    }

    @Override
    public final void onClick(View view) {
        SettingActivity a = activity;
        // Every mode works on the singleton "settings" preferences held by SettingsHelper.
        SharedPreferences sh = (SharedPreferences) SettingsHelper.get(a).prefs;
        switch (mode) {
            case 0: {
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                // The chosen image comes back to the activity's result handler under request code
                // 202.
                a.startActivityForResult(pick, 202);
                return;
            }
            case 1:
                dismiss(a.themeImageDialog);
                return;
            case 2: {
                // English is used unless lastSelection equals one of the names; for example
                // "German" sits at index 2 and gives "de".
                String code = "en";
                for (int i = 0; i < LANGUAGE_NAMES.length; i++) {
                    if (LANGUAGE_NAMES[i].equals(a.lastSelection)) code = LANGUAGE_CODES[i];
                }
                // Saves what the pickers left on the screen: loading style, clock format, and the
                // value held in catchupDecoder under deviceType.
                sh.edit().putString("loadingStyle", a.lastEpg)
                        .putString("clockFormat", a.lastFormat)
                        .putString("deviceType", a.catchupDecoder)
                        .apply();
                SettingActivity.setLanguage(a, code);
                dismiss(a.playlistDialog);
                return;
            }
            case 3:
                // The picker only records the chosen name and shows it on the dialog's title view;
                // nothing is stored until mode 2.
                a.languageDialog = new AlertDialog.Builder(a)
                        .setItems(LANGUAGE_NAMES, (d, which) -> {
                            a.lastSelection = LANGUAGE_NAMES[which];
                            if (a.playerDialogTitle != null) a.playerDialogTitle.setText(a.lastSelection);
                        }).create();
                a.languageDialog.show();
                return;
            case 4:
                dismiss(a.playlistDialog);
                return;
            case 6:
                // Auto mode stores a zero shift, and manual stores the hours picked in mode 7,
                // which SettingsHelper.getTimeZone adds to the device offset.
                sh.edit().putString("epgTimezoneMode", a.defaultDecoder)
                        .putString("setTimeShiftEPG", "auto".equals(a.defaultDecoder) ? "+0" : a.pendingLanguage)
                        .apply();
                dismiss(a.formatDialog);
                return;
            case 7: {
                // Holds 26 entries: "Auto" at 0, then hours -12 to +12 at 1 to 25, since hour h
                // goes to h+13; for example h=-12 lands at 1 as "-12" and h=3 at 16 as "+3".
                final String[] shifts = new String[26];
                shifts[0] = "Auto";
                for (int h = -12; h <= 12; h++) shifts[h + 13] = (h >= 0 ? "+" : "") + h;
                a.epgDialog = new AlertDialog.Builder(a).setItems(shifts, (d, which) -> {
                    // Row 0 chooses auto mode with no shift; any other row keeps its label, such
                    // as "+3", as the pending shift for mode 6.
                    a.defaultDecoder = which == 0 ? "auto" : "manual";
                    a.pendingLanguage = which == 0 ? "" : shifts[which];
                    if (a.playerCurrentValue != null) a.playerCurrentValue.setText(shifts[which]);
                }).create();
                a.epgDialog.show();
                return;
            }
            case 8:
                dismiss(a.formatDialog);
                return;
            case 10:
                dismiss(a.multiDialog);
                return;
            case 11:
                dismiss(a.tmdbDialog);
                return;
            case 12: {
                // Both checkboxes are read from the open update dialog and stored as the strings
                // "true" or "false".
                boolean live = ((CheckBox) a.updateDialog.findViewById(R.id.cb_automation_live_vod)).isChecked();
                boolean epg = ((CheckBox) a.updateDialog.findViewById(R.id.cb_automation_epg)).isChecked();
                sh.edit().putString("automationLive", String.valueOf(live)).putString("automationEPG", String.valueOf(epg)).apply();
                dismiss(a.updateDialog);
                return;
            }
            case 13:
                dismiss(a.updateDialog);
                return;
            case 14: {
                Dialog d = a.generalDialog;
                EditText pinField = d.findViewById(R.id.et_parental_password);
                EditText newPinField = d.findViewById(R.id.et_new_parental_password);
                String typed = pinField.getText().toString().trim();
                // A wrong PIN leaves the dialog open with an error on the field, and nothing else
                // changes.
                if (!typed.equals(parentalPin(a))) {
                    pinField.setError(a.getString(R.string.parental_wrong_pin));
                    Toast.makeText(a, R.string.parental_wrong_pin, Toast.LENGTH_SHORT).show();
                    return;
                }
                // A missing or blank new-PIN field keeps the current PIN; only a non-empty value
                // is stored.
                String newPin = newPinField == null ? "" : newPinField.getText().toString().trim();
                if (!newPin.isEmpty()) {
                    setParentalPin(a, newPin);
                    Toast.makeText(a, R.string.parental_pin_changed, Toast.LENGTH_SHORT).show();
                }
                dismiss(d);
                // After a correct PIN the dialog closes and the parental control screen opens,
                // whether or not the PIN changed.
                a.startActivity(new Intent(a, ParentalControlActivity.class));
                return;
            }
            case 15: {
                SharedPreferences.Editor e = sh.edit();
                // Every player key is reset to the built-in player, then each row label is
                // refreshed. Each third argument matches the number modes 16-21 pass to
                // showPlayerDialog for that row.
                for (String key : PlayerSelectAdapter.KEYS) e.putString(key, PlayerSelectAdapter.BUILT_IN);
                e.apply();
                a.setPlayerText(a.liveValueView, "liveValue", 1);
                a.setPlayerText(a.movieValueView, "movieValue", 2);
                a.setPlayerText(a.seriesValueView, "seriesValue", 3);
                a.setPlayerText(a.recordingValueView, "recordingValue", 2);
                a.setPlayerText(a.epgValueView, "epgValue", 1);
                a.setPlayerText(a.playerDialogValue, "catchupValue", 4);
                return;
            }
            case 16: case 17: case 18: case 19: case 20: case 21: {
                // Modes 16-21 map to rows 0-5, and the table gives each row its number; for
                // example mode 19 is row 3 (recordings) with 2.
                int row = mode - 16;
                a.selectedPlayerType = row;
                SettingActivity.showPlayerDialog(a, new int[]{1, 2, 3, 2, 1, 4}[row]);
                return;
            }
            case 22:
                dismiss(a.parentalDialog);
                return;
            case 23:
                dismiss(a.generalDialog);
                return;
            case 24: {
                // The layout chosen by mode 25 lives in the thumbnail's tag; with no tag, the
                // stored layout is kept.
                Object chosen = a.themeThumbnail == null ? null : a.themeThumbnail.getTag();
                if (chosen != null) sh.edit().putString("screen", (String) chosen).apply();
                dismiss(a.vpnDialog);
                return;
            }
            case 25: {
                ImageView pic = a.themeThumbnail;
                Object tag = pic.getTag();
                // With no tag yet, cycling starts from the stored layout, which falls back to
                // "defalut"; a name not in SCREENS counts as index 0.
                String current = tag != null ? (String) tag : sh.getString("screen", "defalut");
                int index = 0;
                for (int i = 0; i < SCREENS.length; i++) if (SCREENS[i].equals(current)) index = i;
                // Moves one step with wrap-around: from "screen5" at index 5 the next is index 0,
                // "defalut".
                String next = SCREENS[(index + 1) % SCREENS.length];
                int[] images = {R.drawable.img_default_, R.drawable.img_screen1, R.drawable.img_screen2,
                        R.drawable.img_screen3, R.drawable.img_screen4, R.drawable.img_screen5};
                // The image and tag are set together, so the tag always names the picture shown,
                // which mode 24 then saves.
                pic.setImageResource(images[(index + 1) % SCREENS.length]);
                pic.setTag(next);
                return;
            }
            case 26:
                dismiss(a.vpnDialog);
                return;
            // Modes with no case, such as 5 and 9, do nothing.
            default:
                return;
        }
    }
}
