/*
 * Builds and shows the settings screen's dialogs, or starts its sub-activities, through one
 * Runnable whose integer type selects the action in run(). Most dialog branches follow one
 * pattern. Each creates a Dialog over the activity and sizes it to 99% of the display. It reads
 * the current values from preferences, fills the views, then attaches listener objects that carry
 * a numeric code plus the views or holder arrays they act on, and finally shows the dialog. Many
 * dialogs and views are stored in the activity's fields, so listeners and later tasks reach them
 * through the activity rather than through this object. Type 0 posts a second instance with type
 * 11 to move focus once its dialog is up, and type 17 builds a version-history dialog from a JSON
 * preference.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evlalin.player.Activities.AddedExternalPlayerActivity;
import com.evlalin.player.Activities.DownloadsActivity;
import com.evlalin.player.Activities.EpgSourcesActivity;
import com.evlalin.player.Activities.SettingActivity;
import com.evlalin.player.Activities.SpeetTestActivity;
import com.evlalin.player.GetterSetter.AppInfo;
import com.evlalin.player.R;
import com.evlalin.player.utility.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Being a Runnable lets the same object be run directly or posted to a view's message queue, as
 * type 0 does with type 11. Because run() creates dialogs and touches views, it has to run on the
 * main thread.
 */
public final class SettingDialogTask implements Runnable {
    /**
     * Picks the branch of run(). The values 0 to 17 each have their own case, and any other value,
     * negatives included, falls to the player-selection dialog in the default branch.
     */
    public final int dialogType;
    /**
     * Host activity. run() writes the dialogs and views it creates into this activity's fields and
     * calls its helpers, such as decoderLabel, setPlayerText, addVersionEntry and checkForUpdate.
     */
    public final SettingActivity activity;

    /**
     * Only stores its arguments; nothing is built until run() is called, so a task can be created
     * now and posted to a view for later.
     */
    public SettingDialogTask(SettingActivity settingActivity, int dialogType) {
        this.dialogType = dialogType;
        this.activity = settingActivity;
    }

