/* Stand-in for ExoPlayer 2.14.2's private ProgressiveDownloader progress step and DownloadManager requirements step, which no public member runs. */
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.scheduler.RequirementsWatcher;

import java.lang.reflect.Method;

public final class DownloaderCallbacks {

    private DownloaderCallbacks() {
    }

    /** Tells the downloader's progress listener how far the download is. */
    public static void onProgress(ProgressiveDownloader downloader, long contentLength, long bytesCached, long newBytesCached) {
        try {
            Method method = ProgressiveDownloader.class.getDeclaredMethod("onProgress", long.class, long.class, long.class);
            method.setAccessible(true);
            method.invoke(downloader, contentLength, bytesCached, newBytesCached);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Tells the download manager which of its requirements are not met now. */
    public static void onRequirementsStateChanged(DownloadManager manager, RequirementsWatcher watcher, int notMetRequirements) {
        try {
            Method method = DownloadManager.class.getDeclaredMethod("onRequirementsStateChanged", RequirementsWatcher.class, int.class);
            method.setAccessible(true);
            method.invoke(manager, watcher, notMetRequirements);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
