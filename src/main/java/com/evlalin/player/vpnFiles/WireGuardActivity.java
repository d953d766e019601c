package com.evlalin.player.vpnFiles;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * The WireGuard screen: lists the WireGuard profiles, imports downloaded ones and connects the
 * chosen one.
 */
public class WireGuardActivity extends FragmentActivity {

    /** Id of the profile whose tunnel is up; -1 when none. */
    public static int activeProfileId = -1;

    public ArrayList<WgProfile> profiles = new ArrayList<>();
    public WgProfileDao profileStore;
    public View loadingView;

    /** Reads the profiles again from the store. */
    public void refreshProfiles() {
        profiles = profileStore != null ? profileStore.getAllProfiles() : new ArrayList<>();
    }
}
