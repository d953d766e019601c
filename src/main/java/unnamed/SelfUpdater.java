package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evlalin.player.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/** The app's self-update: downloads a new APK with progress and hands it to the installer. */
public final class SelfUpdater {

    /** The process's one updater ({@link #getInstance}). */
    public static SelfUpdater instance;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile boolean cancelled;

    public SelfUpdater(Context context) {
        this.context = context;
    }

    public static synchronized SelfUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new SelfUpdater(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Downloads the APK at url on a worker thread (UpdateDownloadTask) while a progress dialog on
     * activity shows how far it got; its Cancel button stops the download. The APK then goes to the
     * installer, and callback hears how it ended. Returns the progress dialog.
     */
    public AlertDialog startDownload(Activity activity, String url, UpdateCallback callback) {
        cancelled = false;
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad / 2, pad, 0);
        ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        bar.setIndeterminate(true);
        TextView text = new TextView(activity);
        box.addView(bar);
        box.addView(text);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.update_downloading_title)
                .setView(box)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        cancelled = true;
                    }
                })
                .create();
        dialog.show();
        new Thread(new UpdateDownloadTask(this, url, bar, text, activity, dialog, callback), "SelfUpdater").start();
        return dialog;
    }

    public static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(60000);
        connection.setInstanceFollowRedirects(true);
        return connection;
    }

    /** True when the file starts like an APK (a zip: "PK\3\4"). */
    public static boolean isApk(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] head = new byte[4];
            return in.read(head) == 4 && head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4;
        } catch (IOException e) {
            return false;
        }
    }

    /** A byte count as megabytes, e.g. "12.3 MB". */
    public static String formatProgress(long bytes) {
        return String.format(Locale.US, "%.1f MB", bytes / 1048576.0);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** Tells the caller the downloaded file cannot be installed. */
    public void reportNotInstallable(UpdateCallback callback) {
        if (callback != null) callback.onUpdateEnded(false);
    }
}
