package com.evlalin.player.Activities;

/** The app's process: holds the log level its screens read. */
public class Application extends android.app.Application {

    /** 0 logs nothing extra; higher values make the screens log more. */
    public static int logLevel;
}
