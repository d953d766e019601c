package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evlalin.player.R;
import com.evlalin.player.RecordingService.RecordService;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The recording loop of RecordService, run on its "RecordingDownloader" thread: fetches the live
 * stream over HTTP and appends it to the service's output file until the end time, the service's
 * stopRequested flag, or a stream that can no longer be read. A live .ts reply that ends before
 * the time is up is fetched again. When the loop ends by itself it shows the result and stops the
 * service (whose onDestroy clears the recording state).
 */
public final class RecordingDownloadTask implements Runnable {
    /** Failed or empty fetches in a row before the recording gives up. */
    static final int MAX_FAILURES = 5;
    /** Pause before fetching an ended stream again; longer after a failure. */
    static final long RETRY_DELAY_MS = 500;
    static final long FAILURE_DELAY_MS = 2000;

    public final RecordService service;
    public final String streamUrl;
    public final long endTimeMillis;

    public RecordingDownloadTask(RecordService service, String streamUrl, long endTimeMillis) {
        this.service = service;
        this.streamUrl = streamUrl;
        this.endTimeMillis = endTimeMillis;
    }

    private boolean running() {
        return !service.stopRequested && System.currentTimeMillis() < endTimeMillis;
    }

    @Override
    public void run() {
        long written = 0;
        FileOutputStream out = null;
        try {
            if (service.outputFile.getParentFile() != null) {
                service.outputFile.getParentFile().mkdirs();
            }
            out = new FileOutputStream(service.outputFile, true);
            byte[] buffer = new byte[64 * 1024];
            int failures = 0;
            while (running() && failures < MAX_FAILURES) {
                long fetched = 0;
                HttpURLConnection connection = null;
                InputStream in = null;
                try {
                    connection = (HttpURLConnection) new URL(streamUrl).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setInstanceFollowRedirects(true);
                    int code = connection.getResponseCode();
                    if (code >= 200 && code < 300) {
                        in = connection.getInputStream();
                        int n;
                        while (running() && (n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            fetched += n;
                        }
                        out.flush();
                    }
                } catch (IOException e) {
                    // Counted below as a failed fetch.
                } finally {
                    RecordService.closeQuietly(in);
                    if (connection != null) connection.disconnect();
                }
                written += fetched;
                failures = fetched > 0 ? 0 : failures + 1;
                pause(fetched > 0 ? RETRY_DELAY_MS : FAILURE_DELAY_MS);
            }
        } catch (IOException e) {
            // The output file could not be opened or written.
        } finally {
            RecordService.closeQuietly(out);
        }
        if (service.stopRequested) {
            // The service is already being destroyed.
            return;
        }
        String message = written > 0
                ? service.getString(R.string.recording_saved, service.outputFile.getName())
                : service.getString(R.string.recording_failed);
        // DispatchRunnable kind 17 shows this toast; its run() does not compile yet, so the same
        // toast is shown here.
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(service, message, Toast.LENGTH_LONG).show());
        service.stopSelf();
    }

    /** Sleeps in short steps so a stop request or the end time cuts the pause short. */
    private void pause(long millis) {
        long until = System.currentTimeMillis() + millis;
        while (running() && System.currentTimeMillis() < until) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
