/*
 * Tests three steps of the app's start against the panel that PanelTestBase provides. Each test
 * prepares a file or preferences, opens the splash through launch, and waits with AppRun.until for
 * the step to show. It then checks what the step produced and that routing waited for it.
 */
package com.evlalin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;

import com.evlalin.player.Activities.LoginUsernamePasswordActivity;
import com.evlalin.player.Activities.SplashActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;


/** Steps of the app's start: the crash report of the previous run, the forced update, the intro video. */
@RunWith(RobolectricTestRunner.class)
public class StartStepsTest extends PanelTestBase {


    static SplashActivity launch() {
        return AppRun.open(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void theLastCrashIsSentToThePanelAndThenDeleted() throws Exception {
        signedInAs("demo", "demo123");
        File crash = new File(app.getFilesDir(), "last_crash.txt");
        // The report has to exist before launch, so that this start finds and sends it.
        try (FileOutputStream out = new FileOutputStream(crash)) {
            out.write("thread: main\njava.lang.IllegalStateException: boom\n".getBytes("UTF-8"));
        }
        launch();
        // Deleting the file marks the report as handled, and only one report is expected.
        assertTrue(AppRun.until(() -> !crash.exists()));
        List<JSONObject> reports = panel.feedbackReports();
        assertEquals(1, reports.size());
        assertEquals("crash", reports.get(0).optString("reason"));
        assertEquals("demo", reports.get(0).optString("username"));
        assertTrue(reports.get(0).optString("custom_msg").contains("IllegalStateException: boom"));
    }

    @Test
    public void aNewerServerVersionForcesTheUpdateAndStopsTheRouting() throws Exception {
        // 9.9.9 in the cached preferences is the version the update check compares against, and
        // the link points at the test panel.
        app.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit()
                .putString("app_version", "9.9.9").putString("app_link", panel.baseUrl() + "/app.apk").commit();
        SplashActivity splash = launch();
        // The start on the cached configuration reaches the version check itself, and the routing after it stops.
        assertTrue(AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled, so it only goes away through one of its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("9.9.9"));

        // Routing is held while the update dialog is up.
        assertNull(shadowOf(splash).getNextStartedActivity());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted, after which the splash is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theIntroVideoPlaysAndThenTheStartGoesOn() throws Exception {
        String intro = panel.baseUrl() + "/movie/demo/demo123/1001.mp4";
        // An intro_video URL in app_config makes the start play that video before it routes.
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("intro_video", intro).commit();
        SplashActivity splash = launch();
        ShadowVideoView video = shadowOf((VideoView) splash.findViewById(R.id.video_splash));
        // START is the shadow's state once the view has been started.
        assertTrue(AppRun.until(() -> video.getCurrentVideoState() == ShadowVideoView.START));
        assertEquals(intro, video.getVideoURIString());
        assertNull(shadowOf(splash).getNextStartedActivity());

        video.getOnCompletionListener().onCompletion(null);   // the media player reports the end
        // Routing to the login screen happens only after the completion callback.
        assertEquals(LoginUsernamePasswordActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
