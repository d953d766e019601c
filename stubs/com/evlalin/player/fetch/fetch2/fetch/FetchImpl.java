/* Stand-in for the download library Fetch2, which the app carries under its own package and no registry serves (see README). */
package com.evlalin.player.fetch.fetch2.fetch;

import com.evlalin.player.fetch.fetch2.Fetch;
import com.evlalin.player.fetch.fetch2.FetchConfiguration;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DownloadRequest;
import unnamed.ResultCallback;

/** The download manager behind {@link Fetch}. */
public final class FetchImpl implements Fetch {

    public final FetchConfiguration configuration;

    public FetchImpl(FetchConfiguration configuration) {
        this.configuration = configuration;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;

    @Override
    public synchronized Fetch enqueue(DownloadRequest request, ResultCallback onQueued, ResultCallback onError) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(Math.max(1, configuration.concurrentLimit));
        }
        executor.execute(() -> download(request));
        if (onQueued != null) {
            mainHandler.post(() -> onQueued.onResult(request));
        }
        return this;
    }

    /** Fetches the request's address into its file (through a ".part" file that is renamed when complete). */
    private void download(DownloadRequest request) {
        File target = new File(request.file);
        File part = new File(request.file + ".part");
        HttpURLConnection connection = null;
        try {
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setInstanceFollowRedirects(true);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[65536];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(target)) {
                throw new java.io.IOException("cannot rename " + part);
            }
        } catch (Exception e) {
            part.delete();
            Log.w("Fetch", "download failed: " + request.url + ": " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
