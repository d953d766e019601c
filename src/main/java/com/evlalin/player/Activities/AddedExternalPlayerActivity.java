package com.evlalin.player.Activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.GetterSetter.AppInfo;
import com.evlalin.player.R;
import com.evlalin.player.utility.BaseActivity;

import java.util.ArrayList;

import unnamed.LiveTvDatabaseHelper;
import unnamed.MultiListAdapter;

/**
 * The external players the user added: the installed apps chosen to play streams instead of the
 * built-in player (table ExternalPlayer), with a last "add player" row that opens the installed
 * players list.
 */
public class AddedExternalPlayerActivity extends BaseActivity {

    public RecyclerView list;
    public ArrayList players = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_players);
        list = findViewById(R.id.rv_external_players);
        list.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_add_external_player).setOnClickListener(
                v -> startActivity(new android.content.Intent(this, ExternalPlayerActivity.class)));
        findViewById(R.id.btn_external_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        players = new LiveTvDatabaseHelper(this).getExternalPlayers();
        ((TextView) findViewById(R.id.tv_external_empty)).setText(players.isEmpty() ? getString(R.string.no_external_players) : "");
        // The adapter shows the last row as the add-player tile.
        ArrayList rows = new ArrayList(players);
        rows.add(new AppInfo(getString(R.string.add_player), ""));
        MultiListAdapter adapter = new MultiListAdapter(0);
        adapter.context = this;
        adapter.items = rows;
        adapter.owner = this;
        list.setAdapter(adapter);
    }
}
