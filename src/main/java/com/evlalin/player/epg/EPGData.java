/*
 * Index-based, read-only access to guide channels and to each channel's events, where event
 * positions count within one channel.
 */
package com.evlalin.player.epg;

import com.evlalin.player.epg.domain.EPGChannel;
import com.evlalin.player.epg.domain.EPGEvent;

import java.util.List;

public interface EPGData {
    public boolean hasData();
    public int getChannelCount();
    public EPGChannel getChannel(int pos);
    public EPGEvent getEvent(int channelPos, int eventPos);
    public List<EPGEvent> getEvents(int channelPos);
}
