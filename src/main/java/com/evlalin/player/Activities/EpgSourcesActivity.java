package com.evlalin.player.Activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.GetterSetter.EpgSource;
import com.evlalin.player.R;
import com.evlalin.player.utility.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import unnamed.EpgSourceManager;
import unnamed.FeatureAdapter;
import unnamed.MediaListAdapter;
import unnamed.SubtitleTask;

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
    /** A list the reload callbacks empty; this screen has none. */
    public MediaListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epg_sources);
        manager = EpgSourceManager.getInstance(this);
        epgSourceManager = manager;
        sourceList = findViewById(R.id.rv_epg_sources);
        sourceList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_epg_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_epg_add).setOnClickListener(v -> showAddDialog());
        refreshSources();
    }

    /** Records that a source was just reloaded: its time is stamped, as the guide's own reload does. */
    public static void markSourceReloaded(EpgSourcesActivity activity, String sourceName) {
        activity.reloadedSources.add(sourceName);
        ArrayList<EpgSource> list = activity.manager.getSources();
        for (EpgSource source : list) {
            if (source.getName().equals(sourceName)) source.setLastUpdated(new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date()));
        }
        activity.manager.saveSources(list);
    }

    /** Asks for a new source's name and XMLTV address, keeps it and downloads its guide. */
    public void showAddDialog() {
        EditText name = new EditText(this);
        name.setHint(R.string.epg_source_name);
        EditText url = new EditText(this);
        url.setHint(R.string.epg_source_url);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(name);
        form.addView(url);
        new AlertDialog.Builder(this).setTitle(R.string.epg_source_add).setView(form)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    EpgSource source = new EpgSource(name.getText().toString().trim(), url.getText().toString().trim());
                    ArrayList<EpgSource> list = manager.getSources();
                    list.add(source);
                    manager.saveSources(list);
                    refreshSources();
                    reloadSource(source);
                })
                .setNegativeButton(R.string.action_cancel, null)
                .show();
    }

    /** Downloads a source's guide again; the FeatureAdapter callback reads it into the guide or shows why it failed. */
    public void reloadSource(EpgSource source) {
        EpgSourceManager.executor.execute(new SubtitleTask(manager, source, 10, new FeatureAdapter(20, this)));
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
                holder.itemView.setOnClickListener(v -> reloadSource(source));
            }

            @Override
            public int getItemCount() {
                return sources.size();
            }
        });
    }
}
