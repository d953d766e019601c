/*
 * Drives the app as a device would for a manual run and prints the last screen. start resolves the
 * launcher activity and opens it, then calls run, which advances the main looper and follows each
 * newly started activity, and then works through the scripted steps. The static current is shared
 * by every method: run replaces it whenever the current activity starts another, so the steps and
 * print act on the newest screen.
 */
package com.evlalin.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/**
 * Starts the app as the device would: its launcher activity from the MAIN/LAUNCHER intent, then
 * each activity it starts, and prints what the screen shows. Not part of the test run; README
 * says how to start it. -Dpanel=URL seeds what a licensed start leaves behind; -Dseconds=N sets
 * how long the program runs (app time); -Dsteps="type:ID=TEXT;click:ID;wait:SECONDS" acts on the
 * screen as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    /**
     * Set by start and replaced by run. Only this activity's started intents are polled, so an
     * activity that is left behind is no longer followed.
     */
    public static Activity current;

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String panel = System.getProperty("panel", "");
        // With the default empty value, nothing is seeded.
        if (!panel.isEmpty()) LicensedStart.seed(app, panel);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Finds the activity that answers MAIN/LAUNCHER in the app's own package, then names it on
        // the intent, because open reads the class from the intent's component.
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, info.activityInfo.name);
        current = open(launch);
        // With no property set, the app runs for 30 s of app time before any step.
        run(Integer.parseInt(System.getProperty("seconds", "30")));
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.isEmpty()) continue;
            // The limit of 2 keeps any later colons in the text. For example, 'type:user=a:b'
            // gives the kind 'type' and the rest 'user=a:b'.
            String[] kv = step.split(":", 2);
            if (kv[0].equals("wait")) {
                run(Integer.parseInt(kv[1]));
                continue;
            }
            // The limit of 2 again lets the text contain '='. For 'click:btnLogin', target holds
            // only the id name.
            String[] target = kv[1].split("=", 2);
            // Looks the id up by its resource name in the app's package. An unknown name gives 0.
            int id = current.getResources().getIdentifier(target[0], "id", app.getPackageName());
            View view = current.findViewById(id);
            // Falls back to the latest dialog when the activity has no such view, for example a
            // button on an alert.
            if (view == null && ShadowDialog.getLatestDialog() != null) view = ShadowDialog.getLatestDialog().findViewById(id);
            // Any kind other than 'type' is treated as a click.
            if (kv[0].equals("type")) ((EditText) view).setText(target[1]);
            else view.performClick();
            System.out.println("> " + step);
            // Each step is followed by 10 s of app time, so its effects, including a newly opened
            // activity, show up.
            run(10);
        }
        print();
    }

    public static Activity open(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== " + type.getSimpleName());
        // setup takes the activity through create, start and resume until it is visible, so its
        // views exist when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the app run for the given app time, opening each activity it starts. */
    public static void run(int seconds) throws Exception {
        // Runs seconds × 10 steps of 100 ms; for example, 30 gives 300 steps, with a check for a
        // started intent after each one.
        for (int i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(5);
            Intent next = shadowOf(current).getNextStartedActivity();
            // An intent without a component is not opened.
            if (next != null && next.getComponent() != null) {
                current = open(next);
            }
        }
        // Runs whatever is due at the final app time.
        ShadowLooper.idleMainLooper();
    }

    public static void print() {
        System.out.println("== screen of " + current.getClass().getSimpleName() + (current.isFinishing() ? " (finishing)" : ""));
        print(current.getWindow().getDecorView());
        // The dialog is printed only while it is still showing.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("== dialog");
            print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
    }

    public static void print(View view) {
        // Returning here also skips every child of a hidden group.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String kind = view instanceof Button ? "button" : view instanceof EditText ? "field" : "text";
            System.out.println("[" + kind + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
