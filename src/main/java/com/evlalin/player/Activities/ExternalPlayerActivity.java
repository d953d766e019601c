/*
 * Finds the installed apps that can play a video stream and lists them. installedPlayers sends a
 * probe ACTION_VIEW intent to the package manager, drops this app and duplicate packages, and
 * returns label and package pairs. onCreate hides the add button and shows an empty-list message
 * when nothing matched. It then hands the list to a kind-1 MultiListAdapter, with this activity as
 * both context and owner.
 */
package com.evlalin.player.Activities;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.GetterSetter.AppInfo;
import com.evlalin.player.R;
import com.evlalin.player.utility.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.MultiListAdapter;

/**
 * The external players screen: lists the installed apps that can play a video stream so the user
 * can add one (a row click asks, then stores it in table ExternalPlayer).
 */
public class ExternalPlayerActivity extends BaseActivity {

    public RecyclerView list;
    public ArrayList<AppInfo> apps = new ArrayList<>();

    /** The installed apps answering ACTION_VIEW of a video stream, one row per package. */
    public static ArrayList<AppInfo> installedPlayers(android.content.Context context) {
        Intent probe = new Intent(Intent.ACTION_VIEW);
        probe.setDataAndType(Uri.parse("http://127.0.0.1/stream.ts"), "video/*");
        // Flags 0 adds no MATCH_DEFAULT_ONLY filter, so matching activities without the DEFAULT
        // category are returned too.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(probe, 0);
        ArrayList<AppInfo> out = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        for (ResolveInfo info : found) {
            String pkg = info.activityInfo.packageName;
            // HashSet.add returns false for a package already seen. An app with several matching
            // activities therefore appears once, under the label of its first match.
            if (pkg.equals(context.getPackageName()) || !seen.add(pkg)) continue;
            // loadLabel returns a CharSequence; String.valueOf turns it into the stored name.
            out.add(new AppInfo(String.valueOf(info.loadLabel(context.getPackageManager())), pkg));
        }
        return out;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_players);
        list = findViewById(R.id.rv_external_players);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The add button is hidden, so tapping a row is the only way to add a player from this
        // screen.
        findViewById(R.id.btn_add_external_player).setVisibility(View.GONE);
        findViewById(R.id.btn_external_back).setOnClickListener(v -> onBackPressed());
        apps = installedPlayers(this);
        ((TextView) findViewById(R.id.tv_external_empty)).setText(apps.isEmpty() ? getString(R.string.no_external_players) : "");
        MultiListAdapter adapter = new MultiListAdapter(1);
        // The fields are assigned before setAdapter, so the adapter has its items and owner when
        // the list first binds.
        adapter.context = this;
        adapter.items = apps;
        adapter.owner = this;
        list.setAdapter(adapter);
    }
}
