/*
 * Shows parallel title and detail lists as cards and hands button presses to an Actions object
 * with the card's position. The Download button is shown only when downloads is true. The item
 * count comes from titles, so details needs at least as many entries.
 */
package com.evlalin.player.Fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.R;

import java.util.List;

/**
 * The content list of a "latest" dashboard page: one full-width card per item with its title, a
 * line of details, and the Play (tv_play) and Download (tv_download) buttons.
 */
public final class LatestItemsAdapter extends RecyclerView.Adapter<LatestItemsAdapter.Holder> {

    /** What the page does when a card's button is pressed. */
    public interface Actions {
        void play(int position);

        void download(int position);
    }

    /**
     * Index-matched with details; a card reads both lists at its position.
     */
    public final List<String> titles;
    public final List<String> details;
    public final boolean downloads;
    public final Actions actions;

    public LatestItemsAdapter(List<String> titles, List<String> details, boolean downloads, Actions actions) {
        this.titles = titles;
        this.details = details;
        this.downloads = downloads;
        this.actions = actions;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView title, detail;
        public final View play, download;

        public Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_item_title);
            detail = itemView.findViewById(R.id.tv_item_details);
            play = itemView.findViewById(R.id.tv_play);
            download = itemView.findViewById(R.id.tv_download);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_latest, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.title.setText(titles.get(position));
        holder.detail.setText(details.get(position));
        // Set on every bind because holders are reused.
        holder.download.setVisibility(downloads ? View.VISIBLE : View.GONE);
        // The position is read when the button is pressed, not when the card is bound, so it stays
        // right after items move; it can be NO_POSITION (-1), which the page's bounds check
        // rejects.
        holder.play.setOnClickListener(v -> actions.play(holder.getBindingAdapterPosition()));
        holder.download.setOnClickListener(v -> actions.download(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }
}
