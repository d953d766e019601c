/*
 * Shows a shared static list of AppInfo entries as rows inflated from the stream menu layout, one
 * app name per row. Each bound row gets a click handler carrying the adapter, the item, its
 * position and the code 3. The row at focusedPosition takes focus. Every row is made half as wide
 * as the activity's display. activity must be set before any view is created or bound, because
 * inflation and the display metrics both go through it.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.GetterSetter.AppInfo;
import com.evlalin.player.R;

import java.util.ArrayList;

public final class AppListAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every adapter instance shares one list. It must be non-null before the adapter is
     * attached, because getItemCount reads its size directly.
     */
    public static ArrayList apps;
    public ChannelLiveActivity activity;
    /**
     * Position whose title view is given focus when it is bound.
     */
    public int focusedPosition;
    public String title;
    public int lastPosition;

    public AppListAdapter() {
    }

    @Override
    public final int getItemCount() {
        return apps.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
        AppInfo appInfo = (AppInfo) apps.get(i);
        appViewHolder.titleView.setText(appInfo.getAppName());
        // Focus is only requested here and is never cleared, so a recycled row keeps whatever
        // focusable-in-touch-mode state it had before.
        if (this.focusedPosition == i) {
            appViewHolder.titleView.setFocusableInTouchMode(true);
            appViewHolder.titleView.requestFocus();
        }
        appViewHolder.titleView.setOnClickListener(new ClickHandler2(this, appInfo, i, 3));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width is half the display width in pixels, for example 1920 px gives 960 px. It is reset
        // on every bind, so recycled rows follow the current display size.
        appViewHolder.parentLayout.getLayoutParams().width = displayMetrics.widthPixels / 2;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_menu_stream, viewGroup, false);
        AppViewHolder appViewHolder = new AppViewHolder(view);
        appViewHolder.parentLayout = view.findViewById(R.id.parentLayout);
        appViewHolder.titleView = view.findViewById(R.id.txtTitle);
        return appViewHolder;
    }
}
