/*
 * Shows the match schedule page in a WebView, reading its address from the config's shared
 * preferences under match_shadules_link. With no address, it hides the WebView and shows the empty
 * text instead.
 */
package com.evlalin.player.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.evlalin.player.R;

import unnamed.AppConfig;

/** Dashboard page 3 (only when the config enables match schedules): the page at match_shadules_link. */
public class MatchScheduleFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_match_schedule, container, false);
        // The config's prefs field is cast to SharedPreferences, so it must hold that type or the
        // cast throws.
        SharedPreferences prefs = (SharedPreferences) AppConfig.provider.getConfig(requireContext()).prefs;
        String link = prefs.getString("match_shadules_link", "");
        WebView web = root.findViewById(R.id.matchWebView);
        View empty = root.findViewById(R.id.txtEmpty);
        // A link of only spaces counts as missing; otherwise the trimmed link is loaded.
        if (link == null || link.trim().isEmpty()) {
            web.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            // A plain WebViewClient makes links load inside this WebView instead of being handed
            // to another app.
            web.setWebViewClient(new WebViewClient());
            web.loadUrl(link.trim());
        }
        return root;
    }
}
