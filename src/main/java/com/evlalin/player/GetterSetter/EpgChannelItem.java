package com.evlalin.player.GetterSetter;

/** One channel of an XMLTV guide source: its channel id, its display name and how many programmes it has. */
public class EpgChannelItem {

    private final String channelId;
    private final String displayText;
    private int programmeCount;

    public EpgChannelItem(String channelId, String displayText) {
        this.channelId = channelId;
        this.displayText = displayText;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDisplayText() {
        return displayText;
    }

    public int getProgrammeCount() {
        return programmeCount;
    }

    public void setProgrammeCount(int programmeCount) {
        this.programmeCount = programmeCount;
    }
}
