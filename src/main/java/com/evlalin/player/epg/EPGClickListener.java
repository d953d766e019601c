/*
 * Callback for clicks in a program guide: a channel by position, an event by channel and event
 * position, or the reset button.
 */
package com.evlalin.player.epg;

import com.evlalin.player.epg.domain.EPGChannel;
import com.evlalin.player.epg.domain.EPGEvent;

public interface EPGClickListener {
    public void onChannelClicked(int position, EPGChannel channel);
    public void onEventClicked(int channelPos, int eventPos, EPGEvent event);
    public void onResetButtonClicked();
}
