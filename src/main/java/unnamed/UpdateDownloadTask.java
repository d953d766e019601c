/*
 * Downloads an update file from url into updates/update.apk under the app's external files
 * directory and reports progress while it streams. Every UI effect goes through
 * updater.handler.post, with progress runnables during the copy and exactly one of an install,
 * not-an-APK or failure runnable at the end. The updater's cancelled flag is polled between reads.
 * Partial or rejected files are deleted, and the finally block releases the stream, input and
 * connection on every path.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class UpdateDownloadTask implements Runnable {
    public final Activity activity;
    public final String url;
    public final ProgressBar progressBar;
    public final AlertDialog dialog;
    public final TextView progressText;
    public final SelfUpdater updater;
    public final UpdateCallback callback;

    public UpdateDownloadTask(SelfUpdater updater, String url,
                              ProgressBar progressBar, TextView progressText,
                              Activity activity, AlertDialog dialog,
                              UpdateCallback callback) {
        this.updater = updater;
        this.url = url;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void run() {
        File outFile = null;
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream fos = null;
        try {
            File dir = new File(updater.context.getExternalFilesDir(null), "updates");
            if (!dir.exists())
                dir.mkdirs();
            outFile = new File(dir, "update.apk");
            // Removing a prior download first means a failure before the new file is written
            // leaves no stale update.apk behind.
            if (outFile.exists())
                outFile.delete();

            conn = SelfUpdater.openConnection(url);
            int code = conn.getResponseCode();
            // A non-2xx status is thrown as a plain Exception, so it reaches the general failure
            // branch.
            if (code < 200 || code >= 300)
                throw new Exception("HTTP " + code);

            long total = 0;
            // Catching Throwable covers platforms where the long variant is missing. Zero or a
            // negative value then falls back to the int form, and a value still at or below zero
            // means the length is unknown.
            try {
                total = conn.getContentLengthLong();
            } catch (Throwable t) {
            }
            if (total <= 0)
                total = conn.getContentLength();
            in = conn.getInputStream();

            fos = new FileOutputStream(outFile);

            byte[] buf = new byte[65536];
            long written = 0;
            int lastPct = -1;
            long lastUiPost = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                // Cancellation is noticed only after a read returns. The InterruptedException
                // lands in the general catch, which reports it using the cancelled flag.
                if (updater.cancelled) {
                    throw new InterruptedException("cancelled");
                }
                fos.write(buf, 0, n);
                written += n;
                if (total > 0) {
                    // Long arithmetic keeps written*100 from overflowing. For example, 3,276,800
                    // of 6,553,600 bytes gives 50, and posting only on change caps the posts at
                    // 101.
                    int pct = (int) (written * 100L / total);
                    if (pct != lastPct) {
                        lastPct = pct;
                        updater.handler.post(new BackgroundTask(progressBar, pct, progressText, activity, 4));
                    }
                } else {
                    long now = System.currentTimeMillis();

                    // Without a known length, post the byte count at most every 250 ms
                    if (now - lastUiPost >= 250) {
                        final String label = SelfUpdater.formatProgress(written);
                        updater.handler.post(new ActionRunnable(progressBar, progressText, activity, label));
                        lastUiPost = now;
                    }
                }
            }
            // Closing and nulling the stream before the APK check means the file is complete on
            // disk and the finally block does not close it again.
            fos.flush();
            fos.close();
            fos = null;
            // A completed download whose content fails the APK check is logged with its size,
            // deleted and reported through a separate runnable.
            if (!SelfUpdater.isApk(outFile)) {
                long got = outFile.length();
                Log.w("SelfUpdater",
                        "URL did not serve an APK (got " + got + " bytes of something else): " + url);
                throw new NotApkException();
            }

            updater.handler.post(new InstallRunnable(updater, dialog, callback, activity, outFile));
        } catch (NotApkException e) {
            // The download finished but was not an APK
            try {
                if (outFile != null && outFile.exists()) {
                    outFile.delete();
                }
            } catch (Exception ignored) {
            }
            updater.handler.post(new ActionRunnable(updater, dialog, activity, callback, 9));
        } catch (final Exception e) {
            Log.e("SelfUpdater", "Update download failed: " + e.getMessage());
            // The flag is read before cleanup so the failure runnable can tell a user cancel from
            // an error.
            final boolean wasCancelled = updater.cancelled;
            try {
                if (outFile != null && outFile.exists()) {
                    outFile.delete();
                }
            } catch (Exception ignored) {
            }
            updater.handler.post(new FailureRunnable(updater, dialog, wasCancelled, activity, callback, 0));
        } finally {
            SelfUpdater.closeQuietly(fos);
            SelfUpdater.closeQuietly(in);
            if (conn != null)
                conn.disconnect();
        }
    }
}
