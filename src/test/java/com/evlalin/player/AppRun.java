package com.evlalin.player;

import com.evlalin.panel.PanelServer;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Runs the app's main thread while its requests go to the panel stand-in, until a condition holds. */
public final class AppRun {

    static final ArrayList<ActivityController<?>> opened = new ArrayList<>();

    /** Starts a screen as the system would; {@link #closeAll} ends it after the test. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
            }
        }
        opened.clear();
    }

    public static PanelServer panel() throws Exception {
        return PanelServer.start("127.0.0.1", 0, new File("stubs/panel-data"));
    }

    public static boolean until(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) return true;
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }
}
