/*
 * Holds guide data as two parallel lists built from one map, so channel index i and event list
 * index i describe the same channel. The getters index straight into these lists and throw
 * IndexOutOfBoundsException for out-of-range positions.
 */
package com.evlalin.player.epg.misc;

import com.evlalin.player.epg.EPGData;
import com.evlalin.player.epg.domain.EPGChannel;
import com.evlalin.player.epg.domain.EPGEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EPGDataImpl implements EPGData {
    private List<EPGChannel> channels = new ArrayList<>();
    private List<List<EPGEvent>> events = new ArrayList<>();

    /**
     * keySet and values of one map iterate in the same order, which keeps the lists aligned. The
     * inner event lists are the map's own list objects, not copies.
     */
    public EPGDataImpl(Map<EPGChannel, List<EPGEvent>> channelEventMap) {
        channels = new ArrayList<>(channelEventMap.keySet());
        events = new ArrayList<>(channelEventMap.values());
    }

    @Override
    public boolean hasData() {
        return !channels.isEmpty();
    }

    @Override
    public int getChannelCount() {
        return channels.size();
    }

    @Override
    public EPGChannel getChannel(int pos) {
        return channels.get(pos);
    }

    @Override
    public EPGEvent getEvent(int channelPos, int eventPos) {
        return events.get(channelPos).get(eventPos);
    }

    @Override
    public List<EPGEvent> getEvents(int channelPos) {
        return events.get(channelPos);
    }
}
