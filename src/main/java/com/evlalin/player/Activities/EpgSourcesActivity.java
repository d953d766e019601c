package com.evlalin.player.Activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.GetterSetter.EpgSource;
import com.evlalin.player.R;
import com.evlalin.player.utility.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import unnamed.EpgSourceManager;

/**
 * The EPG sources screen: lists the XMLTV guide sources, adds one by URL or from a local file,
 * reloads, deletes and shows the channels of a source.
 */
public class EpgSourcesActivity extends BaseActivity {

    public static int state;
    /** Request code of the file picker that imports a local XMLTV file. */
    public static int resultCode = 4101;

    /** The source manager; the same object under both names. */
    public EpgSourceManager manager;
    public EpgSourceManager epgSourceManager;
    /** The name typed for a local file being imported, until the file is picked. */
    public String pendingSourceName;
    /** Names of the sources reloaded while this screen is open. */
    public final Set<String> reloadedSources = new HashSet<>();
    /** The listed sources, as the manager holds them. */
    public ArrayList<EpgSource> sources = new ArrayList<>();
    public RecyclerView sourceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epg_sources);
        manager = EpgSourceManager.getInstance(this);
        epgSourceManager = manager;
        sourceList = findViewById(R.id.rv_epg_sources);
        sourceList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_epg_back).setOnClickListener(v -> finish());
        refreshSources();
    }

    /** Records that a source was just reloaded. */
    public static void markSourceReloaded(EpgSourcesActivity activity, String sourceName) {
        activity.reloadedSources.add(sourceName);
    }

    /** Shows the source list again. */
    public void refreshSources() {
        if (manager == null || sourceList == null) return;
        sources = manager.getSources();
        ((TextView) findViewById(R.id.tv_epg_sources_empty)).setText(sources.isEmpty() ? getString(R.string.no_epg_sources) : "");
        sourceList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setPadding(16, 12, 16, 12);
                row.setTextColor(0xFFFFFFFF);
                row.setFocusable(true);
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                EpgSource source = sources.get(position);
                ((TextView) holder.itemView).setText(source.getName() + "\n" + source.getUrl());
            }

            @Override
            public int getItemCount() {
                return sources.size();
            }
        });
    }
}
