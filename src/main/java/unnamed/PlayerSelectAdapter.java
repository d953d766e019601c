package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.Activities.SettingActivity;
import com.evlalin.player.R;

import java.util.ArrayList;

/**
 * The player picker's list (the built-in player first, then the added external players). A pick is
 * stored in the SettingsHelper prefs under the key of the row being edited (liveValue, movieValue,
 * seriesValue, recordingValue, epgValue, catchupValue): the app name, or "Build-In Player" for the
 * built-in one, which is what the playback code compares against.
 */
public final class PlayerSelectAdapter extends RecyclerView.Adapter<PlayerSelectAdapter.Holder> {

    public static final String[] KEYS = {"liveValue", "movieValue", "seriesValue", "recordingValue", "epgValue", "catchupValue"};
    public static final String BUILT_IN = "Build-In Player";

    public final int mode;
    public String selectedValue = "";
    public Context context;
    public ArrayList players = new ArrayList();
    public SettingActivity callback;
    public int playerType;

    public PlayerSelectAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_option, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String name = String.valueOf(players.get(position));
        holder.name.setText(name);
        boolean selected = name.equals(selectedValue);
        holder.name.setTextColor(selected ? Color.parseColor("#FFB300") : Color.WHITE);
        holder.itemView.setOnClickListener(v -> choose(position));
    }

    /** Stores the player at position for the row being edited, shows it on that row and closes the picker. */
    public final void choose(int position) {
        SettingActivity activity = callback;
        int row = activity.selectedPlayerType;
        String name = String.valueOf(players.get(position));
        selectedValue = name;
        if (row >= 0 && row < KEYS.length) {
            SharedPreferences prefs = (SharedPreferences) SettingsHelper.get(activity).prefs;
            prefs.edit().putString(KEYS[row], position == 0 ? BUILT_IN : name).apply();
            TextView[] views = {activity.liveValueView, activity.movieValueView, activity.seriesValueView,
                    activity.recordingValueView, activity.epgValueView, activity.playerDialogValue};
            if (views[row] != null) views[row].setText(name);
        }
        if (activity.playerDialog != null) activity.playerDialog.dismiss();
    }

    @Override
    public int getItemCount() {
        return players == null ? 0 : players.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_player_name);
        }
    }
}
