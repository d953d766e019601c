package com.evlalin.player.epg.domain;

/** A programme of a channel row in the guide that EPGData holds; its callers read no member of it. */
public class EPGEvent {
}
