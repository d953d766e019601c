/*
 * Exercises recording end to end against the test panel. A RecordService started with a stream
 * URL, file name and duration writes a .ts file into the folder chosen in settings and tracks the
 * active job in the "recording_state" preferences. The RecordingActivity list reads that folder
 * back and shows each file's status. RecordingDownloadTask is also run directly on the test thread
 * to check how it ends the service, and a last case checks how a listed file is handed to another
 * app.
 */
package com.evlalin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.evlalin.player.Activities.RecordingActivity;
import com.evlalin.player.GetterSetter.ModelStatus;
import com.evlalin.player.RecordingService.RecordService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.RecordingDownloadTask;
import unnamed.RecordingViewHolder;
import unnamed.SettingsHelper;

/** Recording a live channel to the recording folder, and the recordings list showing the file. */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest extends PanelTestBase {

    /**
     * TemporaryFolder creates its folder before each test and deletes it afterwards, so recordings
     * never carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    File folder;

    @Before
    public void start() throws Exception {
        // This must run before any service or list reads the "path" preference, since both resolve
        // the output folder from it.
        folder = tmp.newFolder("recordings");
        // commit rather than apply, so the value is written before the test body starts.
        SettingsHelper.getInstance(app).prefs.edit().putString("path", folder.getAbsolutePath()).commit();
    }

    @Test
    public void recordsChannelToFolderAndListsIt() throws Exception {
        Intent intent = new Intent(app, RecordService.class)
                .putExtra("stream_url", panel.baseUrl() + "/live/demo/demo123/101.ts")
                .putExtra("file_name", "News - 20-00")
                .putExtra("duration_min", "1");
        // create then startCommand runs onCreate and onStartCommand synchronously; the duration
        // goes in as the string "1" and is read back below as the int 1.
        ServiceController<RecordService> controller = Robolectric.buildService(RecordService.class, intent).create().startCommand(0, 1);
        RecordService service = controller.get();
        // The expected name is the file_name extra plus ".ts", placed in the configured folder.
        File file = new File(folder, "News - 20-00.ts");
        assertEquals(file, service.outputFile);

        // The service keeps the running job under these keys; they are cleared when it stops, as
        // checked after destroy.
        SharedPreferences state = app.getSharedPreferences("recording_state", Context.MODE_PRIVATE);
        assertEquals("News - 20-00", state.getString("active_file", null));
        assertEquals(1, state.getInt("active_duration_min", 0));

        // The stand-in's live stream is a short .ts that ends: it is fetched again, so the file
        // grows past one copy while the recording runs.
        File sample = new File("stubs/panel-data/media/sample.ts");
        // Waiting for more than one copy of the sample shows the stream was fetched again after it
        // ended, not copied just once.
        assertTrue(AppRun.until(() -> file.length() > sample.length()));
        assertTrue(service.recordingThread.isAlive());

        // While it records, the list marks the row as recording.
        RecordingActivity list = AppRun.open(RecordingActivity.class, new Intent(app, RecordingActivity.class));
        // The fresh folder holds only this file, so the list has exactly one row.
        assertEquals(1, list.recordings.size());
        ModelStatus row = list.recordings.get(0);
        assertEquals("News - 20-00.ts", row.getPath());
        assertEquals(file.getAbsolutePath(), row.getFull_path());
        // The holder is created and bound by hand because the list is never laid out under
        // Robolectric; view type 0 is passed directly.
        RecordingViewHolder holder = (RecordingViewHolder) list.adapter.onCreateViewHolder(list.listView, 0);
        list.adapter.onBindViewHolder(holder, 0);
        assertEquals("News - 20-00.ts", holder.pathView.getText().toString());
        // The status reads as recording because active_file still names this file.
        assertEquals(app.getString(R.string.recording_status_recording), holder.statusView.getText().toString());

        // destroy runs onDestroy, which must set stopRequested; the thread is then given up to 5
        // seconds to notice and finish.
        controller.destroy();
        assertTrue(service.stopRequested);
        service.recordingThread.join(5000);
        assertFalse(service.recordingThread.isAlive());
        // Once the thread has ended, the active-recording keys are gone, and that is what changes
        // the row's status.
        assertNull(state.getString("active_file", null));
        assertFalse(state.contains("active_start"));
        long recorded = file.length();
        assertTrue(recorded > sample.length());

        // Once finished, the row shows as completed.
        list.loadRecordings();
        // The same holder is rebound after the reload, so the status is recomputed from the
        // now-cleared state.
        list.adapter.onBindViewHolder(holder, 0);
        assertEquals(app.getString(R.string.recording_status_completed), holder.statusView.getText().toString());
        assertNotNull(holder.sizeView.getText());
    }

    /** At the end time the task stops the service itself and says how it went. */
    @Test
    public void endTimeStopsServiceWithToast() throws Exception {
        // The service is only created, never started, so outputFile has to be set by hand before
        // the task runs.
        RecordService service = Robolectric.buildService(RecordService.class).create().get();
        service.outputFile = new File(folder, "short.ts");
        // run() executes on the test thread, so it returns only once the end time 1.5 seconds
        // ahead has passed or the fetch has failed.
        new RecordingDownloadTask(service, panel.baseUrl() + "/live/demo/demo123/101.ts",
                System.currentTimeMillis() + 1500).run();
        // Idling the main looper delivers the toast and the stop that the task posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.outputFile.length() > 0);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(app.getString(R.string.recording_saved, "short.ts"), ShadowToast.getTextOfLatestToast());

        // A wrong password gives nothing to record.
        RecordService failed = Robolectric.buildService(RecordService.class).create().get();
        failed.outputFile = new File(folder, "denied.ts");
        // A wrong password in the stream path makes the panel refuse the stream, so nothing is
        // written and the failure toast is shown.
        new RecordingDownloadTask(failed, panel.baseUrl() + "/live/demo/wrong/101.ts",
                System.currentTimeMillis() + 1000).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, failed.outputFile.length());
        assertTrue(shadowOf(failed).isStoppedBySelf());
        assertEquals(app.getString(R.string.recording_failed), ShadowToast.getTextOfLatestToast());
    }

    /** A finished recording's row hands it to another video app as a content uri of the app's FileProvider. */
    @Test
    public void aRecordingIsHandedOnAsAContentUri() throws Exception {
        // The file is written under external storage's Movies folder, and the path setting is
        // pointed there.
        File movies = new File(android.os.Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        java.nio.file.Files.write(new File(movies, "Show.ts").toPath(), new byte[]{1});
        SettingsHelper.getInstance(app).prefs.edit().putString("path", movies.getPath()).commit();
        android.content.ComponentName player = new android.content.ComponentName("com.example.player", "com.example.player.Play");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(player);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("video/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(player, filter);

        RecordingActivity list = AppRun.open(RecordingActivity.class, new Intent(app, RecordingActivity.class));
        // The click starts a chooser; the intent actually offered to other apps is wrapped in its
        // EXTRA_INTENT.
        LiveTest.row(list.listView, "Show.ts").performClick();
        Intent chosen = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.evlalin.player.updates/recordings/Show.ts", chosen.getDataString());
        // Without the read-grant flag the receiving app could not open the content URI.
        assertTrue((chosen.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
