/* Stand-in for the download library Fetch2, which the app carries under its own package and no registry serves (see README). */
package com.evlalin.player.fetch.fetch2.fetch;

import com.evlalin.player.fetch.fetch2.Fetch;
import com.evlalin.player.fetch.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.database.DownloadInfo;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DownloadError;
import unnamed.DownloadRequest;
import unnamed.DownloadStatus;
import unnamed.DownloadsCallback;
import unnamed.ResultCallback;

/**
 * The download manager behind {@link Fetch}: keeps a record of each download, fetches it over HTTP
 * into its file (at most the configuration's limit at once) and hands results to the callbacks on
 * the main thread, through the library's task classes.
 */
public final class FetchImpl implements Fetch {

    public final FetchConfiguration configuration;

    public FetchImpl(FetchConfiguration configuration) {
        this.configuration = configuration;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LinkedHashMap<Integer, DownloadInfo> downloads = new LinkedHashMap<>();
    private ExecutorService executor;

    @Override
    public synchronized Fetch enqueue(DownloadRequest request, ResultCallback onQueued, ResultCallback onError) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(Math.max(1, configuration.concurrentLimit));
        }
        // Fetch2 names a download by its address and file, so the same request twice is one download.
        int id = request.url.hashCode() * 31 + request.file.hashCode();
        DownloadInfo info = downloads.get(id);
        if (info == null || (info.status != DownloadStatus.QUEUED && info.status != DownloadStatus.DOWNLOADING)) {
            info = new DownloadInfo();
            info.id = id;
            info.url = request.url;
            info.file = request.file;
            info.status = DownloadStatus.QUEUED;
            downloads.put(id, info);
            final DownloadInfo queued = info;
            executor.execute(() -> download(queued));
        }
        ArrayList<Pair<DownloadRequest, DownloadError>> results = new ArrayList<>();
        results.add(new Pair<>(request, DownloadError.NONE));
        mainHandler.post(new ListActionTask(1, results, list -> dispatchResults(this, onQueued, onError, (List) list)));
        return this;
    }

    /** Hands the first enqueue result to the request's callback, or its error to the error callback. */
    public static void dispatchResults(FetchImpl fetch, ResultCallback onQueued, ResultCallback onError, List results) {
        if (results.isEmpty()) {
            if (onError != null) {
                onError.onResult(DownloadError.ENQUEUE_NOT_SUCCESSFUL);
            }
            return;
        }
        Pair<DownloadRequest, DownloadError> first = (Pair<DownloadRequest, DownloadError>) results.get(0);
        if (first.second != DownloadError.NONE) {
            if (onError != null) {
                onError.onResult(first.second);
            }
        } else if (onQueued != null) {
            onQueued.onResult(first.first);
        }
    }

    @Override
    public synchronized Fetch getDownloads(ResultCallback callback) {
        mainHandler.post(new ListActionTask(7, new ArrayList<>(downloads.values()), callback));
        return this;
    }

    @Override
    public Fetch getDownloads(DownloadsCallback callback) {
        return getDownloads((ResultCallback) callback::onDownloadsLoaded);
    }

    @Override
    public synchronized Fetch delete(int id) {
        DownloadInfo info = downloads.remove(id);
        if (info != null) {
            info.status = DownloadStatus.DELETED;
            new File(info.file).delete();
            new File(info.file + ".part").delete();
        }
        return this;
    }

    /** Fetches the download's address into its file (through a ".part" file that is renamed when complete). */
    private void download(DownloadInfo info) {
        if (info.status != DownloadStatus.QUEUED) {
            return;
        }
        info.status = DownloadStatus.DOWNLOADING;
        File target = new File(info.file);
        File part = new File(info.file + ".part");
        HttpURLConnection connection = null;
        try {
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // Connects through HttpURLConnection directly and ignores the configuration's
            // httpDownloader, unlike Fetch2, which downloads through the configured downloader.
            connection = (HttpURLConnection) new URL(info.url).openConnection();
            connection.setInstanceFollowRedirects(true);
            if (connection.getResponseCode() >= 400) {
                info.error = DownloadError.REQUEST_NOT_SUCCESSFUL;
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            info.total = connection.getContentLengthLong();
            // Every attempt starts from byte zero with no Range header, unlike Fetch2, which
            // resumes a partial download where the server allows it.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[65536];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (info.status != DownloadStatus.DOWNLOADING) {
                        throw new IOException("stopped");
                    }
                    out.write(buffer, 0, n);
                    info.downloaded += n;
                }
            }
            if (info.total > 0 && info.downloaded < info.total) {
                throw new IOException("connection closed after " + info.downloaded + " of " + info.total + " bytes");
            }
            if (info.status != DownloadStatus.DOWNLOADING || !part.renameTo(target)) {
                throw new IOException("stopped");
            }
            info.status = DownloadStatus.COMPLETED;
        } catch (Exception e) {
            part.delete();
            if (info.status == DownloadStatus.DOWNLOADING) {
                if (info.error == DownloadError.NONE) {
                    info.error = e instanceof ConnectException || e instanceof UnknownHostException
                            ? DownloadError.NO_NETWORK_CONNECTION : DownloadError.UNKNOWN;
                }
                info.status = DownloadStatus.FAILED;
            }
            Log.w("Fetch", "download failed: " + info.url + ": " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
