package com.evlalin.player.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.GetterSetter.ModelStatus;
import com.evlalin.player.R;
import com.evlalin.player.utility.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ClickAction2;
import unnamed.MultiListAdapter;
import unnamed.RecordingsHost;
import unnamed.SettingsHelper;

/**
 * The recordings screen: lists the recorded live programmes (.ts and .mp4 files of the recording
 * folder, the "path" setting RecordService writes to), newest first, and plays or deletes them
 * through the recordings list of MultiListAdapter.
 */
public class RecordingActivity extends BaseActivity implements RecordingsHost {

    /** The adapter's list itself, so a row the adapter deletes is gone from here too. */
    public ArrayList<ModelStatus> recordings = new ArrayList<>();
    public RecyclerView listView;
    public View emptyView;
    public MultiListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording);
        listView = findViewById(R.id.rv_recordings);
        emptyView = findViewById(R.id.tv_recordings_empty);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiListAdapter(this, recordings, this);
        listView.setAdapter(adapter);
        findViewById(R.id.btn_recordings_back).setOnClickListener(new ClickAction2(20, this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadRecordings();
    }

    /** Same folder and default as RecordService. */
    public File recordingFolder() {
        return new File(((SharedPreferences) SettingsHelper.getInstance(this).preferences)
                .getString("path", "/storage/emulated/0/Movies"));
    }

    public void loadRecordings() {
        recordings.clear();
        File[] files = recordingFolder().listFiles(file -> {
            String name = file.getName().toLowerCase();
            return file.isFile() && (name.endsWith(".ts") || name.endsWith(".mp4"));
        });
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                recordings.add(new ModelStatus(file.getName(), file.getAbsolutePath()));
            }
        }
        adapter.notifyDataSetChanged();
        listView.setVisibility(recordings.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(recordings.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
