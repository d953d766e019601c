/*
 * Records a stream to a file as a started Android service. onStartCommand reads the stream URL,
 * file name and duration from the intent and checks them. It saves the active recording in the
 * "recording_state" preferences, resolves the output file under the configured path and starts a
 * RecordingDownloadTask thread with an end time. onDestroy raises stopRequested, waits up to two
 * seconds for that thread, then clears the saved state. The thread is handed this service, so the
 * public fields set here are shared with it.
 */
package com.evlalin.player.RecordingService;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.widget.Toast;

import com.evlalin.player.R;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import unnamed.RecordingDownloadTask;
import unnamed.SettingsHelper;

public class RecordService extends Service {
    public static final int DEFAULT_STATE = 0;
    /**
     * Volatile, so the write made in onDestroy is seen by other threads, such as the recording
     * thread, without locking.
     */
    public volatile boolean stopRequested = false;
    public Thread recordingThread;
    public String fileName;
    public File outputFile;
    public int durationMin;
    public long startTimeMillis;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // With no intent there is nothing to record, so the service stops at once.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        String streamUrl = intent.getStringExtra("stream_url");
        fileName = intent.getStringExtra("file_name");
        String durationStr = intent.getStringExtra("duration_min");

        // A missing or unparsable duration keeps 60 minutes: " 90 " is trimmed and parsed to 90,
        // while "1h" keeps 60.
        durationMin = 60; // default
        if (durationStr != null) {
            try {
                durationMin = Integer.parseInt(durationStr.trim());
            } catch (NumberFormatException ignored) {}
        }

        // Validate basic parameters before starting
        if (streamUrl == null || streamUrl.isEmpty() || fileName == null || fileName.isEmpty()) {
            Toast.makeText(this, getString(R.string.recording_invalid_params), Toast.LENGTH_LONG).show();
            stopSelf();
            return START_NOT_STICKY;
        }

        startTimeMillis = System.currentTimeMillis();
        // The long cast keeps the product from overflowing int. For example, 90 minutes adds
        // 5,400,000 ms, and anything above 35,791 minutes would wrap if computed as int.
        long endTime = startTimeMillis + (long) durationMin * 60_000;
        String recordingPath = ((SharedPreferences) SettingsHelper.getInstance(this).preferences)
                .getString("path", "/storage/emulated/0/Movies");

        // Persist current recording state
        getSharedPreferences("recording_state", MODE_PRIVATE)
                .edit()
                .putString("active_file", fileName)
                .putLong("active_start", startTimeMillis)
                .putInt("active_duration_min", durationMin)
                .apply();

        // Prepare output file in recordings path
        File outputDir = new File(recordingPath);
        // Ensure a .ts or .mp4 extension
        String outName = fileName;
        String lowerName = outName.toLowerCase();
        // The check ignores case, so "show.MP4" is kept as it is and "show" becomes "show.ts".
        if (!(lowerName.endsWith(".ts") || lowerName.endsWith(".mp4"))) {
            outName = outName + ".ts";
        }
        outputFile = new File(outputDir, outName);
        // No thread is started when the name resolves outside the folder, as "../x.ts" would.
        if (!isWithinDirectory(outputDir, outputFile)) {
            Toast.makeText(this, getString(R.string.recording_invalid_params), Toast.LENGTH_LONG).show();
            stopSelf();
            return START_NOT_STICKY;
        }

        Toast.makeText(this, getString(R.string.recording_starting_service), Toast.LENGTH_SHORT).show();

        // Start downloading in a background thread until the end time
        recordingThread = new Thread(new RecordingDownloadTask(this, streamUrl, endTime), "RecordingDownloader");
        recordingThread.start();

        // START_NOT_STICKY means the system does not recreate the service after killing it, so an
        // interrupted recording is not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        // Signal recording thread to stop and wait briefly
        stopRequested = true;
        // The join is bounded, so onDestroy, which runs on the main thread, blocks for at most two
        // seconds; the thread may still be alive afterwards.
        if (recordingThread != null && recordingThread.isAlive()) {
            try {
                recordingThread.join(2000);
            } catch (InterruptedException ignored) {}
        }
        getSharedPreferences("recording_state", MODE_PRIVATE)
                .edit()
                .remove("active_file")
                .remove("active_start")
                .remove("active_duration_min")
                .apply();
        super.onDestroy();
    }

    /**
     * Compares canonical paths, so ".." and links are resolved first. A separator is appended so
     * that "/rec" does not match "/rec2/a.ts", and the length check rejects a file equal to the
     * folder itself. An IOException while resolving counts as outside.
     */
    private static boolean isWithinDirectory(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            return filePath.startsWith(prefix) && filePath.length() > prefix.length();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A null argument is skipped and any IOException from close is swallowed, so this can be
     * called in cleanup code without raising a second exception.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {}
        }
    }
}
