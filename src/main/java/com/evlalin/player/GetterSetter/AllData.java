package com.evlalin.player.GetterSetter;

/** The catalogue in memory: categories, streams and the guide of the signed-in user. */
public class AllData {
}
