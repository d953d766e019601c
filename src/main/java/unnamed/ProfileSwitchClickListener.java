/*
 * Sends several buttons' clicks through one listener, chosen by kind and three untyped fields.
 * Kind 1 flips a shared password-visibility flag. Kind 2 opens the movie report dialog or a link,
 * depending on the owner's type, and kind 3 sends the report. showMovieReport gives the report's
 * submit button a kind 3 listener, so the two static methods run in that order, and the reason
 * picked in between is kept on the activity's reportReason.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlalin.player.Activities.LoginUsernamePasswordActivity;
import com.evlalin.player.Activities.MovieStreamActivity;
import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter;
import com.evlalin.player.R;

/**
 * Toggle buttons of the app's screens, picked by kind: 1 shows or hides the login password, 2 the
 * version history's update (or, from the movie menu, the movie's report dialog), 3 sends the movie report.
 */
public final class ProfileSwitchClickListener implements View.OnClickListener {

    /**
     * What these hold depends on kind: the login activity, a one-element boolean array and the
     * label view for kind 1; the movie activity, report dialog and movie for kind 3. The casts in
     * onClick throw on any other mix.
     */
    public final Object owner;
    public final Object state;
    public final Object view;
    public final int kind;

    public ProfileSwitchClickListener(Object owner, Object state, Object view, int kind) {
        this.owner = owner;
        this.state = state;
        this.view = view;
        this.kind = kind;
    }

    /** The version history's "update now" (kind 2): opens the app link and closes the dialog. */
    public ProfileSwitchClickListener(com.evlalin.player.Activities.SettingActivity activity, android.app.Dialog dialog, String link, String version) {
        // The link goes in the view field, where kind 2 reads it as the uri to open.
        this(activity, dialog, link, 2);
    }

    @Override
    public final void onClick(View clicked) {
        if (kind == 1) {
            LoginUsernamePasswordActivity activity = (LoginUsernamePasswordActivity) owner;
            // The flag lives in an array shared with the screen, so each click sees the last
            // state; true means shown, so a null transformation displays plain text.
            boolean[] visible = (boolean[]) state;
            visible[0] = !visible[0];
            EditText field = activity.passwordField;
            field.setTransformationMethod(visible[0] ? null : PasswordTransformationMethod.getInstance());
            // Puts the cursor back at the end of the text after the transformation changes.
            field.setSelection(field.getText().length());
            // Only a TextView label is relabelled; with any other view the field still switches.
            if (view instanceof TextView) {
                ((TextView) view).setText(visible[0] ? R.string.login_hide_password : R.string.login_show_password);
            }
            return;
        }
        // Checked before the general kind 2 case, which casts owner to an Activity and would throw
        // for the menu listener.
        if (kind == 2 && owner instanceof StreamMenuLongClickListener) {
            showMovieReport((StreamMenuLongClickListener) owner, (android.app.Dialog) state, (MovieStreamsGetterSetter) view);
            return;
        }
        if (kind == 3) {
            sendMovieReport((MovieStreamActivity) owner, (android.app.Dialog) state, (MovieStreamsGetterSetter) view);
            return;
        }
        if (kind == 2) {
            android.app.Activity activity = (android.app.Activity) owner;
            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse((String) view)));
            ((android.app.Dialog) state).dismiss();
            return;
        }
        throw new IllegalArgumentException("unknown kind " + kind);
    }

    /** The movie menu's "report a problem": the report dialog, whose reason field lists the reasons. */
    static void showMovieReport(StreamMenuLongClickListener menu, android.app.Dialog menuDialog, MovieStreamsGetterSetter movie) {
        menuDialog.dismiss();
        MovieStreamActivity activity = ((MovieListAdapter) menu.owner).activity;
        // Clearing the reason makes submit refuse until a reason is picked in this dialog, rather
        // than reusing one from an earlier report.
        activity.reportReason = "";
        android.app.Dialog dialog = new android.app.Dialog(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.setContentView(R.layout.dialog_report_movie);
        activity.reasonDialog = dialog;
        // Parallel arrays: values[i] goes to the server and titles[i] is its label, so they must
        // keep the same length and order; picking the second row sends buffering.
        String[] values = {"not_working", "buffering", "wrong_info", "other"};
        int[] titles = {R.string.report_not_working, R.string.report_buffering, R.string.report_wrong_info, R.string.report_other};
        com.evlalin.player.GetterSetter.FeedbackReason[] reasons = new com.evlalin.player.GetterSetter.FeedbackReason[values.length];
        String[] texts = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            texts[i] = activity.getString(titles[i]);
            reasons[i] = new com.evlalin.player.GetterSetter.FeedbackReason(values[i], texts[i]);
        }
        // A new list dialog is built on each tap; which is the row index into texts and reasons.
        dialog.findViewById(R.id.txtReason).setOnClickListener(v -> {
            activity.reportDialog = new android.app.AlertDialog.Builder(activity)
                    .setItems(texts, (list, which) -> activity.onReasonSelected(reasons[which])).create();
            activity.reportDialog.show();
        });
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new ProfileSwitchClickListener(activity, dialog, movie, 3));
        dialog.findViewById(R.id.bt_close).setOnClickListener(new DialogClickListener(dialog, 0));
        dialog.show();
    }

    /** Sends the movie report (the reason, and for "other" the typed text) to the panel's feedback action. */
    static void sendMovieReport(MovieStreamActivity activity, android.app.Dialog dialog, MovieStreamsGetterSetter movie) {
        // With no reason picked only a toast shows, and the dialog stays open.
        if (activity.reportReason.isEmpty()) {
            android.widget.Toast.makeText(activity, R.string.feedback_empty, android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        activity.reasonDetail = ((EditText) dialog.findViewById(R.id.edtQuery)).getText().toString().trim();
        String url = activity.serverUrl + "/player_api.php?username=" + AppState.urlEncode(activity.username)
                + "&password=" + AppState.urlEncode(activity.password)
                + "&action=feedback&reason=" + AppState.urlEncode(activity.reportReason)
                + "&custom_msg=" + AppState.urlEncode(activity.reasonDetail)
                + "&type=movie&stream_id=" + movie.getStream_id()
                + AppState.buildQueryParams(activity);
        LiveStreamsRequest request = new LiveStreamsRequest(com.android.volley.Request.Method.POST, url,
                response -> android.widget.Toast.makeText(activity, R.string.feedback_sent, android.widget.Toast.LENGTH_SHORT).show(),
                error -> android.widget.Toast.makeText(activity, R.string.feedback_failed, android.widget.Toast.LENGTH_SHORT).show());
        RequestQueueProvider.getQueue(activity).add(request);
        // The dialog closes once the request is queued; the toasts come later from the response or
        // error callback.
        dialog.dismiss();
    }
}
