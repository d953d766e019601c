package com.evlalin.player.GetterSetter;

import java.io.Serializable;

/**
 * One programme row of the guide and catch-up screens: stream id, title, description, day
 * ("MMM dd"), time range ("hh:mm - hh:mm"), whether it is on air now ("1" or "0"), duration in
 * minutes, and its start ("yyyy-MM-dd:HH-mm", the catch-up URL's time).
 */
public class StreamDetailsGetterSetter implements Serializable {

    private final int stream_id;
    private final String title;
    private final String desc;
    private final String date;
    private final String time;
    private final String nowPlaying;
    private final String duration;
    private final String start;

    public StreamDetailsGetterSetter(int stream_id, String title, String desc, String date, String time,
                                     String nowPlaying, String duration, String start) {
        this.stream_id = stream_id;
        this.title = title;
        this.desc = desc;
        this.date = date;
        this.time = time;
        this.nowPlaying = nowPlaying;
        this.duration = duration;
        this.start = start;
    }

    public int getStream_id() { return stream_id; }
    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getDate() { return date; }
    public String getTime() { return time; }
    public String getNowPlaying() { return nowPlaying; }
    public String getDuration() { return duration; }
    public String getStart() { return start; }
}
