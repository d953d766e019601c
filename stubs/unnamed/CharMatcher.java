/* Stand-in for Fetch2's FetchCoreUtils (slice files, file-server URLs, the slice request, progress intervals), as DispatchRunnable's library part names it. */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class CharMatcher {

    public static boolean isFileServerUrl(String url) {
        return url.startsWith("fetchlocal://");
    }

    public static File createFile(String path) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        return file;
    }

    public static String sliceInfoFilePath(int downloadId, int position, String tempDirectory) {
        return tempDirectory + "/" + downloadId + "." + position + ".data";
    }

    public static SliceRequest createSliceRequest(DownloadItem download, long rangeStart, Long rangeEnd, int segment, int unused) {
        return new SliceRequest(download.getId(), download.getUrl(), download.getFile(), rangeStart, rangeEnd, segment);
    }

    public static boolean hasIntervalElapsed(long startNanos, long endNanos, long intervalMillis) {
        return TimeUnit.NANOSECONDS.toMillis(endNanos - startNanos) >= intervalMillis;
    }
}
