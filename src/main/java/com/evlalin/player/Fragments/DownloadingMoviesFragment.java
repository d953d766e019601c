/*
 * Polls the download list once a second while the page is resumed. onResume asks AppState.fetch
 * for the downloads with this fragment as the callback; onResult keeps this page's unfinished
 * downloads, fills downloads and the row texts together, and asks again one second later. The loop
 * ends once a result arrives or a poll comes due while the page is not resumed. A subclass chooses
 * which downloads are listed through urlPart and how a cancel is handled through cancelKind.
 */
package com.evlalin.player.Fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evlalin.player.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppState;
import unnamed.ClickHandler2;
import unnamed.DownloadItem;
import unnamed.DownloadStatus;
import unnamed.ResultCallback;

/** The running movie downloads, with their progress; a tap offers to cancel one. */
public class DownloadingMoviesFragment extends Fragment implements ResultCallback {

    public TextView countText;
    public View emptyView;
    public View contentView;
    /**
     * Index-matched with the row texts, since both are filled in the same loop; a row's position
     * picks its DownloadItem.
     */
    public final ArrayList<DownloadItem> downloads = new ArrayList<>();
    private ArrayAdapter<String> rows;

    /** The part of a download's address that makes it one of this page's. */
    protected String urlPart() {
        // Matched as a substring anywhere in the download's address.
        return "/movie/";
    }

    /** The ClickHandler2 kind that cancels one of this page's downloads. */
    protected int cancelKind() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_downloading, container, false);
        countText = root.findViewById(R.id.txtCount);
        emptyView = root.findViewById(R.id.emptyView);
        contentView = root.findViewById(R.id.contentView);
        rows = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        // contentView is cast to ListView, so the layout's contentView must be a ListView.
        ListView list = (ListView) contentView;
        list.setAdapter(rows);
        // The position is valid for downloads because the row texts and downloads are filled
        // together.
        list.setOnItemClickListener((parent, view, position, id) -> confirmCancel(downloads.get(position)));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppState.fetch.getDownloads(this);
    }

    /** The download list: shows this page's unfinished downloads, then asks again a second later while on screen. */
    @Override
    public void onResult(Object result) {
        // A result that arrives after the page paused is dropped, and no further poll is
        // scheduled, which ends the loop.
        if (!isResumed()) {
            return;
        }
        downloads.clear();
        rows.clear();
        for (DownloadItem item : (List<DownloadItem>) result) {
            DownloadStatus status = item.getStatus();
            // Downloads with no address are skipped, and finished or removed ones too; FAILED
            // downloads stay listed so they can still be cancelled.
            if (item.getUrl() != null && item.getUrl().contains(urlPart()) && status != DownloadStatus.COMPLETED
                    && status != DownloadStatus.DELETED && status != DownloadStatus.REMOVED && status != DownloadStatus.CANCELLED) {
                downloads.add(item);
                // The state text: FAILED shows the failure message, a negative progress the
                // "downloading" message, otherwise the percentage, for example 42 gives "42%".
                String state = status == DownloadStatus.FAILED ? getString(R.string.download_failed)
                        : item.getProgress() < 0 ? getString(R.string.msg_downloading) : item.getProgress() + "%";
                rows.add(new File(item.getFile()).getName() + " · " + state);
            }
        }
        countText.setText(String.valueOf(downloads.size()));
        emptyView.setVisibility(downloads.isEmpty() ? View.VISIBLE : View.GONE);
        contentView.setVisibility(downloads.isEmpty() ? View.GONE : View.VISIBLE);
        // Each shown result schedules one follow-up request; isResumed is checked again because
        // the page may have paused during that second.
        contentView.postDelayed(() -> {
            if (isResumed()) {
                AppState.fetch.getDownloads(this);
            }
        }, 1000L);
    }

    /** Asks whether to cancel the download; yes deletes it (ClickHandler2). */
    public void confirmCancel(DownloadItem item) {
        // OK gets no listener here; it is replaced once the dialog is shown.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.download_cancel_question, new File(item.getFile()).getName()))
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        // getButton returns the button only after show(). A listener set straight on the button
        // replaces AlertDialog's own handler, so OK no longer closes the dialog by itself; the
        // dialog is handed to ClickHandler2 with the download id and cancel kind.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ClickHandler2(this, item.getId(), dialog, cancelKind()));
    }
}
