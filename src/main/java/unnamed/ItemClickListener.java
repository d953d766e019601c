package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.Activities.ExternalPlayerActivity;
import com.evlalin.player.GetterSetter.AppInfo;
import com.evlalin.player.R;
import com.evlalin.player.utility.BaseActivity;

/**
 * A click that carries one int, a list position or a stream id; kind picks the list: 0 a row of the
 * added players, 1 the live feedback dialog's submit button, 4 an episode card, 5 a row of the
 * installed players.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int value;
    public final int kind;
    public final Object owner;

    public ItemClickListener(int value, int kind, Object owner) {
        this.value = value;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // The last row is the add-player tile: it opens the list of installed players.
                MultiListAdapter adapter = (MultiListAdapter) owner;
                Context context = adapter.context;
                if (value == adapter.getItemCount() - 1) {
                    context.startActivity(new Intent(context, ExternalPlayerActivity.class));
                }
                break;
            }
            case 1:
                sendFeedback((ChannelLiveActivity) owner, value);
                break;
            case 4:
                EpisodeAdapter.playEpisode((EpisodeAdapter) owner, value);
                break;
            default: {
                // Asks before adding the installed player; ActionClickListener kind 2 stores it.
                MultiListAdapter adapter = (MultiListAdapter) owner;
                BaseActivity activity = (BaseActivity) adapter.context;
                AppInfo appInfo = (AppInfo) adapter.items.get(value);
                String appName = labelOf(activity, appInfo);
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.add_player_confirm, appName))
                        .setNegativeButton(android.R.string.cancel, null)
                        .create();
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(android.R.string.ok),
                        (d, which) -> new ActionClickListener(activity, appInfo.getPkgName(), dialog, appName, 2).onClick(view));
                dialog.show();
                break;
            }
        }
    }

    private static android.content.pm.ApplicationInfo safeInfo(Context context, String pkg) {
        try {
            return context.getPackageManager().getApplicationInfo(pkg, 0);
        } catch (Exception e) {
            return null;
        }
    }

    private static String labelOf(Context context, AppInfo appInfo) {
        android.content.pm.ApplicationInfo info = safeInfo(context, appInfo.getPkgName());
        return info == null ? appInfo.getAppName() : String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /** Posts the typed reason for the stream to the panel's feedback action and closes the dialog. */
    private static void sendFeedback(ChannelLiveActivity activity, int streamId) {
        Dialog dialog = activity.feedbackDialog;
        TextView reasonView = dialog.findViewById(R.id.txtReason);
        String reason = reasonView.getText().toString().trim();
        if (reason.isEmpty()) {
            Toast.makeText(activity, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        String username = PreferenceHelper.getInstance(activity).prefs.getString("username", "");
        String password = PreferenceHelper.getInstance(activity).prefs.getString("password", "");
        String url = AppConfig.provider.get(activity).getPanelUrl() + "/player_api.php?username=" + AppState.urlEncode(username)
                + "&password=" + AppState.urlEncode(password)
                + "&action=feedback&reason=" + AppState.urlEncode(reason)
                + "&type=live&stream_id=" + streamId
                + AppState.buildQueryParams(activity);
        LiveStreamsRequest request = new LiveStreamsRequest(Request.Method.POST, url,
                response -> Toast.makeText(activity, R.string.feedback_sent, Toast.LENGTH_SHORT).show(),
                error -> Toast.makeText(activity, R.string.feedback_failed, Toast.LENGTH_SHORT).show());
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        RequestQueueProvider.getQueue(activity).add(request);
        dialog.dismiss();
    }
}
