/*
 * Handles a tap in the channel menu's EPG dialog by writing or removing two EPG_ASSIGNMENTS keys
 * per stream id, epg_<id>_source and epg_<id>_channel. Kind 0 stores the tapped source's name
 * together with the channel's guide id, and kind 2 removes both keys. The edits are applied
 * asynchronously, then the dialog closes.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.evlalin.player.GetterSetter.EpgSource;
import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;

import java.util.ArrayList;

/**
 * The live channel menu's EPG assignment: a chosen source is stored for the channel (EPG_ASSIGNMENTS
 * epg_ID_source, with the channel's guide id as epg_ID_channel); the "Remove" button (kind 2) drops it.
 */
public final class EpgSourceSelectListener implements DialogInterface.OnClickListener {

    public final ChannelListAdapter adapter;
    public final int streamId;
    public final String name;
    public final ArrayList<EpgSource> sources;
    public final SharedPreferences prefs;
    public final int kind;

    public EpgSourceSelectListener(ChannelListAdapter adapter, int streamId, String name, ArrayList<EpgSource> sources) {
        this.adapter = adapter;
        this.streamId = streamId;
        this.name = name;
        this.sources = sources;
        // The preferences come from the adapter's context, so that context must be set before this
        // listener is built.
        this.prefs = adapter.context.getSharedPreferences("EPG_ASSIGNMENTS", Context.MODE_PRIVATE);
        this.kind = 0;
    }

    public EpgSourceSelectListener(ChannelListAdapter adapter, SharedPreferences prefs, int streamId, int kind) {
        this.adapter = adapter;
        this.streamId = streamId;
        this.name = null;
        this.sources = null;
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 2) {
            prefs.edit().remove("epg_" + streamId + "_source").remove("epg_" + streamId + "_channel").apply();
        } else {
            // Stays empty when no stream in the shared list has this id; if several streams match,
            // the last one wins.
            String channel = "";
            for (Object s : ChannelListAdapter.streams) {
                if (((LiveStreamGetterSetter) s).getStream_id() == streamId) channel = ((LiveStreamGetterSetter) s).getEpg_channel_id();
            }
            // which is the tapped row, so the dialog's items must be in the same order as sources.
            prefs.edit().putString("epg_" + streamId + "_source", sources.get(which).getName())
                    .putString("epg_" + streamId + "_channel", channel).apply();
        }
        dialog.dismiss();
    }
}
