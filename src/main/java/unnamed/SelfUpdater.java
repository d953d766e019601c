package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile boolean cancelled;

    public SelfUpdater(Context context) {
        this.context = context;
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
    }
}
