/*
 * Lists the saved OpenVPN servers by country name and opens the connection screen for the picked
 * one. onCreate gets the DAO from ByteFetcher's database and wires the views. onResume reloads the
 * list every time the screen shows, so changes made on other screens appear on return. The adapter
 * rows are built from servers in the same order, so a clicked position indexes straight into
 * servers. pick stores the server in "VPNPreference" before starting VpnConnectionActivity.
 */
package com.evlalin.player.vpnFiles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.evlalin.player.R;

import java.util.ArrayList;

import unnamed.ByteFetcher;
import unnamed.ClickAction2;

/** The OpenVPN server list screen: picking a server opens its connection screen. */
public class VpnActivity extends FragmentActivity {

    public VpnDao serverDao;
    /**
     * Replaced on every refreshList; its order must match the adapter's rows for clicks to pick
     * the right server.
     */
    public ArrayList<ServerFile> servers = new ArrayList<>();
    public ListView serverList;
    public View emptyState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_vpn);
        serverDao = ((VpnDatabase) ByteFetcher.Companion.getInstance(this).database).vpnDao();
        serverList = findViewById(R.id.serverList);
        emptyState = findViewById(R.id.emptyState);
        findViewById(R.id.backButton).setOnClickListener(new ClickAction2(26, this));
        // The position maps to the same index of servers because refreshList builds the names in
        // that order.
        serverList.setOnItemClickListener((parent, view, position, id) -> pick(servers.get(position)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate keeps the list current after returning from
        // another screen.
        refreshList();
    }

    public void refreshList() {
        servers = serverDao.getSavedServers();
        ArrayList<String> names = new ArrayList<>();
        for (ServerFile server : servers) names.add(server.getCountryName());
        serverList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // An empty result hides nothing else; the list simply has no rows while the empty view
        // shows.
        emptyState.setVisibility(servers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Hands the server to VpnConnectionActivity under the keys its PreferenceHelper.loadServer reads. */
    public void pick(ServerFile server) {
        // commit writes the values to storage before returning, so they are saved before
        // VpnConnectionActivity starts.
        getSharedPreferences("VPNPreference", Context.MODE_PRIVATE).edit()
                .putInt("ID", server.getId())
                .putString("server_country", server.getCountryName())
                .putString("server_ovpn_user", server.getOvpnUserName())
                .putString("server_ovpn_password", server.getOvpnUserPassword())
                .putString("server_file_uri", server.getFilePath())
                .putBoolean("server_file_is_remote", server.isRemoteVpn())
                .putString("server_country_code", server.getCountry())
                .putString("server_logo", server.getLogo())
                .commit();
        startActivity(new Intent(this, VpnConnectionActivity.class));
    }
}