    /**
     * One switch on dialogType. Each branch does its single action and returns, so a run never
     * falls through into a second dialog or launch.
     */
    @Override
    public final void run() {
        SettingActivity settingActivity = this.activity;
        switch (this.dialogType) {
            case 0: {
                // The dialog is kept in the activity's playlistDialog field rather than a local,
                // so it stays reachable from the listeners below, which are handed only the
                // activity and a code.
                settingActivity.playlistDialog = new Dialog(settingActivity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                settingActivity.playlistDialog.setContentView(R.layout.dialog_generalsettings);
                // Integer truncation of 99% of the display: on a 1920x1080 screen this gives 1900
                // by 1069 (1900.8 and 1069.2 cut down). The transparent window background lets the
                // layout's own shape show around that thin margin. Later branches repeat the same
                // sizing.
                int width = (int) (((double) settingActivity.getResources().getDisplayMetrics().widthPixels) * 0.99d);
                int height = (int) (((double) settingActivity.getResources().getDisplayMetrics().heightPixels) * 0.99d);
                settingActivity.playlistDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                settingActivity.playlistDialog.getWindow().setLayout(width, height);
                // Not cancelable, so back presses and touches outside do not dismiss it by
                // themselves; closing is left to the buttons and the key listener wired below.
                settingActivity.playlistDialog.setCancelable(false);
                EditText userAgentText = settingActivity.playlistDialog.findViewById(R.id.et_user_agent);
                // Kept on the activity because type 11 later requests focus on this view; it shows
                // the language name.
                settingActivity.playerDialogTitle = settingActivity.playlistDialog.findViewById(R.id.spinner1);
                TextView loadingStyleView = settingActivity.playlistDialog.findViewById(R.id.spinner_loading_style);
                TextView timeFormatView = settingActivity.playlistDialog.findViewById(R.id.spinner_time_format);
                // The user-agent value is read with an empty default, so a missing key gives "".
                String storedUserAgent = ((SharedPreferences) SettingsHelper.get(settingActivity).prefs).getString("userAgent", "");
                String userAgentBase;
                if (storedUserAgent != null) {
                    // Strip a trailing " - vX.Y" version suffix
                    userAgentBase = storedUserAgent.replaceAll("(?i) *- *v[0-9][0-9A-Za-z._-]* *$", "").trim();
                } else {
                    userAgentBase = "";
                }
                // The suffix-stripped base decides whether a user agent is really set. An empty
                // value, one that is only a version suffix, or the literal text "null" is replaced
                // by the app name joined with the fixed suffix through StringUtils2.appendSuffix.
                // For "Player - v2.0" the base is "Player", so the stored text is shown unchanged,
                // suffix included. For " - v1.0" the base is empty and the default text is shown.
                if (userAgentBase.isEmpty() || userAgentBase.equalsIgnoreCase("null")) {
                    storedUserAgent = StringUtils2.appendSuffix(settingActivity.getString(R.string.app_name), " - v1.6.5");
                }
                userAgentText.setText(storedUserAgent);
                // Together these calls make the field display-only. It can still take D-pad focus,
                // but with no key listener, no soft keyboard, no cursor and no long-press, nothing
                // can be typed into or selected in it.
                userAgentText.setFocusable(true);
                userAgentText.setFocusableInTouchMode(false);
                userAgentText.setCursorVisible(false);
                userAgentText.setKeyListener(null);
                userAgentText.setMovementMethod(null);
                userAgentText.setLongClickable(false);
                userAgentText.setShowSoftInputOnFocus(false);
                // The stored loading style is cached in lastEpg. Only "spinner" (case ignored)
                // shows the spinner label; any other value, including the "detailed" default,
                // shows the detailed label.
                settingActivity.lastEpg = ((SharedPreferences) SettingsHelper.get(settingActivity).prefs).getString("loadingStyle", "detailed");
                loadingStyleView.setText("spinner".equalsIgnoreCase(settingActivity.lastEpg) ? settingActivity.getString(R.string.loading_style_spinner) : settingActivity.getString(R.string.loading_style_detailed));
                // The clock format is cached in lastFormat. Only "12h" (case ignored) shows the
                // 12-hour label; every other value, the "24h" default included, shows the 24-hour
                // one.
                settingActivity.lastFormat = ((SharedPreferences) SettingsHelper.get(settingActivity).prefs).getString("clockFormat", "24h");
                timeFormatView.setText(settingActivity.getString("12h".equalsIgnoreCase(settingActivity.lastFormat) ? R.string.time_format_12h : R.string.time_format_24h));
                // One listener class serves every option row in this file. The trailing code (2
                // for time format, 3 for loading style, 4 for device type, and 0 and 1 for the
                // decoder rows in type 1) picks the setting, and the row's own view is passed in
                // with it.
                timeFormatView.setOnClickListener(new SettingOptionClickListener(settingActivity, timeFormatView, 2));
                loadingStyleView.setOnClickListener(new SettingOptionClickListener(settingActivity, loadingStyleView, 3));
                TextView deviceTypeView = settingActivity.playlistDialog.findViewById(R.id.spinner_device_type);
                // The device-type row is optional in the layout. When it is absent, catchupDecoder
                // is not refreshed from DisplayUtils and no listener is attached.
                if (deviceTypeView != null) {
                    settingActivity.catchupDecoder = DisplayUtils.getDeviceType(settingActivity);
                    deviceTypeView.setText(settingActivity.deviceTypeLabel(settingActivity.catchupDecoder));
                    deviceTypeView.setOnClickListener(new SettingOptionClickListener(settingActivity, deviceTypeView, 4));
                }
                // Two-letter codes map to English display names. A null language or any code not
                // listed keeps "English", and the chosen name is also cached in lastSelection.
                String language = BaseActivity.getLanguage(settingActivity);
                String languageName = "English";
                if (language != null) {
                    switch (language) {
                        case "ar":
                            languageName = "Arabic";
                            break;
                        case "de":
                            languageName = "German";
                            break;
                        case "es":
                            languageName = "Spanish";
                            break;
                        case "fr":
                            languageName = "French";
                            break;
                        case "hr":
                            languageName = "Croatian";
                            break;
                        case "hu":
                            languageName = "Hungary";
                            break;
                        case "it":
                            languageName = "Italian";
                            break;
                        case "pl":
                            languageName = "Polish";
                            break;
                        case "pt":
                            languageName = "Portuguese";
                            break;
                        case "ro":
                            languageName = "Romanian";
                            break;
                        case "sq":
                            languageName = "Albanian";
                            break;
                        case "tr":
                            languageName = "Turkish";
                            break;
                        default:
                            break;
                    }
                }
                settingActivity.lastSelection = languageName;
                settingActivity.playerDialogTitle.setText(languageName);
                settingActivity.playlistDialog.setOnKeyListener(new DialogKeyListener(settingActivity, 0));
                // The close-modal button is optional in the layout and is only wired when present;
                // the save, cancel and language views are assumed to exist.
                View closeModal = settingActivity.playlistDialog.findViewById(R.id.btn_close_modal);
                if (closeModal != null) {
                    closeModal.setOnClickListener(new SettingButtonListener(settingActivity, 3));
                }
                settingActivity.playlistDialog.findViewById(R.id.btnSave).setOnClickListener(new SettingsDialogClickListener(settingActivity, 2));
                settingActivity.playerDialogTitle.setOnClickListener(new SettingsDialogClickListener(settingActivity, 3));
                settingActivity.playlistDialog.findViewById(R.id.btnCancel).setOnClickListener(new SettingsDialogClickListener(settingActivity, 4));
                settingActivity.playlistDialog.show();
                TextView titleView = settingActivity.playerDialogTitle;
                if (titleView != null) {
                    // Focus is moved by posting type 11 to the language row instead of calling
                    // requestFocus here. That way it runs on a later pass of the main thread,
                    // after show() has returned and the dialog's views are attached.
                    titleView.post(new SettingDialogTask(settingActivity, 11));
                }
                return;
            }
            case 1: {
                // Unlike type 0, this dialog lives only in a local. The key, save and cancel
                // listeners receive it directly, since no activity field refers to it.
                Dialog dialog = new Dialog(settingActivity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                dialog.setContentView(R.layout.dialog_playersettings);
                int width = (int) (((double) settingActivity.getResources().getDisplayMetrics().widthPixels) * 0.99d);
                int height = (int) (((double) settingActivity.getResources().getDisplayMetrics().heightPixels) * 0.99d);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setLayout(width, height);
                dialog.setCancelable(false);
                TextView decoderView = dialog.findViewById(R.id.spinner_decoder);
                // Each decoder row shows the text decoderLabel gives for the stored value, and the
                // raw value is cached on the activity.
                settingActivity.vodDecoder = SettingsHelper.get(settingActivity).getVodDecoder();
                decoderView.setText(settingActivity.decoderLabel(settingActivity.vodDecoder));
                decoderView.setOnClickListener(new SettingOptionClickListener(settingActivity, decoderView, 0));
                TextView vodDecoderView = dialog.findViewById(R.id.spinner_decoder_vod);
                settingActivity.liveDecoder = SettingsHelper.get(settingActivity).getLiveDecoder();
                vodDecoderView.setText(settingActivity.decoderLabel(settingActivity.liveDecoder));
                vodDecoderView.setOnClickListener(new SettingOptionClickListener(settingActivity, vodDecoderView, 1));
                CompoundButton debugOverlayBox = dialog.findViewById(R.id.cb_debug_overlay);
                // The debug-overlay state is cached in restartNeeded. Its check listener is
                // attached only after setChecked, so loading the stored state does not fire it.
                settingActivity.restartNeeded = SettingsHelper.get(settingActivity).isDebugOverlayEnabled();
                debugOverlayBox.setChecked(settingActivity.restartNeeded);
                debugOverlayBox.setOnCheckedChangeListener(new SettingCheckListener(settingActivity, 1));
                CompoundButton liveSubtitleBox = dialog.findViewById(R.id.cb_live_subtitle);
                SharedPreferences livePrefs = (SharedPreferences) SettingsHelper.get(settingActivity).prefs;
                boolean liveSubtitle;
                // A locally saved choice wins over a remote_ one, which wins over the default of
                // false. For example, with only remote_liveSubtitleDefault=true stored, the box
                // starts checked.
                if (livePrefs.contains("liveSubtitleDefault")) {
                    liveSubtitle = livePrefs.getBoolean("liveSubtitleDefault", false);
                } else if (livePrefs.contains("remote_liveSubtitleDefault")) {
                    liveSubtitle = livePrefs.getBoolean("remote_liveSubtitleDefault", false);
                } else {
                    liveSubtitle = false;
                }
                liveSubtitleBox.setChecked(liveSubtitle);
                CompoundButton vodSubtitleBox = dialog.findViewById(R.id.cb_vod_subtitle);
                SharedPreferences vodPrefs = (SharedPreferences) SettingsHelper.get(settingActivity).prefs;
                boolean vodSubtitle;
                // The VOD lookup uses the same order, but the fallback at every level is true, so
                // with neither key stored the box starts checked.
                if (vodPrefs.contains("vodSubtitleDefault")) {
                    vodSubtitle = vodPrefs.getBoolean("vodSubtitleDefault", true);
                } else if (vodPrefs.contains("remote_vodSubtitleDefault")) {
                    vodSubtitle = vodPrefs.getBoolean("remote_vodSubtitleDefault", true);
                } else {
                    vodSubtitle = true;
                }
                vodSubtitleBox.setChecked(vodSubtitle);
                // Neither subtitle box has a change listener of its own. Both boxes are handed to
                // the save listener together with the dialog.
                dialog.setOnKeyListener(new DialogKeyListener(11, dialog));
                dialog.findViewById(R.id.btnSavePlayer).setOnClickListener(new ActionClickListener(settingActivity, liveSubtitleBox, vodSubtitleBox, dialog, 4));
                dialog.findViewById(R.id.btnCancelPlayer).setOnClickListener(new DialogActionListener(dialog, 16));
                dialog.show();
                return;
            }
            case 2: {
                // Types 2, 6, 12 and 16 only start another activity with a plain Intent; no dialog
                // is built and the activity's fields are left untouched.
                settingActivity.startActivity(new Intent(settingActivity, AddedExternalPlayerActivity.class));
                return;
            }
            case 3: {
                settingActivity.multiDialog = new Dialog(settingActivity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                settingActivity.multiDialog.setContentView(R.layout.dialog_streamformat);
                int width = (int) (((double) settingActivity.getResources().getDisplayMetrics().widthPixels) * 0.99d);
                int height = (int) (((double) settingActivity.getResources().getDisplayMetrics().heightPixels) * 0.99d);
                settingActivity.multiDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                settingActivity.multiDialog.getWindow().setLayout(width, height);
                settingActivity.multiDialog.setCancelable(false);
                // The preference sits in a one-element array. The three radio listeners and the
                // save listener are all constructed with that same array, so they share one
                // mutable slot that any of them can overwrite. A value other than the three known
                // ones, including the "" default, leaves every radio unchecked.
                String[] format = {((SharedPreferences) SettingsHelper.get(settingActivity).prefs).getString("StreamFormat", "")};
                if (format[0].equals("native")) {
                    ((RadioButton) settingActivity.multiDialog.findViewById(R.id.rdbDefault)).setChecked(true);
                } else if (format[0].equals(".ts")) {
                    ((RadioButton) settingActivity.multiDialog.findViewById(R.id.rdbts)).setChecked(true);
                } else if (format[0].equals(".m3u8")) {
                    ((RadioButton) settingActivity.multiDialog.findViewById(R.id.rdbm3u8)).setChecked(true);
                }
                // The check listeners are attached only after the initial setChecked above, so
                // restoring the stored choice does not pass through them.
                settingActivity.multiDialog.setOnKeyListener(new DialogKeyListener(settingActivity, 5));
                ((RadioButton) settingActivity.multiDialog.findViewById(R.id.rdbDefault)).setOnCheckedChangeListener(new RadioCheckListener(format, 0));
                ((RadioButton) settingActivity.multiDialog.findViewById(R.id.rdbts)).setOnCheckedChangeListener(new RadioCheckListener(format, 1));
                ((RadioButton) settingActivity.multiDialog.findViewById(R.id.rdbm3u8)).setOnCheckedChangeListener(new RadioCheckListener(format, 2));
                settingActivity.multiDialog.findViewById(R.id.btnSave).setOnClickListener(new FormatSaveListener(settingActivity, format, 0));
                settingActivity.multiDialog.findViewById(R.id.btnCancel).setOnClickListener(new SettingsDialogClickListener(settingActivity, 10));
                settingActivity.multiDialog.show();
                return;
            }
            case 4: {
                settingActivity.externalDialog = new Dialog(settingActivity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                // Reuses the stream-format layout, retitles its header view and hides the first
                // radio. Each of these views is null-checked, so the branch still works if the
                // layout lacks one.
                settingActivity.externalDialog.setContentView(R.layout.dialog_streamformat);
                int width = (int) (((double) settingActivity.getResources().getDisplayMetrics().widthPixels) * 0.99d);
                int height = (int) (((double) settingActivity.getResources().getDisplayMetrics().heightPixels) * 0.99d);
                settingActivity.externalDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                settingActivity.externalDialog.getWindow().setLayout(width, height);
                settingActivity.externalDialog.setCancelable(false);
                TextView formatTitle = settingActivity.externalDialog.findViewById(R.id.tv_parental_password);
                if (formatTitle != null) {
                    formatTitle.setText(settingActivity.getString(R.string.catchup_stream_format_title));
                }
                RadioButton defaultButton = settingActivity.externalDialog.findViewById(R.id.rdbDefault);
                RadioButton tsButton = settingActivity.externalDialog.findViewById(R.id.rdbts);
                RadioButton m3u8Button = settingActivity.externalDialog.findViewById(R.id.rdbm3u8);
                if (defaultButton != null) {
                    // Catch-up offers only .ts and .m3u8.
                    defaultButton.setVisibility(View.GONE);
                }
                // The catch-up format defaults to ".ts". Any value other than ".m3u8", unknown
                // ones included, checks the .ts button, so one of the two is selected whenever
                // both buttons exist.
                String[] format = {((SharedPreferences) SettingsHelper.get(settingActivity).prefs).getString("CatchupFormat", ".ts")};
                if (".m3u8".equals(format[0])) {
                    if (m3u8Button != null) {
                        m3u8Button.setChecked(true);
                    }
                } else if (tsButton != null) {
                    tsButton.setChecked(true);
                }
                if (tsButton != null) {
                    // On TV devices the .ts button is made focusable in touch mode before
                    // requestFocus, so D-pad navigation starts on it. Elsewhere the request
                    // follows the normal touch-mode focus rules.
                    tsButton.setFocusableInTouchMode(AppState.isTv);
                    tsButton.requestFocus();
                }
                settingActivity.externalDialog.setOnKeyListener(new DialogKeyListener(settingActivity, 4));
                if (tsButton != null) {
                    // CatchupRadioListener with codes 0 and 1 follows the same holder-array
                    // pattern as type 3. The save listener receives the same array along with the
                    // activity.
                    tsButton.setOnCheckedChangeListener(new CatchupRadioListener(format, 0));
                }
                if (m3u8Button != null) {
                    m3u8Button.setOnCheckedChangeListener(new CatchupRadioListener(format, 1));
                }
                settingActivity.externalDialog.findViewById(R.id.btnSave).setOnClickListener(new SettingActionListener(15, settingActivity, format));
                settingActivity.externalDialog.findViewById(R.id.btnCancel).setOnClickListener(new SettingButtonListener(settingActivity, 2));
                settingActivity.externalDialog.show();
                return;
            }
            case 5: {
                // The dialog_multisetting layout is held in the activity's vpnDialog field, and
                // its screen_pic image view is cached in themeThumbnail.
                settingActivity.vpnDialog = new Dialog(settingActivity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                settingActivity.vpnDialog.setContentView(R.layout.dialog_multisetting);
                int width = (int) (((double) settingActivity.getResources().getDisplayMetrics().widthPixels) * 0.99d);
                int height = (int) (((double) settingActivity.getResources().getDisplayMetrics().heightPixels) * 0.99d);
                settingActivity.vpnDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                settingActivity.vpnDialog.getWindow().setLayout(width, height);
                settingActivity.vpnDialog.setCancelable(false);
                settingActivity.themeThumbnail = settingActivity.vpnDialog.findViewById(R.id.screen_pic);
                // The "screen" value picks the preview image. "screen1" to "screen5" each map to
                // their own drawable, while null, empty, "defalut" and any other value all show
                // img_default_.
                String screen = ((SharedPreferences) SettingsHelper.get(settingActivity).prefs).getString("screen", "");
                if (screen != null) {
                    if (screen.equals("screen1")) {
                        settingActivity.themeThumbnail.setImageDrawable(settingActivity.getResources().getDrawable(R.drawable.img_screen1));
                    } else if (screen.equals("screen2")) {
                        settingActivity.themeThumbnail.setImageDrawable(settingActivity.getResources().getDrawable(R.drawable.img_screen2));
                    } else if (screen.equals("screen3")) {
                        settingActivity.themeThumbnail.setImageDrawable(settingActivity.getResources().getDrawable(R.drawable.img_screen3));
                    } else if (screen.equals("screen4")) {
                        settingActivity.themeThumbnail.setImageDrawable(settingActivity.getResources().getDrawable(R.drawable.img_screen4));
                    } else if (screen.equals("screen5")) {
                        settingActivity.themeThumbnail.setImageDrawable(settingActivity.getResources().getDrawable(R.drawable.img_screen5));
                    } else if (screen.equals("defalut") || screen.isEmpty()) {
                        settingActivity.themeThumbnail.setImageDrawable(settingActivity.getResources().getDrawable(R.drawable.img_default_));
                    } else {
                        settingActivity.themeThumbnail.setImageDrawable(settingActivity.getResources().getDrawable(R.drawable.img_default_));
                    }
                } else {
                    settingActivity.themeThumbnail.setImageDrawable(settingActivity.getResources().getDrawable(R.drawable.img_default_));
                }
                settingActivity.vpnDialog.setOnKeyListener(new DialogKeyListener(settingActivity, 11));
                settingActivity.vpnDialog.findViewById(R.id.btnSave).setOnClickListener(new SettingsDialogClickListener(settingActivity, 24));
                settingActivity.vpnDialog.findViewById(R.id.btn_multi).setOnClickListener(new SettingsDialogClickListener(settingActivity, 25));
                settingActivity.vpnDialog.findViewById(R.id.btnCancel).setOnClickListener(new SettingsDialogClickListener(settingActivity, 26));
                settingActivity.vpnDialog.show();
                return;
            }
            case 6: {
                settingActivity.startActivity(new Intent(settingActivity, EpgSourcesActivity.class));
                return;
            }
            case 7: {
                settingActivity.formatDialog = new Dialog(settingActivity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                settingActivity.formatDialog.setContentView(R.layout.dialog_epgtimeshift);
                int width = (int) (((double) settingActivity.getResources().getDisplayMetrics().widthPixels) * 0.99d);
                int height = (int) (((double) settingActivity.getResources().getDisplayMetrics().heightPixels) * 0.99d);
                settingActivity.formatDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                settingActivity.formatDialog.getWindow().setLayout(width, height);
                settingActivity.formatDialog.setCancelable(false);
                // Two preferences drive the row: epgTimezoneMode (default "auto") and
                // setTimeShiftEPG (default ""). They are cached on the activity in defaultDecoder
                // and pendingLanguage.
                settingActivity.defaultDecoder = ((SharedPreferences) SettingsHelper.get(settingActivity).prefs).getString("epgTimezoneMode", "auto");
                settingActivity.pendingLanguage = ((SharedPreferences) SettingsHelper.get(settingActivity).prefs).getString("setTimeShiftEPG", "");
                settingActivity.playerCurrentValue = settingActivity.formatDialog.findViewById(R.id.spinner1);
                TextView timezoneInfo = settingActivity.formatDialog.findViewById(R.id.tvTimezoneInfo);
                // In auto mode the row reads "Auto". Otherwise it shows the stored shift text,
                // which is blank if setTimeShiftEPG was never saved.
                if ("auto".equals(settingActivity.defaultDecoder)) {
                    settingActivity.playerCurrentValue.setText("Auto");
                } else {
                    settingActivity.playerCurrentValue.setText(settingActivity.pendingLanguage);
                }
                // The info line combines the "timezone" value from PreferenceHelper (default
                // "UTC") with the device's current zone ID. Any exception while building or
                // setting the text hides the line instead of aborting the dialog.
                try {
                    timezoneInfo.setText(settingActivity.getString(R.string.settings_epg_timezone_info,
                            PreferenceHelper.get(settingActivity).prefs.getString("timezone", "UTC"), TimeZone.getDefault().getID()));
                    timezoneInfo.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    timezoneInfo.setVisibility(View.GONE);
                }
                settingActivity.formatDialog.setOnKeyListener(new DialogKeyListener(settingActivity, 2));
                settingActivity.formatDialog.findViewById(R.id.btnSave).setOnClickListener(new SettingsDialogClickListener(settingActivity, 6));
                settingActivity.playerCurrentValue.setOnClickListener(new SettingsDialogClickListener(settingActivity, 7));
                settingActivity.formatDialog.findViewById(R.id.btnCancel).setOnClickListener(new SettingsDialogClickListener(settingActivity, 8));
                settingActivity.formatDialog.show();
                return;
            }
            case 8: {
                settingActivity.tmdbDialog = new Dialog(settingActivity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                settingActivity.tmdbDialog.setContentView(R.layout.dialog_epgtimeline);
                int width = (int) (((double) settingActivity.getResources().getDisplayMetrics().widthPixels) * 0.99d);
                int height = (int) (((double) settingActivity.getResources().getDisplayMetrics().heightPixels) * 0.99d);
                settingActivity.tmdbDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                settingActivity.tmdbDialog.getWindow().setLayout(width, height);
                settingActivity.tmdbDialog.setCancelable(false);
                // The timeline choice uses the same one-element holder as type 3, shared by radio
                // codes 3 and 4 and save code 1. Values other than "AllChannels" and "WithEPG",
                // including the empty default, leave both radios unchecked.
                String[] timeline = {((SharedPreferences) SettingsHelper.get(settingActivity).prefs).getString("timeLineEPG", "")};
                if (timeline[0].equals("AllChannels")) {
                    ((RadioButton) settingActivity.tmdbDialog.findViewById(R.id.rdballchannels)).setChecked(true);
                } else if (timeline[0].equals("WithEPG")) {
                    ((RadioButton) settingActivity.tmdbDialog.findViewById(R.id.rdbwithepg)).setChecked(true);
                }
                settingActivity.tmdbDialog.setOnKeyListener(new DialogKeyListener(settingActivity, 7));
                ((RadioButton) settingActivity.tmdbDialog.findViewById(R.id.rdbwithepg)).setOnCheckedChangeListener(new RadioCheckListener(timeline, 3));
                ((RadioButton) settingActivity.tmdbDialog.findViewById(R.id.rdballchannels)).setOnCheckedChangeListener(new RadioCheckListener(timeline, 4));
                settingActivity.tmdbDialog.findViewById(R.id.btnSave).setOnClickListener(new FormatSaveListener(settingActivity, timeline, 1));
                settingActivity.tmdbDialog.findViewById(R.id.btnCancel).setOnClickListener(new SettingsDialogClickListener(settingActivity, 11));
                settingActivity.tmdbDialog.show();
                return;
            }
            case 9: {
                // Built without the full-screen theme and without setLayout, so the window takes
                // the size the dialog and layout give it. Being cancelable, it closes on back or
                // an outside touch.
                Dialog dialog = new Dialog(settingActivity);
                // Android only accepts window features before content is set, so this must stay
                // ahead of setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_tmdb_settings);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                CheckBox enableBox = dialog.findViewById(R.id.cb_tmdb_enable);
                EditText apiKeyText = dialog.findViewById(R.id.et_tmdb_api_key);
                TextView cacheInfoView = dialog.findViewById(R.id.tv_tmdb_cache_info);
                Button saveButton = dialog.findViewById(R.id.btnSave);
                Button clearCacheButton = dialog.findViewById(R.id.btnClearCache);
                Button cancelButton = dialog.findViewById(R.id.btnCancel);
                // This dialog reads AppConfig bound to the application context rather than
                // SettingsHelper. isTmdbEnabled sets the checkbox, and tmdb_user_key fills the key
                // field, with null turned into "".
                AppConfig appConfig = AppConfig.instance.forContext(settingActivity.getApplicationContext());
                enableBox.setChecked(appConfig.isTmdbEnabled());
                String userKey = ((SharedPreferences) appConfig.prefs).getString("tmdb_user_key", "");
                if (userKey == null) {
                    userKey = "";
                }
                apiKeyText.setText(userKey);
                // Shows the size of TmdbCastFetcher's in-memory cache, counting 0 when the map is
                // null. The clear-cache listener receives the info view along with the activity.
                HashMap cache = TmdbCastFetcher.getInstance().cache;
                cacheInfoView.setText(settingActivity.getString(R.string.settings_tmdb_cache_info,
                        Integer.valueOf(cache != null ? cache.size() : 0)));
                saveButton.setOnClickListener(new TmdbSaveListener(settingActivity, apiKeyText, enableBox, appConfig, dialog));
                clearCacheButton.setOnClickListener(new SettingActionListener(16, settingActivity, cacheInfoView));
                cancelButton.setOnClickListener(new DialogButtonListener(dialog, 9));
                dialog.show();
                // Focus is requested only after show() and only on TV. D-pad users start on the
                // enable box, while touch devices get no preselected field.
                if (AppState.isTv) {
                    enableBox.requestFocus();
                }
                return;
            }
            case 10: {
                Dialog dialog = new Dialog(settingActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_opensubtitles_settings);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                CheckBox enableBox = dialog.findViewById(R.id.cb_os_enable);
                EditText usernameText = dialog.findViewById(R.id.et_os_username);
                EditText passwordText = dialog.findViewById(R.id.et_os_password);
                Spinner languageSpinner = dialog.findViewById(R.id.sp_os_language);
                EditText apiKeyText = dialog.findViewById(R.id.et_os_api_key);
                Button saveButton = dialog.findViewById(R.id.btnSave);
                Button cancelButton = dialog.findViewById(R.id.btnCancel);
                AppConfig appConfig = AppConfig.instance.forContext(settingActivity.getApplicationContext());
                // Every stored string below is read with an empty default and turned into "" if
                // null, so setText always receives a non-null value.
                SharedPreferences prefs = (SharedPreferences) appConfig.prefs;
                enableBox.setChecked(prefs.getBoolean("os_enabled", false));
                String username = prefs.getString("os_username", "");
                if (username == null) {
                    username = "";
                }
                usernameText.setText(username);
                String password = prefs.getString("os_password", "");
                if (password == null) {
                    password = "";
                }
                passwordText.setText(password);
                String userKey = prefs.getString("os_user_key", "");
                if (userKey == null) {
                    userKey = "";
                }
                apiKeyText.setText(userKey);
                // The spinner index comes from a case-insensitive match against os_language_codes,
                // and a null or unmatched language leaves it at 0. With codes {"en","de"} and a
                // stored "DE", the loop stops at index 1. The index is applied to the spinner
                // unchanged, so the spinner's entries must be in the same order as that array.
                String[] languageCodes = settingActivity.getResources().getStringArray(R.array.os_language_codes);
                String currentLanguage = appConfig.getOsLanguage();
                int selection = 0;
                for (int index = 0; index < languageCodes.length; index++) {
                    if (languageCodes[index].equalsIgnoreCase(currentLanguage)) {
                        selection = index;
                        break;
                    }
                }
                languageSpinner.setSelection(selection);
                // The save listener gets every input view, the code array, the config, the dialog
                // and the save button itself, so all of its work is driven from these references.
                saveButton.setOnClickListener(new OpenSubtitlesSaveListener(settingActivity, usernameText, passwordText, apiKeyText,
                        enableBox, languageSpinner, languageCodes, appConfig, dialog, saveButton));
                cancelButton.setOnClickListener(new DialogButtonListener(dialog, 8));
                dialog.show();
                if (AppState.isTv) {
                    enableBox.requestFocus();
                }
                return;
            }
            case 11:
                // Relies on playerDialogTitle already holding a view. Type 0 sets it before
                // posting this task; run on its own, an unset field would make this call fail.
                settingActivity.playerDialogTitle.requestFocus();
                return;
            case 12: {
                settingActivity.startActivity(new Intent(settingActivity, DownloadsActivity.class));
                return;
            }
            case 13: {
                settingActivity.generalDialog = new Dialog(settingActivity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                // A password-verification layout with only the save and close buttons wired; no
                // fields are prefilled here.
                settingActivity.generalDialog.setContentView(R.layout.view_password_verification);
                int width = (int) (((double) settingActivity.getResources().getDisplayMetrics().widthPixels) * 0.99d);
                int height = (int) (((double) settingActivity.getResources().getDisplayMetrics().heightPixels) * 0.99d);
                settingActivity.generalDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                settingActivity.generalDialog.getWindow().setLayout(width, height);
                settingActivity.generalDialog.setCancelable(false);
                settingActivity.generalDialog.setOnKeyListener(new DialogKeyListener(settingActivity, 6));
                settingActivity.generalDialog.findViewById(R.id.bt_save_password).setOnClickListener(new SettingsDialogClickListener(settingActivity, 14));
                settingActivity.generalDialog.findViewById(R.id.bt_close).setOnClickListener(new SettingsDialogClickListener(settingActivity, 23));
                settingActivity.generalDialog.show();
                return;
            }
            case 14: {
                TunnelManager.get(settingActivity);
                ActivityLauncher.launch(settingActivity, 1);
                return;
            }
            case 15: {
                settingActivity.updateDialog = new Dialog(settingActivity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                settingActivity.updateDialog.setContentView(R.layout.dialog_automation);
                int width = (int) (((double) settingActivity.getResources().getDisplayMetrics().widthPixels) * 0.99d);
                int height = (int) (((double) settingActivity.getResources().getDisplayMetrics().heightPixels) * 0.99d);
                settingActivity.updateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                settingActivity.updateDialog.getWindow().setLayout(width, height);
                settingActivity.updateDialog.setCancelable(false);
                // The automation flags are stored as strings. Only the exact text "true" checks a
                // box, so "True", "" or a missing key leaves it unchecked.
                String automationLive = ((SharedPreferences) SettingsHelper.get(settingActivity).prefs).getString("automationLive", "");
                String automationEpg = ((SharedPreferences) SettingsHelper.get(settingActivity).prefs).getString("automationEPG", "");
                if (automationLive.equals("true")) {
                    ((CheckBox) settingActivity.updateDialog.findViewById(R.id.cb_automation_live_vod)).setChecked(true);
                } else {
                    ((CheckBox) settingActivity.updateDialog.findViewById(R.id.cb_automation_live_vod)).setChecked(false);
                }
                if (automationEpg.equals("true")) {
                    ((CheckBox) settingActivity.updateDialog.findViewById(R.id.cb_automation_epg)).setChecked(true);
                } else {
                    ((CheckBox) settingActivity.updateDialog.findViewById(R.id.cb_automation_epg)).setChecked(false);
                }
                settingActivity.updateDialog.setOnKeyListener(new DialogKeyListener(settingActivity, 8));
                settingActivity.updateDialog.findViewById(R.id.btnSave).setOnClickListener(new SettingsDialogClickListener(settingActivity, 12));
                settingActivity.updateDialog.findViewById(R.id.btnCancel).setOnClickListener(new SettingsDialogClickListener(settingActivity, 13));
                settingActivity.updateDialog.show();
                return;
            }
            case 16: {
                settingActivity.startActivity(new Intent(settingActivity, SpeetTestActivity.class));
                return;
            }
            case 17:
                // Delegates to showVersionHistoryDialog, which works from this.activity directly.
                showVersionHistoryDialog();
                return;
            default: {
                settingActivity.parentalDialog = new Dialog(settingActivity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                settingActivity.parentalDialog.setContentView(R.layout.dialog_playerselection);
                int width = (int) (((double) settingActivity.getResources().getDisplayMetrics().widthPixels) * 0.99d);
                int height = (int) (((double) settingActivity.getResources().getDisplayMetrics().heightPixels) * 0.99d);
                settingActivity.parentalDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                settingActivity.parentalDialog.getWindow().setLayout(width, height);
                settingActivity.parentalDialog.setCancelable(false);
                // selectedPlayerType is reset to -1 each time the dialog opens, so an earlier
                // selection does not carry over.
                settingActivity.selectedPlayerType = -1;
                // The player list is rebuilt on every open. Index 0 holds the built-in player
                // label and the external apps from the database follow in their returned order, so
                // external player i sits at list index i + 1. With two external apps the list has
                // three entries.
                settingActivity.items = new LiveTvDatabaseHelper(settingActivity).getExternalPlayers();
                settingActivity.playerList = new ArrayList<>();
                settingActivity.playerList.add(settingActivity.getString(R.string.player_exo_builtin));
                for (int index = 0; index < settingActivity.items.size(); index++) {
                    settingActivity.playerList.add(((AppInfo) settingActivity.items.get(index)).getAppName());
                }
                // The six rows are cached on the activity. setPlayerText fills each from its
                // preference key with a per-row number: recordings share 2 with movies, and EPG
                // shares 1 with live.
                settingActivity.liveValueView = settingActivity.parentalDialog.findViewById(R.id.sp_live);
                settingActivity.recordingValueView = settingActivity.parentalDialog.findViewById(R.id.sp_recordings);
                settingActivity.movieValueView = settingActivity.parentalDialog.findViewById(R.id.sp_vod);
                settingActivity.seriesValueView = settingActivity.parentalDialog.findViewById(R.id.sp_series);
                settingActivity.epgValueView = settingActivity.parentalDialog.findViewById(R.id.sp_epg);
                settingActivity.playerDialogValue = settingActivity.parentalDialog.findViewById(R.id.sp_catchup);
                settingActivity.setPlayerText(settingActivity.liveValueView, "liveValue", 1);
                settingActivity.setPlayerText(settingActivity.movieValueView, "movieValue", 2);
                settingActivity.setPlayerText(settingActivity.seriesValueView, "seriesValue", 3);
                settingActivity.setPlayerText(settingActivity.recordingValueView, "recordingValue", 2);
                settingActivity.setPlayerText(settingActivity.epgValueView, "epgValue", 1);
                settingActivity.setPlayerText(settingActivity.playerDialogValue, "catchupValue", 4);
                settingActivity.parentalDialog.setOnKeyListener(new DialogKeyListener(settingActivity, 9));
                // The reset and cancel buttons and each of the six rows get their own code on the
                // same listener class, from 15 to 22.
                settingActivity.parentalDialog.findViewById(R.id.btnReset).setOnClickListener(new SettingsDialogClickListener(settingActivity, 15));
                settingActivity.liveValueView.setOnClickListener(new SettingsDialogClickListener(settingActivity, 16));
                settingActivity.movieValueView.setOnClickListener(new SettingsDialogClickListener(settingActivity, 17));
                settingActivity.seriesValueView.setOnClickListener(new SettingsDialogClickListener(settingActivity, 18));
                settingActivity.recordingValueView.setOnClickListener(new SettingsDialogClickListener(settingActivity, 19));
                settingActivity.epgValueView.setOnClickListener(new SettingsDialogClickListener(settingActivity, 20));
                settingActivity.playerDialogValue.setOnClickListener(new SettingsDialogClickListener(settingActivity, 21));
                settingActivity.parentalDialog.findViewById(R.id.btnCancel).setOnClickListener(new SettingsDialogClickListener(settingActivity, 22));
                settingActivity.parentalDialog.show();
                return;
            }
        }
    }

    /**
     * Reads the installed version from the package manager and the stored release list from the
     * version_history preference. Shows a status line comparing the two and one row per android
     * entry. Finally it asks the activity whether an update exists, and that answer decides where
     * focus lands.
     */
    private void showVersionHistoryDialog() {
        final Dialog dlg = new Dialog(this.activity);
        // As in type 9, the window feature has to be requested before setContentView.
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setCancelable(true);
        dlg.setContentView(R.layout.dialog_version_history);
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView statusText = dlg.findViewById(R.id.tv_version_status);
        LinearLayout entries = dlg.findViewById(R.id.ll_version_entries);
        Button closeBtn = dlg.findViewById(R.id.btnClose);
        ScrollView scrollView = dlg.findViewById(R.id.sv_version_entries);

        // 400 dp converted to pixels: at density 2.0 this is 800 px. The value is handed, with
        // code 10, to a task posted on the scroll view, so it runs once that view is attached.
        int maxHeight = (int) (activity.getResources().getDisplayMetrics().density * 400.0f);
        scrollView.post(new ViewSizeTask(maxHeight, 10, scrollView));

        // Get current version
        String currentVersion = "unknown";
        // If the package lookup throws, currentVersion stays "unknown", which differs from any
        // real version string in the comparisons below.
        try {
            currentVersion = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // Get version history
        String jsonData = ((SharedPreferences) AppConfig.instance.forContext(activity.getApplicationContext()).prefs)
                .getString("version_history", "");
        if (jsonData == null) jsonData = "";

        // A missing key, a stored null or an empty string all reach this branch. The status shows
        // the no-history message in the body colour and the entries layout stays empty.
        if (jsonData.isEmpty()) {
            // No data available
            statusText.setText(activity.getString(R.string.settings_no_version_history));
            statusText.setTextColor(ColorResolver.resolve(activity, R.color.dialog_body_text));
            closeBtn.setOnClickListener(new DialogButtonListener(dlg, 10));

            View closeModal = dlg.findViewById(R.id.btn_close_modal);
            if (closeModal != null) {
                closeModal.setOnClickListener(new DialogButtonListener(dlg, 11));
            }

            // Check for update even when history is empty
            boolean isUpdateAvailable = activity.checkForUpdate(dlg, currentVersion);
            dlg.show();
            // When checkForUpdate reports an update, focus goes to btnUpdateNow; otherwise it goes
            // to the close button. The focus task is posted after show() so it runs once the
            // dialog's window exists, and the null check covers a layout without btnUpdateNow.
            View updateBtn = isUpdateAvailable ? dlg.findViewById(R.id.btnUpdateNow) : closeBtn;
            if (updateBtn != null) {
                updateBtn.setFocusableInTouchMode(true);
                updateBtn.post(new ViewPostTask(updateBtn, 2));
            }
            return;
        }

        try {
            // A string that is not a JSON array throws JSONException here, which skips straight to
            // the catch below.
            JSONArray historyArray = new JSONArray(jsonData);
            String latestVersion = "";

            // Find latest version (first entry for android)
            for (int i = 0; i < historyArray.length(); i++) {
                JSONObject entry = historyArray.getJSONObject(i);
                // An entry without "platform" counts as android. For
                // [{"platform":"ios","version":"2.0"},{"version":"1.9"}] the latest version is
                // "1.9". If no entry is android, latestVersion stays "".
                if (entry.optString("platform", "android").equalsIgnoreCase("android")) {
                    latestVersion = entry.optString("version", "");
                    break;
                }
            }

            // Display latest version and status
            float density = activity.getResources().getDisplayMetrics().density;
            // At density 2.0 this gives 32 px of padding left and right, 20 px top and bottom, and
            // a corner radius of 16 px.
            int horizontalPadding = (int) (16.0f * density);
            int verticalPadding = (int) (density * 10.0f);
            statusText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            GradientDrawable boxBg = new GradientDrawable();
            boxBg.setCornerRadius(density * 8.0f);
            // The update text is shown when a latest version exists and is not the exact same
            // string as the installed one. An empty latest version, from no android entries or no
            // version field, always shows the up-to-date text. An empty array "[]" therefore shows
            // the up-to-date text with no rows.
            boolean isUpdate = !latestVersion.isEmpty() && !latestVersion.equals(currentVersion);
            if (isUpdate) {
                statusText.setText(activity.getString(R.string.settings_update_available, latestVersion, currentVersion));
                statusText.setTextColor(Color.parseColor("#D32F2F"));
                boxBg.setColor(Color.parseColor("#1AF44336"));
                statusText.setBackground(boxBg);
            } else {
                statusText.setText(activity.getString(R.string.settings_up_to_date, currentVersion));
                statusText.setTextColor(Color.parseColor("#2E7D32"));
                boxBg.setColor(Color.parseColor("#1A4CAF50"));
                statusText.setBackground(boxBg);
            }

            // Show all android version entries
            for (int i = 0; i < historyArray.length(); i++) {
                JSONObject entry = historyArray.getJSONObject(i);
                String plat = entry.optString("platform", "android");
                // Uses the same platform rule as the first loop, so rows match the entries
                // considered when picking the latest version.
                if (!plat.equalsIgnoreCase("android")) continue;

                String version = entry.optString("version", "");
                String date = entry.optString("date", "");
                String whatsNew = entry.optString("whats_new", "");
                // An entry is marked installed when its version equals currentVersion and latest
                // when it equals latestVersion; it is highlighted if either holds. Matching is by
                // string, so several entries carrying the same version are all marked.
                boolean isInstalled = version.equals(currentVersion);
                boolean isLatest = version.equals(latestVersion);
                boolean isHighlighted = isInstalled || isLatest;

                activity.addVersionEntry(entries, version, date, whatsNew, isInstalled, isLatest, isHighlighted);
            }

        } catch (JSONException e) {
            // Any JSON error, such as an element that is not an object, replaces the status with
            // the no-history message in the body colour. Rows already passed to addVersionEntry
            // before the error are not removed, and any padding and background already set remain.
            statusText.setText(activity.getString(R.string.settings_no_version_history));
            statusText.setTextColor(ColorResolver.resolve(activity, R.color.dialog_body_text));
        }

        // Both the parsed path and the error path end here, with the same close wiring and update
        // check as the empty-history branch but their own listener codes.
        closeBtn.setOnClickListener(new DialogButtonListener(dlg, 12));
        View closeModal = dlg.findViewById(R.id.btn_close_modal);
        if (closeModal != null) {
            closeModal.setOnClickListener(new DialogButtonListener(dlg, 13));
        }

        // checkForUpdate receives the dialog before show(), and its boolean alone chooses whether
        // focus goes to the update button or to close.
        boolean isUpdateAvailable = activity.checkForUpdate(dlg, currentVersion);
        dlg.show();
        View updateBtn = isUpdateAvailable ? dlg.findViewById(R.id.btnUpdateNow) : closeBtn;
        if (updateBtn != null) {
            updateBtn.setFocusableInTouchMode(true);
            updateBtn.post(new ViewPostTask(updateBtn, 2));
        }
    }
}
