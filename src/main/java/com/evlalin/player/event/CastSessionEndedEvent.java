/*
 * Event object carrying the remaining session time when a cast session ends; the no-argument
 * constructor leaves that time at 0.
 */
package com.evlalin.player.event;

public class CastSessionEndedEvent {

    private long sessionRemainingTime;

    public long getSessionRemainingTime() {
        return sessionRemainingTime;
    }

    public void setSessionRemainingTime(long sessionRemainingTime) {
        this.sessionRemainingTime = sessionRemainingTime;
    }

    public CastSessionEndedEvent(long sessionRemainingTime) {
        this.sessionRemainingTime = sessionRemainingTime;
    }

    public CastSessionEndedEvent() {
    }
}
