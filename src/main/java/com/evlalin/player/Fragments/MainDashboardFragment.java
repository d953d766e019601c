package com.evlalin.player.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.evlalin.player.Activities.AccountInfoActivity;
import com.evlalin.player.Activities.CatchUpActivity;
import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.Activities.DownloadsActivity;
import com.evlalin.player.Activities.EpgCategoryActivity;
import com.evlalin.player.Activities.LoginUsernamePasswordActivity;
import com.evlalin.player.Activities.MovieStreamActivity;
import com.evlalin.player.Activities.MultiScreenActivity;
import com.evlalin.player.Activities.NewDashboardActivity;
import com.evlalin.player.Activities.RecordingActivity;
import com.evlalin.player.Activities.SeriesCategoryActivity;
import com.evlalin.player.Activities.SettingActivity;
import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;
import com.evlalin.player.R;
import com.evlalin.player.vpnFiles.VpnTypeSelectionActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.PreferenceHelper;
import unnamed.CatalogueCache;

/**
 * Dashboard page 0: one tile per section (live TV, guide, movies, series, catch-up, multi-screen,
 * recordings, downloads, VPN, account, parental control, settings, logout). The section counts
 * come from LPTV_PREF (channelsCount, moviesCount, seriesCount).
 */
public class MainDashboardFragment extends Fragment implements View.OnClickListener {

    /** Tile id → the screen it opens (logout is handled apart). */
    public static final int[] TILE_IDS = {R.id.tile_live, R.id.tile_guide, R.id.tile_movies, R.id.tile_series,
            R.id.tile_catchup, R.id.tile_multiscreen, R.id.tile_recordings, R.id.tile_downloads, R.id.tile_vpn,
            R.id.tile_account, R.id.tile_parental, R.id.tile_settings};
    public static final Class<?>[] TILE_SCREENS = {ChannelLiveActivity.class, EpgCategoryActivity.class,
            MovieStreamActivity.class, SeriesCategoryActivity.class, CatchUpActivity.class, MultiScreenActivity.class,
            RecordingActivity.class, DownloadsActivity.class, VpnTypeSelectionActivity.class, AccountInfoActivity.class,
            SettingActivity.class, SettingActivity.class};

    public View root;
    public SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_main_dashboard, container, false);
        for (int id : TILE_IDS) root.findViewById(id).setOnClickListener(this);
        root.findViewById(R.id.tile_logout).setOnClickListener(this);
        AppConfig config = AppConfig.provider.getConfig(requireContext());
        root.findViewById(R.id.tile_downloads).setVisibility(config.hasDownloads() ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.tile_vpn).setVisibility(config.hasVpn() ? View.VISIBLE : View.GONE);
        setEdgeFocus((ViewGroup) root.findViewById(R.id.tileRows));
        SharedPreferences lp = requireContext().getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE);
        setCount(R.id.tile_live, R.string.dash_live_tv, lp.getString("channelsCount", null));
        setCount(R.id.tile_movies, R.string.dash_movies, lp.getString("moviesCount", null));
        setCount(R.id.tile_series, R.string.dash_series, lp.getString("seriesCount", null));
        NewDashboardActivity.firstFocusView = root.findViewById(R.id.tile_live);
        return root;
    }

    /**
     * The last visible tile of each row keeps focus on RIGHT, and the tiles of the last row keep it
     * on DOWN: the dashboard turns those presses into "next page".
     */
    static void setEdgeFocus(ViewGroup rows) {
        int lastRow = rows.getChildCount() - 1;
        for (int r = 0; r <= lastRow; r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            View lastVisible = null;
            for (int i = 0; i < row.getChildCount(); i++) {
                View tile = row.getChildAt(i);
                if (tile.getVisibility() != View.VISIBLE) continue;
                lastVisible = tile;
                if (r == lastRow) tile.setNextFocusDownId(tile.getId());
            }
            if (lastVisible != null) lastVisible.setNextFocusRightId(lastVisible.getId());
        }
    }

    void setCount(int tileId, int labelId, String count) {
        Button tile = root.findViewById(tileId);
        String label = getString(labelId);
        tile.setText(count == null || count.isEmpty() ? label : getString(R.string.dash_count_format, label, count));
    }

    @Override
    public void onClick(View view) {
        Activity activity = requireActivity();
        int id = view.getId();
        if (id == R.id.tile_logout) {
            logout(activity);
            return;
        }
        for (int i = 0; i < TILE_IDS.length; i++) {
            if (TILE_IDS[i] == id) {
                // The multi-screen tile opens the layout chosen in the settings.
                // The parental control tile goes through the settings' PIN check (SettingActivity "parental").
                activity.startActivity(new Intent(activity, TILE_SCREENS[i] == MultiScreenActivity.class ? MultiScreenActivity.chosen(activity) : TILE_SCREENS[i])
                        .putExtra("parental", id == R.id.tile_parental));
                return;
            }
        }
    }

    /** Forgets the saved login and goes back to the login screen, closing the dashboard. */
    public static void logout(Activity activity) {
        PreferenceHelper helper = PreferenceHelper.get(activity);
        helper.prefs.edit().remove("username").remove("password").apply();
        helper.setLoggedOut(Boolean.TRUE);
        LoginUsernamePasswordActivity.openLoginFlow(activity);
    }

    /** The live TV tile's count (null or "0" when the live streams could not be counted). */
    public void setChannelsCount(String count) {
        if (root != null && isAdded()) setCount(R.id.tile_live, R.string.dash_live_tv, count);
    }

    public void updateChannelsCount(String count) {
        setChannelsCount(count);
    }

    /** The LPTV_PREF editor the counts are written with. */
    public static SharedPreferences.Editor getEditor(MainDashboardFragment fragment) {
        if (fragment.editor == null) {
            fragment.editor = fragment.requireContext().getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit();
        }
        return fragment.editor;
    }

    public static SharedPreferences.Editor getPrefs(MainDashboardFragment fragment) {
        return getEditor(fragment);
    }

    /** Parses a get_live_categories reply into the catalogue, as the splash does. */
    public static void storeLiveCategories(MainDashboardFragment fragment, String json, AppConfig config) {
        CatalogueCache.parseLiveCategories(fragment.requireContext(), json);
    }

    /** Parses a get_live_streams reply into the catalogue's live streams. */
    public static void saveLiveResponse(MainDashboardFragment fragment, String json) throws Exception {
        JSONArray array = new JSONArray(json);
        ArrayList<LiveStreamGetterSetter> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            items.add(new LiveStreamGetterSetter(o.optInt("num"), o.optString("name").replace("'", ""),
                    o.optString("stream_type"), o.optInt("stream_id"), o.optString("stream_icon"), o.optString("added"),
                    o.optInt("category_id"), o.optString("tv_archive"), o.optInt("custom_sid"),
                    o.optString("epg_channel_id"), o.optString("tv_archive_duration"), o.optString("direct_source")));
        }
        AppState.catalogue.setLiveStreamGetterSetters(items);
    }
}
