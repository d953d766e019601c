package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.evlalin.player.Activities.EpgCategoryActivity;
import com.evlalin.player.Activities.LoginUsernamePasswordActivity;
import com.evlalin.player.Activities.SettingActivity;

/**
 * The guide screen's side menu, picked by index: 0 the logo and 6 Home go back to the dashboard,
 * 5 opens the search fields, 7 lists the categories and channels again, 8 reloads the guide
 * (the assigned source when its reload button shows, else the shown lists), 9 picks the channel
 * order ("epgSort": default, A-Z, Z-A), 10 opens the settings, 11 logs out to the login screen.
 */
public final class IndexedClickListener implements View.OnClickListener {

    public static final String[] SORT_VALUES = {"Default", "A-Z", "Z-A"};

    public final EpgCategoryActivity activity;
    public final int index;

    public IndexedClickListener(EpgCategoryActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
            case 6:
                activity.finish();
                return;
            case 5:
                if (activity.searchLayoutTop != null) activity.searchLayoutTop.setVisibility(View.VISIBLE);
                if (activity.searchLayoutBottom != null) activity.searchLayoutBottom.setVisibility(View.VISIBLE);
                activity.searchViewStreams.requestFocus();
                return;
            case 7:
                activity.setupCategoriesAndStreams();
                return;
            case 8:
                if (activity.reloadEpgButton.getVisibility() == View.VISIBLE) {
                    activity.reloadEpgButton.performClick();
                } else {
                    activity.setupCategoriesAndStreams();
                }
                return;
            case 9: {
                SettingsHelper settings = SettingsHelper.getInstance(activity);
                String current = settings.preferences.getString("epgSort", "");
                int checked = "A-Z".equals(current) ? 1 : "Z-A".equals(current) ? 2 : 0;
                new AlertDialog.Builder(activity)
                        .setSingleChoiceItems(SORT_VALUES, checked, (dialog, which) -> {
                            settings.preferences.edit().putString("epgSort", SORT_VALUES[which]).apply();
                            dialog.dismiss();
                            activity.refreshStreamList();
                        })
                        .show();
                return;
            }
            case 10:
                activity.startActivity(new Intent(activity, SettingActivity.class));
                return;
            case 11:
                activity.startActivity(new Intent(activity, LoginUsernamePasswordActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                activity.finish();
                return;
            default:
                throw new IllegalArgumentException("unknown index " + index);
        }
    }
}
