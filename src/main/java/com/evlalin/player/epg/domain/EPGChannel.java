package com.evlalin.player.epg.domain;

/** A channel row of the programme guide that EPGData holds; its callers read no member of it. */
public class EPGChannel {
}
