package com.evlalin.player.GetterSetter;

import java.io.Serializable;

/**
 * A live channel of the panel's get_live_streams list: its position number, name, stream type, id, logo,
 * when it was added, its category, whether it has catch-up ("1") and for how many days, its custom sid, its
 * guide channel id (epg_channel_id) and its direct source URL; plus its position in the panel's listing
 * (apiOrder, for the "server order" sort) and whether it is a favourite.
 */
public class LiveStreamGetterSetter implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int num;
    private String name;
    private final String stream_type;
    private final int stream_id;
    private final String stream_icon;
    private final String added;
    private final int category_id;
    private final String tv_archive;
    private final int custom_sid;
    private final String epg_channel_id;
    private final String tv_archive_duration;
    private final String direct_source;
    private int apiOrder;
    private boolean fave;

    public LiveStreamGetterSetter(int num, String name, String stream_type, int stream_id, String stream_icon, String added, int category_id, String tv_archive, int custom_sid, String epg_channel_id, String tv_archive_duration, String direct_source) {
        this.num = num;
        this.name = name;
        this.stream_type = stream_type;
        this.stream_id = stream_id;
        this.stream_icon = stream_icon;
        this.added = added;
        this.category_id = category_id;
        this.tv_archive = tv_archive;
        this.custom_sid = custom_sid;
        this.epg_channel_id = epg_channel_id;
        this.tv_archive_duration = tv_archive_duration;
        this.direct_source = direct_source;
    }

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStream_type() {
        return stream_type;
    }

    public int getStream_id() {
        return stream_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getAdded() {
        return added;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getTv_archive() {
        return tv_archive;
    }

    public int getCustom_sid() {
        return custom_sid;
    }

    public String getEpg_channel_id() {
        return epg_channel_id;
    }

    public String getTv_archive_duration() {
        return tv_archive_duration;
    }

    public String getDirect_source() {
        return direct_source;
    }

    public int getApiOrder() {
        return apiOrder;
    }

    public void setApiOrder(int apiOrder) {
        this.apiOrder = apiOrder;
    }

    public boolean isFave() {
        return fave;
    }

    public void setFave(boolean fave) {
        this.fave = fave;
    }
}
