/*
 * Runs one side-menu action of the catch-up screen, chosen by the index fixed at construction.
 * Every case works directly on the activity's views, lists or lifecycle and then returns. An index
 * with no case throws on click.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.evlalin.player.Activities.CatchUpActivity;
import com.evlalin.player.Activities.LoginUsernamePasswordActivity;
import com.evlalin.player.Activities.SettingActivity;

import java.util.Collections;

/**
 * The catch-up screen's side menu, picked by index as the guide's (IndexedClickListener): 0 the logo
 * and 6 Home go back, 5 opens the search fields, 7 and 8 list the categories and channels again,
 * 9 orders the shown channels ("catchupSort": Normal, A-Z, Z-A), 10 opens the settings, 11 logs out.
 */
public final class CardClickListener implements View.OnClickListener {

    /**
     * The order matters because the dialog's position picks the action: 0 keeps the current order,
     * 1 uses comparator kind 13, and 2 uses kind 14.
     */
    public static final String[] SORT_VALUES = {"Normal", "A-Z", "Z-A"};

    public final CatchUpActivity activity;
    public final int index;

    public CardClickListener(CatchUpActivity activity, int index) {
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
                activity.streamSearchLayout.setVisibility(View.VISIBLE);
                activity.categorySearchLayout.setVisibility(View.VISIBLE);
                activity.streamSearchView.requestFocus();
                return;
            case 7:
            case 8:
                activity.recreate();
                return;
            case 9: {
                SettingsHelper settings = SettingsHelper.getInstance(activity);
                // If the stored value is not one of these three, indexOf gives -1 and the dialog
                // opens with no choice checked.
                int checked = java.util.Arrays.asList(SORT_VALUES).indexOf(settings.prefs.getString("catchupSort", "Normal"));
                new AlertDialog.Builder(activity)
                        .setSingleChoiceItems(SORT_VALUES, checked, (dialog, which) -> {
                            settings.setCatchupSortOrder(SORT_VALUES[which]);
                            dialog.dismiss();
                            // Choosing Normal saves the setting but does not re-sort, so
                            // visibleStreams keeps whatever order it already had.
                            if (which > 0) Collections.sort(activity.visibleStreams, new SortComparator(which == 1 ? 13 : 14));
                            // The list redraws after every choice, including Normal.
                            activity.updateStreamList();
                        })
                        .show();
                return;
            }
            case 10:
                activity.startActivity(new Intent(activity, SettingActivity.class));
                return;
            case 11:
                // The clear-task flags empty the back stack, so pressing back after logout cannot
                // return to the catch-up screen.
                activity.startActivity(new Intent(activity, LoginUsernamePasswordActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                activity.finish();
                return;
            default:
                // Only indexes 0 and 5 to 11 are handled; a listener built with any other index,
                // such as 1 to 4, throws when clicked.
                throw new IllegalArgumentException("unknown index " + index);
        }
    }
}
