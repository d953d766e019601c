package com.evlalin.player.GetterSetter;

import java.io.Serializable;

/**
 * One programme of the live guide (XMLTV): its title, description, start and stop ("yyyyMMddHHmmss Z")
 * and the guide channel id it belongs to (a live stream's epg_channel_id).
 */
public class LiveEpg implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private final String desc;
    private final String start;
    private final String stop;
    private final String channelId;

    public LiveEpg(String title, String desc, String start, String stop, String channelId) {
        this.title = title;
        this.desc = desc;
        this.start = start;
        this.stop = stop;
        this.channelId = channelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public String getStart() {
        return start;
    }

    public String getStop() {
        return stop;
    }

    public String getChannelId() {
        return channelId;
    }
}
