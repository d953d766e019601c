/*
 * Marker event with no data; its type alone signals that a cast session started.
 */
package com.evlalin.player.event;

public class CastSessionStartedEvent {

}
