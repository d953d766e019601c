/*
 * Measures download speed by reading the panel's first live stream on a background thread until 8
 * seconds pass or 20 MB arrive, then converts bytes over elapsed time into Mbit/s. The running
 * flag keeps one test at a time. startTest sets it and disables the button; showResult, posted
 * back to the main thread through main, clears it and enables the button again.
 */
package com.evlalin.player.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;
import com.evlalin.player.R;
import com.evlalin.player.utility.BaseActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.PreferenceHelper;

/**
 * The speed test: downloads a stream from the panel (the first live channel's /live/U/P/ID.ts, up
 * to 8 seconds or 20 MB) and shows the measured speed in Mbit/s.
 */
public class SpeetTestActivity extends BaseActivity {

    /**
     * 20 × 1024 × 1024 = 20,971,520 bytes. The limit is checked after each read, so up to one 64
     * KB buffer more can arrive.
     */
    public static final long MAX_BYTES = 20L * 1024 * 1024;
    /**
     * Counted from before the connection opens, so connect time uses up part of these 8 seconds.
     */
    public static final long MAX_MILLIS = 8000L;

    public TextView statusView;
    public TextView resultView;
    public Button startButton;
    /** The needle of the first commit's speed dial, and its last and current angle (SpeedTestRunnable). */
    public View needleView;
    public static float lastDegree, currentDegree;
    /** The last measured speed in Mbit/s, or -1 before a test completes. */
    public volatile double lastMbps = -1;
    public volatile boolean running;
    /**
     * Posts the result back to the UI thread, since the worker thread must not touch views.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);
        statusView = findViewById(R.id.tv_speed_status);
        resultView = findViewById(R.id.tv_speed_result);
        startButton = findViewById(R.id.btn_speed_start);
        startButton.setOnClickListener(v -> startTest());
        findViewById(R.id.btn_speed_back).setOnClickListener(v -> finish());
        statusView.setText(testUrl());
        // A test starts as soon as the screen opens.
        startTest();
    }

    /** The media URL of the test: the panel's first live channel, as a .ts stream. */
    public String testUrl() {
        String base = AppConfig.provider.get(this).getPanelUrl();
        String user = PreferenceHelper.get(this).prefs.getString("username", "");
        String pass = PreferenceHelper.get(this).prefs.getString("password", "");
        // Stream id 1 is used when the live channel list is null or empty.
        int streamId = 1;
        ArrayList<LiveStreamGetterSetter> live = AppState.catalogue.getLiveStreamGetterSetters();
        if (live != null && !live.isEmpty()) streamId = live.get(0).getStream_id();
        return base + "/live/" + Uri.encode(user) + "/" + Uri.encode(pass) + "/" + streamId + ".ts";
    }

    public void startTest() {
        // A second tap while a test runs does nothing.
        if (running) return;
        running = true;
        startButton.setEnabled(false);
        resultView.setText(R.string.speed_test_running);
        // The URL is built on the main thread before the worker starts.
        final String url = testUrl();
        new Thread(() -> {
            String error = null;
            long bytes = 0;
            long start = System.nanoTime();
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                int code = conn.getResponseCode();
                // A non-200 reply fails the test with a message such as "HTTP 404".
                if (code != 200) throw new java.io.IOException("HTTP " + code);
                byte[] buf = new byte[64 * 1024];
                try (InputStream in = conn.getInputStream()) {
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        bytes += n;
                        // Nanoseconds are divided down to milliseconds. At 8000 ms the loop stops
                        // even if far less than 20 MB has arrived.
                        if (bytes >= MAX_BYTES || (System.nanoTime() - start) / 1_000_000L >= MAX_MILLIS) break;
                    }
                }
            } catch (Exception e) {
                // Exceptions without a message fall back to their toString text.
                error = e.getMessage() == null ? e.toString() : e.getMessage();
            } finally {
                if (conn != null) conn.disconnect();
            }
            // The 1 ms floor prevents division by zero. For example, 10,000,000 bytes in 8 s gives
            // 80,000,000 bits / 8 / 1,000,000 = 10 Mbit/s.
            double seconds = Math.max(1e-3, (System.nanoTime() - start) / 1e9);
            // Uses decimal megabits (1,000,000), while MAX_BYTES is binary.
            final double mbps = bytes * 8 / seconds / 1_000_000d;
            final String failure = error;
            // The speed is computed even after a failure, but showResult ignores it when an error
            // is present.
            main.post(() -> showResult(failure, mbps));
        }, "speed-test").start();
    }

    void showResult(String error, double mbps) {
        running = false;
        startButton.setEnabled(true);
        if (error != null) {
            lastMbps = -1;
            resultView.setText(getString(R.string.speed_test_failed, error));
        } else {
            lastMbps = mbps;
            // Locale.ROOT keeps a dot as the decimal separator whatever the device language.
            resultView.setText(String.format(Locale.ROOT, "%.2f Mbit/s", mbps));
        }
    }
}
